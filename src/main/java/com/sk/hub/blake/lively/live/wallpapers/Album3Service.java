package com.sk.hub.blake.lively.live.wallpapers;

/**
 * The third pack's live wallpaper: pictures 23 to 45 of cat/pics2, those its preview cycles.
 */
public class Album3Service extends Album2Service {

    public Album3Service() {
        // Only the first index changes; the folder stays as Album2Service sets it.
        firstIndex = 23;
    }
}
