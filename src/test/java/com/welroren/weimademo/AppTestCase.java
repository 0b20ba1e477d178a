package com.welroren.weimademo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welroren.weimademo.activity.LoginActivity;
import com.welroren.weimademo.activity.MainActivity;
import com.welroren.weimademo.backend.BackendServer;
import com.welroren.weimademo.model.User;
import com.welroren.weimademo.tools.GsonUtil;
import com.welroren.weimademo.tools.SharedPreferencesUtils;
import com.welroren.weimademo.tools.UserTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Callable;

import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the back end of stubs/backend runs on loopback and is reset before each
 * test, and the app runs as its manifest joins it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start();
    }

    @Before
    public void resetBackend() throws Exception {
        server.reset();
        MyApplication.setUser(null);
        // Each test is a new app: the receivers that earlier tests' screens left are gone.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }

    /**
     * ButterKnife's click listeners ignore every click until a runnable posted by the last one has
     * run, across tests too: run what is left on the main looper.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and lets the main looper run what the click posted. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, waiting for the back end's answers. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Gives the back end 300 ms to answer what is on its way, then runs what the answers posted. */
    protected static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a toast with this text shows. */
    protected static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the activity starts the next screen of the app and returns its intent. */
    protected static Intent waitForStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Permission requests start the system's dialog, which has no component here.
                do {
                    started[0] = shadowOf(activity).getNextStartedActivity();
                } while (started[0] != null && started[0].getComponent() == null);
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Starts the activity the intent names, as Android would. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), type);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Whether a visible TextView below the view shows this text. */
    protected static boolean showsText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The text of the TextView with this id below the view. */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Row i of the list, bound by its adapter. */
    protected static View row(RecyclerView list, int i) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    protected static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Taps the view of this id and returns the intent of the screen it opens, which must be of this type. */
    protected static Intent assertOpens(Activity from, int id, Class<? extends Activity> type) throws Exception {
        tap(from.findViewById(id));
        Intent next = waitForStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps the view of this id and starts the screen it opens, which must be of this type. */
    protected static <T extends Activity> T open(Activity from, int id, Class<T> type) throws Exception {
        return launch(type, assertOpens(from, id, type));
    }

    /** Logs the account in (see logInAs), opens the home screen, taps the tile and starts the screen it opens. */
    protected static <T extends Activity> T openFromHome(String userId, int tile, Class<T> type) throws Exception {
        logInAs(userId);
        return open(launch(MainActivity.class, null), tile, type);
    }

    /** Posts the form to the back end and returns its answer. */
    protected static String post(String url, FormBody form) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).post(form).build()).execute().body().string();
    }

    /** The back end's record of the seeded user with this phone, as its password login answers it. */
    protected static JSONObject backendUser(String phone) throws Exception {
        FormBody form = new FormBody.Builder().add("phone", phone).add("password", "123456").build();
        return new JSONObject(post(UserTest.PWD_LOGIN, form)).getJSONObject("data");
    }

    /**
     * Logs the seeded user with this phone in by password through the back end and sets the user, as
     * LoginActivity does; the home screen sets the cookie when it opens.
     */
    protected static void logIn(String phone) throws Exception {
        keep(backendUser(phone));
    }

    /**
     * Logs the account with this id in through the back end (the account switch) and sets user and cookie as the
     * switch does, so any screen can start without the home screen.
     */
    protected static void logInAs(String userId) throws Exception {
        String answer = post(UserTest.CHOOSE_ACCOUNT, new FormBody.Builder().add("user_id", userId).build());
        User user = keep(new JSONObject(answer).getJSONObject("data"));
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), UserTest.COOKIE, "api_token=" + user.getApi_token());
    }

    private static User keep(JSONObject data) {
        User user = GsonUtil.fromJson(data.toString(), User.class);
        MyApplication.setUser(user);
        return user;
    }

    /** Logs in by password on a new login screen, as a user does, and returns the screen it opens on top. */
    protected static Intent logInOnScreen(String phone, String password) throws Exception {
        LoginActivity activity = launch(LoginActivity.class, null);
        loginWithPassword(activity, phone, password);
        Intent next = waitForStarted(activity);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the screens under it
        }
        return next;
    }

    /** Logs in with the seeded password on the login screen and starts the screen it opens, which must be of this type. */
    protected static <T extends Activity> T logInOnScreen(String phone, Class<T> screen) throws Exception {
        Intent next = logInOnScreen(phone, "123456");
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return launch(screen, next);
    }

    /** Types the number and password on the second tab and taps login; forgets earlier toasts and screens. */
    protected static void loginWithPassword(LoginActivity activity, String phone, String password) {
        ShadowToast.reset();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // started before this login
        }
        tap(activity.findViewById(R.id.rb_phone_pwd));
        ((EditText) activity.findViewById(R.id.et_account_login)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_account_pwd)).setText(password);
        tap(activity.findViewById(R.id.tv_login_commit));
    }

    /** Waits for Picasso to show a picture this wide, letting the clock run for its delayed batches. */
    protected static void waitForPicture(final ImageView view, final int width) throws Exception {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Drawable d = view.getDrawable();
            return d != null && d.getIntrinsicWidth() == width;
        });
    }

    /** Starts the gallery this intent opens and taps the row of the picture with this file name. */
    protected static void chooseInGallery(Intent gallery, String name) {
        MediaActivity media = launch(MediaActivity.class, gallery);
        ViewGroup frame = (ViewGroup) ((ViewGroup) media.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) frame.getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("picture not listed");
    }
}
