/*
 * Request body naming a target by type and id, together with an int play count, all fixed at
 * construction.
 */
package com.ralreno.migurun.bean;

/**
 * Request: add count plays to a music sheet or track.
 */
public class PostMusicSheetCountInfo {
    private String type;
    private String id;
    private int count;

    public PostMusicSheetCountInfo(String type, String id, int count) {
        this.type = type;
        this.id = id;
        this.count = count;
    }
}
