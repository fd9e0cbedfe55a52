package com.pelmevex.util;

import com.pelmevex.enuns.Level;

public class LevelUtil {

    // Advances to the next level. Returns null when there is no level above the given one.
    public static Level changeLevelUp(Level level) {
        // Switching on a null level throws NullPointerException. Any constant without a case is
        // returned unchanged, so a new level needs a case here.
        switch (level) {
            case LEVEL1:
                level = Level.LEVEL2;
                break;
            case LEVEL2:
                level = Level.LEVEL3;
                break;
            case LEVEL3:
                level = Level.LEVEL4;
                break;
            case LEVEL4:
                level = Level.LEVEL5;
                break;
            case LEVEL5:
                level = null;
                break;
        }
        return level;
    }

    // Returns null when there is no level below the given one.
    public static Level changeLevelDown(Level level) {
        // Only LEVEL1 yields null.
        switch (level) {
            case LEVEL1:
                level = null;
                break;
            case LEVEL2:
                level = Level.LEVEL1;
                break;
            case LEVEL3:
                level = Level.LEVEL2;
                break;
            case LEVEL4:
                level = Level.LEVEL3;
                break;
            case LEVEL5:
                level = Level.LEVEL4;
                break;
        }
        return level;
    }
}
