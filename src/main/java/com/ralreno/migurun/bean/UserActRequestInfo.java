/*
 * Request body wrapping the list of ActData records to upload; it stores the caller's list itself
 * rather than a copy.
 */
package com.ralreno.migurun.bean;

import java.util.ArrayList;

/**
 * Request: a batch of user action records.
 */
public class UserActRequestInfo {
    private ArrayList<ActData> actDatas;

    public UserActRequestInfo(ArrayList<ActData> actDatas) {
        this.actDatas = actDatas;
    }
}
