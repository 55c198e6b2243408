/*
 * Request body pairing a sheet id with an array of song ids, set once in the constructor with no
 * accessors.
 */
package com.ralreno.migurun.bean;

/**
 * Request: add or remove songs (ids in list) in a collection sheet.
 */
public class AddCollection {
    private String sheetId;
    private String[] list;

    public AddCollection(String sheetId, String[] list) {
        this.sheetId = sheetId;
        this.list = list;
    }
}
