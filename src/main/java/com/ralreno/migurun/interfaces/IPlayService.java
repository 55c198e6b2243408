/*
 * Declares a playback service's operations: playing and setting an AudioPlayService.Playlist,
 * transport controls, queries for position, duration and play mode, a player listener and volume.
 * setCurrentSongPrevOrNext takes a flag together with sportType, speed, freq and powerStatus, the
 * same values DBManager stores in userAct rows.
 */
package com.ralreno.migurun.interfaces;

import com.ralreno.migurun.bean.MusicInfo;
import com.ralreno.migurun.bean.MusicStatus;
import com.ralreno.migurun.service.AudioPlayService;

public interface IPlayService {
    void play(AudioPlayService.Playlist playlist);
    void start();
    void pause();
    void stop();
    void seekTo(int position);
    void next();
    void pre();

    
    boolean isPlaying();
    int getCurrentPosition();
    int getDuration();

    int switchPlayMode(int mode);

    void openAudio();
    
    MusicInfo getCurrentAudioItem();
    
    int getCurrentPlayMode();

    int getCureentPlaySongPosition();

    AudioPlayService.Playlist getCurrentPlaylist();
    void setCurrentSongPrevOrNext(int flag,int sportType,double speed,double freq, int powerStatus);//设置当前歌曲信息
    void notifyUpdateUI();

    void setPlayerListener(AudioPlayService.PlayerListener playerListener);

    MusicStatus getmMusicStatus();

    void setPlaylist(AudioPlayService.Playlist playlist);

    AudioPlayService.Playlist getRecentPlaylist();
    void setVolume(float leftVolume, float rightVolume);
}
