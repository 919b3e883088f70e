/*
 * Resolves a theme attribute with references followed (the third argument is true), so an
 * attribute that points at another gives the final value.
 */
package attrs;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeAttributes {
    /**
     * Returns the value of the attribute in the context's theme, or null when the theme lacks it.
     */
    public static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }
}
