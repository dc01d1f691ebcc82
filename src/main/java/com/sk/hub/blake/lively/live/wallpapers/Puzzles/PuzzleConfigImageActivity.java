/*
 * Lets the player preview a puzzle image named by the launching intent, choose a grid size of 3x3
 * or larger with a seek bar, and start the puzzle screen. The scaled image and a blurred copy are
 * kept in static fields of AppControllerLively, which other screens share. They are loaded in
 * onCreate, reloaded in onResume when null, and recycled and cleared in onStop (only when
 * finishing), onDestroy and onBackPressed. Pressing play moves a fresh game to PAUSED and launches
 * PuzzleActivity with request code 11. An OK result for that request marks the game SOLVED,
 * deletes its saved progress for the chosen size and closes this screen.
 */
package com.sk.hub.blake.lively.live.wallpapers.Puzzles;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.sk.hub.blake.lively.live.wallpapers.AppControllerLively;
import com.sk.hub.blake.lively.live.wallpapers.BlockPuzz.PuzzleActivity;
import com.sk.hub.blake.lively.live.wallpapers.R;
import com.sk.hub.blake.lively.live.wallpapers.Utils.ScalingPhotos;
import com.sk.hub.blake.lively.live.wallpapers.Utils.ScalingUtilities;

import java.io.File;

public class PuzzleConfigImageActivity extends Activity {

