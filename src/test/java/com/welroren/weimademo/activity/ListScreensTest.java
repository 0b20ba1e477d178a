/*
 * Checks the list screens reached from the home screen (level-one members, bonuses, fans, orders
 * and order details) against rows filled from the back end. It also checks the picture each screen
 * shows when its list is empty, and two adapters given people without a head picture. loadedList
 * waits for an adapter and checks that the empty picture is hidden. assertDetails waits for the
 * order amount, then compares eight detail fields joined by spaces, and assertEmpty waits for the
 * empty picture and checks its resource. Expiry dates and order numbers are derived from the
 * current date, so the expectations hold on any day.
 */
package com.welroren.weimademo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.welroren.weimademo.AppTestCase;
import com.welroren.weimademo.R;
import com.welroren.weimademo.adapter.MyFansAdapter;
import com.welroren.weimademo.adapter.UserAccountAdapter;
import com.welroren.weimademo.model.User;
import com.welroren.weimademo.model.UserAccount;
import com.welroren.weimademo.tools.GsonUtil;
import com.welroren.weimademo.tools.UserTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import okhttp3.FormBody;

import static com.welroren.weimademo.activity.MyTurnoverActivityTest.page;
import static com.welroren.weimademo.activity.MyTurnoverActivityTest.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ListScreensTest extends AppTestCase {

    /**
     * Returns as soon as an adapter is attached; the empty-picture check then proves that the list
     * was filled rather than found empty.
     */
    private static RecyclerView loadedList(Activity activity) throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.image_nothing).getVisibility());
        return list;
    }

    @Test
    public void membersShowLevelOneWithTheirRegion() throws Exception {
        RecyclerView list = loadedList(openFromHome("1002", R.id.ll_my_offline, EcosphereActivity.class));
        assertEquals(4, list.getAdapter().getItemCount());
        // Name and region are joined with one space, so a single assert covers both columns of the
        // first of the four rows.
        View first = row(list, 0);
        assertEquals("郑一 北京北京市东城区", text(first, R.id.tv_user_name) + " " + text(first, R.id.tv_address));
    }

    @Test
    public void bonusesShowExpiryAmountAndUse() throws Exception {
        RecyclerView list = loadedList(openFromHome("1001", R.id.ll_my_consume, ConsumeActivity.class));
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 is an unused bonus and row 2 a used one; each row's amount and state are joined
        // into one string.
        View unused = row(list, 0);
        View used = row(list, 2);
        assertEquals("¥20.00 未使用 ¥5.00 已使用", text(unused, R.id.tv_money) + " " + text(unused, R.id.tv_status)
                + " " + text(used, R.id.tv_money) + " " + text(used, R.id.tv_status));
        // The expected expiry is today plus 60 days in yyyy-MM-dd, computed at run time to match
        // what the back end produces.
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.DAY_OF_MONTH, 60);
        assertEquals("有效期至：" + new SimpleDateFormat("yyyy-MM-dd").format(expiry.getTime()), text(unused, R.id.tv_time));
    }

    @Test
    public void fansOfTheStore() throws Exception {
        RecyclerView list = loadedList(openFromHome("1001", R.id.ll_my_offline, MyFansActivity.class));
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("陈晨", text(row(list, 0), R.id.tv_user_name));
    }

    @Test
    public void orderOpensItsDetails() throws Exception {
        MyOrderActivity orders = openFromHome("1001", R.id.ll_my_company, MyOrderActivity.class);
        RecyclerView list = loadedList(orders);
        assertEquals(14, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("扫码收款 45.00", text(first, R.id.tv_title) + " " + text(first, R.id.tv_money));
        // Clicking the first order must start an Intent with orderId 3005, which is then launched
        // by hand to read the details.
        first.performClick();
        Intent intent = waitForStarted(orders);
        assertEquals("3005", intent.getStringExtra("orderId"));
        OrderDetailsActivity details = launch(OrderDetailsActivity.class, intent);
        // The eight fields follow assertDetails' order; the double space is the empty pay time of
        // an unpaid order, and the order number is WM, today() without dashes, then the order id.
        assertDetails(details, R.mipmap.ali_icon, "支付宝收款 支付宝付款 45.00 未支付 周杰 未付款  WM"
                + today().replace("-", "") + "3005");
    }

    @Test
    public void orderDetailsFollowMethodAndStatus() throws Exception {
        logInAs("1001");
        // A paid order (3003) shows a time of today at 10:30:45 and the balance icon, while a
        // closed one (3006) has an empty time and the WeChat icon.
        assertDetails(details("3003"), R.mipmap.balance_icon, "其他收款 其他付款 120.00 已支付 杨帆 会员充值 "
                + today() + " 10:30:45 WM" + today().replace("-", "") + "3003");
        assertDetails(details("3006"), R.mipmap.wechat_icon, "微信收款 微信付款 66.00 已关闭 吴昊 已关闭  WM"
                + today().replace("-", "") + "3006");
    }

    @Test
    public void emptyListsShowTheirPictures() throws Exception {
        // User 1200 has no orders, fans or bonuses, and each screen must show its own empty
        // picture.
        logInAs("1200");
        assertEmpty(launch(MyOrderActivity.class, null), R.mipmap.nothing_ec);
        assertEmpty(launch(MyFansActivity.class, null), R.mipmap.nothing_fans);
        assertEmpty(launch(ConsumeActivity.class, null), R.mipmap.nothing_ec);
        final MyTurnoverActivity turnover = launch(MyTurnoverActivity.class, null);
        // The turnover screen has three tabs, each page with its own empty picture, reached
        // through MyTurnoverActivityTest.page.
        for (int tab = 0; tab < 3; tab++) {
            final View nothing = page(turnover, tab).findViewById(R.id.iv_nothing);
            waitUntil(() -> nothing.getVisibility() == View.VISIBLE);
        }
        // After a first withdrawal, pulling down the empty list shows it without the picture.
        post(UserTest.PUT_MONEY_WEB, new FormBody.Builder().add("customerCode", "1200").add("amount", "5.00").build());
        // Only the first tab is pulled to refresh, and after the withdrawal it must then hold
        // exactly one entry.
        View first = page(turnover, 0);
        final RecyclerView all = (RecyclerView) first.findViewById(R.id.rv_list);
        pull(first.findViewById(R.id.refresh), 300);
        waitUntil(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, first.findViewById(R.id.iv_nothing).getVisibility());
        // User 1300 has no members and no stores; the stores screen shows a limit of "/10" and "0"
        // owned.
        logInAs("1300");
        assertEmpty(launch(EcosphereActivity.class, null), R.mipmap.no_ecosystem);
        final MyBusinessActivity stores = launch(MyBusinessActivity.class, null);
        // Waiting on the limit text ensures the back end's answer is on screen before the owned
        // count is read.
        waitUntil(() -> text(stores, R.id.tv_my_limit_num).equals("/10"));
        assertEquals("0", text(stores, R.id.tv_my_have_num));
    }

    @Test
    public void peopleWithoutAPictureAreListed() {
        Context app = RuntimeEnvironment.getApplication();
        // A bare RecyclerView with a linear layout manager lets the adapters lay out rows with no
        // screen, for people with no head picture.
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(new MyFansAdapter(app, Arrays.asList(GsonUtil.fromJson("{nickname:'郑一',head:''}", User.class))));
        assertEquals("郑一", text(row(list, 0), R.id.tv_user_name));
        UserAccount account = GsonUtil.fromJson("{user_id:'1004',nickname:'张伟(合伙人)',head:''}", UserAccount.class);
        list.setAdapter(new UserAccountAdapter(app, Arrays.asList(account)));
        assertEquals("张伟(合伙人)", text(row(list, 0), R.id.tv_user_name));
    }

    /**
     * Carries only the orderId extra, the same extra the order list's click puts in its Intent.
     */
    private static OrderDetailsActivity details(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
        return launch(OrderDetailsActivity.class, intent.putExtra("orderId", orderId));
    }

    private static void assertDetails(final OrderDetailsActivity details, int icon, String texts) throws Exception {
        // The amount is filled from the back end, so an empty amount means the reply has not been
        // shown yet.
        waitUntil(() -> !text(details, R.id.tv_money).isEmpty());
        int[] ids = {R.id.tv_pay_type_text, R.id.tv_pay_type, R.id.tv_money, R.id.tv_pay_status, R.id.tv_pay_out_person,
                R.id.tv_pay_remark, R.id.tv_pay_time, R.id.tv_order_num};
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            // Fields are joined with single spaces, so an empty field shows up as two spaces in a
            // row in the expected text.
            shown.append(shown.length() == 0 ? "" : " ").append(text(details, id));
        }
        assertEquals(texts, shown.toString());
        ImageView payType = (ImageView) details.findViewById(R.id.iv_pay_type_icon);
        // The icon is identified by the resource id its drawable was created from.
        assertEquals(icon, shadowOf(payType.getDrawable()).getCreatedFromResId());
    }

    private static void assertEmpty(Activity activity, int picture) throws Exception {
        final ImageView nothing = (ImageView) activity.findViewById(R.id.image_nothing);
        // The picture appears only after the empty reply arrives, hence the wait before its
        // resource id is compared.
        waitUntil(() -> nothing.getVisibility() == View.VISIBLE);
        assertEquals(picture, shadowOf(nothing.getDrawable()).getCreatedFromResId());
    }
}
