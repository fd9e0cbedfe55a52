/*
 * Describes each animal the game can show as one constant holding its image asset, its level, its
 * normal size, the layout rules and margins that place it on the level background, and its sound.
 * getByLevel filters the constants by level in declaration order, giving three animals for each of
 * LEVEL1 to LEVEL5. The getters hand the stored values to the code that draws and plays them.
 * Nothing is reassigned after construction, but the position and margins arrays are shared with
 * every caller.
 */
package com.pelmevex.enuns;

import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.ALIGN_PARENT_LEFT;
import static android.widget.RelativeLayout.ALIGN_PARENT_RIGHT;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;
import static android.widget.RelativeLayout.CENTER_IN_PARENT;

import java.util.ArrayList;
import java.util.List;

/**
 * Each animal pairs its image asset with its level, its normal width and height, the RelativeLayout
 * verbs and the left, top, right and bottom margins that place it on the background, and its sound.
 */
public enum Animal {
    /**
     * Example: COW sits at the bottom-left corner, 20 in from the left edge and 100 up from the
     * bottom, while PARROT hangs from the right edge, 80 down from the top and 20 in from the
     * right.
     */
    COW("animal/cow.png", Level.LEVEL1, 150.0, 120.0, new Integer[]{ALIGN_PARENT_BOTTOM, ALIGN_PARENT_LEFT}, new int[]{20, 0, 0, 100}, Audio.COW),
    PIG("animal/pig.png", Level.LEVEL1, 120.0, 90.0, new Integer[]{ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL}, new int[]{0, 0, 0, 100}, Audio.PIG),
    HORSE("animal/horse.png", Level.LEVEL1, 150.0, 150.0, new Integer[]{ALIGN_PARENT_BOTTOM, ALIGN_PARENT_RIGHT}, new int[]{0, 0, 20, 100}, Audio.HORSE),
    DOLPHIN("animal/dolphin.png", Level.LEVEL2, 150.0, 90.0, new Integer[]{CENTER_IN_PARENT}, new int[]{0, 0, 0, 0}, Audio.DOLPHIN),
    WHALE("animal/whale.png", Level.LEVEL2, 200.0, 120.0, new Integer[]{ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL}, new int[]{0, 0, 0, 100}, Audio.WHALE),
    SEAL("animal/seal.png", Level.LEVEL2, 120.0, 90.0, new Integer[]{ALIGN_PARENT_BOTTOM, ALIGN_PARENT_LEFT}, new int[]{20, 0, 0, 100}, Audio.SEAL),
    MONKEY("animal/monkey.png", Level.LEVEL3, 100.0, 120.0, new Integer[]{CENTER_IN_PARENT}, new int[]{0, 0, 0, 0}, Audio.MONKEY),
    PARROT("animal/parrot.png", Level.LEVEL3, 80.0, 100.0, new Integer[]{ALIGN_PARENT_RIGHT}, new int[]{0, 80, 20, 0}, Audio.PARROT),
    TIGER("animal/tiger.png", Level.LEVEL3, 160.0, 110.0, new Integer[]{ALIGN_PARENT_BOTTOM, ALIGN_PARENT_LEFT}, new int[]{20, 0, 0, 100}, Audio.TIGER),
    LION("animal/lion.png", Level.LEVEL4, 150.0, 120.0, new Integer[]{ALIGN_PARENT_BOTTOM, ALIGN_PARENT_LEFT}, new int[]{20, 0, 0, 100}, Audio.LION),
    ELEPHANT("animal/elephant.png", Level.LEVEL4, 200.0, 160.0, new Integer[]{ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL}, new int[]{0, 0, 0, 100}, Audio.ELEPHANT),
    ZEBRA("animal/zebra.png", Level.LEVEL4, 150.0, 130.0, new Integer[]{ALIGN_PARENT_BOTTOM, ALIGN_PARENT_RIGHT}, new int[]{0, 0, 20, 100}, Audio.ZEBRA),
    POLAR_BEAR("animal/polar_bear.png", Level.LEVEL5, 170.0, 120.0, new Integer[]{ALIGN_PARENT_BOTTOM, ALIGN_PARENT_LEFT}, new int[]{20, 0, 0, 100}, Audio.POLAR_BEAR),
    WALRUS("animal/walrus.png", Level.LEVEL5, 160.0, 110.0, new Integer[]{ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL}, new int[]{0, 0, 0, 100}, Audio.WALRUS),
    ARCTIC_FOX("animal/arctic_fox.png", Level.LEVEL5, 120.0, 90.0, new Integer[]{ALIGN_PARENT_BOTTOM, ALIGN_PARENT_RIGHT}, new int[]{0, 0, 20, 100}, Audio.ARCTIC_FOX);

    String filename;
    Level level;
    Double normalWidth;
    Double normalHeight;
    /**
     * Verb constants from RelativeLayout, one or two per animal, such as ALIGN_PARENT_BOTTOM with
     * ALIGN_PARENT_LEFT.
     */
    Integer[] position;
    /**
     * Every constant gives exactly four values, in left, top, right, bottom order.
     */
    int[] margins;
    Audio audio;

    Animal(String filename, Level level, Double normalWidth, Double normalHeight, Integer[] position, int[] margins, Audio audio) {
        this.filename = filename;
        this.level = level;
        this.normalWidth = normalWidth;
        this.normalHeight = normalHeight;
        this.position = position;
        this.margins = margins;
        this.audio = audio;
    }

    // A new list on each call, so callers may remove from it.
    public static List<Animal> getByLevel(Level level) {
        List<Animal> animals = new ArrayList<Animal>();
        // Scans values() in declaration order and compares with ==, so getByLevel(Level.LEVEL2)
        // gives [DOLPHIN, WHALE, SEAL]; a null or unused level matches no constant and yields an
        // empty list.
        for (Animal animal : values()) {
            if (animal.level == level) {
                animals.add(animal);
            }
        }
        return animals;
    }

    public String getFilename() {
        return filename;
    }

    public Double getNormalWidth() {
        return normalWidth;
    }

    public Double getNormalHeight() {
        return normalHeight;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes the constant for
     * every later call; the same holds for getMargins.
     */
    public Integer[] getPosition() {
        return position;
    }

    public int[] getMargins() {
        return margins;
    }

    public Audio getAudio() {
        return audio;
    }
}
