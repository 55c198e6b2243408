/*
 * Reply extending Result with a total count and one page of tracks. The count has a setter but no
 * getter, so only the page can be read.
 */
package com.ralreno.migurun.bean;

import java.util.ArrayList;

/**
 * A page of tracks: count is the total, musicInfos the page.
 */
public class QuerySheetMusicInfo extends Result {
    private int count;
    private ArrayList<MusicInfo> musicInfos;

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<MusicInfo> getMusicInfos() {
        return musicInfos;
    }

    public void setMusicInfos(ArrayList<MusicInfo> musicInfos) {
        this.musicInfos = musicInfos;
    }
}
