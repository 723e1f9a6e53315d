/*
 * Hides the dock when its cover view is clicked, matching the clicked view by id; clicks on any
 * other view do nothing.
 */
package app.dock;

import android.view.View;

import com.jallatra.elevateddock.ElevatedDock;

public class DockClickListener implements View.OnClickListener {

    public final ElevatedDock dock;

    public DockClickListener(ElevatedDock dock) {
        this.dock = dock;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == dock.coverView.getId()) {
            dock.hide();
        }
    }
}
