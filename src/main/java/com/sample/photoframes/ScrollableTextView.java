/*
 * Single-line text view that scrolls its text as a marquee forever, even without real focus.
 * isFocused always reports true, which keeps the marquee running. The two focus-change hooks pass
 * only gains to the superclass, so losing focus never stops the scrolling.
 */
package com.sample.photoframes;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Custom scrolling textview.
 **/

public class ScrollableTextView extends AppCompatTextView {
    public ScrollableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 means the marquee repeats indefinitely.
        setMarqueeRepeatLimit(-1);
        setSingleLine();
        setHorizontallyScrolling(true);
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction,
                                  android.graphics.Rect previouslyFocusedRect) {
        // Focus loss is dropped here so the superclass never stops the marquee.
        if (focused)
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public final void onWindowFocusChanged(boolean focused) {
        if (focused)
            super.onWindowFocusChanged(focused);
    }

    @Override
    public final boolean isFocused() {
        return true;
    }
}
