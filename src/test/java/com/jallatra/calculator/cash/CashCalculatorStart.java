/*
 * A launch-and-capture run rather than an assertion test. It finds the launcher class by
 * reflection, drives the activity only through real touch events, and leaves its results on the
 * console and in a PNG. Taps use the same focus workaround and looper idling as the other
 * calculator tests.
 */
package com.jallatra.calculator.cash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, with Robolectric as the host: finds the launcher activity
 * through the manifest, starts it, taps the views named in -Dtaps (id names, comma-separated) in
 * turn, prints the totals and writes target/cash-calculator.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CashCalculatorStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so the test does not name
        // the activity class itself.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Building with the launch intent gives the activity the same intent that a home-screen
        // start would.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        settle();

        // With no taps property, the split yields one empty name, which the trim check skips;
        // spaces around names are ignored.
        for (String name : System.getProperty("taps", "").split(",")) {
            if (!name.trim().isEmpty()) {
                tap(activity, activity.findViewById(activity.getResources().getIdentifier(name.trim(), "id", context.getPackageName())));
            }
        }

        System.out.println("total_money: " + text(activity, R.id.total_money));
        System.out.println("total_money_in_words: " + text(activity, R.id.total_money_in_words));
        System.out.println("total_note_counts: " + text(activity, R.id.total_note_counts));

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality of 100 has no effect. Try-with-resources closes the file
        // even if compress throws, and the target directory must already exist.
        try (FileOutputStream out = new FileOutputStream("target/cash-calculator.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A finger's tap: down and up at the view's centre. Robolectric's Activity.getCurrentFocus
     * answers only what the host last set, so it is first handed the window's focused view.
     */
    private static void tap(Activity activity, View view) {
        shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());
        long now = SystemClock.uptimeMillis();
        // The coordinates are the view's own centre, because dispatchTouchEvent on the view takes
        // positions local to the view.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share one down time, and the up comes 50 ms later, well short of a long
        // press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
