/*
 * A text view that reads up to four compound drawables and one tint color from its XML attributes,
 * tints each drawable with that color and shows them as relative compound drawables. init reads
 * the color before the drawables so that loadDrawable can apply it, then applyCompoundDrawables
 * installs them. The setters only store a drawable, so applyCompoundDrawables must be called again
 * before a change shows.
 */
package com.jallatra.viewouts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import android.support.v7.widget.AppCompatTextView;

import android.support.v7.content.res.AppCompatResources;

import com.jallatra.calculator.cash.R;

public class TextViewWithDrawables extends AppCompatTextView {

    public Drawable drawableLeft;
    public Drawable drawableTop;
    public Drawable drawableRight;
    public Drawable drawableBottom;
    public int tintColor;

    public TextViewWithDrawables(Context context) {
        super(context, null, 0);
        init(context, null, 0);
    }

    public TextViewWithDrawables(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context, attrs, 0);
    }

    public TextViewWithDrawables(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.TextViewWithDrawables);
            // tintDrawable treats a color of 0 as no tint, so without this attribute the drawables
            // keep their own colors.
            tintColor = styles.getColor(R.styleable.TextViewWithDrawables_drawableColor, 0);
            drawableLeft = loadDrawable(context, R.styleable.TextViewWithDrawables_drawableLeftCompat, styles);
            drawableRight = loadDrawable(context, R.styleable.TextViewWithDrawables_drawableRightCompat, styles);
            drawableTop = loadDrawable(context, R.styleable.TextViewWithDrawables_drawableTopCompat, styles);
            drawableBottom = loadDrawable(context, R.styleable.TextViewWithDrawables_drawableBottomCompat, styles);
            styles.recycle();
        }
        applyCompoundDrawables();
    }

    public Drawable loadDrawable (Context context, int resource, TypedArray arr) {
        Drawable d;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            d = arr.getDrawable(resource);
        } else {
            // Below Lollipop the resource id is loaded through AppCompatResources; -1 marks an
            // absent attribute and yields null.
            int id = arr.getResourceId(resource, -1);
            if (id == -1) return null;
            d = AppCompatResources.getDrawable(context, id);
        }
        if (d == null) return null;
        // mutate gives this view its own drawable state, so the color filter does not spread to
        // other uses of the same resource.
        d = d.mutate();
        tintDrawable(d, tintColor);
        return d;
    }

    public void tintDrawable (Drawable drawable, int color) {
        if (color != 0) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public void applyCompoundDrawables() {
        // Relative placement puts drawableLeft at the start and drawableRight at the end, so they
        // swap sides in right-to-left layouts; a null field leaves that side empty.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }

    public Drawable getDrawableBottom() {
        return drawableBottom;
    }

    public Drawable getDrawableLeft() {
        return drawableLeft;
    }

    public Drawable getDrawableRight() {
        return drawableRight;
    }

    public Drawable getDrawableTop() {
        return drawableTop;
    }

    public void setDrawableBottom(Drawable drawableBottom) {
        this.drawableBottom = drawableBottom;
    }

    public void setDrawableLeft(Drawable drawableLeft) {
        this.drawableLeft = drawableLeft;
    }

    public void setDrawableRight(Drawable drawableRight) {
        this.drawableRight = drawableRight;
    }

    public void setDrawableTop(Drawable drawableTop) {
        this.drawableTop = drawableTop;
    }
}
