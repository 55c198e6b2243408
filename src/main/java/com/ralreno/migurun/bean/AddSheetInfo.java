/*
 * Reply extending Result, so it carries the status code and message along with the id of the sheet
 * just created.
 */
package com.ralreno.migurun.bean;

/**
 * Reply of sheet creation: the new sheet id.
 */
public class AddSheetInfo extends Result {
    private String sheetId;

    public String getSheetId() {
        return sheetId;
    }

    public void setSheetId(String sheetId) {
        this.sheetId = sheetId;
    }
}
