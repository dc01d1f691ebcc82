package com.sk.hub.blake.lively.live.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: the app in its host, Robolectric. The manifest's launcher activity is
 * started as Android starts it, Continue is pressed and the splash's wait runs out; it prints the
 * screen reached and writes a picture of it to target/home.png. Not a test: surefire leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // the host's part: Android creates the manifest's providers before the app runs
        Robolectric.setupContentProvider(PicassoProvider.class);
        Context context = RuntimeEnvironment.getApplication();
        // Follows whatever launcher the manifest declares instead of naming an activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity start = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Launched " + start.getClass().getSimpleName());

        // Each run starts as a first launch, so Continue is shown.
        start.findViewById(R.id.btn_privacy_continue).performClick();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        System.out.println("Showing " + splash.getClass().getSimpleName());
        // Waits in real time for the splash's own thread to end.
        splash.splashThread.join();

        Activity home = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().visible().get();
        View screen = home.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // Relative to the working directory; target must exist, as FileOutputStream creates no
        // folders.
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + home.getClass().getSimpleName() + " (the home screen); picture: " + file);
    }
}
