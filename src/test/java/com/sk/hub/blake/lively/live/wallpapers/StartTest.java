/*
 * Checks the start of the app under Robolectric: the first-run privacy screen, the policy page,
 * the splash and the home screen's four buttons. nextScreen reports which activity a screen last
 * asked to start. Where a test goes further, it builds the next screen from the intent the
 * previous one produced.
 */
package com.sk.hub.blake.lively.live.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.Scanner;

/** Jobs 1 to 4: first launch, privacy policy, splash and home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * getNextStartedActivity takes the intent off the queue, so each call reports the next start
     * in order and gives null once none is left; the home loop relies on this to match each click
     * to one start.
     */
    static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstLaunchOffersBothButtonsAndLaterLaunchesGoStraightToTheSplash() {
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        // On the very first run the screen stays open with both buttons and starts nothing by
        // itself.
        assertFalse(first.isFinishing());
        assertTrue(first.findViewById(R.id.btn_privacy_policy).isShown());
        assertTrue(first.findViewById(R.id.btn_privacy_continue).isShown());
        assertNull(nextScreen(first));

        first.findViewById(R.id.btn_privacy_continue).performClick();
        assertEquals(SplashScreenActivity.class.getName(), nextScreen(first));

        StartActivity later = Robolectric.buildActivity(StartActivity.class).setup().get();
        // After the first run's Continue, a new StartActivity finishes itself at once and goes
        // straight to the splash.
        assertTrue(later.isFinishing());
        assertEquals(SplashScreenActivity.class.getName(), nextScreen(later));
    }

    @Test
    public void privacyPolicyButtonOpensThePolicyPage() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btn_privacy_policy).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(PrivacyPolicyWebActivity.class.getName(), next.getComponent().getClassName());

        PrivacyPolicyWebActivity policy = Robolectric.buildActivity(PrivacyPolicyWebActivity.class, next).setup().get();
        // The policy screen's content view holds the WebView itself as its first child.
        WebView page = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_policy.html", url);
        Scanner html = new Scanner(policy.getAssets().open("privacy_policy.html"));
        // With the \A delimiter the Scanner returns the whole asset as one token.
        assertTrue(html.useDelimiter("\\A").next().contains("<h1>Privacy Policy</h1>"));
    }

    @Test
    public void splashOpensTheHomeScreenOnlyAfterItsWaitAndNotOnceLeft() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertNull(nextScreen(splash));
        // The wait runs on a real thread, so the test joins it for at most 10 s before looking for
        // the next screen.
        splash.splashThread.join(10000);
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());

        ActivityController<SplashScreenActivity> left = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // If the user leaves with back and the screen is destroyed before the wait ends, the
        // splash must not open home at all.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        left.get().splashThread.join(10000);
        assertNull(nextScreen(left.get()));
    }

    @Test
    public void homeOpensEachSectionWithAButtonSound() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btn_live_wallpapers, R.id.btn_gallery1, R.id.btn_gallery2, R.id.btn_puzzles};
        Class<?>[] screens = {WallpaperChangeMainAct.class, Viewpager1Activity.class, Viewpager2Activity.class,
                PuzzleSelectAlbumActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen(home));
        }
        // One tone per click; the last click's tone is checked by its type number.
        assertEquals(4, ShadowToneGenerator.getPlayedTones().size());
        assertEquals(91, ShadowToneGenerator.getPlayedTones().get(3).type());
    }
}
