/*
 * Reply extending Result with the list of GroupInfo entries, each of which carries its own TagInfo
 * list.
 */
package com.ralreno.migurun.bean;

import java.util.ArrayList;

/**
 * Tag groups with their tags.
 */
public class QueryTagInfo extends Result {
    private ArrayList<GroupInfo> groupInfos;

    public ArrayList<GroupInfo> getGroupInfos() {
        return groupInfos;
    }

    public void setGroupInfos(ArrayList<GroupInfo> groupInfos) {
        this.groupInfos = groupInfos;
    }
}
