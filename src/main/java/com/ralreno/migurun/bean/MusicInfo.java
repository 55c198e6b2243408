/*
 * Track record that also extends Result, so a single-track reply and a list entry share one type.
 * Every field is held as a String, including numeric values such as tempo and length. The author,
 * lyricist, language and length fields have setters but no getters, so they can't be read back
 * through this class.
 */
package com.ralreno.migurun.bean;

/**
 * One track. isCollection and isCpAuth are "1"/"0" flags; bmp is its tempo.
 */
public class MusicInfo extends Result {
    private String musicId;
    private String musicName;
    private String singerName;
    private String picUrl;
    private String listenUrl;
    private String lrcUrl;
    /**
     * The tempo arrives as text; parse it before comparing it with a numeric BPM range.
     */
    private String bmp;
    /**
     * Compare these flag strings with equals; a null value means the flag was never set and
     * matches neither state.
     */
    private String isCollection;
    private String isCpAuth;
    private String sheetId;
    private String songAuthorName;
    private String lyricAuthorName;
    private String language;
    private String length;
    /**
     * The getter returns this same array, so a caller that edits the returned array changes this
     * track's album names.
     */
    private String[] albumNames;

    public MusicInfo() {
    }

    /**
     * Sets only the id and leaves every other field null, so getters other than getMusicId return
     * null until their setters run.
     */
    public MusicInfo(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getListenUrl() {
        return listenUrl;
    }

    public void setListenUrl(String listenUrl) {
        this.listenUrl = listenUrl;
    }

    public String getLrcUrl() {
        return lrcUrl;
    }

    public void setLrcUrl(String lrcUrl) {
        this.lrcUrl = lrcUrl;
    }

    public String getBmp() {
        return bmp;
    }

    public void setBmp(String bmp) {
        this.bmp = bmp;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getIsCpAuth() {
        return isCpAuth;
    }

    public void setIsCpAuth(String isCpAuth) {
        this.isCpAuth = isCpAuth;
    }

    public String getSheetId() {
        return sheetId;
    }

    public void setSheetId(String sheetId) {
        this.sheetId = sheetId;
    }

    public void setSongAuthorName(String songAuthorName) {
        this.songAuthorName = songAuthorName;
    }

    public void setLyricAuthorName(String lyricAuthorName) {
        this.lyricAuthorName = lyricAuthorName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String[] getAlbumNames() {
        return albumNames;
    }

    public void setAlbumNames(String[] albumNames) {
        this.albumNames = albumNames;
    }

    @Override
    public String toString() {
        // Prints only the id, name, singer, tempo, collection flag and sheet id; URLs, authors,
        // language, length and album names never appear in log output.
        return "MusicInfo{musicId=" + musicId + ", musicName=" + musicName + ", singerName=" + singerName
                + ", bmp=" + bmp + ", isCollection=" + isCollection + ", sheetId=" + sheetId + "}";
    }
}
