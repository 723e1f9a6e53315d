/*
 * Writes each ARGB value from the animator to the window's status bar colour; restoreBars uses it
 * to return the bar from the tint.
 */
package app.statusbar;

import android.animation.ValueAnimator;

public class StatusBarTintUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final SystemBarTinter owner;

    public StatusBarTintUpdater(SystemBarTinter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        owner.window.setStatusBarColor((int) valueAnimator.getAnimatedValue());
    }
}