    /**
     * Asset path from the intent, used both to load the images and, together with the grid size,
     * to build the path of saved progress.
     */
    String puzzleGameLocation = "";
    int category;
    /**
     * Grid side length, always seek bar progress plus 3, so progress 0 is 3x3 and progress 2 is
     * 5x5; it is sent to the puzzle screen and picks which saved progress is deleted.
     */
    int lastPuzzleDimensionPlayed = 3;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    AdView adView_Puzz_Config1;
    RelativeLayout rlRoot;
    /**
     * Never changed here, so the puzzle screen always receives level 0.
     */
    private int gameLevel = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_config_image);
        PuzzleImageSelectActivity.refreshOnBack = true;
        MobileAds.initialize(this, getString(R.string.Admob_App_Id));

        // Admob support
        adView_Puzz_Config1 = findViewById(R.id.banner_admob_puzz_config);
        AdRequest adRequest_puzz_config = new AdRequest.Builder().build();
        adView_Puzz_Config1.loadAd(adRequest_puzz_config);

        // Passed on to the puzzle screen unchanged; defaults to 0 when the extra is absent.
        category = getIntent().getIntExtra("category", 0);
        PuzzleImageSelectActivity.lockedForPressedCategory = false;

        puzzleGameLocation = getIntent().getStringExtra("puzzleGameLocationInAssetFolder");

        imgBgd = findViewById(R.id.imageView_puzz_config);
        btnPlay = findViewById(R.id.btn_text_play);
        textView = findViewById(R.id.textView_Dimensions);
        // Matches the starting 3x3 size; the seek bar listener later rewrites it in the form "n x
        // n = n*n Pieces".
        textView.setText("3X3 =9Pieces");
        seekBar = findViewById(R.id.seekBar);
        // lastPuzzleDimensionPlayed is 3 at this point, so this sets progress 0, the 3x3 grid shown
        // in the label.
        seekBar.setProgress(lastPuzzleDimensionPlayed -3);

        // Read the puzzle image and its blurred copy from Assets, falling back to ScalingPhotos on failure.
        try {
            // The target box is 70% of screen width wide and seven times screen width tall, e.g. a
            // width of 1080 gives 756 by 7560.
            AppControllerLively.puzzleGameImage = ScalingUtilities.createScaledBitmapFromAsset(getApplicationContext(), puzzleGameLocation,
                    AppControllerLively.screenWidth * 70 / 100, AppControllerLively.screenWidth * 70 / 10,
                    ScalingUtilities.ScalingLogic.FIT);

            AppControllerLively.bluredBitmap = ScalingPhotos.readBlurryImage(getApplicationContext(),
                    puzzleGameLocation, AppControllerLively.screenWidth * 70 / 100,
                    AppControllerLively.screenWidth * 70 / 10);
        } catch (Exception e) {
            // Only the sharp image switches to a different loader on failure; the blurred copy is
            // read the same way again.
            AppControllerLively.puzzleGameImage = ScalingPhotos.readImage(getApplicationContext(),
                    puzzleGameLocation, AppControllerLively.screenWidth * 70 / 100,
                    AppControllerLively.screenWidth * 70 / 10);

            AppControllerLively.bluredBitmap = ScalingPhotos.readBlurryImage(getApplicationContext(),
                    puzzleGameLocation, AppControllerLively.screenWidth * 70 / 100,
                    AppControllerLively.screenWidth * 70 / 10);
        }

        // If loading gave null, the layout's own image stays in place.
        if (AppControllerLively.puzzleGameImage != null) imgBgd.setImageBitmap(AppControllerLively.puzzleGameImage);

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a game in NONE or VIDEO_WATCHED is moved to PAUSED; PAUSED and SOLVED games
                // keep their state.
                if (AppControllerLively.selectedPuzzleGame != null &&
                        (AppControllerLively.selectedPuzzleGame.puzzleGameState == Enums.PuzzleGameState.NONE ||
                                AppControllerLively.selectedPuzzleGame.puzzleGameState == Enums.PuzzleGameState.VIDEO_WATCHED)) {
                    // Save the game state as PAUSED, so that if player simply comes back without playing the game, the state is PAUSED, as it may be
                    // NONE or VIDEO_WATCHED states before.
                    AppControllerLively.selectedPuzzleGame.puzzleGameState = Enums.PuzzleGameState.PAUSED;
                    ((AppControllerLively) getApplicationContext()).savePuzzleGameState(PuzzleConfigImageActivity.this,
                            ((AppControllerLively) getApplicationContext()).path(AppControllerLively.selectedPuzzleGame.puzzleGameCategory.categoryName),
                            AppControllerLively.selectedPuzzleGame.puzzleGameID, Enums.PuzzleGameState.PAUSED);
                }

                Intent intent = new Intent(PuzzleConfigImageActivity.this, PuzzleActivity.class);
                // Without a loaded image, the click only updates the game state: no screen is
                // launched and no sound plays.
                if (AppControllerLively.puzzleGameImage != null) {

                    intent.putExtra("puzzleGameLocation", puzzleGameLocation);
                    intent.putExtra("puzzleDimension", lastPuzzleDimensionPlayed);
                    intent.putExtra("category", category);
                    intent.putExtra("imagePath", puzzleGameLocation);
                    intent.putExtra("gameLevel", gameLevel);
                    intent.putExtra("hasBorder", true);

                    // Request code 11 is the value onActivityResult checks to recognise this
                    // launch.
                    startActivityForResult(intent, 11);
                    ((AppControllerLively) getApplicationContext()).playSound(91);
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                ((AppControllerLively) getApplicationContext()).playSound(91);
                int progress_value = 1;
                // Rounding to a step of 1 leaves the value unchanged, e.g. progress 1 stays 1 and
                // gives a 4x4 grid.
                progress = Math.round(progress / progress_value) * progress_value;
                seekBar.setProgress(progress);
                lastPuzzleDimensionPlayed = progress + 3;

                // Publishes the chosen size in a shared static field.
                AppControllerLively.puzzleDim = lastPuzzleDimensionPlayed;
                // For size 4 this yields "4 x 4 = 16 ", and "Pieces" is appended after it.
                String mPuzzleDimension_Text = String.format("%d x %d = %d ",
                        lastPuzzleDimensionPlayed, lastPuzzleDimensionPlayed, lastPuzzleDimensionPlayed * lastPuzzleDimensionPlayed);

                textView.setText(mPuzzleDimension_Text + "Pieces");
            }
        });
    }

    /**
     * These views are assigned in onCreate, so they are valid only after it has run.
     */
    LinearLayout btnPlay;
    ImageView imgBgd;
    TextView textView;
    SeekBar seekBar;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // When the puzzle screen returns OK, finish this activity
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {

            // With no selected game, nothing is saved or deleted, but the screen still finishes.
            if (AppControllerLively.selectedPuzzleGame != null) {
                // Mark the game as solved in memory and in the saved state.
                if (AppControllerLively.selectedPuzzleGame.puzzleGameState != Enums.PuzzleGameState.SOLVED) {
                    AppControllerLively.selectedPuzzleGame.puzzleGameState = Enums.PuzzleGameState.SOLVED;
                    ((AppControllerLively) getApplicationContext()).savePuzzleGameState(PuzzleConfigImageActivity.this,
                            ((AppControllerLively) getApplicationContext()).path(AppControllerLively.selectedPuzzleGame.puzzleGameCategory.categoryName),
                            AppControllerLively.selectedPuzzleGame.puzzleGameID, Enums.PuzzleGameState.SOLVED);
                }

                // Delete the saved progress of this puzzle for the played dimension.
                File pathOfPuzzleGame = new File(((AppControllerLively) getApplicationContext()).path(puzzleGameLocation, lastPuzzleDimensionPlayed));
                // The path is keyed by asset location and grid size, so progress saved for other
                // sizes of the same puzzle is kept.
                if (pathOfPuzzleGame.exists()) {
                    deleteRecursive(pathOfPuzzleGame);
                }
            }

            finish();
        }
    }

    /**
     * Removes children before their directory, because File.delete fails on a non-empty directory;
     * the results of the delete calls are not checked.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) for (File child : fileOrDirectory.listFiles())
            deleteRecursive(child);

        fileOrDirectory.delete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the images if they were released.
        if (AppControllerLively.puzzleGameImage == null)
            AppControllerLively.puzzleGameImage = ScalingUtilities.createScaledBitmapFromAsset(getApplicationContext(), puzzleGameLocation,
                    AppControllerLively.screenWidth * 70 / 100, AppControllerLively.screenWidth * 70 / 10,
                    ScalingUtilities.ScalingLogic.FIT);
        if (AppControllerLively.bluredBitmap == null)
            AppControllerLively.bluredBitmap = ScalingPhotos.readBlurryImage(getApplicationContext(), puzzleGameLocation,
                    AppControllerLively.screenWidth * 70 / 100, AppControllerLively.screenWidth * 70 / 10);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only when the screen is leaving for good; a plain stop, such as while the puzzle screen
        // is in front, keeps the shared image loaded.
        if (isFinishing()) {
            // Skips a bitmap that was already recycled elsewhere; nulling the field afterwards
            // lets onResume or another screen load it again.
            if (AppControllerLively.puzzleGameImage != null && !AppControllerLively.puzzleGameImage.isRecycled()) {
                AppControllerLively.puzzleGameImage.recycle();
            }
            AppControllerLively.puzzleGameImage = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including after onBackPressed has already cleared the field, in
        // which case the null check skips it.
        if (AppControllerLively.bluredBitmap != null && !AppControllerLively.bluredBitmap.isRecycled()) {
            AppControllerLively.bluredBitmap.recycle();
        }
        AppControllerLively.bluredBitmap = null;
    }

    @Override
    public void onBackPressed() {
        if (AppControllerLively.bluredBitmap != null && !AppControllerLively.bluredBitmap.isRecycled()) {
            AppControllerLively.bluredBitmap.recycle();
        }
        AppControllerLively.bluredBitmap = null;

        // Shared flag set only on back press, not when this screen finishes after a solved puzzle.
        AppControllerLively.puzzleUpdated = true;
        finish();
        super.onBackPressed();
    }

}
