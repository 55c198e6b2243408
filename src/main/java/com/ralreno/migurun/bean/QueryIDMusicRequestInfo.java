/*
 * Request body holding only the music id to look up.
 */
package com.ralreno.migurun.bean;

/**
 * Request: one track by id.
 */
public class QueryIDMusicRequestInfo {
    private String musicId;

    public QueryIDMusicRequestInfo(String musicId) {
        this.musicId = musicId;
    }
}
