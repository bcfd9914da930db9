package android.app.wallpaper;

// Robolectric's wallpaper shadow on SDK 35 needs this class, which android-all 15 lacks.
public class WallpaperDescription
{
}
