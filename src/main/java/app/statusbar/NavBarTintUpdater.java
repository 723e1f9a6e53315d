/*
 * Writes each ARGB value from the animator to the window's navigation bar colour; restoreBars uses
 * it to return the bar from the tint.
 */
package app.statusbar;

import android.animation.ValueAnimator;

public class NavBarTintUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final SystemBarTinter owner;

    public NavBarTintUpdater(SystemBarTinter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        owner.window.setNavigationBarColor((int) valueAnimator.getAnimatedValue());
    }
}
