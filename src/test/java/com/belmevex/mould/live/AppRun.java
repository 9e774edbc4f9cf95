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
        // Android hands the started screen a marshalled copy of the intent (its extras are not the caller's objects).
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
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

    /** Calls the backend stand-in as the account of this session (another user acting); returns the answer's data. */
    public static JsonObject api(JsonObject session, String method, String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return call(new Request.Builder().url(BackendServer.BASE_URL + path)
                .header("Authorization", "Bearer " + session.get("access_token").getAsString())
                .method(method, method.equals("GET") ? null : form.build()).build());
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
}
