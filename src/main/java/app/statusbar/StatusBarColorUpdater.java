/*
 * Writes each ARGB value from the animator to the window's status bar colour; tintBars uses it to
 * move the bar toward the tint.
 */
package app.statusbar;

import android.animation.ValueAnimator;

public class StatusBarColorUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final SystemBarTinter owner;

    public StatusBarColorUpdater(SystemBarTinter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        owner.window.setStatusBarColor((int) valueAnimator.getAnimatedValue());
    }
}
