package com.sk.hub.blake.lively.live.wallpapers;

/**
 * The first pack's live wallpaper: pictures 0 to 22 of cat/pics1.
 */
public class Album1Service extends Album2Service {

    public Album1Service() {
        // Only the folder changes; the first index stays as Album2Service sets it.
        folder = "cat/pics1";
    }
}
