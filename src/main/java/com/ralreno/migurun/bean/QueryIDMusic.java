/*
 * Reply extending Result with one MusicInfo; it has a setter but no getter.
 */
package com.ralreno.migurun.bean;

/**
 * Reply of the lookup by music id.
 */
public class QueryIDMusic extends Result {
    private MusicInfo musicInfo;

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }
}
