/*
 * Static helpers that animate a view's height, put text on the clipboard and enable or disable a
 * whole view tree. None of them keeps any state between calls.
 */
package c.b.a.a.d.b;

import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.statusbar.ViewHeightUpdater;

/**
 * View and clipboard helpers for the calculator and the dock.
 */
public class UiHelpers {

    /**
     * Animates the view's layout height from its current height to the given one.
     */
    public static void animateHeight(View view, int height, int duration) {
        // The animation starts from the height the view has right now, so a view that has not been
        // laid out yet starts from 0.
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), height);
        animator.setDuration(duration);
        // ViewHeightUpdater gets the view's own LayoutParams and the view itself, and it is called
        // for each animated value.
        animator.addUpdateListener(new ViewHeightUpdater(view.getLayoutParams(), view));
        animator.start();
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip with the given label.
     */
    public static void copyToClipboard(String label, String text, Context context) {
        // The system service is cast straight to ClipboardManager, and the new clip replaces
        // whatever the clipboard held before.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /**
     * Gives the view and every view inside it the same enabled state.
     */
    public static void setTreeEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        // The recursion goes depth-first into every ViewGroup, so nested groups at any depth get
        // the state; a leaf view ends the recursion.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTreeEnabled(group.getChildAt(i), enabled);
            }
        }
    }
}
