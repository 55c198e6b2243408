/*
 * Music sheet record whose fields are all Strings, including the BPM bounds, the play count and
 * the track count. Only the id, play count, collection flag and track count have getters. The
 * type, title, description, image URLs and BPM bounds can be set but not read back here.
 */
package com.ralreno.migurun.bean;

/**
 * A music sheet covering a BPM range; auditionCount counts its plays.
 */
public class MusicSheetInfo {
    private String musicSheetId;
    private String typeId;
    private String title;
    private String description;
    private String imgUrl;
    private String smallImgUrl;
    /**
     * The play count is text, so convert it before sorting or summing.
     */
    private String auditionCount;
    /**
     * Both bounds are text with no getters, so no range check against them can be made through
     * this class.
     */
    private String minBpm;
    private String maxBpm;
    private String isCollection;
    private String musicCount;

    public String getMusicSheetId() {
        return musicSheetId;
    }

    public void setMusicSheetId(String musicSheetId) {
        this.musicSheetId = musicSheetId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }

    public String getAuditionCount() {
        return auditionCount;
    }

    public void setAuditionCount(String auditionCount) {
        this.auditionCount = auditionCount;
    }

    public void setMinBpm(String minBpm) {
        this.minBpm = minBpm;
    }

    public void setMaxBpm(String maxBpm) {
        this.maxBpm = maxBpm;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getMusicCount() {
        return musicCount;
    }

    public void setMusicCount(String musicCount) {
        this.musicCount = musicCount;
    }
}
