/*
 * Shows the puzzle images of one category in a two-column grid, works out which puzzles are open
 * or locked, and sends each tap either to the puzzle setup screen or to a rewarded video that
 * unlocks the tapped puzzle. On create, initElements reads the category index from the intent.
 * listFiles then restores the unlock level Level1 from a file or from preferences, builds a
 * PuzzleGameProcess list for each category from its asset folder listing, and reads or writes a
 * states file per category. Static fields on AppControllerLively carry state between screens:
 * listofSelectedPuzzleGames, selectedPuzzleGame, Level1 and puzzleUpdated. Setting puzzleUpdated,
 * as an unlock or a back press does, makes onResume rebuild the grid adapter.
 */
package com.sk.hub.blake.lively.live.wallpapers.Puzzles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.sk.hub.blake.lively.live.wallpapers.AppControllerLively;
import com.sk.hub.blake.lively.live.wallpapers.Puzzles.Enums.CategoryType;
import com.sk.hub.blake.lively.live.wallpapers.Puzzles.Enums.PuzzleGameState;
import com.sk.hub.blake.lively.live.wallpapers.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the grid's item click listener and as the rewarded video listener, so taps
 * and ad results both come back to this activity.
 */
public class PuzzleImageSelectActivity extends Activity implements ImageAdapter.OnItemClickListener, RewardedVideoAdListener {


    boolean alarmStarted =  false;

    /**
     * Position of the last tapped grid item. It picks the asset path and game passed to the next
     * screen, and onResume scrolls back to it.
     */
    int clickedItemIndex = 0;

    // Pressed Categories
    CategoryPuzzle selectedCategory;
    /**
     * Position in the application's category list, taken from the "selectedCategoryIndex" intent
     * extra, which defaults to 0.
     */
    int selectedCategoryIndex;
    CategoryType categoryType;
    String categoryUILLocation;
    String categoryLocationPathInAssetFolder;
    /**
     * Replaced by loadPuzzleGameStatesDependingNotifications only when the category it loads is
     * the selected one.
     */
    ArrayList<PuzzleGameProcess> listOfPuzzleGamesInCurrentCategory = new ArrayList<>();

    // Asset Puzzles
    String[] tempPuzzlePathInAssetFolder;
    /**
     * Filled only while loading the selected category. The other arrays are reallocated on every
     * category load.
     */
    String[] currentSelectedPuzzlePathInAssetFolder;

    // UIL Puzzles
    String[] puzzleImageLocationsForUIL;


    //notification
    boolean succesfullyReadFromSDCard;

    RelativeLayout rlRoot;
    public RecyclerView gridView;
    GridLayoutManager gridLayout;

    /**
     * Static, so it outlives this activity. onItemClick sets it on the first tap on an open
     * puzzle, and while it stays true later taps on open puzzles do not start the setup screen
     * again.
     */
    public static boolean lockedForPressedCategory;
    boolean lockForBackPressed = false;

    ImageAdapter gridViewImageAdapter;
    AdView adView_Puzz_By_Category1;
    InterstitialAd interstitialAd_Puzz_By_Category1;


    View leftOfGrid,rightOfGrid;

