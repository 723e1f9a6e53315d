/*
 * Animates the window's status and navigation bars from their starting colours to a given tint,
 * and back again. The constructor records the starting colours. tintBars and restoreBars each
 * build up to two ARGB animators and start them. The update listeners write every frame's colour
 * into the shared window. Below Lollipop both methods return at once, so nothing is animated.
 */
package app.statusbar;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Animates the status and navigation bar colours to a tint and back.
 */
public class SystemBarTinter {

    public Window window;
    /**
     * These defaults only last below Lollipop, where the tint methods never run. On Lollipop and
     * later the constructor replaces both with the window's current colours.
     */
    public int statusBarColor = 0x999CA0A5;
    public int navBarColor = Color.WHITE;
    /**
     * Each animator is created on the first call that needs it and then kept. A later call
     * restarts the same animator with the colour endpoints of that first call, even if it passes a
     * different tint.
     */
    public ValueAnimator statusBarTintAnimator, navBarTintAnimator,
            navBarRestoreAnimator, statusBarRestoreAnimator;
    /**
     * Applied to each animator when it is created, so changing these afterwards affects only
     * animators that are not yet built.
     */
    public int duration = 180;
    public Interpolator interpolator = new DecelerateInterpolator();

    public SystemBarTinter(Activity activity) {
        window = activity.getWindow();
        // getStatusBarColor and getNavigationBarColor exist only from Lollipop on, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarColor = window.getStatusBarColor();
            navBarColor = window.getNavigationBarColor();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void restoreBars(int barTintColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // No animator is built when the tint already equals the recorded colour. For example,
        // restoring from white to a white navigation bar skips that bar.
        if (barTintColor != statusBarColor && statusBarRestoreAnimator == null) {
            statusBarRestoreAnimator = ValueAnimator.ofArgb(barTintColor, statusBarColor);
            statusBarRestoreAnimator.setInterpolator(interpolator);
            statusBarRestoreAnimator.setDuration(duration);
            statusBarRestoreAnimator.addUpdateListener(new StatusBarTintUpdater(this));
        }

        if (barTintColor != navBarColor && navBarRestoreAnimator == null) {
            navBarRestoreAnimator = ValueAnimator.ofArgb(barTintColor, navBarColor);
            navBarRestoreAnimator.setInterpolator(interpolator);
            navBarRestoreAnimator.setDuration(duration);
            navBarRestoreAnimator.addUpdateListener(new NavBarTintUpdater(this));
        }

        // Starts whichever animators exist, including ones kept from earlier calls.
        if (statusBarRestoreAnimator != null) {
            statusBarRestoreAnimator.start();
        }
        if (navBarRestoreAnimator != null) {
            navBarRestoreAnimator.start();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void tintBars(int barTintColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Runs from the recorded bar colour to the tint. If they are equal, no animator is built
        // and that bar is left unchanged.
        if (statusBarColor != barTintColor && statusBarTintAnimator == null) {
            statusBarTintAnimator = ValueAnimator.ofArgb(statusBarColor, barTintColor);
            statusBarTintAnimator.setInterpolator(interpolator);
            statusBarTintAnimator.setDuration(duration);
            statusBarTintAnimator.addUpdateListener(new StatusBarColorUpdater(this));
        }

        if (navBarColor != barTintColor && navBarTintAnimator == null) {
            navBarTintAnimator = ValueAnimator.ofArgb(navBarColor, barTintColor);
            navBarTintAnimator.setInterpolator(interpolator);
            navBarTintAnimator.setDuration(duration);
            navBarTintAnimator.addUpdateListener(new NavBarColorUpdater(this));
        }

        if (statusBarTintAnimator != null) {
            statusBarTintAnimator.start();
        }
        if (navBarTintAnimator != null) {
            navBarTintAnimator.start();
        }
    }
}
