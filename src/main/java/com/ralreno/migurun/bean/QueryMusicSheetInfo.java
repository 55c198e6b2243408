/*
 * Reply extending Result with a total count and a page of MusicSheetInfo entries, both readable
 * through getters.
 */
package com.ralreno.migurun.bean;

import java.util.ArrayList;

/**
 * A page of BPM music sheets.
 */
public class QueryMusicSheetInfo extends Result {
    private int count;
    private ArrayList<MusicSheetInfo> musicSheetInfos;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<MusicSheetInfo> getMusicSheetInfos() {
        return musicSheetInfos;
    }

    public void setMusicSheetInfos(ArrayList<MusicSheetInfo> musicSheetInfos) {
        this.musicSheetInfos = musicSheetInfos;
    }

    @Override
    public String toString() {
        // Embeds the list's own toString. MusicSheetInfo doesn't override toString, so each entry
        // prints in the default class-and-hash form rather than its fields, and a null list prints
        // as null.
        return "QueryMusicSheetInfo{" + "count=" + count + ", " + "musicSheetInfos=" + musicSheetInfos + "}";
    }
}
