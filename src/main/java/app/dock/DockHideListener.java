/*
 * Finishes a dock hide animation: when the animation ends, the view the dock marked as exiting is
 * made invisible, and the dock's exitingView reference is cleared.
 */
package app.dock;

import android.animation.Animator;
import android.view.View;

import com.jallatra.elevateddock.ElevatedDock;

public class DockHideListener implements Animator.AnimatorListener {

    public final ElevatedDock dock;

    public DockHideListener(ElevatedDock dock) {
        this.dock = dock;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // While the cover is still shown, the popup view is kept visible. Otherwise the exiting
        // view is hidden and the whole dock is hidden with it.
        if (dock.isCoverShown) {
            if (dock.exitingView != dock.popupView
                    && dock.exitingView != null) {
                dock.exitingView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (dock.exitingView != null) {
                dock.exitingView.setVisibility(View.INVISIBLE);
            }
            dock.setVisibility(View.INVISIBLE);
        }
        dock.exitingView = null;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
