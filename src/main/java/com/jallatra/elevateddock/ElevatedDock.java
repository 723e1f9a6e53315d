package com.jallatra.elevateddock;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import android.support.v4.view.ViewCompat;

import c.b.a.a.d.b.UiHelpers;
import app.dock.DockLayoutListener;
import app.dock.DockClickListener;
import app.ui.dock.DockShowListener;
import app.dock.DockHideListener;
import app.dock.DockPanel;
import app.dock.PanelProvider;
import app.statusbar.SystemBarTinter;
import app.cash.format.ExitPopup;

import com.jallatra.calculator.cash.R;

/**
 * ElevatedDock shows a popup view over a dimmed cover.  The popup is placed either by
 * gravity inside the dock or at the location of an anchor view.
 */
public class ElevatedDock extends FrameLayout {

    public View popupView;
    public View anchorView;
    /**
     * Without gravity, relocate centers the popup.
     */
    public int gravity = Gravity.NO_GRAVITY;
    public int gapBottom, gapLeft, gapRight, gapTop, gap;
    public int coverColor;
    public int animationDuration;
    public boolean isOpen = false;
    public boolean isCoverShown = false;
    public View coverView;
    public View exitingView;
    public SystemBarTinter scrim;
    public DecelerateInterpolator interpolator = new DecelerateInterpolator();
    public PanelProvider popupRouter;
    public DockPanel currentPopup;

    public ElevatedDock(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public ElevatedDock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public ElevatedDock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ElevatedDock(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Waits for the layout of a view before the current popup is placed.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new DockLayoutListener(this);

    /**
     * Click listener for the cover drawn over the content while a popup is open.
     */
    public OnClickListener coverClickListener = new DockClickListener(this);

    public Animator.AnimatorListener showListener = new DockShowListener(this);

    public Animator.AnimatorListener hideListener = new DockHideListener(this);

    public final void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Without attributes, animationDuration and coverColor stay 0, so nothing animates and the
        // cover is transparent.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ElevatedDock);
            animationDuration = a.getInteger(R.styleable.ElevatedDock_animationDuration, 180);
            coverColor = a.getColor(R.styleable.ElevatedDock_contentCoverBackground, 0x77000000);
            a.recycle();
        }

        gap = getResources().getDimensionPixelSize(R.dimen.default_gap_from_window);

        coverView = new View(getContext());
        coverView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverView.setAlpha(0f);
        coverView.setBackgroundColor(coverColor);
        coverView.setClickable(false);
        // Added first, so the cover is drawn under every popup view added later.
        this.addView(coverView);

        // The context must be an Activity, or this cast throws ClassCastException.
        scrim = new SystemBarTinter((Activity) getContext());
        scrim.duration = animationDuration;
    }

    public void setCurrentPopup(String key) {
        // popupRouter must be set first, and the key must resolve to a panel.
        currentPopup = popupRouter.findPanel(key);
        DockPanel popup = currentPopup;
        // Inflation happens once per panel, and later calls reuse its view. laidOut starts false
        // so the first show waits for layout.
        if (!popup.initialized) {
            popup.laidOut = false;
            popup.initialized = true;
            popup.dock = this;
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Any panel reaching this branch must be an ExitPopup, or the cast throws
            // ClassCastException.
            ExitPopup exitPopup = (ExitPopup) popup;
            popup.view = inflater.inflate(R.layout.exit_popup, this, false);
            addView(popup.view);
            View view = popup.view;
            view.findViewById(R.id.exit_no).setOnClickListener(exitPopup);
            view.findViewById(R.id.exit_yes).setOnClickListener(exitPopup);
            view.findViewById(R.id.ad_image).setOnClickListener(exitPopup);
        }
        popupView = currentPopup.view;
    }

