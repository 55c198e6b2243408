/*
 * Request body with a sheet id followed by the page's start and end positions, in that constructor
 * order.
 */
package com.ralreno.migurun.bean;

/**
 * Request: a page of the tracks of a music sheet.
 */
public class QuerySheetMusicRequestInfo {
    private String musicSheetId;
    private int startNum;
    private int endNum;

    public QuerySheetMusicRequestInfo(String musicSheetId, int startNum, int endNum) {
        this.musicSheetId = musicSheetId;
        this.startNum = startNum;
        this.endNum = endNum;
    }
}
