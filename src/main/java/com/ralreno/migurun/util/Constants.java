/*
 * Public static settings and per-action state shared across the SDK. None of the fields is final,
 * so callers can change endpoints, keys and flags at runtime, and every later reader sees the new
 * value.
 */
package com.ralreno.migurun.util;

/**
 * SDK settings and the state of the current action, read when an action record is built.
 */
public class Constants {
    /** Music service (port 9921, under /sportMusic) and action-log service (port 9920). */
    public static String MUSIC_URL = "http://203.0.113.10:9921";
    public static String ACT_URL = "http://203.0.113.10:9920";
    /** DES key of the protocol's body/reply encoding (8 bytes used). */
    public static String DES_KEY = "sportmus";
    /** SQLCipher passphrase of userAct.db. */
    public static String PWD = "migurun";
    /** Whether listen URLs are handed to callers. */
    public static boolean OPEN_URL = true;

    /**
     * The fields from here on hold the current action's state. Being static, each has one value
     * shared by all callers, so set them for an action before its record is built.
     */
    public static String userId = "";
    public static String songId;
    public static String sheetId;
    public static boolean isPause;
    public static int actType;
    public static int duration;
    public static int sportType;
    public static int powerStatus;
    public static double speed;
    public static double freq;
}
