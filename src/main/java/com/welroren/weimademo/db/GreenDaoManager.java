package com.welroren.weimademo.db;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welroren.weimademo.R;
import com.welroren.weimademo.db.module.Address;
import com.welroren.weimademo.gen.AddressDao;
import com.welroren.weimademo.gen.DaoMaster;
import com.welroren.weimademo.gen.DaoSession;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Holds the app's greenDAO database (weima.db). On opening, an empty ADDRESS table is filled from
 * res/raw/address.json.
 */
public class GreenDaoManager {

    public static final String DB_NAME = "weima.db";

    private static GreenDaoManager instance;

    private final DaoMaster daoMaster;

    private GreenDaoManager(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        daoMaster = new DaoMaster(helper.getWritableDb());
        loadAddress(context);
    }

    /**
     * Opens the database for this application; MyApplication calls it once at start.
     */
    public static synchronized void init(Context context) {
        instance = new GreenDaoManager(context.getApplicationContext());
    }

    public static synchronized GreenDaoManager getInstance() {
        return instance;
    }

    public DaoSession getNewSession() {
        return daoMaster.newSession();
    }

    /**
     * Inserts the region rows of res/raw/address.json in one transaction when the table is empty.
     */
    private void loadAddress(Context context) {
        AddressDao addressDao = daoMaster.newSession().getAddressDao();
        if (addressDao.count() > 0) {
            return;
        }
        try {
            InputStream in = context.getResources().openRawResource(R.raw.address);
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            List<Address> list = new Gson().fromJson(reader, new TypeToken<List<Address>>() {
            }.getType());
            reader.close();
            addressDao.insertInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
