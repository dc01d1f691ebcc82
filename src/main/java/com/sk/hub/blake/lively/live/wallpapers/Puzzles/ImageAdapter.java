/*
 * Feeds a RecyclerView grid of the puzzles in one category, one cell per entry of the array given
 * to the constructor. Each cell shows a preview asset, loaded through Universal Image Loader, and
 * is tinted and badged according to the puzzle's PuzzleGameState. A click reports the data
 * position to an OnItemClickListener. getItemViewType and getPosition map native-ad slots, and
 * both return plain results while nativeAds stays false as initialized.
 */
package com.sk.hub.blake.lively.live.wallpapers.Puzzles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sk.hub.blake.lively.live.wallpapers.AppControllerLively;
import com.sk.hub.blake.lively.live.wallpapers.R;
import com.sk.hub.blake.lively.live.wallpapers.Utils.ViewHelper;

import java.io.IOException;

public class ImageAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Taken from the length of the constructor's fileList argument, not from the asset listing
     * later stored in the fileList field.
     */
    private int size;
    private Activity context;
    private OnItemClickListener listener;
    CategoryPuzzle currentCategory;
    /**
     * Indexed by data position; it must be at least as long as the item count.
     */
    Enums.PuzzleGameState[] puzzleGameStates;
    /**
     * nativeStart and nativeSkip are read only when this is true; nativeSkip must then be nonzero,
     * or the modulo and division throw ArithmeticException.
     */
    boolean nativeAds =false;
    int nativeStart;
    int nativeSkip;
    DisplayImageOptions options;
    String[] fileList;
    public ImageAdapter(Activity c, String[] fileList, Enums.PuzzleGameState[] states, CategoryPuzzle category, OnItemClickListener listener) {
        this.context = c;

        this.listener = listener;
        this.size = fileList.length;
        currentCategory=category;
        puzzleGameStates=states;
        // Failed loads show the app logo; images are cached in memory, rotated by EXIF data and
        // decoded as RGB_565, which uses two bytes per pixel and has no alpha.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.app_logo)
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        AssetManager assetManager = c.getAssets();
        // Replaces the argument with the names listed in the puzzle folder; the field stays null
        // if listing throws.
        this.fileList=null;
        try {
            this.fileList = assetManager.list(category.categoryLocationInAssetFolder);
        } catch (IOException e) {
        }


    }
    @Override
    public int getItemViewType(int position) {
        // Example with nativeAds true, nativeStart 3 and nativeSkip 5: position 5 gives 1 because
        // 5 % 5 is 0, and position 7 gives 0. The modulo runs only after the earlier tests fail.
        if (position < nativeStart || !nativeAds ||position%nativeSkip !=0) {
            return 0;
        }

        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        switch (viewType) {
            case 0:
                // Only type 0 is inflated here. It is inflated without a parent, so the XML root's
                // layout params are not applied; onBindViewHolder sets explicit sizes instead.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.puzzle_grid_element, null);
                return new PuzzleGridItemHolder(view);

        }
        return null;
    }
    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int adapterPosition) {


        int viewType= viewHolder.getItemViewType();

        if(viewType==0) {


                PuzzleGridItemHolder holder = (PuzzleGridItemHolder) viewHolder;

                // Data position, used for the state array, the file listing and the click
                // callback.
                int position = getPosition(adapterPosition);

                holder.rlCategoryPreviewHolder.setLayoutParams(new RelativeLayout.LayoutParams(AppControllerLively.HOLDER_WIDTH, AppControllerLively.HOLDER_WIDTH));
                holder.puzzlePreview.setLayoutParams(new RelativeLayout.LayoutParams(AppControllerLively.ITEM_WIDTH, AppControllerLively.ITEM_WIDTH));
                holder.puzzleLockedLeyer.setLayoutParams(new RelativeLayout.LayoutParams(AppControllerLively.ITEM_WIDTH, AppControllerLively.ITEM_WIDTH));

                // Both overlays are made transparent on every bind because holders are recycled;
                // only the LOCKED branch raises them again, so a reused cell does not stay dimmed.
                ViewHelper.setAlpha(holder.txtPuzzleLocked, 0.0f);
                ViewHelper.setAlpha(holder.puzzleLockedLeyer, 0.0f);

                if (puzzleGameStates[position] == Enums.PuzzleGameState.PAUSED) {

                    holder.puzzlePreview.setBackgroundColor(context.getResources().getColor(R.color.puzzle_grid_item_paused));


                    holder.puzzleState.setVisibility(View.VISIBLE);
                    holder.puzzleState.setImageResource(R.drawable.puzzlepaused);
                    ViewHelper.setAlpha(holder.puzzleLockedLeyer, 0.0f);

                } else if (puzzleGameStates[position] == Enums.PuzzleGameState.SOLVED) {

                    holder.puzzlePreview.setBackgroundColor(context.getResources().getColor(R.color.puzzle_grid_item_solved));

                    holder.puzzleState.setVisibility(View.VISIBLE);
                    holder.puzzleState.setImageResource(R.drawable.puzzlesolved);
                    ViewHelper.setAlpha(holder.puzzleLockedLeyer, 0.0f);

                } else if (puzzleGameStates[position] == Enums.PuzzleGameState.NONE || puzzleGameStates[position] == Enums.PuzzleGameState.VIDEO_WATCHED) {

                    holder.puzzlePreview.setBackgroundColor(Color.WHITE);


                    holder.puzzleState.setVisibility(View.INVISIBLE);
                    ViewHelper.setAlpha(holder.puzzleLockedLeyer, 0.0f);

                } else if (puzzleGameStates[position] == Enums.PuzzleGameState.LOCKED) {

                    holder.puzzlePreview.setBackgroundColor(Color.WHITE);

                    holder.puzzleState.setVisibility(View.INVISIBLE);
                    // Visibility is not reset in the other branches; their alpha of 0 hides the
                    // overlay.
                    holder.puzzleLockedLeyer.setVisibility(View.VISIBLE);
                    ViewHelper.setAlpha(holder.puzzleLockedLeyer, 0.7f);
                    ViewHelper.setAlpha(holder.txtPuzzleLocked, 0.5f);


                }

                try {
                    // The path joins the preview folder with a name from the puzzle folder's
                    // listing, so both folders need matching names at matching positions. The
                    // catch repeats the identical request once.
                    ImageLoader.getInstance().displayImage("assets://" + currentCategory.categoryPreviewsLocationInAssetFolder+"/"+fileList[position], holder.puzzlePreview, options);


                } catch (Exception e) {
                    ImageLoader.getInstance().displayImage("assets://" + currentCategory.categoryPreviewsLocationInAssetFolder+"/"+fileList[position], holder.puzzlePreview, options);
                }

                // Passes the data position, not adapterPosition, so the listener receives indices
                // into puzzleGameStates.
                holder.bind(listener, position);
            }

        }



    @Override
    public int getItemCount() {
        return size;
    }
    public class PuzzleGridItemHolder extends RecyclerView.ViewHolder {
        ImageView puzzlePreview, puzzleState, puzzleLockedLeyer;
        TextView txtPuzzleLocked;
        RelativeLayout rlCategoryPreviewHolder;

        public PuzzleGridItemHolder(View view) {
            super(view);

            rlCategoryPreviewHolder = view.findViewById(R.id.rlCategoryPreviewHolder);
            puzzlePreview = view.findViewById(R.id.puzzlePreview);

            puzzleState = view.findViewById(R.id.puzzleState);
            puzzleLockedLeyer = view.findViewById(R.id.puzzleLockedLeyer);
            txtPuzzleLocked = view.findViewById(R.id.txtPuzzleLocked);

        }

        public void bind(final OnItemClickListener onItemClickListener, final int position) {

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    onItemClickListener.onItemClick(position);

                }
            });

        }
    }

    public void refreshView() {

        // Rebinds every cell, which picks up changes made to the shared puzzleGameStates array.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public int getPosition(int position) {
        // With nativeAds true, nativeStart 3 and nativeSkip 5, position 7 maps to 7 - 7/5 = 6 and
        // position 10 maps to 10 - 2 = 8; positions up to nativeStart come back unchanged.
        if (!nativeAds || position <= nativeStart)
            return position;
        return position - (position / nativeSkip);
    }
}
