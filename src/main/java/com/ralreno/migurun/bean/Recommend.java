/*
 * Request body with the page's start and end positions and the tempo, which is passed as a String.
 */
package com.ralreno.migurun.bean;

/**
 * Request: tracks recommended for a tempo (BPM).
 */
public class Recommend {
    private int startNum;
    private int endNum;
    private String tempo;

    public Recommend(int startNum, int endNum, String tempo) {
        this.startNum = startNum;
        this.endNum = endNum;
        this.tempo = tempo;
    }
}
