package app.dock;

/**
 * Factory to instantiate popups.
 */
public abstract class PanelProvider {

    /**
     * Returns the popup for the given tag.
     *
     * @param tag to route request for specific popup.
     * @return the {@link DockPanel} instance associated with the {@code tag}.
     */
    public abstract DockPanel findPanel(String tag);
}
