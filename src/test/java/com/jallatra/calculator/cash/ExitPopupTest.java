/*
 * Robolectric tests for the ElevatedDock inside the calculator activity. They cover opening and
 * dismissing the exit popup, the bar colours it takes, its yes, no and ad buttons, and how setGap,
 * showPopupWithGap, relocate and the hide listener place or keep the popup. Each test starts a
 * fresh activity and records the bar colours once it has settled, so a dismissal can be checked
 * against them.
 */
package com.jallatra.calculator.cash;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.jallatra.elevateddock.ElevatedDock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The back key, the exit popup and the dock that shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitPopupTest {

    /**
     * LISTING is appended to both the market scheme and the web store path, so the two intents
     * name the same listing.
     */
    private static final String LISTING = "details?id=com.example.calculator";

    private CashCalculatorActivity activity;
    private ElevatedDock dock;
    private Window window;
    private int statusBarColor, navigationBarColor;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(CashCalculatorActivity.class).setup().get();
        dock = activity.dock;
        window = activity.getWindow();
        settle();
        statusBarColor = window.getStatusBarColor();
        navigationBarColor = window.getNavigationBarColor();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void back() {
        activity.onBackPressed();
        settle();
    }

    private void click(View view) {
        view.performClick();
        settle();
    }

    @Test
    public void backShowsTheExitPopupAtTheBottomOverATintedCover() {
        back();

        assertTrue(dock.isOpen());
        assertEquals(View.VISIBLE, dock.getVisibility());
        View popup = dock.popupView;
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) popup.getLayoutParams()).gravity);
        // The popup sits one default gap above the dock's bottom edge.
        assertEquals(dock.getHeight() - dock.gap, popup.getBottom());
        // The space on the left equals the space on the right, so the popup is horizontally
        // centred.
        assertEquals(dock.getWidth() - popup.getRight(), popup.getLeft());
        // The cover is fully opaque, and both system bars take its colour while the popup is open.
        assertEquals(1f, dock.coverView.getAlpha(), 0f);
        assertEquals(dock.coverColor, window.getStatusBarColor());
        assertEquals(dock.coverColor, window.getNavigationBarColor());
    }

    @Test
    public void backNoAndATapOnTheCoverEachDismissThePopup() {
        back();
        // A null entry stands for the back key. Before every dismisser after the first, the loop
        // reopens the popup, so each one is tried on an open popup.
        View[] dismissers = {null, dock.popupView.findViewById(R.id.exit_no), dock.coverView};
        for (View dismisser : dismissers) {
            // The loop takes a null popupView to mean the previous dismissal closed the popup.
            if (dock.popupView == null) {
                back();
            }
            assertTrue(dock.isOpen());
            if (dismisser == null) {
                back();
            } else {
                click(dismisser);
            }
            assertFalse(dock.isOpen());
            assertEquals(View.INVISIBLE, dock.getVisibility());
            assertEquals(0f, dock.coverView.getAlpha(), 0f);
            // Hiding takes the cover's click listener off again, so a later tap on the cover has
            // nothing to call.
            assertFalse(dock.coverView.hasOnClickListeners());
            // The bar colours return to the ones recorded before the popup opened.
            assertEquals(statusBarColor, window.getStatusBarColor());
            assertEquals(navigationBarColor, window.getNavigationBarColor());
        }
    }

    @Test
    public void yesClosesTheActivity() {
        back();
        click(dock.popupView.findViewById(R.id.exit_yes));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAdOpensTheStoreListingOrElseItsWebPage() {
        back();
        View ad = dock.popupView.findViewById(R.id.ad_image);
        click(ad);
        // The first attempt uses the store app's market scheme, and Robolectric starts it without
        // checking for a handler.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://" + LISTING), store.getData());

        // With no store app, only a browser takes the listing.
        Uri web = Uri.parse("https://play.google.com/store/apps/" + LISTING);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // checkActivities makes startActivity fail for intents that nothing resolves. The market
        // intent now fails, so the popup falls back to the browser intent registered above.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(ad);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void setGapTakesStartSideFirstAndAnOptionalDefault() {
        int defaultGap = dock.gap;
        // In left-to-right layout, four values map to left, top, right and bottom, and the default
        // gap stays as it was.
        dock.setGap(new int[]{1, 2, 3, 4});
        assertEquals(1, dock.gapLeft);
        assertEquals(2, dock.gapTop);
        assertEquals(3, dock.gapRight);
        assertEquals(4, dock.gapBottom);
        assertEquals(defaultGap, dock.gap);

        // Right-to-left swaps the horizontal pair because the first value is the start side: 1
        // goes right and 3 goes left. A fifth value replaces the default gap.
        dock.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        settle();
        dock.setGap(new int[]{1, 2, 3, 4, 5});
        assertEquals(3, dock.gapLeft);
        assertEquals(1, dock.gapRight);
        assertEquals(5, dock.gap);
    }

    @Test
    public void aPopupTooBigForItsGapsFallsBackToTheDefaultGapThenIsCapped() {
        int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Asking for a gap as tall as the dock leaves no room, so the margins fall back to the
        // default gap and the height stays wrap-content.
        dock.showPopupWithGap("ExitPopup", gravity, dock.getHeight());
        settle();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dock.popupView.getLayoutParams();
        assertEquals(dock.gap, params.topMargin);
        assertEquals(dock.gap, params.bottomMargin);
        assertEquals(FrameLayout.LayoutParams.WRAP_CONTENT, params.height);

        int height = dock.popupView.getHeight();
        dock.hide();
        settle();
        // Setting gap = (H - h/2) / 2 leaves only H - 2·gap, about half the popup's height,
        // between the default margins. With H = 1000 and h = 400, the gap is 400 and 200 is left.
        // The gap + 1 request falls back, and the height is capped to that 200.
        dock.gap = (dock.getHeight() - height / 2) / 2;
        dock.showPopupWithGap("ExitPopup", gravity, dock.gap + 1);
        settle();
        assertEquals(dock.getHeight() - 2 * dock.gap, params.height);
        assertEquals(dock.gap, params.topMargin);
    }

    @Test
    public void anAnchoredPopupStaysAboveTheBottomGapOfALoweredDock() {
        back();
        ((FrameLayout.LayoutParams) dock.getLayoutParams()).topMargin = 100;
        // Lowering the dock with a top margin moves its global bottom, which the anchor rect below
        // is measured from.
        dock.requestLayout();
        settle();
        final Rect global = new Rect();
        dock.getGlobalVisibleRect(global);
        final int h = dock.popupView.getHeight();
        // Only the two-argument getGlobalVisibleRect is overridden, and the one-argument form
        // delegates to it. The top of the returned rect is 50 px lower than the highest spot where
        // a popup of height h still clears the bottom gap.
        dock.anchorView = new View(activity) {
            @Override
            public boolean getGlobalVisibleRect(Rect r, Point offset) {
                r.set(0, global.bottom - h - dock.gapBottom + 50, 100, global.bottom);
                return true;
            }
        };
        ElevatedDock.relocate(dock);
        settle();
        // Relocation keeps the popup's bottom at the bottom gap instead of letting it follow the
        // anchor down.
        assertEquals(dock.getHeight() - dock.gapBottom, dock.popupView.getBottom());
    }

    @Test
    public void theHideListenerLeavesTheDockShownWhileTheCoverStays() {
        back();
        View leaving = new View(activity);
        dock.exitingView = leaving;
        // Calling the hide listener's end directly, with no animator, mimics a late end from an
        // earlier hide while the popup is open again.
        dock.hideListener.onAnimationEnd(null);
        // Only the exiting view is hidden and cleared; the dock, the popup and the cover's click
        // listener stay as they are.
        assertEquals(View.INVISIBLE, leaving.getVisibility());
        assertEquals(View.VISIBLE, dock.getVisibility());
        assertEquals(View.VISIBLE, dock.popupView.getVisibility());
        assertNull(dock.exitingView);
        assertTrue(dock.coverView.hasOnClickListeners());
    }
}
