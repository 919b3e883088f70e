/*
 * Reads the theme values used for elevation overlays once, at construction, into final fields. The
 * overlay flag is true only when the attribute resolves to a boolean that is true. Each color
 * falls back to transparent when the theme lacks it, and the display density is stored alongside
 * them.
 */
package ui.elevation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import attrs.ThemeAttributes;

import colors.ThemeColors;

import com.oxigenkeyline.peacockphotoframes.R;

public final class ElevationOverlayProvider {
    public static final int MIN_ELEVATION = 5;

    public final int elevationOverlayAccentColor;
    public final int elevationOverlayColor;
    public final boolean elevationOverlayEnabled;
    public final float displayDensity;
    public final int surfaceColor;

    /**
     * Creates a new instance of the elevation overlay provider with the passed Context used to
     * read the colors used during the overlay process.
     */
    public ElevationOverlayProvider(Context context) {
        TypedValue elevationOverlayEnabledValue = ThemeAttributes.resolve(context, R.attr.elevationOverlayEnabled);
        // An attribute that is missing or is not a boolean counts as disabled, even when its data
        // is nonzero.
        elevationOverlayEnabled =
                elevationOverlayEnabledValue != null
                        && elevationOverlayEnabledValue.type == TypedValue.TYPE_INT_BOOLEAN
                        && elevationOverlayEnabledValue.data != 0;
        elevationOverlayColor = ThemeColors.getColor(context, R.attr.elevationOverlayColor, Color.TRANSPARENT);
        elevationOverlayAccentColor = ThemeColors.getColor(context, R.attr.elevationOverlayAccentColor, Color.TRANSPARENT);
        surfaceColor = ThemeColors.getColor(context, R.attr.colorSurface, Color.TRANSPARENT);
        // Pixels per dp, for example 2.0 on a 320 dpi display.
        displayDensity = context.getResources().getDisplayMetrics().density;
    }
}
