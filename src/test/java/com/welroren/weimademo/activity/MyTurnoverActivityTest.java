/*
 * Tests the turnover screen: its three balances, three paged lists in a view pager (all records,
 * commission and withdrawals), the withdrawal dialog and the web page it opens. Tabs are reached
 * through page and list, which take a tab's fragment view from the pager adapter; paging and
 * refreshing are driven by pull, a finger drag over the refresh layout, with loadMore scrolling to
 * the end first. Several tests hold the back end by synchronizing on server, so the screen's
 * requests wait until the block ends and the test can act before any reply. Some tests swap a
 * UserTest URL field or the current user's code to make requests fail.
 */
package com.welroren.weimademo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welroren.weimademo.AppTestCase;
import com.welroren.weimademo.MyApplication;
import com.welroren.weimademo.R;
import com.welroren.weimademo.adapter.TurnoverItemAdapter;
import com.welroren.weimademo.model.Turnover;
import com.welroren.weimademo.model.User;
import com.welroren.weimademo.tools.GsonUtil;
import com.welroren.weimademo.tools.UserTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyTurnoverActivityTest extends AppTestCase {

    @Test
    public void balancesListAndWithdrawalThroughTheWebPage() throws Exception {
        final MyTurnoverActivity activity = openFromHome("1001", R.id.ll_my_turnover, MyTurnoverActivity.class);
        // Balances arrive later, so the balance 1268.50 is waited for before the other two are
        // read.
        waitUntil(() -> text(activity, R.id.tv_money).equals("1268.50"));
        // Withdrawn 7381.50 plus balance 1268.50 gives the total earned, 8650.00.
        assertEquals("已提现(元) 7381.50", text(activity, R.id.tv_002) + " " + text(activity, R.id.tv_money2));
        assertEquals("累计收益(元) 8650.00", text(activity, R.id.tv_003) + " " + text(activity, R.id.tv_money3));
        final RecyclerView all = list(activity, 0);
        waitUntil(() -> all.getAdapter() != null);
        // The first page of the all-records list holds 20 rows.
        assertEquals(20, all.getAdapter().getItemCount());
        View first = row(all, 0);
        // The row's date is today, so the back end dates this record on the day the test runs.
        assertEquals("杨帆 50.00 " + today() + " 00:46:00 【营业收入】", text(first, R.id.tv_business_name) + " "
                + text(first, R.id.tv_money) + " " + text(first, R.id.tv_time) + " " + text(first, R.id.tv_business_source));

        activity.findViewById(R.id.tv_put_money).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View shown = dialog.getWindow().getDecorView();
        // The dialog shows the balance and the most that can be withdrawn, 2 less: 1268.50 − 2 =
        // 1266.5.
        assertEquals("1268.50元 1266.5元", text(shown, R.id.tv_money) + " " + text(shown, R.id.tv_out_most_money));
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Confirming closes the dialog and starts the web page whose query is the customer code.
        Intent page = waitForStarted(activity);
        assertFalse(dialog.isShowing());
        String url = UserTest.PUT_MONEY_WEB + "?customerCode=1001";
        assertEquals(url, page.getStringExtra("url"));
        // The web screen is built from the started intent to check its title and the URL its
        // WebView loaded.
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, page).setup();
        assertEquals("提现", web.get().getTv_title().getText().toString());
        assertEquals(url, shadowOf((WebView) web.get().findViewById(R.id.wv_web)).getLastLoadedUrl());

        // The page's form withdraws all but the fee; leaving the page reloads the balances.
        post(UserTest.PUT_MONEY_WEB, new FormBody.Builder().add("customerCode", "1001")
                .add("amount", "1264.50").build());
        // Leaving the web screen makes the turnover screen reload: the balance becomes 1268.50 −
        // 1264.50 − 2.00 = 2.00 and withdrawn becomes 7381.50 + 1264.50 = 8646.00.
        web.pause().stop().destroy();
        waitUntil(() -> text(activity, R.id.tv_money).equals("2.00"));
        assertEquals("8646.00", text(activity, R.id.tv_money2));
        activity.findViewById(R.id.tv_put_money).performClick();
        // At a balance of 2.00 the dialog opens again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withdrawalNeedsLoadedBalanceOfTwo() throws Exception {
        logInAs("1003");
        final MyTurnoverActivity activity;
        // Inside the block no balance has loaded, so the tap toasts 余额不足 at once.
        synchronized (server) {
            // The back end is held, so the balances have not come yet.
            activity = launch(MyTurnoverActivity.class, null);
            activity.findViewById(R.id.tv_put_money).performClick();
            assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        }
        // A loaded 1.50 is still below 2, so the second tap also toasts and no dialog is ever
        // made.
        waitUntil(() -> text(activity, R.id.tv_money).equals("1.50"));
        ShadowToast.reset();
        activity.findViewById(R.id.tv_put_money).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // An account the back end does not know: no balances, and the screen says why.
        String json = new Gson().toJson(MyApplication.getCurrentUser()).replace("\"1003\"", "\"1999\"");
        MyApplication.setUser(GsonUtil.fromJson(json, User.class));
        MyTurnoverActivity unknown = launch(MyTurnoverActivity.class, null);
        waitForToast("用户不存在");
        // With no balances loaded the button refuses just as before.
        unknown.findViewById(R.id.tv_put_money).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsFollowThePagerAndListsPageRefresh() throws Exception {
        logInAs("1001");
        MyTurnoverActivity activity = launch(MyTurnoverActivity.class, null);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // Moving the pager checks the matching radio button and shows only that tab's marker;
        // tapping a radio button then moves the pager back the other way.
        pager.setCurrentItem(2);
        assertEquals(R.id.r_btn_put, ((RadioGroup) activity.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        assertMarker(activity, R.id.ll_put);
        final RecyclerView put = list(activity, 2);
        waitUntil(() -> put.getAdapter() != null);
        View withdrawal = row(put, 0);
        assertEquals("提现 -100.00 【提现】", text(withdrawal, R.id.tv_business_name) + " "
                + text(withdrawal, R.id.tv_money) + " " + text(withdrawal, R.id.tv_business_source));
        activity.findViewById(R.id.r_btn_divide).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertMarker(activity, R.id.ll_divide);

        // Commission: 24 rows, a page of 20 and a last page of 4, all reachable by scrolling.
        final RecyclerView divide = list(activity, 1);
        waitUntil(() -> divide.getAdapter() != null && divide.getAdapter().getItemCount() == 20);
        View refresh = page(activity, 1).findViewById(R.id.refresh);
        final View content = ((ViewGroup) refresh).getChildAt(0);
        // The list sits in the refresh layout's first child; scrolling it far past its end and
        // pulling up 300 px asks for the next page.
        content.scrollTo(0, 100000);
        pull(refresh, -300);
        waitUntil(() -> divide.getAdapter().getItemCount() == 24);
        View last = row(divide, 23);
        // Row 23 is the last of the 24 rows.
        assertEquals("【商家管理费分润】 26.91", text(last, R.id.tv_business_source) + " " + text(last, R.id.tv_money));
        // Scrolling again on each check until row 23 is laid out and on screen shows that appended
        // rows can be reached.
        waitUntil(() -> {
            content.scrollTo(0, 100000);
            View shown = divide.getLayoutManager().findViewByPosition(23);
            return shown != null && shown.getGlobalVisibleRect(new Rect());
        });
    }

    @Test
    public void eachTabPagesOnAfterAFailedPageAndAfterARefresh() throws Exception {
        logInAs("1001");
        MyTurnoverActivity activity = launch(MyTurnoverActivity.class, null);
        // One UserTest field name per tab, in pager order; counts[tab] lists the row count after
        // the first page and after each later page, e.g. all records go 20, 40, 52.
        String[] urls = {"MY_TURNOVER_ALL", "MY_TURNOVER_DIVIDE", "MY_TURNOVER_PUT"};
        int[][] counts = {{20, 40, 52}, {20, 24}, {20, 22}};
        for (int tab = 0; tab < 3; tab++) {
            ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(tab);
            final RecyclerView list = list(activity, tab);
            final View refresh = page(activity, tab).findViewById(R.id.refresh);
            final int[] count = counts[tab];
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
            final List<Integer> inserted = new ArrayList<>();
            // Records each insert as a start and count pair, so the test can check that pages are
            // appended rather than reloaded.
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int start, int n) {
                    inserted.addAll(Arrays.asList(start, n));
                }
            });

            // The second page fails; the next pull asks for it again.
            Field url = UserTest.class.getField(urls[tab]);
            String given = (String) url.get(null);
            url.set(null, UserTest.HOST + "/gone");
            try {
                loadMore(refresh);
                // The /gone count runs over the whole test, so the tab at index n waits for n + 1;
                // the third tab waits for 3.
                final int failed = tab + 1;
                waitUntil(() -> server.requests("/gone") == failed);
                settle();
            } finally {
                url.set(null, given);
            }
            // From the second count on, each pull adds one page; for commission that is 20 → 24.
            for (int i = 1; i < count.length; i++) {
                loadMore(refresh);
                final int next = count[i];
                waitUntil(() -> list.getAdapter().getItemCount() == next);
            }
            // Later pages come in as new rows.
            assertEquals(Arrays.asList(20, count[1] - 20), inserted.subList(0, 2));

            // A refresh after the last page starts over, and paging works again.
            ((ViewGroup) refresh).getChildAt(0).scrollTo(0, 0);
            // A 300 px pull down at the top refreshes, and the list drops back to its first 20
            // rows.
            pull(refresh, 300);
            waitUntil(() -> list.getAdapter().getItemCount() == 20);
            loadMore(refresh);
            // Paging after the refresh reaches count[1] again, so paging restarted from the second
            // page.
            waitUntil(() -> list.getAdapter().getItemCount() == count[1]);
        }
    }

    @Test
    public void aLeftScreenTakesNoLateRepliesOrBroadcasts() throws Exception {
        logInAs("1001");
        ActivityController<MyTurnoverActivity> controller;
        // Building and destroying inside the block means the screen is gone before any reply
        // comes.
        synchronized (server) {
            // The back end is held, so the balances and every list are still on their way.
            controller = Robolectric.buildActivity(MyTurnoverActivity.class).setup();
            controller.pause().stop().destroy();
        }
        // Each of the four requests is made once; settle then lets their replies come to the
        // destroyed screen.
        waitUntil(() -> server.requests("/web/getUserFunds") == 1 && server.requests("/api/financial/record") == 1
                && server.requests("/api/financial/commissionList") == 1 && server.requests("/api/financial/withdrawList") == 1);
        settle();
        // The balance-reload broadcast sent after destroy leads to no second funds request, which
        // the count of 1 checks.
        LocalBroadcastManager.getInstance(controller.get()).sendBroadcast(
                new Intent(MyTurnoverActivity.UPDATE_MONEY).putExtra("flag", 2));
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        assertEquals(1, server.requests("/web/getUserFunds"));
    }

    @Test
    public void aRestoredScreenListsAgain() throws Exception {
        logInAs("1001");
        // recreate builds a new screen from saved state; each of the three restored tab fragments
        // must still load its first 20 rows.
        MyTurnoverActivity restored = Robolectric.buildActivity(MyTurnoverActivity.class).setup().recreate().get();
        List<Fragment> tabs = restored.getSupportFragmentManager().getFragments();
        assertEquals(3, tabs.size());
        for (Fragment tab : tabs) {
            final RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.rv_list);
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        }
    }

    @Test
    public void rowsWithoutASourceUserShowNoName() {
        // Three rows, the first with a source user's nickname and two without; Gson's lenient
        // parsing takes the single quotes and unquoted names.
        List<Turnover> rows = GsonUtil.fromJson("[{source:'1',symbol:'1',amount:'2.00',source_user:{nickname:'杨帆'}},"
                + "{source:'1',symbol:'1',amount:'3.00'},{source:'3',symbol:'0',amount:'-1.00'}]",
                new TypeToken<List<Turnover>>() {
                }.getType());
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new TurnoverItemAdapter(RuntimeEnvironment.getApplication(), rows));
        // One holder is bound to all three rows in turn, so a name left over from an earlier
        // binding would show in the later rows.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        for (int i = 0; i < 3; i++) {
            list.getAdapter().bindViewHolder(holder, i);
            // Only the first row shows a name; the rows without source_user show an empty string.
            assertEquals(i == 0 ? "杨帆" : "", text(holder.itemView, R.id.tv_business_name));
        }
    }

    static View page(MyTurnoverActivity activity, int tab) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // Returns the view of the fragment the pager adapter gives for this tab.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private static RecyclerView list(MyTurnoverActivity activity, int tab) {
        return (RecyclerView) page(activity, tab).findViewById(R.id.rv_list);
    }

    private static void assertMarker(Activity activity, int shown) {
        for (int id : new int[]{R.id.ll_all, R.id.ll_divide, R.id.ll_put}) {
            // Only the given marker is VISIBLE; the other two must be INVISIBLE, not GONE.
            assertEquals(id == shown ? View.VISIBLE : View.INVISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    /** Scrolls the list to its end and pulls up. */
    private static void loadMore(View refresh) {
        ((ViewGroup) refresh).getChildAt(0).scrollTo(0, 100000);
        pull(refresh, -300);
    }

    /** A finger drag of dy pixels over the refresh layout. */
    static void pull(View refresh, float dy) {
        // The events share one down time and come 10 ms apart, moving half and then all of dy;
        // e.g. dy −300 drags up from y 400 to 250 and then 100, while a positive dy drags down.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 400 + dy / 2, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 400 + dy, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 400 + dy, 0));
    }
}
