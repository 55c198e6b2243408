/*
 * Request body with an int sheet type and the two BPM bounds; unlike the type, the bounds are
 * passed as Strings.
 */
package com.ralreno.migurun.bean;

/**
 * Request: music sheets of a type within a BPM range.
 */
public class QueryMusicSheetRequestInfo {
    private int typeId;
    private String minBpm;
    private String maxBpm;

    public QueryMusicSheetRequestInfo(int typeId, String minBpm, String maxBpm) {
        this.typeId = typeId;
        this.minBpm = minBpm;
        this.maxBpm = maxBpm;
    }
}
