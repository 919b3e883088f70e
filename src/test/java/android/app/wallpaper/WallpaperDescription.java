package android.app.wallpaper;

/**
 * Test host shim, not app code: Robolectric 4.18.1's wallpaper shadow names this Android 16 class,
 * which Android 15 (the SDK the tests run on) lacks, so WallpaperManager could not load without it.
 * Only its name is needed: the shadow uses it on Android 16 alone.
 */
public final class WallpaperDescription {
}
