/*
 * Pages are ImageViews made on demand in instantiateItem and removed in destroyItem; each page
 * shows the path at its position, so the page count is the list size.
 */
package com.sk.hub.blake.lively.live.wallpapers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The galleries' pages: one picture a page, loaded by Picasso from its file:///android_asset/ path.
 */
public class PagerAdapter extends android.support.v4.view.PagerAdapter {

    private final Context context;
    private final ArrayList<String> listPath;

    public PagerAdapter(Context context, ArrayList<String> listPath) {
        this.context = context;
        this.listPath = listPath;
    }

    @Override
    public int getCount() {
        return listPath.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object that instantiateItem returns is the view itself, so identity decides.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // Cropped to fill the page, its proportions kept.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Picasso loads in the background; the view is added at once and gets its picture later.
        Picasso.get().load(listPath.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
