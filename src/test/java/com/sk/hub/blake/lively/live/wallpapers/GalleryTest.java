/*
 * Robolectric tests open the two galleries at a start position and check what they show and do
 * with the current picture: the pages, the fab menu and its storage permission requests, setting
 * the wallpaper, saving to the media store and sharing. Pictures are compared by one pixel each,
 * decoded from the assets; the saved JPEG copy is compared with a tolerance.
 */
package com.sk.hub.blake.lively.live.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** Job 8: the two wallpaper galleries and their fab menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * Both storage permissions, granted at once where a test goes past the permission requests.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void providePicasso() {
        // Picasso.get(), which the galleries' PagerAdapter calls, takes its context from this
        // provider.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    static int pixelOf(Bitmap bitmap) {
        // The centre pixel: for a 1080 x 1920 bitmap, the pixel at (540, 960).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static int pixelOfAsset(Activity activity, String asset) throws Exception {
        return pixelOf(BitmapFactory.decodeStream(activity.getAssets().open(asset)));
    }

    @Test
    public void eachGalleryPagesThroughItsOwnPicturesFromTheGivenPosition() throws Exception {
        Viewpager1Activity gallery1 = Robolectric.buildActivity(Viewpager1Activity.class,
                new Intent().putExtra("position1", 5)).setup().get();
        Viewpager2Activity gallery2 = Robolectric.buildActivity(Viewpager2Activity.class,
                new Intent().putExtra("position1", 30)).setup().get();
        // Each gallery holds 46 pages, and position1 picks the page shown first.
        assertEquals(46, gallery1.viewPager.getAdapter().getCount());
        assertEquals(46, gallery2.viewPager.getAdapter().getCount());
        assertEquals(5, gallery1.viewPager.getCurrentItem());
        assertEquals(30, gallery2.viewPager.getCurrentItem());

        // the page shown is the current picture, as Picasso hands it over on the main thread
        ImageView page1 = (ImageView) gallery1.viewPager.getChildAt(0);
        ImageView page2 = (ImageView) gallery2.viewPager.getChildAt(0);
        // Picasso decodes off the main thread and delivers there, so the test sleeps and idles the
        // main looper, up to 200 times 50 ms, about 10 seconds, until both pages have a drawable.
        for (int wait = 0; wait < 200 && (page1.getDrawable() == null || page2.getDrawable() == null); wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Page positions count from 0 and picture numbers from 1: position 5 is pic06, position 30
        // is pic31.
        assertEquals(pixelOfAsset(gallery1, "cat/pics1/pic06.png"), pixelOf(((BitmapDrawable) page1.getDrawable()).getBitmap()));
        assertEquals(pixelOfAsset(gallery2, "cat/pics2/pic31.png"), pixelOf(((BitmapDrawable) page2.getDrawable()).getBitmap()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void fabAsksForStorageFirstThenOpensAndClosesTheMenu() {
        Viewpager1Activity gallery = Robolectric.buildActivity(Viewpager1Activity.class).setup().visible().get();
        View menu = gallery.findViewById(R.id.shadowView);
        gallery.fab.performClick();
        // Without storage granted, the fab only asks for WRITE_EXTERNAL_STORAGE with code 101, and
        // the menu stays hidden.
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals(View.GONE, menu.getVisibility());

        shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
        // Once granted, a tap shows the menu; the next tap hides it, and the hide finishes only
        // after the main looper is advanced 500 ms.
        gallery.fab.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        gallery.fab.performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void setWallpaperDownloadAndShareActOnThePictureShown() throws Exception {
        Viewpager2Activity gallery = Robolectric.buildActivity(Viewpager2Activity.class,
                new Intent().putExtra("position1", 7)).setup().get();
        shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
        // Position 7 is pic08.
        int shown = pixelOfAsset(gallery, "cat/pics2/pic08.png");

        gallery.findViewById(R.id.linear_layout_set_Wallpaper).performClick();
        // The wallpaper that was set is read back from the shadow WallpaperManager's system slot.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(shown, pixelOf(wallpaper));

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The next insert gets id 1, so the saved picture's Uri is EXTERNAL_CONTENT_URI/1, and its
        // bytes land in saved through the registered stream.
        shadowOf(gallery.getContentResolver()).setNextDatabaseIdForInserts(1);
        shadowOf(gallery.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        gallery.findViewById(R.id.linear_layout_Download).performClick();
        assertEquals("Sucessfully Saved....", ShadowToast.getTextOfLatestToast());
        assertSameColour(shown, pixelOf(BitmapFactory.decodeStream(new ByteArrayInputStream(saved.toByteArray()))));

        gallery.findViewById(R.id.linear_layout_Share).performClick();
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing inserts its own copy, id 2, and sends that Uri inside a chooser.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));

        // a picture that the media store fails to keep is not shared
        shadowOf(gallery.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "3"), new ByteArrayOutputStream() {
                    // The stream for id 3 fails on close, so the next share's copy is not kept.
                    @Override
                    public void close() throws IOException {
                        throw new IOException("no space left");
                    }
                });
        gallery.findViewById(R.id.linear_layout_Share).performClick();
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    /** The saved copy is a JPEG: its colours may be a little off. */
    static void assertSameColour(int expected, int actual) {
        // Shifts 0, 8 and 16 pick the blue, green and red bytes; alpha is not checked. A channel
        // passes when its difference divided by 12 is 0, so up to 11: 0x80 against 0x8b passes,
        // 0x8c fails.
        for (int shift = 0; shift < 24; shift += 8) {
            int difference = Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff));
            assertEquals("colour " + Integer.toHexString(expected) + " saved as " + Integer.toHexString(actual),
                    0, difference / 12);
        }
    }

    @Test
    public void shareAndDownloadAskForStorageFirstAndGoOnOnlyOnceGranted() {
        Viewpager1Activity gallery = Robolectric.buildActivity(Viewpager1Activity.class).setup().get();
        // Only the write permission is granted before the fab opens the menu.
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gallery.fab.performClick();

        gallery.findViewById(R.id.linear_layout_Share).performClick();
        // Share first asks with request code 78 and waits.
        assertEquals(78, shadowOf(gallery).getLastRequestedPermission().requestCode);
        shadowOf(gallery).getNextStartedActivity(); // the permission dialog
        // Nothing else starts until the permission result comes back.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        gallery.onRequestPermissionsResult(78, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // A granted result resumes the share, which starts the chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());

        // The insert count is kept so the test can show that the denied download adds none.
        int inserts = shadowOf(gallery.getContentResolver()).getInsertStatements().size();
        gallery.findViewById(R.id.linear_layout_Download).performClick();
        // Download asks with request code 19.
        assertEquals(19, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // A denied result ends the download with a toast and no media store insert.
        gallery.onRequestPermissionsResult(19, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
        assertEquals(inserts, shadowOf(gallery.getContentResolver()).getInsertStatements().size());
    }
}
