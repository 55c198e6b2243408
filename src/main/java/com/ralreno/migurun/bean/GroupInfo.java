/*
 * Tag group record holding an id, name, priority, remark and its list of TagInfo entries. Only the
 * name and the tag list can be read back through getters. The id, priority and remark have setters
 * only, so code here can't read them once they are set.
 */
package com.ralreno.migurun.bean;

import java.util.ArrayList;

/**
 * A group of tags.
 */
public class GroupInfo {
    private String groupId;
    private String groupName;
    private int priority;
    private String remark;
    private ArrayList<TagInfo> tagInfos;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<TagInfo> getTagInfos() {
        return tagInfos;
    }

    public void setTagInfos(ArrayList<TagInfo> tagInfos) {
        this.tagInfos = tagInfos;
    }
}