    /**
     * Sets the left, top, right and bottom gaps, in pixels, between the window and the edge of the
     * popup view; an optional fifth value replaces the default gap.
     */
    public void setGap(int[] gap) {
        this.gapLeft = gap[0];
        this.gapTop = gap[1];
        this.gapRight = gap[2];
        this.gapBottom = gap[3];
        if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            // Swapping here puts gap[0] on the start side in either direction.
            this.gapLeft = gap[2];
            this.gapRight = gap[0];
        }
        // Exactly four values keep the current default gap. Fewer than four throws
        // ArrayIndexOutOfBoundsException.
        this.gap = gap.length == 4 ? this.gap : gap[4];
    }

    public void setPopupRouter(PanelProvider popupRouter) {
        this.popupRouter = popupRouter;
    }

    /**
     * Determines if a popup is showing.
     *
     * @return True when a popup is open, false otherwise.
     */
    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Places the popup next to the anchor view if there is one, else by the saved gravity,
     * else in the center.
     */
    public static void relocate(ElevatedDock dock) {
        if (dock.anchorView != null) {
            dock.setLocation(dock.anchorView);
        } else if (dock.gravity != Gravity.NO_GRAVITY) {
            dock.setLocation(dock.gravity);
        } else {
            dock.setLocation(Gravity.CENTER);
        }
    }

    /**
     * Gives the popup view a wrap-content height and waits for the next layout of the given view
     * before the popup is placed.
     *
     * @param view The view whose layout is awaited.
     */
    public void layoutWhenReady(View view) {
        // Keeps the width but lets the height wrap its content, so setLocation clamps the natural
        // height. The new params carry no margins or gravity.
        popupView.setLayoutParams(new FrameLayout.LayoutParams(popupView.getLayoutParams().width, FrameLayout.LayoutParams.WRAP_CONTENT));
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Places the popup inside the view using the given gravity.
     */
    private void setLocation(int gravity) {
        LayoutParams p = (LayoutParams) popupView.getLayoutParams();
        // If the popup doesn't fit between the requested gaps, the gaps fall back to the default
        // gap, and only if it still doesn't fit is its height capped. Example: view 1800, popup
        // 2000, gaps 100 then 24: 2000 > 1752, so the height becomes 1752. The narrowed gaps stay
        // in the fields for later placements.
        if (popupView.getHeight() > getHeight() - gapTop - gapBottom) {
            gapTop = gapBottom = gap;
            if (popupView.getHeight() > getHeight() - gapTop - gapBottom) {
                p.height = getHeight() - gapTop - gapBottom;
            }
        }

        if (popupView.getWidth() > getWidth() - gapLeft - gapRight) {
            gapLeft = gapRight = gap;
            if (popupView.getWidth() > getWidth() - gapLeft - gapRight) {
                p.width = getWidth() - gapLeft - gapRight;
            }
        }
        p.leftMargin = gapLeft;
        p.topMargin = gapTop;
        p.rightMargin = gapRight;
        p.bottomMargin = gapBottom;
        p.gravity = gravity;
        popupView.setLayoutParams(p);
    }

    /**
     * Places the popup at the top of the anchor view, centered on it horizontally where
     * there is room, and keeps it within the gaps of this view.
     */
    private void setLocation(View anchorView) {
        LayoutParams p = (LayoutParams) popupView.getLayoutParams();
        int h = popupView.getHeight();
        int w = popupView.getWidth();
        // Same shrinking as setLocation(int), but h and w follow the cap so the clamping below
        // uses the capped size.
        if (h > getHeight() - gapTop - gapBottom) {
            gapTop = gapBottom = gap;
            if (h > getHeight() - gapTop - gapBottom) {
                h = getHeight() - gapTop - gapBottom;
                p.height = h;
            }
        }
        if (w > getWidth() - gapLeft - gapRight) {
            gapLeft = gapRight = gap;
            if (w > getWidth() - gapLeft - gapRight) {
                w = getWidth() - gapLeft - gapRight;
                p.width = w;
            }
        }

        Rect global = new Rect();
        getGlobalVisibleRect(global);
        Rect coords = new Rect();
        anchorView.getGlobalVisibleRect(coords);

        int left = coords.left;
        // Top is converted to this view's coordinates by subtracting its global top, while left
        // stays in global x.
        int top = coords.top - global.top;

        // Centers the popup on the anchor only when its right half stays left of this view's right
        // edge; otherwise it starts at the anchor's left. Example: w 200, anchor centerX 500,
        // right 1080: 500 + 100 < 1080, so left = 400.
        int pushLeft = coords.centerX() - (w >> 1);
        if (coords.centerX() + (w >> 1) < global.right) left = pushLeft;
        if (left < gapLeft) left = gapLeft;

        if (top < gapTop) top = gapTop;
        if (global.right < left + w + gapRight) left = global.right - w - gapRight;
        // Keeps the bottom edge gapBottom above this view's bottom, in local coordinates. Example:
        // global top 100, bottom 1900, h 400, gapBottom 24 gives top 1900 - 400 - 100 - 24 = 1376.
        if (global.bottom - global.top < top + h + gapBottom) top = global.bottom - h - global.top - gapBottom;

        p.leftMargin = left;
        p.topMargin = top;
        p.rightMargin = 0;
        p.bottomMargin = 0;
        p.gravity = Gravity.NO_GRAVITY;
        popupView.setLayoutParams(p);
    }

    /**
     * Show the specified popup view using the default gap.
     */
    public void showPopup(String key, int gravity) {
        showPopupWithGap(key, gravity, gap);
    }

    /**
     * Show the popup using the specified gap around the window.
     */
    public void showPopupWithGap(String key, int gravity, int gap) {
        // Each call resets all four gaps, discarding values from setGap.
        gapTop = gapBottom = gapLeft = gapRight = gap;
        setCurrentPopup(key);
        this.anchorView = null;
        this.gravity = gravity;
        if (currentPopup.laidOut) {
            setLocation(gravity);
            show();
        } else {
            layoutWhenReady(popupView);
        }
    }

    /**
     * Fade in the dim overlay, show the popup, and hide the keyboard.
     */
    public final void show() {
        // Repeat calls while open do nothing, so the bars aren't tinted twice.
        if (isOpen) return;
        if (!isCoverShown) scrim.tintBars(coverColor);
        isOpen = true;
        isCoverShown = true;
        setVisibility(View.VISIBLE);
        popupView.setVisibility(View.VISIBLE);
        UiHelpers.setTreeEnabled(popupView, true);
        // A clickable cover takes the touches meant for the content under it.
        coverView.setClickable(true);
        coverView.animate()
                .setDuration(animationDuration)
                .alpha(1.0f)
                .setInterpolator(interpolator);
        popupView.animate()
                .setDuration(animationDuration)
                .alpha(1.0f)
                .scaleX(1f)
                .scaleY(1f)
                .setInterpolator(interpolator)
                .setListener(showListener);
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Fades out the dim overlay and the popup.
     */
    public void hide() {
        if (!isOpen) return;
        isOpen = false;
        isCoverShown = false;
        coverView.setClickable(false);
        coverView.setOnClickListener(null);
        UiHelpers.setTreeEnabled(popupView, false);
        coverView.animate()
                .alpha(0f)
                .setDuration(animationDuration)
                .setInterpolator(interpolator);
        // The hide listener gets the popup through exitingView because popupView is cleared before
        // the animation ends.
        exitingView = popupView;
        popupView.animate()
                .setDuration(animationDuration)
                .alpha(0f)
                .scaleX(0.9f)
                .scaleY(0.9f)
                .setInterpolator(interpolator)
                .setListener(hideListener);
        // popupView stays null until setCurrentPopup runs again. Until then setLocation and
        // layoutWhenReady throw NullPointerException.
        popupView = null;
        scrim.restoreBars(coverColor);
    }

}