    //Rewarded Video Ads
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Cleared on every create.
     */
    public static boolean refreshOnBack=false;
    /**
     * Loads the banner and interstitial ads, then builds the grid. initElements must run before
     * the adapter is made because it fills puzzleImageLocationsForUIL and
     * listofSelectedPuzzleGames. If that list is null or empty the grid gets no adapter, and
     * onResume will not rebuild it either.
     */
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_puzzles_select_image);
        MobileAds.initialize(this, getString(R.string.Admob_App_Id));
        interstitialAd_Puzz_By_Category1 = new InterstitialAd(getApplicationContext());
        interstitialAd_Puzz_By_Category1.setAdUnitId(getString(R.string.Int_Admob_Image_Select_Puzz));
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        interstitialAd_Puzz_By_Category1.loadAd(adRequest1);

        adView_Puzz_By_Category1 = findViewById(R.id.banner_Puzz_Category1);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView_Puzz_By_Category1.loadAd(adRequest);

        refreshOnBack = false;

        initElements();
        gridView = findViewById(R.id.grid_recycler_view);
        if (AppControllerLively.listofSelectedPuzzleGames != null && AppControllerLively.listofSelectedPuzzleGames.size() > 0) {
            gridViewImageAdapter = new ImageAdapter(this, puzzleImageLocationsForUIL, ((AppControllerLively) getApplicationContext()).arrayOfPuzzleStates(), selectedCategory, this);
            gridView.setAdapter(gridViewImageAdapter);
            // Two columns per row.
            gridLayout = new GridLayoutManager(this, 2);
            gridView.setLayoutManager(gridLayout);
            // Keeps up to 20 off-screen item views so they are not rebound while scrolling.
            gridView.setItemViewCacheSize(20);
            gridView.setDrawingCacheEnabled(true);
            gridView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        }

        MobileAds.initialize(this,getString(R.string.Admob_App_Id));
        // A rewarded video is loaded here up front, so one can be ready on the first tap on a
        // locked puzzle.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
    }

    /**
     * Called on create and again after each video closes, so a fresh video is loading for the next
     * locked tap.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.Reward_Admob_Image_Select_Puzz),
                new AdRequest.Builder()
                .build());
    }

    /**
     * Rebuilds the adapter only when puzzleUpdated is set, using fresh states from
     * arrayOfPuzzleStates. Setting the adapter to null first makes the RecyclerView drop its old
     * item views. The flag is then cleared and the grid scrolls back to the tapped item.
     */
    @Override

    public void onResume() {
        super.onResume();
        mRewardedVideoAd.resume(this);
        lockForBackPressed = false;
        if(gridView!=null) {
            if (AppControllerLively.puzzleUpdated) {
                gridViewImageAdapter = new ImageAdapter(this, puzzleImageLocationsForUIL, ((AppControllerLively) getApplicationContext()).arrayOfPuzzleStates(), selectedCategory, this);
                gridView.setAdapter(null);
                gridView.setAdapter(gridViewImageAdapter);
                AppControllerLively.puzzleUpdated = false;
                gridView.scrollToPosition(clickedItemIndex);
            }
        }

    }

    @Override

    protected void onStop() {
        super.onStop();
     
    }




    /**
     * The category fields must be set before listFiles, which reads selectedCategory and
     * selectedCategoryIndex.
     */
    void initElements() {

        selectedCategoryIndex = getIntent().getIntExtra("selectedCategoryIndex", 0);
        // An index outside the category list throws here.
        selectedCategory = ((AppControllerLively) getApplicationContext()).getCategories().get(selectedCategoryIndex);
        categoryUILLocation = selectedCategory.categoryUILLocation;
        categoryType = selectedCategory.categoryType;
        categoryLocationPathInAssetFolder = selectedCategory.categoryLocationInAssetFolder;


        rlRoot = findViewById(R.id.rlRoot);

        leftOfGrid = findViewById(R.id.leftOfGrid);
        rightOfGrid = findViewById(R.id.rightOfGrid);
        listFiles(categoryLocationPathInAssetFolder);
    }

    /**
     * If the interstitial has loaded, it is shown and navigation waits for onAdClosed, which also
     * starts loading the next interstitial. Otherwise the setup screen opens at once. Both paths
     * pass the tapped puzzle's asset path and the category index, and publish the tapped game as
     * selectedPuzzleGame.
     */
    void openAnotherActivity() {
        ((AppControllerLively) getApplicationContext()).playSound(91);
        if (interstitialAd_Puzz_By_Category1.isLoaded() && interstitialAd_Puzz_By_Category1 != null) {
            interstitialAd_Puzz_By_Category1.show();
            interstitialAd_Puzz_By_Category1.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd_Puzz_By_Category1.loadAd(new AdRequest.Builder()
                            .build());
                    Intent intent = new Intent(PuzzleImageSelectActivity.this, PuzzleConfigImageActivity.class);
                    // Needs currentSelectedPuzzlePathInAssetFolder, which is only filled when the
                    // selected category was loaded.
                    intent.putExtra("puzzleGameLocationInAssetFolder", currentSelectedPuzzlePathInAssetFolder[clickedItemIndex]);
                    AppControllerLively.selectedPuzzleGame = listOfPuzzleGamesInCurrentCategory.get(clickedItemIndex);
                    intent.putExtra("category", selectedCategoryIndex);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                }



            });
        } else {
            Intent intent = new Intent(PuzzleImageSelectActivity.this, PuzzleConfigImageActivity.class);
            intent.putExtra("puzzleGameLocationInAssetFolder", currentSelectedPuzzlePathInAssetFolder[clickedItemIndex]);
            AppControllerLively.selectedPuzzleGame = listOfPuzzleGamesInCurrentCategory.get(clickedItemIndex);
            intent.putExtra("category", selectedCategoryIndex);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }

    }

    /**
     * True only when the states file exists in the folders of both of the first two categories. If
     * either is missing, listFiles rebuilds both.
     */
    boolean gameStatesFileExists() {
        File file = new File(((AppControllerLively) getApplicationContext()).path(AppControllerLively.puzzleCategories.get(0).categoryName) + "/" + AppControllerLively.STATES_FILE);
        File file2 = new File(((AppControllerLively) getApplicationContext()).path(AppControllerLively.puzzleCategories.get(1).categoryName) + "/" + AppControllerLively.STATES_FILE);
        if (file.exists() && file2.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Sets Level1, the index of the first locked puzzle in category 0. A value read from file
     * wins, otherwise the "Brojac" preference is used. The result is written back as
     * "level+total", for example Level1 12 with 40 puzzles gives "12+40".
     */
    void readNotifFromSDCard() {
        succesfullyReadFromSDCard = false;
        try {
            succesfullyReadFromSDCard = true;

            // Reloads from preferences when Level1 is out of range. With
            // FIRST_INDEX_OF_LOCKED_PUZZLE 5 and 40 puzzles, the kept range is 5 to 36 (40 - 5 +
            // 1), so a Level1 of 0 is replaced.
            if (AppControllerLively.Level1 > AppControllerLively.totalNumOfPuzzles - AppControllerLively.FIRST_INDEX_OF_LOCKED_PUZZLE + 1 || AppControllerLively.Level1 < AppControllerLively.FIRST_INDEX_OF_LOCKED_PUZZLE) {
                AppControllerLively.Level1 = AppControllerLively.prefs.getInt("Brojac", AppControllerLively.FIRST_INDEX_OF_LOCKED_PUZZLE);
            }

            int[] tempValue = ((AppControllerLively) getApplicationContext()).readFromFile();
            // The stored pair is used only if both parts are positive and the stored total still
            // matches. For example, [12, 40] read while totalNumOfPuzzles is 44 falls back to
            // preferences.
            if (tempValue[0] > 0 && tempValue[1] > 0 && AppControllerLively.totalNumOfPuzzles == tempValue[1]) {
                AppControllerLively.Level1 = tempValue[0];
            } else {
                // Stored values are missing or invalid, fall back to preferences
                AppControllerLively.Level1 = AppControllerLively.prefs.getInt("Brojac", AppControllerLively.FIRST_INDEX_OF_LOCKED_PUZZLE);
            }
            ((AppControllerLively) getApplicationContext()).writeToFile(String.valueOf(AppControllerLively.Level1) + "+" + String.valueOf(AppControllerLively.totalNumOfPuzzles));
        } catch (Exception e) {
            // Reading failed, fall back to preferences
            AppControllerLively.Level1 = AppControllerLively.prefs.getInt("Brojac", AppControllerLively.FIRST_INDEX_OF_LOCKED_PUZZLE);
            // If writing also fails, the error is swallowed and Level1 keeps its preference value.
            try {
                ((AppControllerLively) getApplicationContext()).writeToFile(String.valueOf(AppControllerLively.Level1) + "+" + String.valueOf(AppControllerLively.totalNumOfPuzzles));
            } catch (Exception e2) {

            }
        }
    }

    /**
     * Writes a JSON array of {"id", "puzzle_state"} objects, but only when the states file does
     * not exist yet, so an existing file is never overwritten here. A null path returns at once. A
     * failed createNewFile is only printed, and the write is still tried.
     */
    void saveListGamePuzzleStates(Context context, String path, ArrayList<PuzzleGameProcess> listOfPuzzleGame) {
        if (path == null) {
            return;
        }
        File file = new File(path + "/" + AppControllerLively.STATES_FILE);
        if (!file.exists()) {
            File myDir = new File(path);
            myDir.mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }


            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < listOfPuzzleGame.size(); i++) {

                PuzzleGameProcess ps = listOfPuzzleGame.get(i);
                JSONObject jo = new JSONObject();
                try {
                    jo.put("id", ps.puzzleGameID);
                    jo.put("puzzle_state", ps.puzzleGameState);
                    jsonArray.put(jo);
                } catch (Throwable t) {
                    // Any JSON failure aborts the whole save as an unchecked exception.
                    throw new RuntimeException(t);
                }

            }

            String data = jsonArray.toString();

            try {
                PrintWriter out = new PrintWriter(file);
                out.write(data);
                out.close();
            } catch (FileNotFoundException e) {
                // Shows an error toast if the file cannot be opened for writing.
                Toast.makeText(context, context.getText(R.string.sdcard_error), Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Lists the category's asset folder and makes one PuzzleGameProcess per file, with id equal to
     * the file's index and state NONE or LOCKED. Each call overwrites puzzleImageLocationsForUIL
     * and tempPuzzlePathInAssetFolder. The selected-category fields change only when categoryIndex
     * matches. An IOException returns an empty list.
     */
    ArrayList<PuzzleGameProcess> loadPuzzleGameStatesDependingNotifications(int categoryIndex) {

        ArrayList<PuzzleGameProcess> listOfPuzzleGameStates = new ArrayList<>();
        CategoryPuzzle category = AppControllerLively.puzzleCategories.get(categoryIndex);
        String[] listInAssets = null;
        try {
            listInAssets = getAssets().list(category.categoryLocationInAssetFolder);

            // For an empty folder the arrays keep their earlier contents and the loop below does
            // nothing.
            if (listInAssets != null && listInAssets.length > 0) {

                puzzleImageLocationsForUIL = new String[listInAssets.length];
                tempPuzzlePathInAssetFolder = new String[listInAssets.length];
                if (selectedCategoryIndex == categoryIndex)
                    currentSelectedPuzzlePathInAssetFolder = new String[listInAssets.length];


            }

        } catch (IOException e) {
            e.printStackTrace();

            return listOfPuzzleGameStates;
        }

        // Each puzzle gets both an asset path and a path built on the category's UIL location from
        // the same file name.
        for (int j = 0; j < listInAssets.length; j++) {
            tempPuzzlePathInAssetFolder[j] = category.categoryLocationInAssetFolder + File.separatorChar + listInAssets[j];
            puzzleImageLocationsForUIL[j] = category.categoryUILLocation + "/" + listInAssets[j];
            if (selectedCategoryIndex == categoryIndex && currentSelectedPuzzlePathInAssetFolder != null)
                currentSelectedPuzzlePathInAssetFolder[j] = category.categoryLocationInAssetFolder + File.separatorChar + listInAssets[j];

            // First category: puzzles below Level1 are open, the rest locked
            if (categoryIndex == 0) {
                // With Level1 8, ids 0 to 7 are NONE and ids 8 and up are LOCKED.
                if (j >= AppControllerLively.Level1) {
                    listOfPuzzleGameStates.add(new PuzzleGameProcess(j, category, tempPuzzlePathInAssetFolder[j], PuzzleGameState.LOCKED));
                } else {
                    listOfPuzzleGameStates.add(new PuzzleGameProcess(j, category, tempPuzzlePathInAssetFolder[j], PuzzleGameState.NONE));
                }
            } else {
                // Other categories open further puzzles once Level1 passes half of all puzzles
                if (AppControllerLively.Level1 < AppControllerLively.totalNumOfPuzzles / 2) {
                    // Below the halfway level, only ids 0 to FIRST_INDEX_OF_LOCKED_PUZZLE - 1 are
                    // open, for example 0 to 4 when it is 5.
                    if (j <= AppControllerLively.FIRST_INDEX_OF_LOCKED_PUZZLE - 1)
                        listOfPuzzleGameStates.add(new PuzzleGameProcess(j, category, tempPuzzlePathInAssetFolder[j], PuzzleGameState.NONE));
                    else
                        listOfPuzzleGameStates.add(new PuzzleGameProcess(j, category, tempPuzzlePathInAssetFolder[j], PuzzleGameState.LOCKED));
                } else {
                    // From halfway on, the open range grows with Level1 modulo half the total.
                    // With 40 puzzles, Level1 25 and FIRST_INDEX_OF_LOCKED_PUZZLE 5, (25 + 5 - 1)
                    // % 20 = 9, so ids 0 to 9 are open.
                    if (j <= (AppControllerLively.Level1 + AppControllerLively.FIRST_INDEX_OF_LOCKED_PUZZLE - 1) % (AppControllerLively.totalNumOfPuzzles / 2))
                        listOfPuzzleGameStates.add(new PuzzleGameProcess(j, category, tempPuzzlePathInAssetFolder[j], PuzzleGameState.NONE));
                    else
                        listOfPuzzleGameStates.add(new PuzzleGameProcess(j, category, tempPuzzlePathInAssetFolder[j], PuzzleGameState.LOCKED));
                }
            }

        }

        // Publishes the selected category's list both globally and in this activity. onItemClick
        // and openAnotherActivity index into it by position.
        if (selectedCategoryIndex == categoryIndex) {
            AppControllerLively.listofSelectedPuzzleGames = listOfPuzzleGameStates;
            listOfPuzzleGamesInCurrentCategory = listOfPuzzleGameStates;

        }

        return listOfPuzzleGameStates;
    }


    /**
     * Level1 must be settled first, because the lock rules read it. When both states files exist,
     * the selected category's fresh list is passed with its folder path to
     * readCategoryPuzzleStates. If that throws, or a file is missing, both categories are rebuilt
     * and saved, category 0 first.
     */
    private void listFiles(String assetPath) {

        readNotifFromSDCard();

        if (gameStatesFileExists()) {
            try {
                ((AppControllerLively) getApplicationContext()).readCategoryPuzzleStates(getApplicationContext(), ((AppControllerLively) getApplicationContext()).path(selectedCategory.categoryName), loadPuzzleGameStatesDependingNotifications(selectedCategoryIndex));

            } catch (Exception e) {
                // saveListGamePuzzleStates skips files that already exist, so after a failed read
                // these calls rebuild the lists in memory without rewriting the file.
                saveListGamePuzzleStates(getApplicationContext(), ((AppControllerLively) getApplicationContext()).path(AppControllerLively.puzzleCategories.get(0).categoryName), loadPuzzleGameStatesDependingNotifications(0));
                saveListGamePuzzleStates(getApplicationContext(), ((AppControllerLively) getApplicationContext()).path(AppControllerLively.puzzleCategories.get(1).categoryName), loadPuzzleGameStatesDependingNotifications(1));
            }
        } else {
            saveListGamePuzzleStates(getApplicationContext(), ((AppControllerLively) getApplicationContext()).path(AppControllerLively.puzzleCategories.get(0).categoryName), loadPuzzleGameStatesDependingNotifications(0));
            saveListGamePuzzleStates(getApplicationContext(), ((AppControllerLively) getApplicationContext()).path(AppControllerLively.puzzleCategories.get(1).categoryName), loadPuzzleGameStatesDependingNotifications(1));
        }


    }

    /**
     * Looks up the tapped state in arrayOfPuzzleStates by position. Only FREE_PACK categories
     * respond, so taps in any other category type do nothing.
     */
    @Override
    public void onItemClick(int position) {

        clickedItemIndex = position;
        PuzzleGameState state = ((AppControllerLively) getApplicationContext()).arrayOfPuzzleStates()[clickedItemIndex];
        if (selectedCategory.categoryType == CategoryType.FREE_PACK) {
            if (state == PuzzleGameState.LOCKED) {
                ((AppControllerLively) getApplicationContext()).playSound(14);
                Toast.makeText(this, getText(R.string.puzzle_locked), Toast.LENGTH_SHORT).show();
                if (mRewardedVideoAd.isLoaded()) {
                    // Set before showing the video, so the reward callbacks unlock this exact
                    // puzzle.
                    AppControllerLively.selectedPuzzleGame = listOfPuzzleGamesInCurrentCategory.get(clickedItemIndex);
                    mRewardedVideoAd.show();
                } else {
                    Toast.makeText(this, getText(R.string.video_unavailable), Toast.LENGTH_SHORT).show();
                }
                return;

            }else if (state == PuzzleGameState.NONE || state == PuzzleGameState.PAUSED || state == PuzzleGameState.SOLVED) {
            // The static flag stops a second open tap from launching the setup screen twice.
            if (!lockedForPressedCategory) {
                lockedForPressedCategory = true;

                ((AppControllerLively) getApplicationContext()).playSound(13);
                openAnotherActivity();
            }

                return;
            }
        }
    }
/**
 * Acts only while the selected game is still LOCKED. Because of that, being called from both
 * onRewarded and onRewardedVideoCompleted unlocks, saves and shows the toast just once. It saves
 * NONE under the game's category folder and id, and sets puzzleUpdated so onResume rebuilds the
 * grid.
 */
public void unlockWallpaper(){
    if (AppControllerLively.selectedPuzzleGame != null && AppControllerLively.selectedPuzzleGame.puzzleGameState == PuzzleGameState.LOCKED) {
        AppControllerLively.selectedPuzzleGame.puzzleGameState = PuzzleGameState.NONE;

        ((AppControllerLively) getApplicationContext()).savePuzzleGameState
                (PuzzleImageSelectActivity.this, ((AppControllerLively) getApplicationContext()).path(AppControllerLively.selectedPuzzleGame.puzzleGameCategory.categoryName)
                        , AppControllerLively.selectedPuzzleGame.puzzleGameID, PuzzleGameState.NONE);
        AppControllerLively.puzzleUpdated = true;

        Toast.makeText(PuzzleImageSelectActivity.this,getString(R.string.unlocked),Toast.LENGTH_SHORT).show();
    }
}

    /**
     * Reward granted; unlocks the puzzle chosen in onItemClick.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        unlockWallpaper();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * Starts loading the next video as soon as this one closes.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Also unlocks on completion. The LOCKED check in unlockWallpaper keeps this from repeating
     * work after onRewarded.
     */
    @Override
    public void onRewardedVideoCompleted() {
        unlockWallpaper();
    }

    /**
     * Passes the activity's pause to the rewarded video before the activity itself pauses.
     */
    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }
    @Override
    public void onDestroy() {
        // Releases the rewarded video's hold on this activity before it is destroyed.
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /**
     * Sets the shared puzzleUpdated flag before leaving, so any screen that checks it on resume
     * treats the puzzle states as changed.
     */
    @Override
    public void onBackPressed() {
        AppControllerLively.puzzleUpdated = true;
        super.onBackPressed();
    }
}
