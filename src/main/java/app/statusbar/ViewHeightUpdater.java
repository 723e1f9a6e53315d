/*
 * Animates a view's height with an int ValueAnimator. On every frame it writes the value into the
 * shared layout params and reapplies them, so the view lays out again at the new height.
 */
package app.statusbar;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class ViewHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ViewGroup.LayoutParams params;
    public final View target;

    public ViewHeightUpdater(ViewGroup.LayoutParams params, View target) {
        this.params = params;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        params.height = (int)valueAnimator.getAnimatedValue();
        target.setLayoutParams(params);
    }
}
