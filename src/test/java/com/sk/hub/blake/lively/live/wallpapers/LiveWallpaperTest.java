/*
 * Checks the three wallpaper packs under Robolectric: each pack preview must ask the system to
 * switch to that pack's own wallpaper service and leave a system wallpaper bitmap, and the
 * previews must stop posting work once their screen is destroyed. drawsInTurn then runs each
 * pack's engine on a surface backed by a bitmap, steps the main looper by the chosen interval and
 * compares the centre pixel with the picture expected. The interval setting is changed after the
 * first engine, so the other two engines must read the stored value.
 */
package com.sk.hub.blake.lively.live.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.preference.ListPreference;
import android.view.SurfaceHolder;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** Jobs 5 to 7: the packs, their live wallpapers and the interval setting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {

    static final int WIDTH = 120, HEIGHT = 200;

    @Test
    public void eachPackSetsTheLogoAsWallpaperAndOpensItsOwnLiveWallpaper() throws Exception {
        // Android would create Picasso's content provider from the manifest at start-up; here it
        // is made by hand so Picasso has its context before the screen loads previews.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityController<WallpaperChangeMainAct> screen = Robolectric.buildActivity(WallpaperChangeMainAct.class).setup();
        WallpaperChangeMainAct packs = screen.get();
        int[] previews = {R.id.image_pack1, R.id.image_Pack2, R.id.image_pack3};
        Class<?>[] services = {Album1Service.class, Album2Service.class, Album3Service.class};
        for (int i = 0; i < previews.length; i++) {
            packs.findViewById(previews[i]).performClick();
            Intent next = shadowOf(packs).getNextStartedActivity();
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, next.getAction());
            ComponentName service = next.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
            assertEquals(services[i].getName(), service.getClassName());
        }
        // Glide decodes the logo in the background and hands it over on the main thread
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(packs);
        // Each round sleeps 50 ms of real time for the background work and then runs what it
        // posted to the main looper; 200 rounds cap the wait at about 10 s, after which the
        // assertion below fails.
        for (int wait = 0; wait < 200 && shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM) == null; wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // the previews stop cycling once the screen is gone
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Duration.ZERO means no task is left queued, so whatever the previews posted has stopped
        // rather than rescheduled itself during the 3 s just idled.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void eachEngineDrawsItsOwnPicturesInTurnAtTheIntervalChosen() throws Exception {
        // Any AsyncTask the engines start now does its background work on the calling thread
        // instead of a pool, so only the main looper has to be stepped.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        drawsInTurn(Robolectric.setupService(Album1Service.class), "cat/pics1", 0, 3000);

        AutoChangerSettings settings = Robolectric.buildActivity(AutoChangerSettings.class).setup().get();
        ListPreference interval = (ListPreference) settings.findPreference("listPref");
        // 3000 ms is the value before any change; storing 10000 here must reach the Album2 and
        // Album3 engines built afterwards, which are checked in 10 s steps.
        assertEquals("3000", interval.getValue());
        interval.setValue("10000");

        drawsInTurn(Robolectric.setupService(Album2Service.class), "cat/pics2", 0, 10000);
        // Same folder as Album2Service but from index 23, so this engine must show files[23] and
        // then files[24].
        drawsInTurn(Robolectric.setupService(Album3Service.class), "cat/pics2", 23, 10000);
    }

    /** Runs the service's engine as the system does, on a surface that draws into a bitmap. */
    void drawsInTurn(Album2Service service, String folder, int first, int interval) throws Exception {
        Bitmap screen = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        // Every SurfaceHolder call but lockCanvas returns null; lockCanvas hands out a new Canvas
        // on the bitmap each time, so whatever the engine draws ends up in screen.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(screen) : null);
        // getSurfaceHolder is overridden because no system attaches a real surface to this engine.
        Album2Service.AlbumEngine engine = service.new AlbumEngine() {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return holder;
            }
        };
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
        engine.onVisibilityChanged(true);
        // the logo shows for the first 22 frames, while the pictures load
        while (engine.framesSinceLoad < 22) {
            ShadowLooper.idleMainLooper(interval, TimeUnit.MILLISECONDS);
        }
        String[] files = service.getAssets().list(folder);
        for (int picture = first; picture < first + 2; picture++) {
            ShadowLooper.idleMainLooper(interval - 1, TimeUnit.MILLISECONDS);
            // Trace: after interval - 1 ms the first pass demands a count of 22 and the second 23,
            // so no frame may fire before a full interval has passed; the final 1 ms then fires
            // one frame, whose centre must match files[picture].
            assertEquals(21 + picture - first, engine.framesSinceLoad - 1);
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
            assertEquals(pixelOf(service, folder + "/" + files[picture]), screen.getPixel(WIDTH / 2, HEIGHT / 2));
        }
        // Without differing centre pixels the checks above could not tell the two pictures apart.
        assertNotEquals(pixelOf(service, folder + "/" + files[first]), pixelOf(service, folder + "/" + files[first + 1]));

        // a new surface size loads the pictures again
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
        engine.onDestroy();
    }

    /**
     * The expected colour is the asset decoded as RGB_565, stretched with filtering over the whole
     * surface and sampled at the same centre point, so the engine's drawing must give exactly this
     * value.
     */
    static int pixelOf(Album2Service service, String asset) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap picture = BitmapFactory.decodeStream(service.getAssets().open(asset), null, options);
        return Bitmap.createScaledBitmap(picture, WIDTH, HEIGHT, true).getPixel(WIDTH / 2, HEIGHT / 2);
    }
}
