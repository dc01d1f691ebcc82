/*
 * A plain mutable holder for one puzzle's id, category, asset location and play state; the config
 * screen changes puzzleGameState in place before saving it.
 */
package com.sk.hub.blake.lively.live.wallpapers.Puzzles;

public class PuzzleGameProcess {
    public int puzzleGameID;
    public CategoryPuzzle puzzleGameCategory;
    public String puzzleGameLocation;
    public Enums.PuzzleGameState puzzleGameState;

    public PuzzleGameProcess(int gameIndex, CategoryPuzzle category, String location, Enums.PuzzleGameState state) {
        puzzleGameID = gameIndex;
        puzzleGameCategory = category;
        puzzleGameLocation = location;
        puzzleGameState = state;
    }
}
