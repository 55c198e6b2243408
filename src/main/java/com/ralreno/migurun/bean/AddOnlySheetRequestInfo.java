/*
 * Request body wrapping an array of sheet ids; it stores the caller's array itself, so later edits
 * to that array show up here.
 */
package com.ralreno.migurun.bean;

/**
 * Request: add or remove music sheets (ids in list) in the sheet collection.
 */
public class AddOnlySheetRequestInfo {
    private String[] list;

    public AddOnlySheetRequestInfo(String[] list) {
        this.list = list;
    }
}
