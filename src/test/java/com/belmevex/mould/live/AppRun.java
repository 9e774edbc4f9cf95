package com.belmevex.mould.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.backend.BackendServer;
import standin.im.ImServer;

/** Test helper: runs the app from its launcher with the stand-ins up, and follows the screens it starts. */
public final class AppRun {

    private AppRun() {
    }

    /** The screens started so far, so that {@link #closeAll()} can end them. */
    private static final java.util.List<ActivityController<? extends Activity>> STARTED = new java.util.ArrayList<>();

    /** Fresh stand-in state and app singletons for each test (Robolectric keeps statics between tests). */
    public static void reset() throws Exception {
        STARTED.clear();
        BackendServer.start();
        BackendServer.reset();
        ImServer.reset();
        Constructor<PreferencesUtils> c = PreferencesUtils.class.getDeclaredConstructor();
        c.setAccessible(true);
        Field f = PreferencesUtils.class.getDeclaredField("utils");
        f.setAccessible(true);
        f.set(null, c.newInstance());
        Field toast = MyToastUtil.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
        // ButterKnife turns clicks back on through the main looper, which Robolectric empties between tests.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // PictureSelector ignores a second opening within 800 ms of the last, across tests too.
        Field gallery = com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("lastClickTime");
        gallery.setAccessible(true);
        gallery.set(null, 0L);
    }

    /** The text of the app's last toast (MyToastUtil shows its own view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString();
    }

    /** Registers an account through the backend stand-in, with the code it issued; returns its session data. */
    public static JsonObject register(String phone, String password) throws Exception {
        call(new Request.Builder().url(BackendServer.BASE_URL + "verification?identity_type=phone&identifier=" + phone
                + "&verification_type=register").build());
        call(new Request.Builder().url(BackendServer.BASE_URL + "register").post(new FormBody.Builder()
                .add("phone_number", phone).add("password", password)
                .add("verification_code", BackendServer.lastCode(phone)).build()).build());
        return call(new Request.Builder().url(BackendServer.BASE_URL + "login").post(new FormBody.Builder()
                .add("identifier", phone).add("credential", password).add("identity_type", "phone").build()).build());
    }

    /** A registered account that has completed its profile (so login leads to the main screen). */
    public static JsonObject member(String phone, String password, String name) throws Exception {
        JsonObject session = register(phone, password);
        call(new Request.Builder().url(BackendServer.BASE_URL + "users/" + session.get("user_id").getAsString())
                .header("Authorization", "Bearer " + session.get("access_token").getAsString())
                .put(new FormBody.Builder().add("name", name).add("gender", "M").add("birthday", "2000-01-01").build()).build());
        return session;
    }

    /** What the backend stand-in now answers to GET {@code path}, asked with the app's stored access token. */
    public static JsonObject get(String path) throws Exception {
        return call(new Request.Builder().url(BackendServer.BASE_URL + path)
                .header("Authorization", "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN")).build());
    }

    private static JsonObject call(Request request) throws Exception {
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            if (!response.isSuccessful()) {
                throw new AssertionError(request.url() + ": " + body);
            }
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** Logs in through the login form; returns the screen that login opens. */
    public static Activity signIn(String phone, String password) throws Exception {
        Activity login = next(launch());
        ((EditText) login.findViewById(R.id.loginPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.loginPwd)).setText(password);
        ((android.widget.RadioButton) login.findViewById(R.id.radioBtn)).setChecked(true);
        login.findViewById(R.id.pwdLoginBtn).performClick();
        until(login::isFinishing);
        return next(login);
    }

    /** Starts the manifest's launcher activity. */
    public static Activity launch() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        STARTED.add(controller);
        idle();
        return controller.get();
    }

    /** The user leaves the app: every screen still alive is paused, stopped and destroyed (e.g. before launching it again). */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : STARTED) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        STARTED.clear();
        idle();
    }

    /** Starts the activity that {@code from} started last. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        return start(intent);
    }

    /** Hands the result that {@code child} set on finishing back to {@code parent}, which started it for a result. */
    public static void returnResult(Activity child, Activity parent) {
        assertFinished(child);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private static void assertFinished(Activity child) {
        if (!child.isFinishing()) {
            throw new AssertionError(child.getClass().getSimpleName() + " has not finished");
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network and IM answers arrive on it). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            idle();
        }
    }

    /** What a screen shows: its text views, fields (with hints) and buttons, one per line. */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            String kind = view instanceof EditText ? "field" : "text";
            out.append(kind).append(' ').append(name).append(": ").append(text.getText());
            if (text.getText().length() == 0 && text.getHint() != null) {
                out.append("[").append(text.getHint()).append("]");
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}
