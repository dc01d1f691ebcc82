/*
 * Robolectric tests drive the puzzle flow as a user would: the album grid opens the set-up screen,
 * whose play button starts PuzzleActivity for a result, and a solved game starts
 * PuzzleCompletedActivity. Each screen is built from the intent the one before it started, and
 * state passes between them through AppControllerLively's static fields. Native graphics mode
 * gives the bitmaps real pixels to compare.
 */
package com.sk.hub.blake.lively.live.wallpapers.BlockPuzz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.sk.hub.blake.lively.live.wallpapers.AppControllerLively;
import com.sk.hub.blake.lively.live.wallpapers.Puzzles.Enums.PuzzleGameState;
import com.sk.hub.blake.lively.live.wallpapers.Puzzles.PuzzleConfigImageActivity;
import com.sk.hub.blake.lively.live.wallpapers.Puzzles.PuzzleImageSelectActivity;
import com.sk.hub.blake.lively.live.wallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12 and 13: the game itself and the completed screen, as the set-up screen starts them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleGameTest {

    /**
     * The second picture of cat/pics1, the one behind grid position 1 that setUp opens.
     */
    static final String PICTURE = "cat/pics1/pic02.png";

    /** The grid's second puzzle opened and played at the size given. */
    static PuzzleConfigImageActivity setUp(PuzzleImageSelectActivity grid, int size) {
        // Runs pending main-thread work so the grid's items are laid out;
        // findViewHolderForAdapterPosition returns null for an item that is not laid out yet.
        shadowOf(Looper.getMainLooper()).idle();
        grid.gridView.findViewHolderForAdapterPosition(1).itemView.performClick();
        PuzzleConfigImageActivity config = Robolectric.buildActivity(PuzzleConfigImageActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
        ((SeekBar) config.findViewById(R.id.seekBar)).setProgress(size - 3);
        config.findViewById(R.id.btn_text_play).performClick();
        return config;
    }

    static PuzzleConfigImageActivity setUp(int size) {
        return setUp(Robolectric.buildActivity(PuzzleImageSelectActivity.class).setup().get(), size);
    }

    /** Puts every block home, one swap at a time; returns the swaps made. */
    static int solve(PuzzleActivity game) {
        int swaps = 0;
        // For each cell not home, finds the cell now holding the block that belongs there and
        // swaps the two, so each swap puts at least one block home and a game of n blocks needs at
        // most n - 1 swaps.
        for (int cell = 0; cell < game.order.length; cell++) {
            if (game.order[cell] != cell) {
                int home = 0;
                while (game.order[home] != cell) {
                    home++;
                }
                // The game must still be running before each swap, so it finishes only on the last
                // one.
                assertFalse(game.isFinishing());
                game.cells[cell].performClick();
                game.cells[home].performClick();
                swaps++;
            }
        }
        return swaps;
    }

    @Test
    public void gamesAtTwoSizesAreSolvedBySwapsAndReachTheCompletedScreen() {
        // Each size goes through its own fresh grid and set-up screen.
        for (int size = 3; size <= 4; size++) {
            PuzzleConfigImageActivity config = setUp(size);
            ShadowActivity.IntentForResult play = shadowOf(config).getNextStartedActivityForResult();
            PuzzleActivity game = Robolectric.buildActivity(PuzzleActivity.class, play.intent).setup().get();
            assertEquals(size * size, game.cells.length);
            assertFalse(PuzzleActivity.isSolved(game.order));

            int swaps = solve(game);
            assertTrue(game.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
            Intent completed = shadowOf(game).getNextStartedActivity();
            assertEquals(PuzzleCompletedActivity.class.getName(), completed.getComponent().getClassName());
            assertEquals(PICTURE, completed.getStringExtra("image"));
            // Each pair of taps on two different cells counts as exactly one move.
            assertEquals(swaps, completed.getIntExtra("moves", -1));
            assertTrue(completed.getStringExtra("time").matches("\\d\\d:\\d\\d"));

            // Hands the game's RESULT_OK back to the set-up screen, which the next assertion
            // expects to mark the selected game SOLVED.
            shadowOf(config).receiveResult(play.intent, Activity.RESULT_OK, null);
            assertEquals(PuzzleGameState.SOLVED, AppControllerLively.selectedPuzzleGame.puzzleGameState);
        }
    }

    @Test
    public void aBlockShowsItsPartOfThePictureAndTwoTapsSwapTwoBlocks() throws Exception {
        PuzzleConfigImageActivity config = setUp(3);
        PuzzleActivity game = Robolectric.buildActivity(PuzzleActivity.class,
                shadowOf(config).getNextStartedActivityForResult().intent).setup().get();
        Bitmap picture = AppControllerLively.puzzleGameImage;
        int block = game.order[0];
        Bitmap shown = ((BitmapDrawable) game.cells[0].getDrawable()).getBitmap();
        assertEquals(picture.getWidth() / 3, shown.getWidth());
        // The top-left pixel of cell 0 must be the picture's pixel at the origin of the block
        // shown there: block 5 at size 3 starts at column 2, row 1.
        assertEquals(picture.getPixel(block % 3 * shown.getWidth(), block / 3 * shown.getHeight()), shown.getPixel(0, 0));

        int[] before = game.order.clone();
        // Two taps on one cell select and then clear it, leaving the order unchanged.
        game.cells[0].performClick();
        game.cells[0].performClick();
        assertArrayEquals(before, game.order);
        game.cells[0].performClick();
        game.cells[8].performClick();
        assertEquals(before[8], game.order[0]);
        assertEquals(before[0], game.order[8]);
        // The cancelled pair added no move; only the real swap counted.
        assertEquals(1, game.moves);
    }

    @Test
    public void aGameLeftUnfinishedReopensInItsOrderAtItsOwnSize() {
        Intent play = shadowOf(setUp(4)).getNextStartedActivityForResult().intent;
        ActivityController<PuzzleActivity> left = Robolectric.buildActivity(PuzzleActivity.class, play).setup();
        // One swap, so the kept order must reflect play and not a fresh shuffle.
        left.get().cells[0].performClick();
        left.get().cells[1].performClick();
        int[] order = left.get().order.clone();
        // Pausing is what writes the order file.
        left.pause().stop().destroy();

        assertArrayEquals(order, Robolectric.buildActivity(PuzzleActivity.class, play).setup().get().order);
        Intent otherSize = new Intent(play).putExtra("puzzleDimension", 3);
        // The same puzzle at size 3 reads no 16-block order from the size 4 folder and starts its
        // own 9-block game.
        assertEquals(9, Robolectric.buildActivity(PuzzleActivity.class, otherSize).setup().get().order.length);
    }

    @Test
    public void completedScreenShowsThePictureSavesItAndCloses() throws Exception {
        // Extras as PuzzleActivity sends them; the screen needs no game to have run before it.
        Intent intent = new Intent().putExtra("image", PICTURE).putExtra("time", "00:42").putExtra("moves", 7);
        PuzzleCompletedActivity completed = Robolectric.buildActivity(PuzzleCompletedActivity.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) completed.findViewById(R.id.imageView_puzz_compltd)).getDrawable()).getBitmap();
        Bitmap picture = BitmapFactory.decodeStream(completed.getAssets().open(PICTURE));
        // The shown bitmap must match the asset decoded unchanged, pixel for pixel.
        assertTrue(picture.sameAs(shown));

        // the media store insert needs the write permission
        completed.findViewById(R.id.btn_text_save).performClick();
        // Without the permission the first tap only asks for it, and nothing is inserted yet.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(completed).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(completed.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        completed.findViewById(R.id.btn_text_save).performClick();
        assertEquals("Sucessfully Saved....", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(completed.getContentResolver()).getInsertStatements().size());

        // Cleared so the next assertion proves that the close button sets it.
        AppControllerLively.puzzleUpdated = false;
        completed.findViewById(R.id.btn_text_close).performClick();
        assertTrue(completed.isFinishing());
        assertTrue(AppControllerLively.puzzleUpdated);
    }

    @Test
    public void theGridShowsASolvedPuzzleOnceTheCompletedScreenCloses() {
        ActivityController<PuzzleImageSelectActivity> grid = Robolectric.buildActivity(PuzzleImageSelectActivity.class).setup();
        PuzzleConfigImageActivity config = setUp(grid.get(), 3);
        // The grid is paused and stopped while the game runs, as when another screen covers it.
        grid.pause().stop();
        ShadowActivity.IntentForResult play = shadowOf(config).getNextStartedActivityForResult();
        PuzzleActivity game = Robolectric.buildActivity(PuzzleActivity.class, play.intent).setup().get();
        solve(game);
        shadowOf(config).receiveResult(play.intent, Activity.RESULT_OK, null);
        PuzzleCompletedActivity completed = Robolectric.buildActivity(PuzzleCompletedActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        completed.findViewById(R.id.btn_text_close).performClick();

        // Restarting and resuming the grid, then idling, is expected to show the solved state at
        // position 1: the state icon visible and the solved colour behind the preview.
        grid.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        View solved = grid.get().gridView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, solved.findViewById(R.id.puzzleState).getVisibility());
        assertEquals(grid.get().getResources().getColor(R.color.puzzle_grid_item_solved),
                ((ColorDrawable) solved.findViewById(R.id.puzzlePreview).getBackground()).getColor());
    }
}
