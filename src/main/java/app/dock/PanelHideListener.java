/*
 * When a panel hide animation ends, hides the view the dock marked as exiting and clears that
 * reference. Unlike the dock hide listener, it leaves the dock's own visibility untouched.
 */
package app.dock;

import android.animation.Animator;
import android.view.View;

import com.jallatra.elevateddock.ElevatedDock;

public class PanelHideListener implements Animator.AnimatorListener {

    public final ElevatedDock dock;

    public PanelHideListener(ElevatedDock dock) {
        this.dock = dock;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (dock.exitingView != null) {
            dock.exitingView.setVisibility(View.INVISIBLE);
        }
        // The reference is cleared even when it was already null, so the next transition always
        // starts with no exiting view.
        dock.exitingView = null;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
