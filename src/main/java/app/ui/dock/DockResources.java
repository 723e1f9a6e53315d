package app.ui.dock;

import com.jallatra.calculator.cash.R;

/**
 * Resource ids that ElevatedDock reads, from the app's R.
 */
public final class DockResources {

    public static final int default_gap_from_window = R.dimen.default_gap_from_window;
}
