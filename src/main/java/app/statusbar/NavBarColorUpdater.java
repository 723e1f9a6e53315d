/*
 * Writes each ARGB value from the animator to the window's navigation bar colour; tintBars uses it
 * to move the bar toward the tint.
 */
package app.statusbar;

import android.animation.ValueAnimator;

public class NavBarColorUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final SystemBarTinter owner;

    public NavBarColorUpdater(SystemBarTinter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        owner.window.setNavigationBarColor((int) valueAnimator.getAnimatedValue());
    }
}
