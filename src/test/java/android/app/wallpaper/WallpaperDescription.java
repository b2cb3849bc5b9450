// Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in a method signature; the
// SDK 35 phone lacks it, so WallpaperManager could not load at all. An empty class lets it load.
package android.app.wallpaper;

public final class WallpaperDescription {
}
