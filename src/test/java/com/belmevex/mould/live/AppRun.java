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

    /** Fresh stand-in state and app singletons for each test (Robolectric keeps statics between tests). */
    public static void reset() throws Exception {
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
        // Screens of earlier tests stay subscribed and in the voice channel; a new test starts without them.
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        io.agora.rtc.RtcEngine.destroy();
        io.agora.rtc.AgoraCloud.reset();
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

    /**
     * A backend call as the account of this session (how a second user acts, or how a test reads what the
     * server holds); form fields go into the query for GET and DELETE. Returns the answer's data.
     */
    public static com.google.gson.JsonElement api(JsonObject session, String method, String path, String... form) throws Exception {
        okhttp3.HttpUrl.Builder url = okhttp3.HttpUrl.parse(BackendServer.BASE_URL + path).newBuilder();
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i + 1 < form.length; i += 2) {
            if (method.equals("GET") || method.equals("DELETE")) url.addQueryParameter(form[i], form[i + 1]);
            else body.add(form[i], form[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(url.build())
                .header("Authorization", "Bearer " + session.get("access_token").getAsString());
        request.method(method, method.equals("GET") || method.equals("DELETE") ? null : body.build());
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            String text = response.body().string();
            if (!response.isSuccessful()) {
                throw new AssertionError(method + " " + path + ": " + text);
            }
            return JsonParser.parseString(text).getAsJsonObject().get("data");
        }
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
        CONTROLLERS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    private static final java.util.Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new java.util.WeakHashMap<>();

    /** Takes a screen that finished through pause, stop and destroy, as the system would (Robolectric leaves it up). */
    public static void end(Activity activity) {
        CONTROLLERS.remove(activity).pause().stop().destroy();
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

    /** Waits until {@code from} starts an activity of this class (other intents, e.g. permission requests, are passed over) and starts it. */
    public static Activity next(Activity from, Class<? extends Activity> cls) throws Exception {
        Intent[] found = new Intent[1];
        until(() -> {
            Intent intent;
            while (found[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return start(found[0]);
    }

    /**
     * What a list shows when it has the whole screen (lists squeezed by the placeholder layouts lay out
     * few or no rows); the next layout pass puts it back.
     */
    public static String rows(View list) {
        int width = list.getResources().getDisplayMetrics().widthPixels;
        int height = list.getResources().getDisplayMetrics().heightPixels;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, height);
        String out = describe(list);
        list.requestLayout();
        return out;
    }

    /** The root view of the top-most window (a popup or dialog over the screen). */
    public static View window() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            java.util.List<?> roots = (java.util.List<?>) views.get(instance);
            return (View) roots.get(roots.size() - 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps a view and runs the looper (ButterKnife turns clicks back on through it). */
    public static void click(View view) {
        idle();
        view.performClick();
        idle();
    }

    /**
     * Taps the first shown text view under {@code root} whose text is {@code text} (a touch on text that
     * has no click listener goes to the nearest parent that has one, as on a screen), and runs the looper.
     */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in:\n" + describe(root));
        }
        while (!view.hasOnClickListeners() && view != root && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands the result of a screen that finished to the screen that started it for a result. */
    public static void result(Activity finished, Activity to) {
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Lets time pass on the main looper's clock, so work the app delayed runs (a user who waits). */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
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
