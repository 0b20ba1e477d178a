/*
 * Shows the details of one store passed in the intent. initView inflates the details layout, binds
 * the views, then fills each one from the Store. The address line joins the province, city and
 * area names with no separator and stops at the first level that is null. The fee ratio is shown
 * with a percent sign.
 */
package com.welroren.weimademo.activity;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welroren.weimademo.R;
import com.welroren.weimademo.model.Store;

public class BusinessDetailsActivity extends BaseActivity {

    @Bind(R.id.tv_business_name)
    TextView tvBusinessName;
    @Bind(R.id.tv_business_phone)
    TextView tvBusinessPhone;
    @Bind(R.id.tv_business_address)
    TextView tvBusinessAddress;
    @Bind(R.id.tv_business_area)
    TextView tvBusinessArea;
    @Bind(R.id.tv_business_time)
    TextView tvBusinessTime;
    @Bind(R.id.tv_business_rate)
    TextView tvBusinessRate;
    /**
     * Read from the "store" serializable extra; initView dereferences it without a null check, so
     * callers must supply it.
     */
    private Store store;

    @Override
    public void initView() {
        // The content has to be inflated before ButterKnife.bind, because the bound ids live in
        // this layout.
        contentView(R.layout.weima_business_details);
        ButterKnife.bind(this);
        store = (Store) getIntent().getSerializableExtra("store");
        tvBusinessName.setText(store.getName());
        tvBusinessPhone.setText(store.getPhone());
        // City is only checked when province is present. For example, province "A" with city null
        // shows "A", and all three present shows "ABC". A null province leaves the address view
        // untouched.
        if (store.getProvince() != null) {
            if (store.getCity() != null) {
                if (store.getArea() != null) {
                    tvBusinessAddress.setText(store.getProvince().getAreaname() + store.getCity().getAreaname() + store.getArea().getAreaname());
                } else {
                    tvBusinessAddress.setText(store.getProvince().getAreaname() + store.getCity().getAreaname());
                }
            } else {
                tvBusinessAddress.setText(store.getProvince().getAreaname());
            }
        }
        tvBusinessArea.setText(store.getAddress());
        tvBusinessTime.setText(store.getAdd_time());
        // A ratio of 5 is shown as "5%"; a null ratio leaves the layout's default text.
        if (store.getPlatform_fee_ratio() != null) {
            tvBusinessRate.setText(store.getPlatform_fee_ratio() + "%");
        }
    }
}
