package app.dock;

import android.view.View;

import com.jallatra.elevateddock.ElevatedDock;

/**
 * Base class for popups (dock panels) shown inside an {@link ElevatedDock}.
 */
public abstract class DockPanel {

    /**
     * DockLayoutListener sets this true once layout of the popup view completes.
     */
    public boolean laidOut;
    /**
     * ElevatedDock.setCurrentPopup sets this once the popup view is inflated.
     */
    public boolean initialized;
    public View view;
    public ElevatedDock dock;
    public boolean locked = false;
}
