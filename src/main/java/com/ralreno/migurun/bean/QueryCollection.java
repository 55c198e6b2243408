/*
 * Request body with the start and end positions of a page and the sheet id, set once in the
 * constructor.
 */
package com.ralreno.migurun.bean;

/**
 * Request: a page of a collection sheet.
 */
public class QueryCollection {
    private int startNum;
    private int endNum;
    private String sheetId;

    public QueryCollection(int startNum, int endNum, String sheetId) {
        this.startNum = startNum;
        this.endNum = endNum;
        this.sheetId = sheetId;
    }
}
