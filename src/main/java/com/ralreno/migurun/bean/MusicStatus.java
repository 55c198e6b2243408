/*
 * Playback status record with string flags for start and end, plus the play length and the track
 * id. Only the two flags can be read back; playLength and musicId are set-only.
 */
package com.ralreno.migurun.bean;

/**
 * Playback state the service shares with its clients ("1"/"0" flags).
 */
public class MusicStatus {
    private String isStart;
    private String isEnd;
    private String playLength;
    private String musicId;

    public String getIsStart() {
        return isStart;
    }

    public void setIsStart(String isStart) {
        this.isStart = isStart;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public void setPlayLength(String playLength) {
        this.playLength = playLength;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }
}
