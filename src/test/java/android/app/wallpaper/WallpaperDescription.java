package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this class, new in SDK 36, in its methods; on
 * SDK 35 it is missing and WallpaperManager cannot load (robolectric issue 11520). This empty class
 * lets the shadow load; none of those methods is called on SDK 35.
 */
public final class WallpaperDescription {
}
