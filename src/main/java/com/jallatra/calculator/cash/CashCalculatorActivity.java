/*
 * Counts cash by denomination. Ten counters take how many notes or coins there are of 2000, 500,
 * 200, 100, 50, 20, 10, 5, 2 and 1, and an in-app keypad types into whichever counter has focus.
 * Every text change recomputes the row totals, the grand total, the total in words and the note
 * count. Focusing a counter opens the keypad panel. Back presses close the keypad first, then an
 * open dock, and otherwise show an exit popup. Copy and share build a plain-text summary from the
 * values currently on screen.
 */
package com.jallatra.calculator.cash;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import c.b.a.a.d.b.UiHelpers;

import app.cash.format.CurrencyFormatter;
import app.cash.format.FragmentFactory;
import app.cash.format.NumberToWords;

import com.jallatra.elevateddock.ElevatedDock;
import com.jallatra.viewouts.CustomSoftInputEditText;

import java.math.BigDecimal;

public class CashCalculatorActivity extends AppCompatActivity implements View.OnClickListener,
        TextWatcher, View.OnFocusChangeListener {

    /**
     * Keypad presses are sent as key events to the focused counter.
     */
    public static final KeyEvent DIGIT_1 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1);
    public static final KeyEvent DIGIT_2 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2);
    public static final KeyEvent DIGIT_3 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3);
    public static final KeyEvent DIGIT_4 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_4);
    public static final KeyEvent DIGIT_5 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5);
    public static final KeyEvent DIGIT_6 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_6);
    public static final KeyEvent DIGIT_7 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7);
    public static final KeyEvent DIGIT_8 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8);
    public static final KeyEvent DIGIT_9 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_9);
    public static final KeyEvent DIGIT_0 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0);
    /**
     * KEYCODE_DEL removes the character before the cursor in the focused field, giving the keypad
     * a backspace.
     */
    public static final KeyEvent BACKSPACE = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);

    public ElevatedDock dock;
    public View softInputPanel;
    public TextView totalMoney, totalMoneyPanel, totalMoneyInWords, totalNoteCounts;
    /**
     * Counter n holds the count for the nth denomination used in updateTotals, from 2000 for
     * counter1 down to 1 for counter10.
     */
    public CustomSoftInputEditText counter1, counter2, counter3, counter4, counter5,
            counter6, counter7, counter8, counter9, counter10;
    /**
     * Show each row's value, and are blank when their counter is empty. buildShareText reads them
     * back as displayed, so their text must be current.
     */
    public TextView counterTotal1, counterTotal2, counterTotal3, counterTotal4, counterTotal5,
            counterTotal6, counterTotal7, counterTotal8, counterTotal9, counterTotal10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_calculator_activity);

        // Every findViewById below depends on setContentView having run first.
        dock = findViewById(R.id.elevated_dock);
        dock.setPopupRouter(new FragmentFactory());
        softInputPanel = findViewById(R.id.soft_input);
        counter1 = findViewById(R.id.counter1);
        counter2 = findViewById(R.id.counter2);
        counter3 = findViewById(R.id.counter3);
        counter4 = findViewById(R.id.counter4);
        counter5 = findViewById(R.id.counter5);
        counter6 = findViewById(R.id.counter6);
        counter7 = findViewById(R.id.counter7);
        counter8 = findViewById(R.id.counter8);
        counter9 = findViewById(R.id.counter9);
        counter10 = findViewById(R.id.counter10);

        counterTotal1 = findViewById(R.id.counter_total_1);
        counterTotal2 = findViewById(R.id.counter_total_2);
        counterTotal3 = findViewById(R.id.counter_total_3);
        counterTotal4 = findViewById(R.id.counter_total_4);
        counterTotal5 = findViewById(R.id.counter_total_5);
        counterTotal6 = findViewById(R.id.counter_total_6);
        counterTotal7 = findViewById(R.id.counter_total_7);
        counterTotal8 = findViewById(R.id.counter_total_8);
        counterTotal9 = findViewById(R.id.counter_total_9);
        counterTotal10 = findViewById(R.id.counter_total_10);

        totalNoteCounts = findViewById(R.id.total_note_counts);
        totalMoneyPanel = findViewById(R.id.total_money_panel);
        totalMoneyInWords = findViewById(R.id.total_money_in_words);
        totalMoney = findViewById(R.id.total_money);

        // Keypad digits, navigation buttons and the toolbar actions all go to the same onClick,
        // which switches on the view id.
        findViewById(R.id.button_1).setOnClickListener(this);
        findViewById(R.id.button_2).setOnClickListener(this);
        findViewById(R.id.button_3).setOnClickListener(this);
        findViewById(R.id.button_4).setOnClickListener(this);
        findViewById(R.id.button_5).setOnClickListener(this);
        findViewById(R.id.button_6).setOnClickListener(this);
        findViewById(R.id.button_7).setOnClickListener(this);
        findViewById(R.id.button_8).setOnClickListener(this);
        findViewById(R.id.button_9).setOnClickListener(this);
        findViewById(R.id.button_0).setOnClickListener(this);
        findViewById(R.id.button_00).setOnClickListener(this);
        findViewById(R.id.action_reset).setOnClickListener(this);
        findViewById(R.id.action_copy).setOnClickListener(this);
        findViewById(R.id.action_share).setOnClickListener(this);
        findViewById(R.id.button_clear_all).setOnClickListener(this);
        findViewById(R.id.button_copy).setOnClickListener(this);
        findViewById(R.id.button_share).setOnClickListener(this);
        findViewById(R.id.button_up).setOnClickListener(this);
        findViewById(R.id.button_down).setOnClickListener(this);
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.button_done).setOnClickListener(this);

        // Any edit to any counter, including the keypad's key events and clearCounters, recomputes
        // everything through afterTextChanged.
        counter1.addTextChangedListener(this);
        counter2.addTextChangedListener(this);
        counter3.addTextChangedListener(this);
        counter4.addTextChangedListener(this);
        counter5.addTextChangedListener(this);
        counter6.addTextChangedListener(this);
        counter7.addTextChangedListener(this);
        counter8.addTextChangedListener(this);
        counter9.addTextChangedListener(this);
        counter10.addTextChangedListener(this);

        // Gaining focus on a counter opens the keypad; losing focus does nothing.
        counter1.setOnFocusChangeListener(this);
        counter2.setOnFocusChangeListener(this);
        counter3.setOnFocusChangeListener(this);
        counter4.setOnFocusChangeListener(this);
        counter5.setOnFocusChangeListener(this);
        counter6.setOnFocusChangeListener(this);
        counter7.setOnFocusChangeListener(this);
        counter8.setOnFocusChangeListener(this);
        counter9.setOnFocusChangeListener(this);
        counter10.setOnFocusChangeListener(this);

        // Sets the zero display by hand, because updateTotals only runs after a text change.
        totalMoneyPanel.setText(CurrencyFormatter.formatCurrency(BigDecimal.ZERO));
        totalMoney.setText(CurrencyFormatter.formatCurrency(BigDecimal.ZERO));
        totalNoteCounts.setText(CurrencyFormatter.formatFixed(BigDecimal.ZERO));
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            showSoftInput();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        updateTotals();
    }

    @Override
    public void onBackPressed() {
        // The keypad counts as open once its panel is taller than 10 pixels; a panel at height 0
        // falls through to the dock checks.
        if (softInputPanel.getHeight() > 10) {
            hideSoftInput();
        } else if (dock.isOpen()) {
            dock.hide();
        } else {
            // Only reached when neither the keypad nor the dock is open, so the first back press
            // never leaves the screen directly.
            dock.showPopup("ExitPopup", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    public void onClick(View v) {
        // Key events go through the activity's dispatchKeyEvent, so they reach whichever counter
        // has focus. The button_ and action_ variants of clear, copy and share do the same work.
        switch (v.getId()) {
            case R.id.button_up:
                moveFocus(View.FOCUS_UP);
                break;
            case R.id.button_down:
                moveFocus(View.FOCUS_DOWN);
                break;
            case R.id.button_0:
                dispatchKeyEvent(DIGIT_0);
                break;
            // Sends two zero keys, so a count of 3 becomes 300.
            case R.id.button_00:
                dispatchKeyEvent(DIGIT_0);
                dispatchKeyEvent(DIGIT_0);
                break;
            case R.id.button_1:
                dispatchKeyEvent(DIGIT_1);
                break;
            case R.id.button_2:
                dispatchKeyEvent(DIGIT_2);
                break;
            case R.id.button_3:
                dispatchKeyEvent(DIGIT_3);
                break;
            case R.id.button_4:
                dispatchKeyEvent(DIGIT_4);
                break;
            case R.id.button_5:
                dispatchKeyEvent(DIGIT_5);
                break;
            case R.id.button_6:
                dispatchKeyEvent(DIGIT_6);
                break;
            case R.id.button_7:
                dispatchKeyEvent(DIGIT_7);
                break;
            case R.id.button_8:
                dispatchKeyEvent(DIGIT_8);
                break;
            case R.id.button_9:
                dispatchKeyEvent(DIGIT_9);
                break;
            case R.id.button_back:
                dispatchKeyEvent(BACKSPACE);
                break;
            case R.id.button_done:
                hideSoftInput();
                break;
            case R.id.button_clear_all:
                clearCounters();
                break;
            case R.id.action_reset:
                clearCounters();
                break;
            case R.id.button_copy:
                // The clipboard entry holds the same text that share sends.
                UiHelpers.copyToClipboard("Cash Calculations", buildShareText(), this);
                break;
            case R.id.action_copy:
                UiHelpers.copyToClipboard("Cash Calculations", buildShareText(), this);
                break;
            case R.id.button_share:
                doShare();
                break;
            case R.id.action_share:
                doShare();
                break;
        }
    }

    /**
     * Sends the summary as plain text through an ACTION_SEND intent and lets the system pick the
     * receiving app.
     */
    private void doShare() {
        String text = buildShareText();
        Intent send = new Intent();
        send.setAction(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_TEXT, text);
        send.setType("text/plain");
        startActivity(send);
    }

    /**
     * Multiplies a counter's count by its denomination, writes the formatted row total into
     * sumText and returns it. For example, a count of 3 with multiplier 500 gives 1500. An empty
     * counter returns zero and blanks its row. Any non-empty text must parse as a BigDecimal.
     */
    public BigDecimal convertCounter(double multiplier, EditText editText, TextView sumText) {

        BigDecimal rowTotal;
        if (editText.getText().length() == 0) {
            rowTotal = BigDecimal.ZERO;
            sumText.setText("");
        } else {
            // The multiplier comes in as a double. The denominations used are whole numbers, which
            // a double holds exactly, so the BigDecimal product stays exact.
            rowTotal = new BigDecimal(editText.getText().toString()).multiply(new BigDecimal(multiplier));
            sumText.setText(CurrencyFormatter.formatFixed(rowTotal));
        }
        return rowTotal;
    }

    /**
     * Recomputes every displayed figure from the counters. For example, counter1 = 2 and counter2
     * = 3 give 4000 + 1500 = 5500 money and 5 notes.
     */
    public void updateTotals() {

        BigDecimal total = convertCounter(2000, counter1, counterTotal1)
                .add(convertCounter(500, counter2, counterTotal2))
                .add(convertCounter(200, counter3, counterTotal3))
                .add(convertCounter(100, counter4, counterTotal4))
                .add(convertCounter(50, counter5, counterTotal5))
                .add(convertCounter(20, counter6, counterTotal6))
                .add(convertCounter(10, counter7, counterTotal7))
                .add(convertCounter(5, counter8, counterTotal8))
                .add(convertCounter(2, counter9, counterTotal9))
                .add(convertCounter(1, counter10, counterTotal10));

        totalMoney.setText(CurrencyFormatter.formatCurrency(total));
        totalMoneyPanel.setText(CurrencyFormatter.formatCurrency(total));
        // The total goes to the words converter as its decimal string.
        totalMoneyInWords.setText(NumberToWords.amountInWords(total.toString(),
                NumberToWords.scaleWords, NumberToWords.currencyDefaults, 2));

        // Adds the raw counts without their denominations, so 2 notes of 2000 and 3 of 500 give 5.
        BigDecimal totalN = parseCount(counter1).add(parseCount(counter2)).add(parseCount(counter3))
                .add(parseCount(counter4)).add(parseCount(counter5)).add(parseCount(counter6))
                .add(parseCount(counter7)).add(parseCount(counter8)).add(parseCount(counter9))
                .add(parseCount(counter10));

        totalNoteCounts.setText(CurrencyFormatter.formatFixed(totalN));
    }

    /**
     * Each setText fires afterTextChanged, so the totals are recomputed ten times and end at zero.
     */
    public void clearCounters() {
        counter10.setText("");
        counter9.setText("");
        counter8.setText("");
        counter7.setText("");
        counter6.setText("");
        counter5.setText("");
        counter4.setText("");
        counter3.setText("");
        counter2.setText("");
        counter1.setText("");
        // If counter1 gains focus here, onFocusChange opens the keypad.
        counter1.requestFocus();
    }

    /**
     * Returns one summary line, for example "500 x 3 = " followed by the row total and a newline.
     * An empty counter gives an empty string, so its row is left out of the shared text.
     */
    public String formatLine(EditText counterInput, TextView counterTotal, int value) {
        String line = "";

        if (counterInput.getText().length() > 0) {
            line = value + " x " + counterInput.getText().toString() + " = " +
                    counterTotal.getText().toString() + "\n";
        }

        return line;
    }

    /**
     * Reads a counter as a plain count, with empty text treated as zero; non-empty text must parse
     * as a BigDecimal.
     */
    public BigDecimal parseCount(EditText counter) {
        if (counter.getText().length() == 0) {
            return BigDecimal.ZERO;
        } else {
            return new BigDecimal(counter.getText().toString());
        }
    }

    /**
     * Built from the text currently on screen, not recomputed, so it matches what the user sees
     * after the last updateTotals. Rows run from 2000 down to 1, followed by the total, the total
     * in words and the note count.
     */
    public String buildShareText() {
        return formatLine(counter1, counterTotal1, 2000) +
                formatLine(counter2, counterTotal2, 500) +
                formatLine(counter3, counterTotal3, 200) +
                formatLine(counter4, counterTotal4, 100) +
                formatLine(counter5, counterTotal5, 50) +
                formatLine(counter6, counterTotal6, 20) +
                formatLine(counter7, counterTotal7, 10) +
                formatLine(counter8, counterTotal8, 5) +
                formatLine(counter9, counterTotal9, 2) +
                formatLine(counter10, counterTotal10, 1) + "\n" +
                "Total = " + totalMoney.getText().toString() +
                "\n\n" + totalMoneyInWords.getText().toString() +
                "\n\nTotal Notes = " + totalNoteCounts.getText().toString();
    }

    /**
     * Moves focus to the nearest focusable view in the given direction, but only takes it when
     * that view is an EditText. With nothing focused, the keypad is closed instead; with nothing
     * found in that direction, nothing changes.
     */
    public void moveFocus(int direction) {
        View current = getCurrentFocus();

        if (current == null) {
            hideSoftInput();
            return;
        }

        View nextview = current.focusSearch(direction);

        if (nextview == null) {
            return;
        }

        if (nextview instanceof EditText) {
            nextview.requestFocus();
            EditText nextEdit = (EditText) nextview;
            // Puts the cursor at the end, so the next keypad digit is added after the existing
            // count.
            nextEdit.setSelection(nextEdit.getText().toString().length());
        }
    }

    public void showSoftInput() {
        // Grows the keypad panel to the height given in the dimension resource.
        UiHelpers.animateHeight(softInputPanel, getResources().getDimensionPixelSize(R.dimen.cash_calculator_soft_input_height), 250);
    }

    public void hideSoftInput() {
        // Collapses the panel to 0, the height that onBackPressed treats as closed.
        UiHelpers.animateHeight(softInputPanel, 0, 250);
        // Asks to move focus onto the panel, so a later tap on a counter is a new focus gain that
        // reopens the keypad through onFocusChange.
        softInputPanel.requestFocus();
    }
}
