/*
 * Request body with the start and end positions of a page of sheets.
 */
package com.ralreno.migurun.bean;

/**
 * Request: a page of sheets.
 */
public class SheetRequestInfo {
    private int startNum;
    private int endNum;

    public SheetRequestInfo(int startNum, int endNum) {
        this.startNum = startNum;
        this.endNum = endNum;
    }
}
