/*
 * Binds each of five levels to an asset path, an Audio value and two float audio values, which the
 * getters return unchanged. LevelUtil steps through them in the order LEVEL1 to LEVEL5.
 */
package com.pelmevex.enuns;

public enum Level {
    LEVEL1("level/level1.gif", Audio.FARM, 1f, 1f),
    LEVEL2("level/level2.gif", Audio.SEA, 1f, 1f),
    /**
     * Only this constant sets both audio floats below 1, to 0.3.
     */
    LEVEL3("level/level3.png", Audio.JUNGLE, 0.3f, 0.3f),
    LEVEL4("level/level4.png", Audio.SAVANNAH, 1f, 1f),
    LEVEL5("level/level5.png", Audio.NORTH_POLE, 1f, 1f);

    String level;
    Audio audio;
    float leftAudio;
    float rightAudio;

    Level(String level, Audio audio, float leftAudio, float rightAudio) {
        this.level = level;
        this.audio = audio;
        this.leftAudio = leftAudio;
        this.rightAudio = rightAudio;
    }

    public String getLevel() {
        return level;
    }

    public Audio getAudio() {
        return audio;
    }

    public float getLeftAudio() {
        return leftAudio;
    }

    public float getRightAudio() {
        return rightAudio;
    }
}
