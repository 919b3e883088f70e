/*
 * Tests that ElevationOverlayProvider reads its overlay settings from the theme of the context it
 * is given. With AppTheme the overlay must be enabled, its three colours must match the app's
 * colour resources, and its density must match the display. With a platform theme that lacks these
 * attributes, the overlay must be disabled and every colour transparent.
 */
package ui.elevation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;

import com.oxigenkeyline.peacockphotoframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Tests that ElevationOverlayProvider reads its overlay settings from the context's theme. */
@RunWith(RobolectricTestRunner.class)
public class ElevationOverlayProviderTest {
    @Test
    @Config(qualifiers = "xhdpi")
    public void appThemeEnablesOverlayWithItsColoursAndDisplayDensity() {
        Context context = themed(R.style.AppTheme);
        ElevationOverlayProvider provider = new ElevationOverlayProvider(context);

        assertTrue(provider.elevationOverlayEnabled);
        assertEquals(context.getColor(R.color.colorElevationOverlay), provider.elevationOverlayColor);
        assertEquals(context.getColor(R.color.colorElevationOverlayAccent), provider.elevationOverlayAccentColor);
        assertEquals(context.getColor(R.color.colorSurface), provider.surfaceColor);
        // A delta of 0 requires the density to be copied exactly.
        assertEquals(context.getResources().getDisplayMetrics().density, provider.displayDensity, 0f);
    }

    @Test
    public void themeWithoutOverlayAttributesDisablesOverlayWithTransparentColours() {
        // Theme_Material_Light defines none of the app's overlay attributes.
        ElevationOverlayProvider provider = new ElevationOverlayProvider(themed(android.R.style.Theme_Material_Light));

        assertFalse(provider.elevationOverlayEnabled);
        // Color.TRANSPARENT is 0, so each missing colour must fall back to 0.
        assertEquals(Color.TRANSPARENT, provider.elevationOverlayColor);
        assertEquals(Color.TRANSPARENT, provider.elevationOverlayAccentColor);
        assertEquals(Color.TRANSPARENT, provider.surfaceColor);
    }

    /**
     * Wraps the application in the given theme so that theme attributes resolve against it.
     */
    private static Context themed(int theme) {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme);
    }
}
