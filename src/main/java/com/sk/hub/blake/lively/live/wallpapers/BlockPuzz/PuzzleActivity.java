/*
 * The image is cut into blocks whose index is also their home cell, and the grid is filled from an
 * order array that onCreate either reads back or shuffles fresh. onClick swaps two entries of
 * order, redraws and checks for a solved order, after which complete() passes the time and moves
 * on. onPause writes order back unless the game was solved.
 */
package com.sk.hub.blake.lively.live.wallpapers.BlockPuzz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.sk.hub.blake.lively.live.wallpapers.AppControllerLively;
import com.sk.hub.blake.lively.live.wallpapers.R;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Random;

/**
 * The block puzzle: AppControllerLively.puzzleGameImage cut into n x n blocks and shown shuffled.
 * Tapping one block and then another swaps the two. Once every block is home the completed screen
 * opens and the game returns RESULT_OK. An unfinished game keeps its block order in
 * AppControllerLively.path(location, n), so the same puzzle at the same size opens where it was left.
 */
public class PuzzleActivity extends Activity implements View.OnClickListener {

    static final String ORDER_FILE = "order.txt";

    String imagePath;
    File orderFile;
    // order[cell] is the block shown in that cell; a block is home when order[cell] == cell
    int[] order;
    ImageView[] cells;
    Bitmap[] blocks;
    /**
     * -1 while nothing is selected; otherwise the first tapped cell, shown half transparent.
     */
    int selectedCell = -1;
    /**
     * Counts swaps since this onCreate; the order file does not keep it, so a reopened game starts
     * at zero.
     */
    int moves;
    long startTime;
    boolean solved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);

        Intent intent = getIntent();
        imagePath = intent.getStringExtra("imagePath");
        int dimension = intent.getIntExtra("puzzleDimension", 3);
        // Each size has its own folder, such as games/location/4, so one picture's 3 x 3 and 4 x 4
        // games keep separate orders.
        orderFile = new File(((AppControllerLively) getApplicationContext())
                .path(intent.getStringExtra("puzzleGameLocation"), dimension), ORDER_FILE);
        int border = intent.getBooleanExtra("hasBorder", false) ? 1 : 0;

        Bitmap image = AppControllerLively.puzzleGameImage;
        // Integer division drops leftover pixels at the right and bottom: a 500 pixel wide image
        // at size 3 gives blocks 166 wide.
        int blockWidth = image.getWidth() / dimension;
        int blockHeight = image.getHeight() / dimension;
        GridLayout grid = findViewById(R.id.puzzle_grid);
        grid.setColumnCount(dimension);
        int count = dimension * dimension;
        blocks = new Bitmap[count];
        cells = new ImageView[count];
        for (int i = 0; i < count; i++) {
            // Block i comes from column i % dimension and row i / dimension, the row-major order
            // in which GridLayout fills its cells, so block i belongs in cell i; at size 3 block 5
            // starts at (2 x blockWidth, blockHeight).
            blocks[i] = Bitmap.createBitmap(image, i % dimension * blockWidth, i / dimension * blockHeight,
                    blockWidth, blockHeight);
            cells[i] = new ImageView(this);
            cells[i].setPadding(border, border, border, border);
            cells[i].setTag(i);
            cells[i].setOnClickListener(this);
            grid.addView(cells[i]);
        }

        order = readOrder(count);
        if (order == null) {
            order = shuffledOrder(count);
        }
        showBlocks();
        // The clock restarts on each onCreate, so time spent before a game was left is not
        // counted.
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onClick(View v) {
        int cell = (Integer) v.getTag();
        if (selectedCell < 0) {
            selectedCell = cell;
            cells[cell].setAlpha(0.5f);
            return;
        }
        cells[selectedCell].setAlpha(1f);
        // Tapping the selected cell again only clears the selection: no swap and no move.
        if (cell != selectedCell) {
            int block = order[cell];
            order[cell] = order[selectedCell];
            order[selectedCell] = block;
            moves++;
            showBlocks();
            if (isSolved(order)) {
                complete();
            }
        }
        selectedCell = -1;
    }

    void showBlocks() {
        for (int cell = 0; cell < cells.length; cell++) {
            cells[cell].setImageBitmap(blocks[order[cell]]);
        }
    }

    void complete() {
        // Set first so the onPause that finish() brings does not write the finished order back.
        solved = true;
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        Intent intent = new Intent(this, PuzzleCompletedActivity.class);
        intent.putExtra("image", imagePath);
        // 125 seconds gives 02:05.
        intent.putExtra("time", String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        intent.putExtra("moves", moves);
        startActivity(intent);
        // Set before finish() so the starting screen receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!solved) {
            try {
                // The games/location/size folders may not exist before the first save.
                orderFile.getParentFile().mkdirs();
                StringBuilder text = new StringBuilder();
                // A 2 x 2 order {2,0,1,3} becomes the text 2,0,1,3 followed by a comma, and
                // split(",") in readOrder drops the empty piece after that last comma.
                for (int block : order) {
                    text.append(block).append(',');
                }
                AppControllerLively.writeText(orderFile, text.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** The order kept for this game at this size, or null when there is none. */
    int[] readOrder(int count) {
        try {
            if (!orderFile.exists()) {
                return null;
            }
            String[] blocks = AppControllerLively.readText(orderFile).split(",");
            int[] kept = new int[count];
            for (int i = 0; i < count; i++) {
                kept[i] = Integer.parseInt(blocks[i]);
            }
            return kept;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The blocks in a random order that is never the solved one. */
    static int[] shuffledOrder(int count) {
        int[] order = new int[count];
        for (int i = 0; i < count; i++) {
            order[i] = i;
        }
        Random random = new Random();
        // The order starts solved, so at least one Fisher-Yates pass always runs; the pass is
        // repeated while the result is still solved.
        while (isSolved(order)) {
            for (int i = count - 1; i > 0; i--) {
                int j = random.nextInt(i + 1);
                int block = order[i];
                order[i] = order[j];
                order[j] = block;
            }
        }
        return order;
    }

    static boolean isSolved(int[] order) {
        for (int cell = 0; cell < order.length; cell++) {
            if (order[cell] != cell) {
                return false;
            }
        }
        return true;
    }
}
