/*
 * Checks that LevelUtil steps one place along Level.values() each way and gives null past either
 * end.
 */
package com.pelmevex.animalsound;

import static org.junit.Assert.assertEquals;

import com.pelmevex.enuns.Level;
import com.pelmevex.util.LevelUtil;

import org.junit.Test;

public class LevelUtilTest {

    @Test
    public void changesLevelBothWaysAndGivesNullPastTheEnds() {
        Level[] levels = Level.values();
        for (int i = 0; i < levels.length; i++) {
            // Example: the last level has no successor, so changeLevelUp must return null.
            assertEquals(i + 1 < levels.length ? levels[i + 1] : null, LevelUtil.changeLevelUp(levels[i]));
            assertEquals(i > 0 ? levels[i - 1] : null, LevelUtil.changeLevelDown(levels[i]));
        }
    }
}
