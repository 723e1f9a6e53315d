/*
 * Robolectric tests for CashCalculatorActivity. They cover the ten note counters, their row and
 * grand totals, the on-screen keypad with its focus moves, and the clear, reset, copy and share
 * actions from both the keypad and the top bar. Each test builds a fresh activity and idles the
 * main looper after each step, so posted work and animations finish before the asserts.
 */
package com.jallatra.calculator.cash;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jallatra.viewouts.TextViewWithDrawables;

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

@RunWith(RobolectricTestRunner.class)
public class CashCalculatorActivityTest {

    private CashCalculatorActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(CashCalculatorActivity.class).setup().get();
        settle();
    }

    /**
     * Moving the paused main looper forward by a simulated second lets posted tasks and running
     * animations finish.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Robolectric's Activity.getCurrentFocus answers only what the host last set, so each click
     * first hands it the window's focused view, as Android does.
     */
    private void click(int... ids) {
        for (int id : ids) {
            shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());
            activity.findViewById(id).performClick();
            settle();
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The keypad counts as closed exactly when its panel has zero height, so the tests read open
     * or closed from this value.
     */
    private int keypadHeight() {
        return activity.softInputPanel.getHeight();
    }

    @Test
    public void startShowsTenEmptyRowsAndZeroTotals() {
        EditText[] counters = {activity.counter1, activity.counter2, activity.counter3, activity.counter4,
                activity.counter5, activity.counter6, activity.counter7, activity.counter8, activity.counter9,
                activity.counter10};
        for (EditText counter : counters) {
            assertEquals("", counter.getText().toString());
        }
        assertEquals("₹0.00", text(R.id.total_money));
        assertEquals("₹0.00", text(R.id.total_money_panel));
        assertEquals("0", text(R.id.total_note_counts));
        assertEquals("", text(R.id.total_money_in_words));
        assertEquals(0, keypadHeight());
    }

    @Test
    public void countingGivesRowTotalsTotalWordsAndNotes() {
        // The counters are changed with setText and checked at once without settling, so the
        // totals must update synchronously when the text changes.
        activity.counter2.setText("3");
        activity.counter7.setText("4");

        // A row total is count times note value: 3 × 500 = 1,500 and 4 × 10 = 40. The total of
        // 1,540 is also spelled in words, and the note count is 3 + 4 = 7.
        assertEquals("1,500", text(R.id.counter_total_2));
        assertEquals("40", text(R.id.counter_total_7));
        // A row with no count shows an empty total, not 0.
        assertEquals("", text(R.id.counter_total_1));
        assertEquals("₹1,540.00", text(R.id.total_money));
        assertEquals("₹1,540.00", text(R.id.total_money_panel));
        assertEquals("One Thousand, Five Hundred and Forty Rupees", text(R.id.total_money_in_words));
        assertEquals("7", text(R.id.total_note_counts));

        // Clearing a count blanks its row total and takes its amount out of the grand total.
        activity.counter2.setText("");
        assertEquals("", text(R.id.counter_total_2));
        assertEquals("₹40.00", text(R.id.total_money));
    }

    @Test
    public void keypadOpensOnFocusTypesMovesAndCloses() {
        activity.counter2.requestFocus();
        settle();
        // Focusing a counter opens the keypad to the height held in the
        // cash_calculator_soft_input_height dimension.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.cash_calculator_soft_input_height),
                keypadHeight());

        // Digits are appended in order: 1 to 9, then 0, then 00 give 123456789000. Back then
        // removes the last character, which leaves 12345678900.
        click(R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5, R.id.button_6,
                R.id.button_7, R.id.button_8, R.id.button_9, R.id.button_0, R.id.button_00, R.id.button_back);
        assertEquals("12345678900", activity.counter2.getText().toString());

        // Up from counter2 moves focus to counter1 and puts the cursor after its two characters.
        activity.counter1.setText("12");
        click(R.id.button_up);
        assertTrue(activity.counter1.isFocused());
        assertEquals(2, activity.counter1.getSelectionStart());
        // Two downs step from counter1 through counter2 to counter3.
        click(R.id.button_down, R.id.button_down);
        assertTrue(activity.counter3.isFocused());

        // Done closes the keypad and also takes focus off the counter.
        click(R.id.button_done);
        assertEquals(0, keypadHeight());
        assertFalse(activity.counter3.isFocused());

        activity.counter3.requestFocus();
        settle();
        assertTrue(keypadHeight() > 0);
        // While the keypad is open, back only closes it and does not open the exit dock.
        activity.onBackPressed();
        settle();
        assertEquals(0, keypadHeight());
        assertFalse(activity.dock.isOpen());
    }

    @Test
    public void clearAllAndResetEmptyEveryCounter() {
        // The keypad's clear-all button and the top-bar reset action must behave the same, so each
        // runs the same checks starting from fresh counts.
        for (int button : new int[]{R.id.button_clear_all, R.id.action_reset}) {
            activity.counter5.setText("2");
            activity.counter10.setText("9");
            activity.counter10.requestFocus();
            click(button);
            assertEquals("", activity.counter5.getText().toString());
            assertEquals("", activity.counter10.getText().toString());
            assertEquals("₹0.00", text(R.id.total_money));
            assertEquals("0", text(R.id.total_note_counts));
            // After clearing, focus goes back to the first counter, even though the tenth counter
            // had it.
            assertTrue(activity.counter1.isFocused());
        }
    }

    @Test
    public void copyPutsTheSummaryOnTheClipboard() {
        activity.counter2.setText("3");
        activity.counter7.setText("4");
        // The summary lists only the non-empty rows as value x count = row total, then the total,
        // its words and the note count, with blank lines between the sections.
        String summary = "500 x 3 = 1,500\n10 x 4 = 40\n\nTotal = ₹1,540.00\n\n"
                + "One Thousand, Five Hundred and Forty Rupees\n\nTotal Notes = 7";
        assertEquals(summary, activity.buildShareText());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        for (int button : new int[]{R.id.button_copy, R.id.action_copy}) {
            // Emptying the clipboard first shows that this exact click wrote the summary.
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
            click(button);
            ClipData clip = clipboard.getPrimaryClip();
            assertEquals("Cash Calculations", clip.getDescription().getLabel().toString());
            assertEquals(summary, clip.getItemAt(0).getText().toString());
        }
    }

    @Test
    public void shareSendsTheSummaryAsPlainText() {
        activity.counter1.setText("1");
        for (int button : new int[]{R.id.button_share, R.id.action_share}) {
            click(button);
            // getNextStartedActivity removes the intent it returns, so the null check after the
            // loop shows that each click started exactly one activity: the ACTION_SEND intent
            // itself.
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("text/plain", sent.getType());
            assertEquals(activity.buildShareText(), sent.getStringExtra(Intent.EXTRA_TEXT));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void topBarIconsAreTintedWithDrawableColor() {
        int tint = activity.getResources().getColor(R.color.top_bar_icon);
        for (int id : new int[]{R.id.action_reset, R.id.action_copy, R.id.action_share}) {
            TextViewWithDrawables action = activity.findViewById(id);
            // Index 1 of the relative compound drawables is the top one. It must carry an SRC_IN
            // filter with the top_bar_icon colour, and PorterDuffColorFilter compares by colour
            // and mode.
            assertEquals(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN),
                    action.getCompoundDrawablesRelative()[1].getColorFilter());
            assertNull(action.getDrawableLeft());
        }
    }
}
