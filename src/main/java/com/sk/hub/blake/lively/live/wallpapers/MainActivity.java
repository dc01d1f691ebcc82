/*
 * Each of the four buttons opens one screen: the live wallpaper screen, one of the two galleries
 * or the puzzle albums, and every tap first plays a tone.
 */
package com.sk.hub.blake.lively.live.wallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Home screen: one button for each section of the app.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold all four button ids below, or findViewById returns null and
        // setOnClickListener throws.
        setContentView(R.layout.activity_main);

        // All four buttons share this activity as listener; onClick tells them apart by view id.
        findViewById(R.id.btn_live_wallpapers).setOnClickListener(this);
        findViewById(R.id.btn_gallery1).setOnClickListener(this);
        findViewById(R.id.btn_gallery2).setOnClickListener(this);
        findViewById(R.id.btn_puzzles).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ((AppControllerLively) getApplicationContext()).playSound(91);
        if (v.getId() == R.id.btn_live_wallpapers) {
            startActivity(new Intent(this, WallpaperChangeMainAct.class));
        } else if (v.getId() == R.id.btn_gallery1) {
            startActivity(new Intent(this, Viewpager1Activity.class));
        } else if (v.getId() == R.id.btn_gallery2) {
            startActivity(new Intent(this, Viewpager2Activity.class));
        } else if (v.getId() == R.id.btn_puzzles) {
            startActivity(new Intent(this, PuzzleSelectAlbumActivity.class));
        }
    }
}
