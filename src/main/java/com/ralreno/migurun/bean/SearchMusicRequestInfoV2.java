/*
 * Request body with seven settings passed by position: type, page index, page size, text, search
 * type, issemantic and isCorrect. Callers must match this order exactly, because six of the seven
 * are ints and a swap still compiles.
 */
package com.ralreno.migurun.bean;

/**
 * Request: multi-field search.
 */
public class SearchMusicRequestInfoV2 {
    private int type;
    private int pageIndex;
    private int pageSize;
    private String text;
    private int searchType;
    private int issemantic;
    private int isCorrect;

    public SearchMusicRequestInfoV2(int type, int pageIndex, int pageSize, String text, int searchType, int issemantic, int isCorrect) {
        this.type = type;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.text = text;
        this.searchType = searchType;
        this.issemantic = issemantic;
        this.isCorrect = isCorrect;
    }
}
