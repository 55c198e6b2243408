/*
 * Reply extending Result with an int total and the list of SheetInfo entries. The total is an int
 * here, while each SheetInfo keeps its own count as text.
 */
package com.ralreno.migurun.bean;

import java.util.ArrayList;

/**
 * The user's own sheets (playlists).
 */
public class SheetList extends Result {
    private int count;
    private ArrayList<SheetInfo> sheetInfos;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<SheetInfo> getSheetInfos() {
        return sheetInfos;
    }

    public void setSheetInfos(ArrayList<SheetInfo> sheetInfos) {
        this.sheetInfos = sheetInfos;
    }
}
