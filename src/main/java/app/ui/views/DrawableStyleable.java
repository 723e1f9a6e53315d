package app.ui.views;

import com.jallatra.calculator.cash.R;

/**
 * The TextViewWithDrawables attributes that TextViewWithDrawables reads, from the app's R.
 */
public final class DrawableStyleable {

    public static final int[] TextViewWithDrawables = R.styleable.TextViewWithDrawables;
    public static final int TextViewWithDrawables_drawableColor = R.styleable.TextViewWithDrawables_drawableColor;
    public static final int TextViewWithDrawables_drawableLeftCompat = R.styleable.TextViewWithDrawables_drawableLeftCompat;
    public static final int TextViewWithDrawables_drawableTopCompat = R.styleable.TextViewWithDrawables_drawableTopCompat;
    public static final int TextViewWithDrawables_drawableRightCompat = R.styleable.TextViewWithDrawables_drawableRightCompat;
    public static final int TextViewWithDrawables_drawableBottomCompat = R.styleable.TextViewWithDrawables_drawableBottomCompat;
}
