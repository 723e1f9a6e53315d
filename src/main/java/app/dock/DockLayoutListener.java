/*
 * Runs once after the dock's popup view is laid out. It marks the current popup as laid out,
 * repositions the dock, and then shows it.
 */
package app.dock;

import android.view.ViewTreeObserver;

import com.jallatra.elevateddock.ElevatedDock;

public class DockLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ElevatedDock dock;

    public DockLayoutListener(ElevatedDock dock) {
        this.dock = dock;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first, so later layout passes do not reposition the dock or show
        // it again.
        dock.popupView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        dock.currentPopup.laidOut = true;
        ElevatedDock.relocate(dock);
        dock.show();
    }
}
