/*
 * Builds a ScrollableTextView directly with the app theme and no attributes, then checks that it
 * holds one line, marquees without a repeat limit and counts as focused, which TextView needs
 * before it runs a marquee.
 */
package com.sample.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.oxigenkeyline.peacockphotoframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tests that ScrollableTextView is set up as an endless, always-focused marquee. */
@RunWith(RobolectricTestRunner.class)
public class ScrollableTextViewTest {
    @Test
    public void scrollsEndlessMarqueeOnOneLineAndAlwaysReportsFocus() {
        ScrollableTextView view = new ScrollableTextView(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);

        assertEquals(1, view.getMaxLines());
        assertEquals(TextUtils.TruncateAt.MARQUEE, view.getEllipsize());
        // A repeat limit of -1 means the marquee repeats forever.
        assertEquals(-1, view.getMarqueeRepeatLimit());
        assertTrue(view.isHorizontallyScrollable());
        assertTrue(view.isFocused());
    }
}
