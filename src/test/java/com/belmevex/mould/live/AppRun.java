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

    // ---------------------------------------------------------------- rooms

    /** Enters the user's own room from the main screen ("homeMyHouse"); returns the room screen once the IM room is entered. */
    public static Activity enterMyRoom(Activity main) throws Exception {
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        main.findViewById(R.id.homeMyHouse).performClick();
        return roomScreen(main);
    }

    /** Enters another room by tapping its card (by room name) in the home room list; returns the room screen. */
    public static Activity enterRoom(Activity main, String roomName) throws Exception {
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        until(() -> find(main.getWindow().getDecorView(), roomName) != null);
        tap(main.getWindow().getDecorView(), roomName);
        return roomScreen(main);
    }

    /** Starts the RoomNewActivity that {@code main} starts (other intents, e.g. permission requests, are passed over). */
    private static Activity roomScreen(Activity main) throws Exception {
        Intent[] room = new Intent[1];
        until(() -> {
            Intent i = shadowOf(main).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().endsWith(".RoomNewActivity")) {
                room[0] = i;
            }
            return room[0] != null;
        });
        Activity screen = start(room[0]);
        String roomId = String.valueOf(((com.belmevex.mould.live.bean.RoomBean) room[0].getSerializableExtra("roomBean")).getId());
        String me = PreferencesUtils.getInstance().getPreferenceStr("USER_ID");
        until(() -> ImServer.roomMembers(roomId).contains(me));
        settle();
        return screen;
    }

    /** Another account (its session from {@link #member}) enters the room (backend and IM) and takes this seat. */
    public static void takeSeat(JsonObject session, int roomId, int position) throws Exception {
        String user = session.get("user_id").getAsString();
        api(session, "POST", "rooms/" + roomId + "/enter");
        ImServer.enterRoom(String.valueOf(roomId), user, new java.util.HashMap<>());
        api(session, "PUT", "rooms/" + roomId + "/microphones/" + position, "acquire", user);
        idle();
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null) {
            throw new AssertionError("no popup window shown");
        }
        return popup.getContentView();
    }

    /**
     * Taps the view under {@code root} that shows this text, as a finger would: an item of a list or grid
     * (AdapterView) by its item click, else the nearest ancestor that takes clicks. Fails when no such text shows.
     */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("\"" + text + "\" takes no tap");
    }

    /** The first visible view under {@code root} that shows this text, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A backend request as another account (its session from {@link #member}); returns the answer's data. */
    public static JsonObject api(JsonObject session, String method, String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        StringBuilder query = new StringBuilder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
            query.append(query.length() == 0 ? "?" : "&").append(fields[i]).append('=').append(java.net.URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        boolean get = method.equals("GET");
        Request.Builder request = new Request.Builder().url(BackendServer.BASE_URL + path + (get ? query : ""))
                .header("Authorization", "Bearer " + session.get("access_token").getAsString());
        return call(get ? request.method(method, null).build() : request.method(method, form.build()).build());
    }

    /** What every item of a list shows, on screen or not (the list is laid out tall enough to hold them all), as {@link #describe}. */
    public static String items(androidx.recyclerview.widget.RecyclerView list) {
        int width = Math.max(list.getWidth(), 480);
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 100000);
        return describe(list);
    }

    /** Runs the main looper for a moment, as a user looks at a new screen before tapping (its first requests answer). */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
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
