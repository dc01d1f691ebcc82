/*
 * Checks the puzzle side of the app under Robolectric: the album screen, one album's grid of
 * puzzles, the locking and unlocking of puzzles and the set-up screen that starts a game. openGrid
 * builds the grid for an album index and idles the main looper, item scrolls the grid so a
 * position's holder exists, and states reads the state array that the application object keeps.
 * Several tests reopen a grid after an action, to show that its states were stored and not just
 * changed in memory.
 */
package com.sk.hub.blake.lively.live.wallpapers.Puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.sk.hub.blake.lively.live.wallpapers.AppControllerLively;
import com.sk.hub.blake.lively.live.wallpapers.BlockPuzz.PuzzleActivity;
import com.sk.hub.blake.lively.live.wallpapers.Puzzles.Enums.PuzzleGameState;
import com.sk.hub.blake.lively.live.wallpapers.PuzzleSelectAlbumActivity;
import com.sk.hub.blake.lively.live.wallpapers.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.io.File;
import java.time.Duration;

/** Jobs 9 to 11: the albums, the puzzle grid and the set-up screen. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleGridTest {

    /**
     * The album is chosen only by the selectedCategoryIndex extra: 0 opens cat/pics1 and 1 opens
     * cat/pics2, as the first test shows.
     */
    static PuzzleImageSelectActivity openGrid(int album) {
        PuzzleImageSelectActivity grid = Robolectric.buildActivity(PuzzleImageSelectActivity.class,
                new Intent().putExtra("selectedCategoryIndex", album)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    static ImageAdapter.PuzzleGridItemHolder item(PuzzleImageSelectActivity grid, int position) {
        // RecyclerView binds holders only for laid-out rows, so the row is scrolled into view and
        // the looper idled first; a position that is still not laid out gives null.
        grid.gridView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (ImageAdapter.PuzzleGridItemHolder) grid.gridView.findViewHolderForAdapterPosition(position);
    }

    static PuzzleGameState[] states(Activity activity) {
        return ((AppControllerLively) activity.getApplication()).arrayOfPuzzleStates();
    }

    @Test
    public void eachAlbumOpensItsOwnGridAndItsPreviewsStopWithTheScreen() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityController<PuzzleSelectAlbumActivity> screen = Robolectric.buildActivity(PuzzleSelectAlbumActivity.class).setup();
        PuzzleSelectAlbumActivity albums = screen.get();
        int[] previews = {R.id.image_pack1, R.id.image_Pack2};
        for (int album = 0; album < previews.length; album++) {
            albums.findViewById(previews[album]).performClick();
            Intent next = shadowOf(albums).getNextStartedActivity();
            assertEquals(PuzzleImageSelectActivity.class.getName(), next.getComponent().getClassName());
            PuzzleImageSelectActivity grid = Robolectric.buildActivity(PuzzleImageSelectActivity.class, next).setup().get();
            assertEquals(46, grid.gridView.getAdapter().getItemCount());
            assertEquals("cat/pics" + (album + 1), grid.selectedCategory.categoryLocationInAssetFolder);
        }

        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Nothing left queued after 3 s of looper time means the album previews stopped cycling
        // along with the screen.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void gridShowsTheFirstPuzzlesOpenAndTheRestLocked() {
        PuzzleImageSelectActivity grid = openGrid(0);
        PuzzleGameState[] states = states(grid);
        assertEquals(46, states.length);
        for (int i = 0; i < states.length; i++) {
            assertEquals(i < AppControllerLively.FIRST_INDEX_OF_LOCKED_PUZZLE ? PuzzleGameState.NONE : PuzzleGameState.LOCKED, states[i]);
        }
        assertEquals(0f, item(grid, 4).puzzleLockedLeyer.getAlpha(), 0);
        assertEquals(0.7f, item(grid, 5).puzzleLockedLeyer.getAlpha(), 0);
        // Opening the first album's grid writes a .data.txt under both album folders in the app's
        // files directory.
        assertTrue(new File(grid.getFilesDir(), "pics1/.data.txt").exists());
        assertTrue(new File(grid.getFilesDir(), "pics2/.data.txt").exists());
    }

    @Test
    public void aLevelKeptForAnotherNumberOfPuzzlesIsIgnored() throws Exception {
        PuzzleImageSelectActivity grid = openGrid(1);
        AppControllerLively app = (AppControllerLively) grid.getApplication();
        // The record here is level 9 with a puzzle count one more than totalNumOfPuzzles, so
        // opening a grid must leave Level1 at its default, FIRST_INDEX_OF_LOCKED_PUZZLE.
        app.writeToFile("9+" + (AppControllerLively.totalNumOfPuzzles + 1));
        openGrid(0);
        assertEquals(AppControllerLively.FIRST_INDEX_OF_LOCKED_PUZZLE, AppControllerLively.Level1);

        // The pics1 states saved by earlier visits are deleted, so the next grid has none to read
        // back.
        new File(app.path("pics1"), ".data.txt").delete();
        // With the count matching, level 9 takes hold: puzzles 0 to 8 are open and 9 is locked.
        app.writeToFile("9+" + AppControllerLively.totalNumOfPuzzles);
        PuzzleGameState[] states = states(openGrid(0));
        assertEquals(PuzzleGameState.NONE, states[8]);
        assertEquals(PuzzleGameState.LOCKED, states[9]);
    }

    @Test
    public void aLockedPuzzleAsksForAVideoAndARewardUnlocksItForGood() {
        PuzzleImageSelectActivity grid = openGrid(0);
        item(grid, 5).itemView.performClick();
        // Two toasts: the locked notice first, then the video notice as the latest, since no ad is
        // filled yet; a tone plays and no screen opens.
        assertTrue(ShadowToast.showedToast(grid.getString(R.string.puzzle_locked)));
        assertEquals(grid.getString(R.string.video_unavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(14, ShadowToneGenerator.getPlayedTones().get(0).type());
        assertEquals(null, shadowOf(grid).getNextStartedActivity());

        // MobileAds hands out one static rewarded ad, so marking it filled here changes the very
        // instance the grid uses.
        MobileAds.getRewardedVideoAdInstance(grid).markFilled();
        item(grid, 5).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(grid.getString(R.string.unlocked), ShadowToast.getTextOfLatestToast());
        assertEquals(PuzzleGameState.NONE, states(grid)[5]);

        // A fresh grid must read the unlock back from storage: position 5 stays open with no lock
        // layer while 6 stays locked.
        PuzzleImageSelectActivity nextVisit = openGrid(0);
        assertEquals(PuzzleGameState.NONE, states(nextVisit)[5]);
        assertEquals(0f, item(nextVisit, 5).puzzleLockedLeyer.getAlpha(), 0);
        assertEquals(PuzzleGameState.LOCKED, states(nextVisit)[6]);
    }

    @Test
    public void setUpPlaysTheSizeChosenAndMarksASolvedGameSolved() {
        PuzzleImageSelectActivity grid = openGrid(1);
        item(grid, 2).itemView.performClick();
        Intent setUp = shadowOf(grid).getNextStartedActivity();
        // Grid position 2 maps to pic03.png, so the asset names count from 1.
        assertEquals("cat/pics2/pic03.png", setUp.getStringExtra("puzzleGameLocationInAssetFolder"));
        PuzzleConfigImageActivity config = Robolectric.buildActivity(PuzzleConfigImageActivity.class, setUp).setup().get();
        assertEquals("3X3 =9Pieces", ((TextView) config.findViewById(R.id.textView_Dimensions)).getText().toString());

        config.findViewById(R.id.btn_text_play).performClick();
        ShadowActivity.IntentForResult play = shadowOf(config).getNextStartedActivityForResult();
        assertEquals(PuzzleActivity.class.getName(), play.intent.getComponent().getClassName());
        assertEquals(11, play.requestCode);
        assertEquals(3, play.intent.getIntExtra("puzzleDimension", 0));
        assertEquals("cat/pics2/pic03.png", play.intent.getStringExtra("imagePath"));
        // Starting the game already marks the second album's puzzle 2 as PAUSED, as a reopened
        // grid shows.
        assertEquals(PuzzleGameState.PAUSED, states(openGrid(1))[2]);

        ((SeekBar) config.findViewById(R.id.seekBar)).setProgress(2);
        // Seek bar progress 2 gives a 5 by 5 game; this label has a different format from the
        // initial 3X3 one.
        assertEquals("5 x 5 = 25 Pieces", ((TextView) config.findViewById(R.id.textView_Dimensions)).getText().toString());
        config.findViewById(R.id.btn_text_play).performClick();
        play = shadowOf(config).getNextStartedActivityForResult();
        assertEquals(5, play.intent.getIntExtra("puzzleDimension", 0));

        File savedGame = new File(((AppControllerLively) config.getApplication()).path("cat/pics2/pic03.png", 5));
        // mkdirs returning true shows the directory did not exist before, so its absence after the
        // result proves the solved game's save was deleted.
        assertTrue(savedGame.mkdirs());
        // receiveResult matches the request by its play intent and delivers RESULT_OK for request
        // code 11; the set-up screen then finishes and the puzzle is stored as SOLVED.
        shadowOf(config).receiveResult(play.intent, Activity.RESULT_OK, null);
        assertTrue(config.isFinishing());
        assertFalse(savedGame.exists());
        assertEquals(PuzzleGameState.SOLVED, states(openGrid(1))[2]);
    }
}
