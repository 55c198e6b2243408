/*
 * Reply extending Result with a page of MusicInfo hits. Count is kept as a String, so callers must
 * parse it before doing arithmetic, unlike the int count of the paged replies.
 */
package com.ralreno.migurun.bean;

import java.util.ArrayList;

/**
 * Reply of the multi-field search, read by Gson: the same keys as the keyword search.
 */
public class MultipleSearch extends Result {
    private String count;
    private ArrayList<MusicInfo> musicInfos;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<MusicInfo> getMusicInfos() {
        return musicInfos;
    }

    public void setMusicInfos(ArrayList<MusicInfo> musicInfos) {
        this.musicInfos = musicInfos;
    }
}
