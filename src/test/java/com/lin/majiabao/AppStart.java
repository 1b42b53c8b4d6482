/*
 * Runs the app from its launcher activity under Robolectric with native graphics and reports what
 * a user would see. start points the api URL properties at a local server unless they are already
 * set, launches the launcher activity and passes it to run, which pumps the main looper and swaps
 * in each activity the app starts. After an optional tap on the agreement dialog's OK button and a
 * second run, collectTexts gathers visible texts from the window and from any showing dialog, and
 * screenshot draws both into target/screen.png.
 */
package com.lin.majiabao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lin.wenhuaqihuo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a start: Robolectric has created MyApplication; this launches the manifest's
 * launcher activity, lets the app run (starting each screen it asks for), then prints the screen
 * that shows with its texts and saves target/screen.png. Run: mvn -q test -Dtest=AppStart
 * (-Dagree=true taps 同意 on the agreement dialog).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * setDefault leaves any value given with -D in place, so the same run can be pointed at
     * another server from the command line.
     */
    @Test
    public void start() throws Exception {
        // The stand-in server of stubs/server, unless the settings say otherwise.
        setDefault("api.switch.url", "http://127.0.0.1:8089/switch/");
        setDefault("api.config.url", "http://127.0.0.1:8089/config/");
        setDefault("api.news.url", "http://127.0.0.1:8089/news/");
        Application app = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, so no activity class has to be
        // named here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = launch(launch);
        // Three seconds lets the first screen's background work finish and any screen it starts
        // take over; run returns the latest activity.
        screen = run(screen, 3000);
        // Boolean.getBoolean reads the system property agree; the dialog is looked up once to
        // check it is there and again to click its OK button.
        if (Boolean.getBoolean("agree") && dialogView(screen) != null) {
            dialogView(screen).findViewById(R.id.tv_ok).performClick();
            screen = run(screen, 5000);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        List<String> texts = new ArrayList<>();
        // The window's texts come first and then the dialog's, since the dialog has its own window
        // and is not under the activity's decor view.
        collectTexts(screen.getWindow().getDecorView(), texts);
        View dialog = dialogView(screen);
        if (dialog != null) {
            System.out.println("Dialog shows");
            collectTexts(dialog, texts);
        }
        for (String text : texts) {
            System.out.println("  " + text);
        }
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 does not change the output, because PNG is lossless.
            screenshot(screen, dialog).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Sets the property only when it is absent, so a value passed on the command line wins over
     * the default.
     */
    static void setDefault(String key, String value) {
        if (System.getProperty(key) == null) {
            System.setProperty(key, value);
        }
    }

    /** Creates the activity an intent names and brings it to the resumed state. */
    @SuppressWarnings("unchecked")
    static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; the class is loaded by that name, and the cast holds
        // only if it is an Activity subclass.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so it is the resumed screen
        // when returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the app run for a while; a screen it starts is created and becomes the current one. */
    static Activity run(Activity screen, long millis) throws Exception {
        // The deadline is wall-clock time; each 20 ms step idles the main looper so that work
        // posted from background threads runs, then checks for started activities.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // getNextStartedActivity takes the intent off the queue; only intents with an explicit
            // component are launched, and others are dropped.
            if (next != null && next.getComponent() != null) {
                // The earlier screen is not finished here; it only stops being the one that is
                // returned.
                screen = launch(next);
            }
            Thread.sleep(20);
        }
        return screen;
    }

    /**
     * Returns the decor view of the first DialogFragment whose dialog is showing, or null when the
     * activity is not a FragmentActivity or no such dialog shows.
     */
    static View dialogView(Activity screen) {
        if (screen instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                        && ((DialogFragment) fragment).getDialog().isShowing()) {
                    return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
                }
            }
        }
        return null;
    }

    static void collectTexts(View view, List<String> texts) {
        // A view that is not shown or has no visible area on screen is skipped together with its
        // whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out; the walk is depth first, each parent before its children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static Bitmap screenshot(Activity screen, View dialog) {
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the window must have been laid out
        // before this call.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            // Half-transparent black dims the screen under the dialog, as a dialog's window does.
            canvas.drawColor(0x80000000);
            canvas.save();
            // Centres the dialog: a 600 px wide dialog on a 720 px window is shifted by (720 -
            // 600) / 2 = 60 px.
            canvas.translate((root.getWidth() - dialog.getWidth()) / 2f, (root.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            // restore undoes the translation taken by save.
            canvas.restore();
        }
        return bitmap;
    }
}
