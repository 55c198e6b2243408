/*
 * Plain holder for one song table row, filled by DBManager's queries. The six-argument constructor
 * sets every field except _id, which stays 0 until a query sets it.
 */
package com.ralreno.migurun.db;

public class Song {
    public int _id;
    public String songName;
    public String singer;
    public String duration;
    public String songBPM;
    public String songIcon;
    public String songUrl;

    public Song() {
    }

    public Song(String songName, String singer, String duration, String songUrl, String songIcon, String songBPM) {
        this.songName = songName;
        this.singer = singer;
        this.duration = duration;
        this.songUrl = songUrl;
        this.songIcon = songIcon;
        this.songBPM = songBPM;
    }
}
