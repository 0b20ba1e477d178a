package com.welroren.weimademo;

import android.app.Application;

import com.welroren.weimademo.db.GreenDaoManager;
import com.welroren.weimademo.model.User;

/**
 * The application: holds the logged-in user, the open-account state and the path of the head
 * picture chosen last, and opens the region database at start.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    private static User user;

    /**
     * -1 account not found (also before any check), 0 not opened yet, 1 opened.
     */
    private static int openAccount = -1;

    private String path;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        GreenDaoManager.init(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static void setUser(User user) {
        MyApplication.user = user;
    }

    public static User getCurrentUser() {
        return user;
    }

    public static void setOpenAccount(int openAccount) {
        MyApplication.openAccount = openAccount;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
