/*
 * Request body with the keyword, its key type, and the page index and size, all fixed at
 * construction.
 */
package com.ralreno.migurun.bean;

/**
 * Request: keyword search.
 */
public class SearchMusicRequestInfo {
    private String key;
    private String keyType;
    private int pageIndex;
    private int pageSize;

    public SearchMusicRequestInfo(String key, String keyType, int pageIndex, int pageSize) {
        this.key = key;
        this.keyType = keyType;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
