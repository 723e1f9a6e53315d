/*
 * Handles clicks for a docked exit panel by view id. The image opens a store listing for a fixed
 * package id. "No" hides the dock, and "yes" finishes the activity. Both the image and "yes"
 * branches cast the view's context to CashCalculatorActivity, so they work only when the view is
 * hosted by that activity; any other context throws ClassCastException.
 */
package app.cash.format;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import app.dock.DockPanel;

import com.jallatra.calculator.cash.CashCalculatorActivity;
import com.jallatra.calculator.cash.R;

public class ExitPopup extends DockPanel implements View.OnClickListener
{
	@Override
	public void onClick(View view)
	{
	    switch (view.getId())
	    {
	        case R.id.ad_image:
	        {
                Activity activity = ((CashCalculatorActivity)view.getContext());
                
                try
                {
                    // The market scheme is handled by an installed store app. If no activity
                    // resolves it, startActivity throws ActivityNotFoundException, and the catch
                    // reopens the same listing as an https link.
                    Uri uri = Uri.parse("market://details?id=" + "com.example.calculator");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    // FLAG_ACTIVITY_NEW_DOCUMENT exists only from API 21, so older devices get
                    // CLEAR_WHEN_TASK_RESET instead. Both branches keep NO_HISTORY and
                    // MULTIPLE_TASK, so the store page opens in a separate task and leaves no
                    // history entry.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    }
                    else
                    {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    }
                    
                    activity.startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                      "https://play.google.com/store/apps/details?id=" + "com.example.calculator")));
                }
	            
	            break;
	        }

	        case R.id.exit_no:
	        {
	            // dock is not declared here, so it comes from DockPanel.
	            dock.hide();
	            break;
	        }
	            
	        case R.id.exit_yes:
	        {
	            ((CashCalculatorActivity)view.getContext()).finish();
	            break;
	        }
	    }
	}
}
