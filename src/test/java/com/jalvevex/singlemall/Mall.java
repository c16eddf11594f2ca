package com.jalvevex.singlemall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.activity.base.MainActivity;
import com.jalvevex.singlemall.activity.user.LoginActivity;
import com.jalvevex.singlemall.util.MD5;
import com.jalvevex.singlemall.util.OkHttpClientManager;
import com.squareup.okhttp.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import mallserver.MallServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the mall server replacement once on a free port, points the app's base-URL
 * setting at it, and drives screens (start, type, click, wait for the server's replies).
 */
public final class Mall {

    private static MallServer server;

    private Mall() {
    }

    /** The server; started on first use, before AppClient is loaded. */
    public static synchronized MallServer server() {
        if (server == null) {
            server = MallServer.start(0);
            System.setProperty("singlemall.base_url", server.getBaseUrl());
        }
        return server;
    }

    /**
     * Call before each test: screens of earlier tests stay registered on the default EventBus, so
     * each test gets a new one.
     */
    public static void reset() {
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(Robolectric.buildActivity(cls));
    }

    public static <T extends Activity> T start(ActivityController<T> controller) {
        server();
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return start(Robolectric.buildActivity(cls, intent));
    }

    /** Starts the activity that {@code from} asked Android to start, with its Intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        try {
            return (T) start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Like follow(from), but the app's replies come 100 ms late while the screen starts, so that it is laid out
     * before its first reply, as on a device (the local server answers before Robolectric's first frame; a pager
     * made in that reply only builds its pages at the first layout, after the reply's event has gone out).
     */
    public static <T extends Activity> T followLaidOut(Activity from) {
        com.squareup.okhttp.Interceptor late = chain -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new java.io.InterruptedIOException();
            }
            return chain.proceed(chain.request());
        };
        java.util.List<com.squareup.okhttp.Interceptor> interceptors = httpClient().interceptors();
        interceptors.add(late);
        try {
            return follow(from);
        } finally {
            interceptors.remove(late);
        }
    }

    /** Hands the result that {@code child} set to {@code parent}, as Android does when it finishes. */
    public static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        settle();
    }

    /** Logs in through the login screen with the SMS code that the server sent. */
    public static void login(Activity login, String phone) {
        type(login, R.id.login_phoneEt, phone);
        click(login, R.id.check_codeTv);
        type(login, R.id.login_codeEt, server().getSmsCode(phone));
        click(login, R.id.login_Btn);
    }

    /**
     * Sets up a precondition through the server's own HTTP API: a form POST of key/value pairs to
     * {@code path} (below the base URL); answers the reply's data, failing unless its code is 000.
     */
    public static com.google.gson.JsonElement call(String path, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=')
                        .append(java.net.URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                    new java.net.URL(server().getBaseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.toString().getBytes("UTF-8"));
            com.google.gson.JsonObject reply = new com.google.gson.JsonParser().parse(
                    new java.io.InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
            if (!"000".equals(reply.get("code").getAsString())) {
                throw new AssertionError(path + ": " + reply);
            }
            return reply.get("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the HTTP API: {"lt-id", id, "lt-token", token}, to pass on to call(). */
    public static String[] apiLogin(String phone) {
        call("vercode/getCode", "mobile", phone, "vercode_type", "USE_LOGIN");
        com.google.gson.JsonObject u = call("user/loginByCode", "mobile", phone,
                "code", server().getSmsCode(phone)).getAsJsonObject();
        return new String[]{"lt-id", u.get("user_id").getAsString(), "lt-token", u.get("token").getAsString()};
    }

    /** The adapter of a list (a ListView or a PullToRefresh list), header wrappers taken off. */
    public static android.widget.BaseAdapter adapter(View list) {
        if (list instanceof com.handmark.pulltorefresh.library.PullToRefreshBase) {
            list = ((com.handmark.pulltorefresh.library.PullToRefreshBase<?>) list).getRefreshableView();
        }
        android.widget.Adapter a = ((android.widget.AdapterView<?>) list).getAdapter();
        if (a instanceof android.widget.HeaderViewListAdapter) {
            a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return (android.widget.BaseAdapter) a;
    }

    /** A fresh view of row i of a list, as its adapter builds it (with its click listeners). */
    public static View row(View list, int i) {
        return adapter(list).getView(i, null, (ViewGroup) list);
    }

    /**
     * The alert dialog with this message, once it has been shown (fails after 10 s). Found among all
     * dialogs shown, as the home tab's update prompt may come up at any time.
     */
    public static android.app.AlertDialog dialog(String message) {
        android.app.AlertDialog[] found = new android.app.AlertDialog[1];
        waitFor(() -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d instanceof android.app.AlertDialog
                        && message.equals(String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage()))) {
                    found[0] = (android.app.AlertDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper until the condition holds (fails after 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle(20);
        }
    }

    /** Runs the main looper until no request is in flight and its replies have been shown. */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            idle(20);
            quiet = requestsInFlight() > 0 ? 0 : quiet + 1;
        }
    }

    private static int requestsInFlight() {
        OkHttpClient client = httpClient();
        return client == null ? 0 : client.getDispatcher().getRunningCallCount();
    }

    /** The app's HTTP client, or null before its first request. */
    static OkHttpClient httpClient() {
        try {
            Field instance = OkHttpClientManager.class.getDeclaredField("mInstance");
            Field client = OkHttpClientManager.class.getDeclaredField("mOkHttpClient");
            instance.setAccessible(true);
            client.setAccessible(true);
            Object manager = instance.get(null);
            return manager == null ? null : (OkHttpClient) client.get(manager);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        view.performClick();
        settle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** All texts shown under a view, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    /** All texts of the rows a SuperRecyclerView's adapter holds, each row bound afresh. */
    @SuppressWarnings("unchecked")
    public static String rvTexts(View list) {
        android.support.v7.widget.RecyclerView rv = ((com.malinskiy.superrecyclerview.SuperRecyclerView) list).getRecyclerView();
        android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> a = rv.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.getItemCount(); i++) {
            android.support.v7.widget.RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            sb.append(texts(h.itemView));
        }
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    // ---- driving the screens ----

    public static MainActivity loginOnMine(String phone) {
        MainActivity main = Mall.start(MainActivity.class);
        Mall.click(main, R.id.rl_my);
        Mall.click(mine(main).getView().findViewById(R.id.mineloginTv));
        LoginActivity login = Mall.follow(main);
        Mall.login(login, phone);
        Mall.returnResult(main, login);
        return main;
    }

    /**
     * Pulls the list up past its end: PullToRefresh calls its listener's onPullUpToRefresh when the
     * finger is lifted there, which the widget alone decides; here that call is made directly.
     */
    @SuppressWarnings("unchecked")
    public static void pullUp(PullToRefreshListView list) {
        try {
            java.lang.reflect.Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            f.setAccessible(true);
            ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(list)).onPullUpToRefresh(list);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Mall.settle();
    }

    /** Types into the pay-password dialog and confirms. */
    public static void payPassword(AlertDialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.passwordInputView)).setText(password);
        Mall.click(dialog.findViewById(R.id.time_confirm_tv));
    }

    public static Fragment mine(MainActivity main) {
        return main.mFragments.get(3);
    }

    // ---- preconditions through the server's API ----

    public static String[] with(String[] auth, String... kv) {
        String[] all = new String[auth.length + kv.length];
        System.arraycopy(auth, 0, all, 0, auth.length);
        System.arraycopy(kv, 0, all, auth.length, kv.length);
        return all;
    }

    public static String addressId(String[] auth) {
        Mall.call("address/add", with(auth, "name", "张三", "mobile", "13900003999", "address", "合肥市蜀山区测试路1号",
                "province", "安徽省", "city", "合肥市", "area", "蜀山区"));
        return Mall.call("address/list", auth).getAsJsonObject().getAsJsonArray("datas").get(0)
                .getAsJsonObject().get("id").getAsString();
    }

    /** One unpaid order for one 西兰花 500g (12.5); answers its order code. */
    public static String newOrder(String[] auth) {
        return Mall.call("order/add", with(auth, "address_id", addressId(auth), "is_fanxian", "否",
                "add_order_dtos", "[{\"goods_id\":4,\"count\":1}]", "dtos", "[{\"attr\":\"规格\",\"value\":\"500g\"}]"))
                .getAsJsonObject().getAsJsonArray("order_codes").get(0).getAsString();
    }

    public static void payByApi(String[] auth, String code) {
        Mall.call("user/checkPassword", with(auth, "password", MD5.getDigest("123456")));
        Mall.call("order/pay", with(auth, "codes", code, "pay_method", "余额"));
    }

    public static double money(String[] auth) {
        return Mall.call("user/personInfo", auth).getAsJsonObject().get("money").getAsDouble();
    }

    private static JsonElement orderRow(String[] auth, String code) {
        for (JsonElement e : Mall.call("order/list", auth).getAsJsonObject().getAsJsonArray("datas")) {
            if (code.equals(e.getAsJsonObject().get("order_code").getAsString())) {
                return e;
            }
        }
        throw new AssertionError("no order " + code);
    }

    public static String orderId(String[] auth, String code) {
        return orderRow(auth, code).getAsJsonObject().get("id").getAsString();
    }

    public static String status(String[] auth, String code) {
        return orderRow(auth, code).getAsJsonObject().get("status").getAsString();
    }
}
