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

import com.belmevex.mould.live.activity.home.room.room.RoomNewActivity;
import com.belmevex.mould.live.activity.home.room.room.RoomNewFragment;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.RoomBean;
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
        // The voice engine, the music player and its play list outlive the screens: fresh ones per test.
        io.agora.rtc.RtcEngine.destroy();
        io.agora.rtc.AgoraCloud.reset();
        Field music = com.belmevex.mould.live.music.MusicManageUtils.class.getDeclaredField("mSingleInstance");
        music.setAccessible(true);
        music.set(null, null);
        Field playlist = com.belmevex.mould.live.music.DBManager.class.getDeclaredField("instance");
        playlist.setAccessible(true);
        playlist.set(null, null);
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

    /** GET on the backend stand-in as the given session's user; returns its "data". */
    public static com.google.gson.JsonElement get(JsonObject session, String path) {
        return api(session, "GET", path);
    }

    /** A request to the backend stand-in as the given session's user (another user acting), form fields as name, value pairs. */
    public static com.google.gson.JsonElement api(JsonObject session, String method, String path, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(BackendServer.BASE_URL + path)
                .header("Authorization", "Bearer " + session.get("access_token").getAsString())
                .method(method, method.equals("GET") ? null : form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            if (!response.isSuccessful()) {
                throw new AssertionError(request.url() + ": " + body);
            }
            return JsonParser.parseString(body).getAsJsonObject().get("data");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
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
        idle();
        return controller.get();
    }

    /** Starts the activity that {@code from} started last. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        return start(intent);
    }

    /** Starts the last activity of the given class that {@code from} started (other intents, e.g. permission requests, are passed over). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Intent found = take(from, cls);
        if (found == null) {
            throw new AssertionError("no " + cls.getSimpleName() + " started from " + from.getClass().getSimpleName());
        }
        return (T) start(found);
    }

    /** Hands the result that {@code child} finished with back to {@code parent} (its onActivityResult). */
    public static void result(Activity child, Activity parent) {
        if (!child.isFinishing()) {
            throw new AssertionError(child.getClass().getSimpleName() + " has not finished");
        }
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Takes the started intents; returns the last one for the given class, or null. */
    private static Intent take(Activity from, Class<? extends Activity> cls) {
        Intent found = null;
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                found = intent;
            }
        }
        return found;
    }

    /** Enters the signed-in user's own room from the main screen (the "my room" button); returns once in the IM room with the role loaded. */
    public static RoomNewActivity enterMyRoom(Activity main) throws Exception {
        idle();
        main.findViewById(R.id.homeMyHouse).performClick();
        return inRoom(main);
    }

    /** Enters a room from the home list by tapping the row that shows its name; returns once in the IM room with the role loaded. */
    public static RoomNewActivity enterRoom(Activity main, String roomName) throws Exception {
        View[] row = new View[1];
        until(() -> (row[0] = find(main.getWindow().getDecorView(), roomName)) != null);
        View v = row[0];
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        return inRoom(main);
    }

    private static RoomNewActivity inRoom(Activity main) throws Exception {
        Intent[] intent = new Intent[1];
        until(() -> (intent[0] = take(main, RoomNewActivity.class)) != null);
        RoomNewActivity room = (RoomNewActivity) start(intent[0]);
        until(() -> {
            RoomNewFragment fragment = (RoomNewFragment) room.getSupportFragmentManager().findFragmentById(R.id.contentLayout);
            if (fragment == null) {
                return false;
            }
            try {
                Field role = RoomNewFragment.class.getDeclaredField("userRole");
                role.setAccessible(true);
                RoleBean bean = (RoleBean) role.get(fragment);
                String account = PreferencesUtils.getInstance().getPreferenceStr("USER_ID");
                return bean != null && !bean.getRole().isEmpty()
                        && ImServer.roomMembers(((RoomBean) room.getIntent().getSerializableExtra("roomBean"))
                        .getYunxin_room_id()).contains(account);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        return room;
    }

    /** The view of the popup window shown last (the room's sheets and panels are popup windows). */
    public static View popup() {
        android.widget.PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (window == null || !window.isShowing()) {
            throw new AssertionError("no popup window showing");
        }
        return window.getContentView();
    }

    /** The view of the dialog shown last (the room's action sheets are dialogs). */
    public static View dialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog showing");
        }
        return dialog.getWindow().getDecorView();
    }

    /** Taps the view that shows this text in {@code root}, then lets the looper run. */
    public static void tap(View root, String text) {
        TextView view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in:\n" + describe(root));
        }
        view.performClick();
        idle();
    }

    /** The first visible text view (in {@code view}) that shows exactly this text. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
