package app.dock;

import android.view.ViewTreeObserver;

import com.jallatra.elevateddock.ElevatedDock;

public class DockLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ElevatedDock dock;

    public DockLayoutListener(ElevatedDock dock) {
        this.dock = dock;
    }

    /**
     * Removes itself first so the popup is placed and shown once, not again on every later layout
     * pass.
     */
    @Override
    public void onGlobalLayout() {
        ElevatedDock.getPopupView(dock).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ElevatedDock.getCurrentPopup(dock).laidOut = true;
        ElevatedDock.updateLocation(dock);
        ElevatedDock.show(dock);
    }
}
