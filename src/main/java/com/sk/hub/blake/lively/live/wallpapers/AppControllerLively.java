package com.sk.hub.blake.lively.live.wallpapers;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sk.hub.blake.lively.live.wallpapers.Puzzles.CategoryPuzzle;
import com.sk.hub.blake.lively.live.wallpapers.Puzzles.Enums;
import com.sk.hub.blake.lively.live.wallpapers.Puzzles.PuzzleGameProcess;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The application: screen sizes, button sounds, the two puzzle albums and the files in which the
 * puzzles' states and the unlocked level are kept. The screens share the puzzle fields below.
 */
public class AppControllerLively extends Application {

    public static int screenWidth;
    // cell and image size of the two-column puzzle grid
    public static int HOLDER_WIDTH;
    public static int ITEM_WIDTH;

    public static SharedPreferences prefs;
    public static final int FIRST_INDEX_OF_LOCKED_PUZZLE = 5;
    public static int Level1;
    public static int totalNumOfPuzzles;

    public static ArrayList<CategoryPuzzle> puzzleCategories;
    public static ArrayList<PuzzleGameProcess> listofSelectedPuzzleGames;
    public static PuzzleGameProcess selectedPuzzleGame;
    public static boolean puzzleUpdated;
    public static Bitmap puzzleGameImage;
    public static Bitmap bluredBitmap;
    public static int puzzleDim;

    public static final String STATES_FILE = ".data.txt";
    static final String LEVEL_FILE = "level.txt";

    ToneGenerator toneGenerator;

    @Override
    public void onCreate() {
        super.onCreate();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        HOLDER_WIDTH = screenWidth / 2;
        // Multiplying before dividing keeps the integer result exact enough: a 1080 px screen
        // gives a 540 px cell and a 486 px image.
        ITEM_WIDTH = HOLDER_WIDTH * 9 / 10;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The volume runs from 0 to 100; 80 is loud but below the maximum.
        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);

        puzzleCategories = new ArrayList<>();
        totalNumOfPuzzles = 0;
        // Each folder becomes one category and adds its file count to the total.
        for (String folder : new String[]{"cat/pics1", "cat/pics2"}) {
            // substring(4) drops the "cat/" prefix, so "cat/pics1" is named "pics1".
            puzzleCategories.add(new CategoryPuzzle(this, folder.substring(4), "", folder,
                    "assets://" + folder, Enums.CategoryType.FREE_PACK, folder));
            try {
                // If listing fails, the category is still added but its pictures are left out of
                // the total.
                totalNumOfPuzzles += getAssets().list(folder).length;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Plays the tone of that number (a ToneGenerator tone type) for a moment. */
    public void playSound(int sound) {
        // The tone lasts 150 ms and does not wait for the previous one to end.
        toneGenerator.startTone(sound, 150);
    }

    public ArrayList<CategoryPuzzle> getCategories() {
        return puzzleCategories;
    }

    /** The folder that holds a category's states file. */
    public String path(String name) {
        return getFilesDir().getAbsolutePath() + File.separator + name;
    }

    /** The folder that holds one puzzle's unfinished game at one grid size. */
    public String path(String location, int dimension) {
        // For example, location "a" at size 4 gives filesDir/games/a/4, so each grid size keeps
        // its own game.
        return path("games" + File.separator + location + File.separator + dimension);
    }

    /** Keeps the "Level1+total" text. */
    public void writeToFile(String data) throws IOException {
        // The whole file is replaced by data.
        writeText(new File(getFilesDir(), LEVEL_FILE), data);
    }

    /** Level1 and the total of puzzles it was kept for; zeros when nothing is kept yet. */
    public int[] readFromFile() throws IOException {
        File file = new File(getFilesDir(), LEVEL_FILE);
        if (!file.exists()) {
            // Gives {0, 0}.
            return new int[2];
        }
        // The "+" is escaped because split takes a regex; "12+46" gives {12, 46}.
        String[] values = readText(file).trim().split("\\+");
        return new int[]{Integer.parseInt(values[0]), Integer.parseInt(values[1])};
    }

    /** Sets each game's state from the states file in path. */
    public void readCategoryPuzzleStates(Context context, String path, ArrayList<PuzzleGameProcess> games)
            throws IOException, JSONException {
        // Ids in the file that match no game are skipped, and games missing from the file keep
        // their state. An unknown state name makes valueOf throw IllegalArgumentException.
        JSONArray states = new JSONArray(readText(new File(path, STATES_FILE)));
        for (int i = 0; i < states.length(); i++) {
            JSONObject state = states.getJSONObject(i);
            for (PuzzleGameProcess game : games) {
                if (game.puzzleGameID == state.getInt("id")) {
                    game.puzzleGameState = Enums.PuzzleGameState.valueOf(state.getString("puzzle_state"));
                }
            }
        }
    }

    /** Rewrites one game's entry in the states file in path. */
    public void savePuzzleGameState(Context context, String path, int id, Enums.PuzzleGameState state) {
        File file = new File(path, STATES_FILE);
        try {
            // If the read fails, the file is left alone and only the toast shows. If no entry has
            // the id, the same text is written back.
            JSONArray states = new JSONArray(readText(file));
            for (int i = 0; i < states.length(); i++) {
                if (states.getJSONObject(i).getInt("id") == id) {
                    states.getJSONObject(i).put("puzzle_state", state.name());
                }
            }
            writeText(file, states.toString());
        } catch (IOException | JSONException e) {
            Toast.makeText(context, context.getText(R.string.sdcard_error), Toast.LENGTH_LONG).show();
        }
    }

    /** The states of the selected album's games, in order. */
    public Enums.PuzzleGameState[] arrayOfPuzzleStates() {
        // listofSelectedPuzzleGames must be set before this is called.
        Enums.PuzzleGameState[] states = new Enums.PuzzleGameState[listofSelectedPuzzleGames.size()];
        for (int i = 0; i < states.length; i++) {
            states[i] = listofSelectedPuzzleGames.get(i).puzzleGameState;
        }
        return states;
    }

    public static String readText(File file) throws IOException {
        Scanner scanner = new Scanner(file);
        try {
            // With "\\A" as the delimiter the whole file is one token. An empty file makes next()
            // throw NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        } finally {
            scanner.close();
        }
    }

    public static void writeText(File file, String text) throws IOException {
        // FileWriter truncates the file before writing.
        FileWriter writer = new FileWriter(file);
        try {
            writer.write(text);
        } finally {
            writer.close();
        }
    }
}
