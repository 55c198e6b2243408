/*
 * Tag record with an id, name, remark and int priority. Only the id has a getter, so the name,
 * remark and priority can be set but not read back here.
 */
package com.ralreno.migurun.bean;

/**
 * One tag of a group.
 */
public class TagInfo {
    private String tagId;
    private String tagName;
    private String remark;
    private int priority;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
