/*
 * Animator listener that arms the dock's cover when the show animation finishes, so a tap on it
 * dismisses the popup. It keeps the dock it was built for and uses only its coverView and
 * coverClickListener.
 */
package app.ui.dock;

import android.animation.Animator;

import com.jallatra.elevateddock.ElevatedDock;

public class DockShowListener implements Animator.AnimatorListener {

    public final ElevatedDock dock;

    public DockShowListener(ElevatedDock dock) {
        this.dock = dock;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    /**
     * Once the popup has shown, a tap on the cover dismisses it; hide takes the listener off again.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        dock.coverView.setOnClickListener(dock.coverClickListener);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
