package com.belmevex.mould.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belmevex.mould.live.utils.PreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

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
