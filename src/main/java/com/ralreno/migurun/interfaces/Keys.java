/*
 * String keys shared across the app. tag and songPosition both equal "0", so used as keys they
 * address the same entry.
 */
package com.ralreno.migurun.interfaces;

public interface Keys {
    /**
     * 当前进度
     */
    String CURRENT_POSITION = "currentPosition";
    /**
     * 歌曲数据
     */
    String ITEMS = "items";
    /**
     * 当前歌曲
     */
    String ITEM = "item";
    /**
     * 标记
     */
    String WHAT = "what";
    /**
     * 是否从播放页面点击进入的
     */
    String IS_FROM_AUDIO_PLAYER = "isFromAudioPlayer";
    /**
     * 标记
     */
    String tag = "0";
    /**
     * 播放的位置
     */
    String songPosition = "0";
    /**
     * 当前播放模式
     */
    String CURRENT_PLAY_MODE = "currentPlayMode";
}
