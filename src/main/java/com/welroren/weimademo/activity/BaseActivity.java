/*
 * Base screen for the app's activities that puts each subclass into a shared shell layout with a
 * title bar and a content container. onCreate sets up the status bar, registers the activity with
 * ActivityManager and finds the title views. It then calls the subclass's initView, which normally
 * calls contentView to fill the container. After initView returns, the back image is always wired
 * to finish(), so a listener passed to setImgBackClick inside initView is replaced. onResume and
 * onPause report the screen to the Umeng analytics agent. Static helpers decide whether a touch
 * lands outside the focused EditText so the soft keyboard can be hidden.
 */
package com.welroren.weimademo.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.welroren.weimademo.R;
import com.welroren.weimademo.tools.ActivityManager;
import com.welroren.weimademo.tools.BaseData;

import java.lang.reflect.Method;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
    private TextView tv_title,tv_right;
    private ImageView imBack;
    private LinearLayout ll_base,ll_main;
    private RelativeLayout rl_title;
    private View contentView;

    /**
     * Set to this in onCreate before initView runs, so subclasses and the analytics calls can use
     * it; it is null before onCreate.
     */
    protected Context context;

    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getTv_right() {
        return tv_right;
    }

    public ImageView getImBack() {
        return imBack;
    }

    //子类实现的接口
    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shell must be inflated first, because every findViewById call below looks inside it.
        setContentView(R.layout.ac_base);
        setStatusBarIconDark(true);
        ImmersionBar.with(this)
                .transparentBar()  //透明状态栏
                .statusBarDarkFont(true)  //状态栏透明和字体颜色黑色
                .init();
        ActivityManager.getInstance().put(this);
        context = this;
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        ll_base = (LinearLayout) findViewById(R.id.ll_base);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        tv_title = (TextView) findViewById(R.id.title);
        tv_right = (TextView) findViewById(R.id.right_text);
        imBack = (ImageView) findViewById(R.id.imgBack);
        // Starts the title with the activity's label; setTitleStr can overwrite it later.
        tv_title.setText(getTitle().toString());
        initView();
        // Runs after initView, so it overrides any back listener set there; call setImgBackClick
        // again after onCreate to keep a custom one.
        setImgBackClick(null);
    }

    /**
     * set img back ClickListener
     * @param clickListener
     */
    public void setImgBackClick(View.OnClickListener clickListener) {
        if (clickListener != null) {
            imBack.setOnClickListener(clickListener);
        } else {
            imBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 隐藏返回图标
     */
    public void hideBackImg() {
        imBack.setVisibility(View.GONE);
    }

    /**
     * 通过反射设置状态栏图标为深色，不支持时忽略
     *
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     */
    private void setStatusBarIconDark(boolean dark) {
        try {
            Window win = getWindow();
            Class<?> cls = win.getClass();
            Method method = cls.getDeclaredMethod("setStatusBarIconDark", boolean.class);
            method.invoke(win, dark);
        } catch (Exception e) {

        }
    }


    /**
     * 填充页面的View层
     * @param layoutId
     */
    protected void contentView(int layoutId) {
        contentView = getLayoutInflater().inflate(layoutId, null);
        if (ll_base.getChildCount() > 0) {
            ll_base.removeAllViews();
            ll_base.setVisibility(View.GONE);
        }
        if (contentView != null) {
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            ll_base.addView(contentView, params);
            ll_base.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the title bar from the layout instead of hiding it, so it no longer takes up space;
     * tv_title and the other references stay set.
     */
    public void hideTitle() {
        ll_main.removeView(rl_title);
    }

    /**
     * A null title keeps the current text; the R.id.tv_title lookup only runs if tv_title is still
     * null after onCreate.
     */
    public void setTitleStr(String title) {
        if (tv_title == null) {
            tv_title = (TextView) findViewById(R.id.tv_title);
        }
        if (title != null) {
            tv_title.setText(title);
        }
    }

    @Override
    public void setTitleColor(int color) {
        tv_title.setTextColor(getResources().getColor(color));
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseData.setActivity(this);
        // Every subclass reports the package name as its page name, so analytics cannot tell the
        // screens apart.
        MobclickAgent.onPageStart(context.getPackageName());
        MobclickAgent.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(context.getPackageName());
        MobclickAgent.onPause(context);
    }

    /**
     * 点击除输入框以外区域隐藏键盘
     *
     * @param activity
     * @param ev
     */
    public static final void hideInputWhenTouchOtherView(Activity activity, MotionEvent ev, List<View> excludeViews) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = activity.getCurrentFocus();
            if (excludeViews != null && !excludeViews.isEmpty()) {
                for (int i = 0; i < excludeViews.size(); i++) {
                    if (isTouchView(excludeViews.get(i), ev)) {
                        return;
                    }
                }
            }

            if (isShouldHideInput(v, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // v is non-null here, because isShouldHideInput only returns true for a
                    // non-null EditText.
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * 判断是否点在该View范围内
     *
     * @param view
     * @param event
     * @return
     */
    public static final boolean isTouchView(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }

        int[] leftTop = {0, 0};
        view.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top
                && event.getRawY() < bottom) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否应该隐藏键盘
     *
     * @param v
     * @param ev
     * @return
     */
    public static final boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText) && !isTouchView(v, ev)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the put in onCreate so the manager stops tracking this activity once it is
        // destroyed.
        ActivityManager.getInstance().remove(this);
    }

    /**
     * 防止由于应用内字体改变导致界面缩放问题
     *
     * @return
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
