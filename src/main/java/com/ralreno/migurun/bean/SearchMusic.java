/*
 * Reply extending Result with a page of MusicInfo hits. Count is a String, so convert it with
 * Integer.parseInt, which throws on null or non-numeric text.
 */
package com.ralreno.migurun.bean;

import java.util.ArrayList;

/**
 * A page of keyword search hits; this reply gives count as text.
 */
public class SearchMusic extends Result {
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
