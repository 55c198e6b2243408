/*
 * Request body with the song ids and the name for a new sheet, both fixed in the constructor and
 * without getters.
 */
package com.ralreno.migurun.bean;

/**
 * Request: create a sheet holding the songs in list.
 */
public class AddSheetRequestInfo {
    private String[] list;
    private String sheetName;

    public AddSheetRequestInfo(String[] list, String sheetName) {
        this.list = list;
        this.sheetName = sheetName;
    }
}
