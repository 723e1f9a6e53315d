package app.ui.dock;

import com.jallatra.calculator.cash.R;

/**
 * The ElevatedDock attributes that ElevatedDock reads, from the app's R.
 */
public final class ElevatedDockStyleable {

    public static final int[] ElevatedDock = R.styleable.ElevatedDock;
    public static final int ElevatedDock_animationDuration = R.styleable.ElevatedDock_animationDuration;
    public static final int ElevatedDock_contentCoverBackground = R.styleable.ElevatedDock_contentCoverBackground;
}
