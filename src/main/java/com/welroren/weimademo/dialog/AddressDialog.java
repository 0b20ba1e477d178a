/*
 * A dialog with three linked wheels (province, city and county) filled from Address rows through a
 * greenDAO session. Provinces are rows with level 1, and each lower level is made of the rows
 * whose parentid equals the chosen parent's id. Picking a province reloads the cities, which in
 * turn reloads the counties, and picking a city reloads the counties. The current choice at each
 * level is kept in sProvince, sCity and sCounty and is passed to closeListener when the user
 * confirms.
 */
package com.welroren.weimademo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.welroren.weimademo.R;
import com.welroren.weimademo.db.GreenDaoManager;
import com.welroren.weimademo.db.module.Address;
import com.welroren.weimademo.gen.AddressDao;

import java.util.ArrayList;
import java.util.List;

public class AddressDialog extends Dialog implements WheelPicker.OnItemSelectedListener, View.OnClickListener {

    @Bind(R.id.province)
    WheelPicker province;
    @Bind(R.id.city)
    WheelPicker city;
    @Bind(R.id.county)
    WheelPicker county;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Assigned in onCreate, and every loader queries through it, so getProvince, getCity and
     * getCounty depend on onCreate having run.
     */
    private AddressDao addressDao;
    /**
     * Each Address list and the string list shown on its wheel are filled in the same order, so a
     * wheel position indexes the matching row.
     */
    private List<Address> provinceList = new ArrayList<>();
    private List<String> sProvinceList =new ArrayList<>();
    private List<Address> cityList = new ArrayList<>();
    private List<String> sCityList = new ArrayList<>();
    private List<Address> countyList = new ArrayList<>();
    private List<String> sCountyList = new ArrayList<>();

    /**
     * The current choice per level; any of the three is null when its list is empty.
     */
    private Address sProvince;
    private Address sCity;
    private Address sCounty;
    /**
     * Set only by the three-argument constructor; the confirm button calls it.
     */
    private closeListener closeListener;

    public AddressDialog(@NonNull Context context) {
        super(context);
    }

    public AddressDialog(@NonNull Context context, int themeResId,closeListener closeListener) {
        super(context, themeResId);
        this.closeListener=closeListener;
    }

    protected AddressDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_dialog);
        // Binding must follow setContentView, because the views are looked up in the content view
        // that has just been set.
        ButterKnife.bind(this);
        addressDao = GreenDaoManager.getInstance().getNewSession().getAddressDao();
        // Fills the province wheel and selects the first province; the two calls below then load
        // the fixed parent ids for cities and counties.
        getProvince();
        //直接筛选北京数据
        getCity(110000);
        getCounty(110100);
        // Listeners are attached after the first loads, so the initial setData calls run before
        // this dialog is registered.
        province.setOnItemSelectedListener(this);
        city.setOnItemSelectedListener(this);
        county.setOnItemSelectedListener(this);
        //设置可见数目
        province.setVisibleItemCount(5);
        city.setVisibleItemCount(5);
        county.setVisibleItemCount(5);
        // Adds the wheel-change listeners that drive the cascade between levels.
        initView();
    }

    /**
     * The province wheel shows short names, while the city and county wheels show area names.
     * get(0) needs at least one level-1 row.
     */
    public void getProvince(){
        provinceList=addressDao.queryBuilder().where(AddressDao.Properties.Level.eq(1)).build().list();
        for (Address address:provinceList
             ) {
            sProvinceList.add(address.getShortname());
        }
        province.setData(sProvinceList);
        sProvince=provinceList.get(0);
    }

    /**
     * Replaces the city list and picker data and resets sCity to the first city. It then cascades
     * into getCounty, so any earlier city and county choice is dropped. A province without cities
     * leaves both wheels below it empty and sCity and sCounty null.
     */
    public void getCity(int parentId){
        cityList=addressDao.queryBuilder().where(AddressDao.Properties.Parentid.eq(parentId)).build().list();
        // sCityList is the same list object every time, so it is cleared before refilling, while
        // cityList is replaced by the new query result.
        sCityList.clear();
        for (Address address:cityList){
            sCityList.add(address.getAreaname());
        }
        //设置初始化数据
        city.setData(sCityList);
        sCity=null;
        if (cityList !=null && cityList.size()>0){
            sCity=cityList.get(0);
        }
        // The Address id goes through its string form into an int, so ids must fit the int range
        // or Integer.valueOf throws. Ids are positive, so without a city no row is a county of -1.
        getCounty(sCity==null?-1:Integer.valueOf(sCity.getId().toString()));
    }

    /**
     * Works like getCity one level down, with no further cascade.
     */
    public void getCounty(int parentId){
        // If the city has no counties, the county wheel is emptied and sCounty is null.
        countyList=addressDao.queryBuilder().where(AddressDao.Properties.Parentid.eq(parentId)).build().list();
        // Cleared because the same list is passed to the county wheel again.
        sCountyList.clear();
        for (Address address:countyList){
            sCountyList.add(address.getAreaname());
        }
        //设置初始化数据
        county.setData(sCountyList);
        sCounty=null;
        if (countyList !=null && countyList.size()>0){
            sCounty=countyList.get(0);
        }
    }
    /**
     * Left empty; the two buttons reach onclick through the view binder.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Stores the row at the chosen position for the wheel that fired, without reloading the wheels
     * below; the reload happens in the listeners set up in initView.
     */
    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        switch (picker.getId()){
            case R.id.city:
                sCity=cityList.get(position);
                break;
            case R.id.county:
                sCounty=countyList.get(position);
                break;
            case R.id.province:
                sProvince=provinceList.get(position);
                break;
            default:
                break;
        }

    }

    /**
     * Cancel closes the dialog. Confirm only hands the three choices to closeListener and does not
     * dismiss, so closing is left to the listener.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:

                closeListener.onClose(sProvince, sCity, sCounty);
                break;
            default:
                break;
        }
    }

    /**
     * Confirm callback.
     */
    public interface closeListener {
        /**
         * city and county may be null when the chosen parent has no children.
         */
        void onClose(Address province, Address city, Address county);

    }

    /**
     * Only the province and city wheels trigger reloads. For example, settling the province wheel
     * on position 2 loads cities whose parentid equals provinceList.get(2)'s id, and that call
     * then loads counties for the first of those cities.
     */
    public void initView() {
        province.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                province.setSelectedItemPosition(position);
                // The row id passes through its string form to become an int query key.
                getCity(Integer.valueOf(provinceList.get(position).getId().toString()));
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        city.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                city.setSelectedItemPosition(position);

                // Resets the county wheel and sCounty to the first county of the chosen city.
                getCounty(Integer.valueOf(cityList.get(position).getId().toString()));
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        county.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // County is the last level, so nothing is reloaded.
                county.setSelectedItemPosition(position);

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
    }
}
