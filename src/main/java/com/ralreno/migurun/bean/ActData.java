/*
 * Plain action record whose fields are public, so callers read and write them directly. The few
 * accessors beside those fields add no logic of their own.
 */
package com.ralreno.migurun.bean;

/**
 * One user action record: a row of the userAct table and an item of the upload batch.
 */
public class ActData {
    public int _id;
    public String actTime;
    public String userId;
    public String songId;
    public int localList;
    public int sportType;
    public double speed;
    public double freq;
    public int powerStatus;
    public int actType;
    public String sheetId;
    public String smartDeviceId;
    public int duration;
    public String chCode;

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getChCode() {
        return chCode;
    }

    public int getSportType() {
        return sportType;
    }

    public double getSpeed() {
        return speed;
    }

    public double getFreq() {
        return freq;
    }

    public int getPowerStatus() {
        return powerStatus;
    }

    @Override
    public String toString() {
        // Leaves out the sport type, speed, frequency, power status, device, list and channel
        // fields, so log lines built from this record never show them.
        return "ActData{actTime=" + actTime + ", userId=" + userId + ", songId=" + songId + ", actType=" + actType
                + ", sheetId=" + sheetId + ", duration=" + duration + "}";
    }
}
