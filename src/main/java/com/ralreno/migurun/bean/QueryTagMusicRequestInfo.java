/*
 * Request body with a tag id and the page's start and end positions, fixed at construction.
 */
package com.ralreno.migurun.bean;

/**
 * Request: a page of the tracks of a tag.
 */
public class QueryTagMusicRequestInfo {
    private String tagId;
    private int startNum;
    private int endNum;

    public QueryTagMusicRequestInfo(String tagId, int startNum, int endNum) {
        this.tagId = tagId;
        this.startNum = startNum;
        this.endNum = endNum;
    }
}
