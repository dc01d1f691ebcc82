/*
 * Enumerations for the puzzle code: piece edges with fixed integer codes, category types and
 * per-puzzle game states.
 */
package com.sk.hub.blake.lively.live.wallpapers.Puzzles;

public class Enums {

    public static enum EndPieces
    {
        /**
         * Codes follow declaration order, 0 to 3.
         */
        LEFT(0), TOP(1),RIGHT(2),BOTTOM(3);
        private final int value;

        private EndPieces(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    }
    public static enum CategoryType
    {
        NEW,REGULAR,FREE_PACK,SOCIAL_PACK,CUSTOM_PHOTO,SHOP_PACK
    }
    public enum PuzzleGameState
    {
        NONE,SOLVED,LOCKED,PAUSED,VIDEO_WATCHED
    }
}
