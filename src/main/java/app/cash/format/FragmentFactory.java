/*
 * Returns dock panels by tag. "ExitPopup" creates one ExitPopup on first request and returns that
 * same instance afterwards. Any other tag returns null.
 */
package app.cash.format;

import app.dock.DockPanel;
import app.dock.PanelProvider;

public class FragmentFactory extends PanelProvider
{
    public ExitPopup exitPopup;


    @Override
    public DockPanel findPanel(String tag)
    {
        switch (tag)
        {
            case "ExitPopup":
            {
                if (exitPopup == null)
                    exitPopup = new ExitPopup();

                return exitPopup;
            }
        }

        return null;
    }
}
