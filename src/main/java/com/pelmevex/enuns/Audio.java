/*
 * Maps each sound to its asset path, with five level tracks under audio/level and one sound per
 * animal under audio/animal. Animal constants point at the entry of the same name, and getAudio
 * yields the path to open from the app's assets.
 */
package com.pelmevex.enuns;

/**
 * Each audio pairs a sound with its asset path: the level music first, then each animal's sound.
 */
public enum Audio {
    FARM("audio/level/farm.ogg"),
    SEA("audio/level/sea.ogg"),
    JUNGLE("audio/level/jungle.ogg"),
    SAVANNAH("audio/level/savannah.ogg"),
    NORTH_POLE("audio/level/north_pole.ogg"),
    COW("audio/animal/cow.ogg"),
    PIG("audio/animal/pig.ogg"),
    HORSE("audio/animal/horse.ogg"),
    DOLPHIN("audio/animal/dolphin.ogg"),
    WHALE("audio/animal/whale.ogg"),
    SEAL("audio/animal/seal.ogg"),
    MONKEY("audio/animal/monkey.ogg"),
    PARROT("audio/animal/parrot.ogg"),
    TIGER("audio/animal/tiger.ogg"),
    LION("audio/animal/lion.ogg"),
    ELEPHANT("audio/animal/elephant.ogg"),
    ZEBRA("audio/animal/zebra.ogg"),
    POLAR_BEAR("audio/animal/polar_bear.ogg"),
    WALRUS("audio/animal/walrus.ogg"),
    ARCTIC_FOX("audio/animal/arctic_fox.ogg");

    String audio;

    Audio(String audio) {
        this.audio = audio;
    }

    public String getAudio() {
        return audio;
    }
}
