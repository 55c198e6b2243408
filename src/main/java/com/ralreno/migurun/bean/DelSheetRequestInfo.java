/*
 * Request body carrying only the id of the sheet to delete.
 */
package com.ralreno.migurun.bean;

/**
 * Request: delete a sheet.
 */
public class DelSheetRequestInfo {
    private String sheetId;

    public DelSheetRequestInfo(String sheetId) {
        this.sheetId = sheetId;
    }
}
