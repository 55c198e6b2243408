/*
 * Request body holding the new name and the id of the sheet to rename; the constructor takes the
 * name before the id.
 */
package com.ralreno.migurun.bean;

/**
 * Request: rename a sheet.
 */
public class ModifySheetRequestInfo {
    private String sheetName;
    private String sheetId;

    public ModifySheetRequestInfo(String sheetName, String sheetId) {
        this.sheetName = sheetName;
        this.sheetId = sheetId;
    }
}
