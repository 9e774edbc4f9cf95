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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.belmevex.mould.live.activity.home.room.room.RoomNewActivity;
import com.belmevex.mould.live.activity.home.room.room.RoomNewFragment;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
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
        // The last test's requests may still run, one refreshing the token (APIRequest's interceptor saves it from its
        // io thread): they end, and their answers on the main looper run, before the preferences below are new.
        answered();
        STARTED.clear();
        BackendServer.start();
        BackendServer.reset();
        ImServer.reset();
        Constructor<PreferencesUtils> c = PreferencesUtils.class.getDeclaredConstructor();
        c.setAccessible(true);
        setStatic(PreferencesUtils.class, "utils", c.newInstance());
        setStatic(MyToastUtil.class, "toast", null);
        // ButterKnife turns clicks back on through the main looper, which Robolectric empties between tests.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // The gift preload walks its list from a static index.
        com.belmevex.mould.live.utils.download.FileDownLoadUtils.atomicReference.set(null);
        // The Room database is a static of the application class: open it anew in this test's files.
        setStatic(MyApplication.class, "mAppDatabase", null);

        // Screens of earlier tests stay subscribed and in the voice channel; a new test starts without them.
        setStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        io.agora.rtc.RtcEngine.destroy();
        io.agora.rtc.AgoraCloud.reset();

        // PictureSelector ignores a second opening within 800 ms of the last, across tests too.
        setStatic(com.luck.picture.lib.tools.DoubleUtils.class, "lastClickTime", 0L);
        // The music player and its play list outlive the screens: fresh ones per test.
        setStatic(com.belmevex.mould.live.music.MusicManageUtils.class, "mSingleInstance", null);
        setStatic(com.belmevex.mould.live.music.DBManager.class, "instance", null);
        // The host's media player plays the app's asset sounds (the dice's) once told their length.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Every fragment that this manager holds, with the pages nested in them. */
    public static List<Fragment> fragments(FragmentManager manager) {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : manager.getFragments()) {
            all.add(f);
            all.addAll(fragments(f.getChildFragmentManager()));
        }
        return all;
    }

    /** Runs the main looper until the app's requests have ended and their answers have run, a moment on end. */
    public static void answered() throws Exception {
        Field client = APIRequest.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        okhttp3.Dispatcher calls = ((OkHttpClient.Builder) client.get(null)).build().dispatcher();
        BooleanSupplier quiet = () -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        until(quiet);
        // a request just subscribed may not have reached OkHttp yet
        settle();
        until(quiet);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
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

    /** Calls the backend stand-in as this session's user, e.g. as(bob, "POST", "follow", "user_id", "10001"). */
    public static JsonObject as(JsonObject session, String method, String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i + 1 < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        return call(new Request.Builder().url(BackendServer.BASE_URL + path)
                .header("Authorization", "Bearer " + session.get("access_token").getAsString())
                .method(method, method.equals("GET") ? null : body.build()).build());
    }

    /** Signs in and opens the Mine tab; returns MainActivity. */
    public static Activity mine(String phone, String password) throws Exception {
        Activity main = signIn(phone, password);
        main.findViewById(R.id.ll_four).performClick();
        idle();
        return main;
    }

    /** GET on the backend stand-in as the given session's user; returns its "data". */
    public static com.google.gson.JsonElement get(JsonObject session, String path) {
        return api(session, "GET", path);
    }

    /**
     * A backend call as the account of this session (how a second user acts, or how a test reads what the
     * server holds); form fields go into the query for GET and DELETE. Returns the answer's data.
     */
    public static com.google.gson.JsonElement api(JsonObject session, String method, String path, String... form) {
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
        Activity main = next(login);
        // the main screen's first answers (the profile a room entry needs) come before the first tap
        answered();
        return main;
    }

    /** Opens the Mine tab of the main screen and taps one of its entries; returns the screen that entry starts. */
    public static Activity fromMine(Activity main, int entryId) throws Exception {
        main.findViewById(R.id.ll_four).performClick();
        idle();
        main.findViewById(entryId).performClick();
        idle();
        return next(main);
    }

    /** The row of a RecyclerView at this adapter position, once the list has it (the list is laid out first). */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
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
        // Android hands the started screen a marshalled copy of the intent (its extras are not the caller's objects).
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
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

    /** Starts the last activity of the given class that {@code from} started (other intents, e.g. permission requests, are passed over). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Intent[] found = new Intent[1];
        until(() -> (found[0] = take(from, cls)) != null);
        return (T) start(found[0]);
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

    /**
     * Taps the view that shows this text in {@code root} (a touch on text that has no click listener goes to
     * the nearest parent that has one, as on a screen), then lets the looper run.
     */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in:\n" + describe(root));
        }
        while (!view.hasOnClickListeners() && view != root && view.getParent() instanceof View) {
            view = (View) view.getParent();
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network and IM answers arrive on it). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            idle();
        }
    }

    /** The window of the dialog shown last (null if none is showing). */
    public static View showingDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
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

    /** The first visible text view under root whose text contains this, or null. */
    public static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (direct child of a RecyclerView or ListView) that shows this text; fails when none does. */
    public static View row(View list, String text) {
        idle();
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (text(group.getChildAt(i), text) != null) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in:\n" + describe(list));
    }

    /** A small PNG picture in the app's cache folder, as a gallery would hand it over. */
    public static java.io.File picture(String name) throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 4, 0xFF8800);
        javax.imageio.ImageIO.write(image, "png", file);
        return file;
    }

    /** The bytes a URL serves (e.g. an uploaded file on the backend stand-in). */
    public static byte[] fetch(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new AssertionError(url + ": " + response.code());
            }
            return response.body().bytes();
        }
    }


    /** Another account (its session from {@link #member}) enters the room (server and IM) and takes this seat. */
    public static void takeSeat(JsonObject session, int roomId, int position) throws Exception {
        String user = session.get("user_id").getAsString();
        api(session, "POST", "rooms/" + roomId + "/enter");
        ImServer.enterRoom(String.valueOf(roomId), user, new java.util.HashMap<>());
        api(session, "PUT", "rooms/" + roomId + "/microphones/" + position, "acquire", user);
        idle();
    }

    /** Runs the main looper for a moment, as a user looks at a new screen before tapping (its first requests answer). */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Whether a shown text view under {@code root} has this text. */
    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /**
     * Taps the item that shows this text as a finger would: an item of a grid or list (AdapterView) by its item
     * click, else the nearest container that takes clicks (a RecyclerView row, a table cell); runs the looper.
     */
    public static void pick(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in:\n" + describe(root));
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

    /** Taps a view the user can see (it must be shown), then lets the main looper run. */
    public static void tap(View view) {
        idle();
        if (!view.isShown()) {
            throw new AssertionError("not shown: " + view);
        }
        view.performClick();
        idle();
    }

    /** Types into a field and presses the keyboard's send action. */
    public static void send(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        idle();
    }

    /** Answers the gallery (PictureSelector) that the screen opened last with new pictures of these names. */
    public static void pickPictures(Activity screen, String... names) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        if (gallery == null) {
            throw new AssertionError("no gallery opened from " + screen.getClass().getSimpleName());
        }
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        for (String name : names) {
            com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
            media.setPath(picture(name).getPath());
            picked.add(media);
        }
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(picked));
    }

    /** Runs the services the app asked to start (create and onStartCommand, as Android would); returns how many. */
    @SuppressWarnings("unchecked")
    public static int runStartedServices() throws Exception {
        int count = 0;
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent = app.getNextStartedService(); intent != null; intent = app.getNextStartedService()) {
            Class<? extends android.app.Service> cls =
                    (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, ++count);
            idle();
        }
        return count;
    }

    /** Takes a screen that finished through pause, stop and destroy, as the system would (Robolectric leaves it up). */
    public static void end(Activity activity) {
        for (ActivityController<? extends Activity> controller : STARTED) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
            }
        }
        idle();
    }

    /** Lets time pass on the main looper's clock, so work the app delayed runs (a user who waits). */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The text of the text view {@code id} on a screen. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text of the text view {@code id} under {@code parent}. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The first number picker under {@code v} (a date picker's year wheel), or null. */
    public static android.widget.NumberPicker picker(View v) {
        if (v instanceof android.widget.NumberPicker) {
            return (android.widget.NumberPicker) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.NumberPicker p = picker(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
