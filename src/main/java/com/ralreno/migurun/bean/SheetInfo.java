/*
 * User sheet record with its creation time, song count, id and name, all held as Strings. Only
 * count and name have getters; creation time and id can be set but not read back. The count must
 * be parsed before any arithmetic.
 */
package com.ralreno.migurun.bean;

/**
 * One user sheet; count is the number of songs in it.
 */
public class SheetInfo {
    private String createTime;
    private String count;
    private String sheetId;
    private String sheetName;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setSheetId(String sheetId) {
        this.sheetId = sheetId;
    }

    public String getSheetName() {
        return sheetName;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }
}
