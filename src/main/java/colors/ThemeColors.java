/*
 * Reads a colour attribute from the theme and falls back to a given default.
 */
package colors;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import attrs.ThemeAttributes;

public final class ThemeColors {
    /**
     * Returns the colour of the attribute in the context's theme, or defaultColor when the theme
     * lacks it.
     */
    public static int getColor(Context context, int attr, int defaultColor) {
        TypedValue value = ThemeAttributes.resolve(context, attr);
        if (value == null) {
            return defaultColor;
        }
        // A reference to a colour resource has a nonzero resourceId and is loaded from resources;
        // an inline colour has resourceId 0 and sits in data.
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }
}
