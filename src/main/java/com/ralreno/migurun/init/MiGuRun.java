/*
 * Mutable static state shared across the SDK. The map is a HashMap keyed by musicId, so a later
 * track with the same id replaces the earlier entry. The id list keeps insertion order, and the
 * counter is a plain int that callers increment and reset themselves.
 */
package com.ralreno.migurun.init;

import com.ralreno.migurun.bean.MusicInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK-wide state: every track seen in a reply (by musicId), the ids of the last list reply in
 * order, and the number of action records stored since the last upload.
 */
public class MiGuRun {
    public static Map<String, MusicInfo> map = new HashMap<String, MusicInfo>();
    public static List<String> musicIDs = new ArrayList<String>();
    public static int actDatas_num = 0;
}
