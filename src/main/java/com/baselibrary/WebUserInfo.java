/*
 * A plain serializable holder filled field by field through setters. Only id, uploadImgUrl and
 * domain can be read back, the first two as public fields.
 */
package com.baselibrary;

import java.io.Serializable;

/**
 * The signed-in user as the web page hands it over at login, kept in MsgCache.
 */
public class WebUserInfo implements Serializable {

    /**
     * Fixed so that copies stored with Java serialization still read back after the class is
     * rebuilt; changing it makes earlier stored copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String token;
    /**
     * Public as well as settable, so other code can read it directly.
     */
    public String id;
    private String chatid;
    private String noticeId;
    private String icon;
    private String HOST;
    private String chatPort;
    private String pushServerUrl;
    private String tzPoint;
    public String uploadImgUrl;
    private String domain;
    private String name;
    private String adImageURL;
    private String adLinkURL;
    private String adImagePath;
    /**
     * A primitive, so it reads 0 when never set, while the String fields read null.
     */
    private int adTime;

    public void setToken(String token) { this.token = token; }

    public void setId(String id) { this.id = id; }

    public void setChatid(String chatid) { this.chatid = chatid; }

    public void setNoticeId(String noticeId) { this.noticeId = noticeId; }

    public void setIcon(String icon) { this.icon = icon; }

    public void setHOST(String HOST) { this.HOST = HOST; }

    public void setChatPort(String chatPort) { this.chatPort = chatPort; }

    public void setPushServerUrl(String pushServerUrl) { this.pushServerUrl = pushServerUrl; }

    public void setTzPoint(String tzPoint) { this.tzPoint = tzPoint; }

    public void setUploadImgUrl(String uploadImgUrl) { this.uploadImgUrl = uploadImgUrl; }

    public void setDomain(String domain) { this.domain = domain; }

    public String getDomain() { return domain; }

    public void setName(String name) { this.name = name; }

    public void setAdImageURL(String adImageURL) { this.adImageURL = adImageURL; }

    public void setAdLinkURL(String adLinkURL) { this.adLinkURL = adLinkURL; }

    public void setAdImagePath(String adImagePath) { this.adImagePath = adImagePath; }

    public void setAdTime(int adTime) { this.adTime = adTime; }
}
