/*
 * Plays the songs of a static, shared current playlist through one MediaPlayer and logs each user
 * action. A position is chosen in songposition by onStartCommand, the grid-click broadcast
 * receiver, play/stop, or pre/next according to the play mode. openAudio then asks
 * MusicInfoProvider for that song's details, stores them back into the list, and builds a
 * MediaPlayer that prepares asynchronously and starts itself in onPrepared.
 * setCurrentSongPrevOrNext fills the static Constants fields and passes them to
 * UserActionLogService before it starts, pauses, stops or moves. Clients bind through MyBinder,
 * and the UI hears "updateUI" and "audioRelease" broadcasts.
 */
package com.ralreno.migurun.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ralreno.migurun.bean.ActData;
import com.ralreno.migurun.bean.MusicInfo;
import com.ralreno.migurun.bean.MusicStatus;
import com.ralreno.migurun.db.DBManager;
import com.ralreno.migurun.db.Song;
import com.ralreno.migurun.init.MiGuRun;
import com.ralreno.migurun.interfaces.IPlayService;
import com.ralreno.migurun.interfaces.Keys;
import com.ralreno.migurun.interfaces.MiGuCallback;
import com.ralreno.migurun.net.MusicInfoProvider;
import com.ralreno.migurun.util.Constants;
import com.ralreno.migurun.util.LogUtil;
import com.ralreno.migurun.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 音频播放服务
 */
public class AudioPlayService extends Service implements IPlayService
{
	/** 日志输出标志 */
	private final String TAG = AudioPlayService.class.getSimpleName();
	/**
	 * Holds the play mode. It is read in onCreate and onStartCommand and written by
	 * switchPlayMode.
	 */
	private SharedPreferences sp;
	/**
	 * One reused object: getCurrentAudioItem copies the current song's fields into it, and
	 * notifyUpdateUI sends it as the Keys.ITEM extra.
	 */
	private MusicInfo currentMusic = new MusicInfo();

	/**
	 * Opened in onCreate and closed in onDestroy.
	 */
	private SQLiteDatabase userActDB;
	/**
	 * Listen URL from the last lookup that got through. Callers read the play position for a log
	 * only when this is non-empty and the song has an ID.
	 */
	private String listenUrl;
	/**
	 * One of the PLAY_MODE_ values; any other value makes pre and next throw.
	 */
	private int currentPlayMode;
	/**
	 * Null means no song is open. start() then opens one through openAudio, while pre and next
	 * return without doing anything.
	 */
	private MediaPlayer mMediaPlayer;

	/**
	 * Index into currentPlaylist's music list. Every get on that list uses it, so it must stay
	 * below the list size.
	 */
	private int songposition = 0;
	/**
	 * Position recorded at the last START or grid click. START compares against it to decide
	 * whether the elapsed time is logged.
	 */
	private int songpositionTemp = -1;
	/**
	 * Id of the notification that pause cancels.
	 */
	private int notifyId = 1;
	/** Counts the lookups of openAudio; only the latest one opens its song. */
	private int lookupCount = 0;

	private NotificationManager notificationManager;

	/** 最近一次播放的列表 */
	private Playlist recentPlaylist;

	/** 当前选中的列表 */
	public static Playlist currentPlaylist;

	/** 是否手动设置选中列表 （true-是 false-否） */
	public static boolean isSpecifiedPlaylist = false;

	private List<Song> songs = new ArrayList<Song>();

	private List<ActData> actDatas = new ArrayList<ActData>();

	/**
	 * Status strings ("1"/"0" flags, play length in ms) shared by reference with bound clients
	 * through MyBinder.
	 */
	private MusicStatus mMusicStatus = new MusicStatus();

	private UserActionLogService userActionLogService = new UserActionLogService();

	private Random random = new Random();
	MusicInfoProvider musicInfoProvider = new MusicInfoProvider(this);
	/** 操作标记：歌曲结束后自动播放下一首 */
	public static final int AUTO_NEXT = 6;
	/**
	 * Created once on the first onStartCommand and unregistered in onDestroy.
	 */
	private PhoneListener phoneListener = null;

	/** 上一次操作的标记，用于判断是否为自动播放下一首 */
	private int actionFlag = -1;

	public static final int WHAT_PRE = 1;
	public static final int WHAT_NEXT = 2;
	public static final int WHAT_ROOT = 3;
	/**
	 * START to NEXT, together with AUTO_NEXT, are the flag values that setCurrentSongPrevOrNext
	 * switches on.
	 */
	public static final int START = 1;
	public static final int PAUSE = 2;
	public static final int STOP = 3;
	public static final int PRE = 4;
	public static final int NEXT = 5;
	/** 播放模式：全部循环 */
	public static final int PLAY_MODE_ORDER = 1;
	/** 播放模式：单曲循环 */
	public static final int PLAY_MODE_SINGLE = 2;
	/** 播放模式：随机播放 */
	public static final int PLAY_MODE_RANDOM = 3;

	/**
	 * Only one listener is kept, and setPlayerListener replaces it. Every callback checks it for
	 * null.
	 */
	private PlayerListener playerListener = null;

	/**
	 * Starts playback as soon as asynchronous preparation ends, so opening a song is enough to
	 * hear it.
	 */
	private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
		public void onPrepared(final MediaPlayer mp) {
			Log.e("AudioService", "mPreparedListener" + songposition);
			try {
				start();
				// Each prepared song is appended again, so repeats pile up in the recent list. A
				// null ID makes appendMusic throw, which the catch below absorbs.
				getRecentPlaylist().appendMusic(getCurrentPlaylist().getMusicList().get(songposition));
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (playerListener != null) {
				playerListener.onPrepared();
			}
		}
	};

	/**
	 * Logs the finished song as actType 2 with its position in whole seconds (215300 ms gives
	 * 215), then moves on only when a network is available.
	 */
	private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(final MediaPlayer mp) {
			Log.e("AudioService", "mCompletionListener" + songposition);
			MusicInfo musicInfo = currentPlaylist.getMusicList().get(songposition);
			Constants.songId = musicInfo.getMusicId();
			//退出播放记录数据并播放下一首
			Constants.duration = (getCurrentPosition()) / 1000;
			Constants.actType = 2;
			Constants.sheetId = musicInfo.getSheetId();
			ActData actData = Utils.getCurrentActData();
			userActionLogService.initUserAct(AudioPlayService.this, actData);
			if (Utils.isNetworkAvailable(AudioPlayService.this)) {
				//如果没有网络则不自动播放下一首了
				LogUtil.e(TAG, "歌曲结束后自动播放下一首");
				// With actionFlag set to AUTO_NEXT, single-loop mode keeps songposition, so the
				// same song is reopened.
				setCurrentSongPrevOrNext(AUTO_NEXT, actData.getSportType(), actData.getSpeed(), actData.getFreq(), actData.getPowerStatus());
			}

			if (playerListener != null) {
				playerListener.onCompletion();
			}
		}
	};

	private MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			Log.e("AudioService", "OnInfoListener what: " + what);
			if (playerListener != null) {
				playerListener.onInfo(what);
			}
			// Returning false tells MediaPlayer the info was not handled here.
			return false;
		}
	};

	private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {

		@Override
		public void onSeekComplete(MediaPlayer mp) {
			if (playerListener != null) {
				playerListener.onSeekComplete();
			}
		}
	};

	private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(final MediaPlayer mp, int what, int extra) {
			// Tells the UI to reset before the listener hears the error code.
			notifyUiReset();
			if (playerListener != null) {
				playerListener.onError(what);
			}
			LogUtil.e("MedaPlayerService", "what: " + what + "||" + " extra: " + extra);
			// 常见错误码，仅记录日志
			if (MediaPlayer.MEDIA_ERROR_UNKNOWN == what || MediaPlayer.MEDIA_ERROR_SERVER_DIED == what || MediaPlayer.MEDIA_ERROR_IO == extra || MediaPlayer.MEDIA_ERROR_MALFORMED == extra || MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK == extra
					|| MediaPlayer.MEDIA_ERROR_TIMED_OUT == extra || MediaPlayer.MEDIA_ERROR_UNSUPPORTED == extra) {
				LogUtil.e("MedaPlayerService", "111");
			}
			LogUtil.e("MedaPlayerService", "222");
			// Returning false makes MediaPlayer go on to call the completion listener, which logs
			// the song and may advance.
			return false;
		}
	};

	private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(final MediaPlayer mp, final int percent) {
			if (playerListener != null) {
				playerListener.onBufferingUpdate(percent);
			}
		}
	};
	
	@Override
	public void onCreate()
	{
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Falls back to list loop when no mode was saved.
		currentPlayMode = sp.getInt(Keys.CURRENT_PLAY_MODE, PLAY_MODE_ORDER);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		userActDB = DBManager.getInstanceDbManager(this).getUserActDB();//开启数据库
		// The status starts as stopped with no song.
		mMusicStatus.setIsStart("0");
		mMusicStatus.setIsEnd("1");
		mMusicStatus.setPlayLength("00.00");
		mMusicStatus.setMusicId("");
		updateUIReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// An index outside the current list is ignored.
				if (intent != null && (intent.getIntExtra(Keys.songPosition, 0) < 0 || intent.getIntExtra(Keys.songPosition, 0) >= currentPlaylist.getMusicList().size())) {
					return;
				}
				// Keeps the old position before the intent's position replaces it.
				songpositionTemp = songposition;
				Constants.actType = 3;// 统计播放时间
				//点击歌单，保存用户日志再开始新歌单
				if (currentPlaylist.getMusicList().size() > 0) {
					MusicInfo musicInfo = currentPlaylist.getMusicList().get(songposition);
					// Duration stays 0 unless the song has an ID and a listen URL was loaded, so
					// nothing is read from a player that was never opened.
					Constants.duration = 0;
					if (!TextUtils.isEmpty(musicInfo.getMusicId()) && !TextUtils.isEmpty(listenUrl)) {
						Constants.duration = (getCurrentPosition()) / 1000;
					}
					Constants.sheetId = musicInfo.getSheetId();
					Constants.songId = musicInfo.getMusicId();
					ActData actData = Utils.getCurrentActData();
					userActionLogService.initUserAct(AudioPlayService.this, actData);
					// 从intent中取出要播放的歌曲位置
					if (intent != null) {
						songposition = intent.getIntExtra(Keys.songPosition, 0);
					} else {
						songposition = 0;
					}
					// Opens the clicked song; playback starts once it is prepared.
					openAudio();// 打开选中的歌曲
					LogUtil.e(TAG, "registerUpdateUIReceiver:notifyUpdateUI ");
					notifyUpdateUI();
				}

			}
		};
		// Only the app's own broadcasts reach the receiver: from API 33 on it is not exported, before
		// that a sender needs the app's signature permission.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(updateUIReceiver, new IntentFilter("ACTIVITY_GRIDVIEW_CLICK"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(updateUIReceiver, new IntentFilter("ACTIVITY_GRIDVIEW_CLICK"), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}


		// Both lists are created per service instance. Because currentPlaylist is static, a new
		// instance replaces whatever list an earlier one held.
		recentPlaylist = new Playlist("__RECENT_PLAYLIST__", "最近播放列表");//最近播放列表
		//当前选中列表
		currentPlaylist = new Playlist("__CURRENT_PLAYLIST__", "当前播放列表");
	}
	
	public Playlist getRecentPlaylist() {
		return recentPlaylist;
	}

	public Playlist getCurrentPlaylist() {
		return currentPlaylist;
	}
	
	/**
	 * Rebuilds the current list in the order of MiGuRun.musicIDs, looking each ID up in
	 * MiGuRun.map. It needs onCreate to have run so that currentPlaylist exists.
	 */
	public static void initCurrentPlayList() {
		isSpecifiedPlaylist = false;
		currentPlaylist.clearAllMusic();
		for (int i = 0;i < MiGuRun.musicIDs.size();i++){
			MusicInfo musicInfo = MiGuRun.map.get(MiGuRun.musicIDs.get(i));
				try {
					// An ID missing from the map, or an info with a null ID, throws here and is
					// skipped by the catch.
					currentPlaylist.appendMusic(musicInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}
	
	@Override
	public void play(Playlist playList) {
		if (playList != null
				&& playList.getMusicList() != null
				&& playList.getMusicList().size() > 0) {
			try {
				isSpecifiedPlaylist = true;
				currentPlaylist = playList;
				songposition = 0;
				
				// stop() frees the player, so the following start() opens a song. That is song 0,
				// except in random mode, where start() draws a random position first.
				stop();
				start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setPlaylist(Playlist playList) {
		if (playList != null
				&& playList.getMusicList() != null
				&& playList.getMusicList().size() > 0) {
			try {
				isSpecifiedPlaylist = true;
				currentPlaylist = playList;
				
				stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 记录切换的播放模式
		currentPlayMode = sp.getInt(Keys.CURRENT_PLAY_MODE, PLAY_MODE_ORDER);
		// 从intent中取出要播放的歌曲位置
		if (intent != null) {
			songposition = intent.getIntExtra(Keys.songPosition, 0);
		} else {
			songposition = 0;
		}
		// Call-state listening is registered once per service instance.
		if (phoneListener == null) {
			phoneListener = new PhoneListener(this);
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			tm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind gets a new binder, but all of them carry this service and the same status
		// object.
		MyBinder binder = new MyBinder();
		binder.playService = this;
		binder.musicStatus = mMusicStatus;
		return binder;
	}
	
	/**
	 * 自定义操作类并继承Binder
	 *
	 */
	public class MyBinder extends Binder {

		public IPlayService playService;

		public MusicStatus musicStatus;

	}

	@Override
	public void openAudio() {
		// The previous player is freed first, so during the lookup mMediaPlayer is null.
		release();
		LogUtil.i(TAG, "currentPlaylist.getMusicList().size(): " + currentPlaylist.getMusicList().size());
		LogUtil.i(TAG, "songposition: " + songposition);
		String queryMusicId = currentPlaylist.getMusicList().get(songposition).getMusicId();
		// Each call takes a new number, and the callback proceeds only if its number is still the
		// latest. For example, two quick next() calls send lookups 1 and 2; when lookup 1 answers,
		// lookupCount is already 2, so it is dropped.
		final int lookup = ++lookupCount;
		musicInfoProvider.queryMusicByID(this, queryMusicId, new MiGuCallback<MusicInfo>() {
			@Override
			public void operationResult(MusicInfo musicInfo) {
				LogUtil.e(TAG, String.valueOf(musicInfo));
				// A null result plays nothing, and mMediaPlayer stays null after the release above; so
				// does a lookup that a later openAudio replaced. A failed lookup (resCode set, no
				// listen URL) ends at the URL check below.
				if(musicInfo == null || lookup != lookupCount){
					return;
				}
				// songposition is read when the callback runs, not when the query was sent; as this
				// is the latest lookup, it still points at the song that was queried.
				currentPlaylist.changeMusic(songposition, musicInfo);
				listenUrl = musicInfo.getListenUrl();
				mMusicStatus.setMusicId(musicInfo.getMusicId());
				LogUtil.i(TAG, "URL; " + listenUrl);
				try {
					// The listeners are attached before the data source, so onPrepared reaches
					// start().
					mMediaPlayer = new MediaPlayer();
					mMediaPlayer.setOnPreparedListener(mPreparedListener);
					mMediaPlayer.setOnCompletionListener(mCompletionListener);
					mMediaPlayer.setOnErrorListener(mErrorListener);
					mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
					mMediaPlayer.setOnInfoListener(mOnInfoListener);
					mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);

					// An empty URL reports error -1 and returns before any data source is set.
					if (TextUtils.isEmpty(listenUrl)) {
						if (playerListener != null) {
							Log.e(TAG, "URL is null.");
							playerListener.onError(-1);
						}
						return;
					}
					mMediaPlayer.setDataSource(AudioPlayService.this, Uri.parse(listenUrl));
					// Returns at once; playback begins in mPreparedListener.
					mMediaPlayer.prepareAsync();
				} catch (Exception e) {
					e.printStackTrace();
					// A player that could not be set up is freed, so a later start opens the song again.
					release();
					if (playerListener != null) {
						playerListener.onError(-1);
					}
				}
			}
		});
	}

	/**
	 * Does nothing when no player is open; otherwise it broadcasts the reset before freeing the
	 * player.
	 */
	private void release() {
		if(mMediaPlayer != null){
			notifyUiReset();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}

	}

	@Override
	public void start() {
		// 当播放模式为随机播放的时候，调用start应该做的动作是，列表随机播放下一首
		if (currentPlayMode == PLAY_MODE_RANDOM && mMediaPlayer == null) {
			// In random mode a start that opens a song picks its position; a start of the
			// prepared or paused player keeps it.
			songposition = random.nextInt(currentPlaylist.getMusicList().size());
		}

		// A prepared or paused player resumes here. Status flags and the pause mark are updated
		// before the UI is told.
		if (mMediaPlayer != null) {
			mMusicStatus.setIsStart("1");
			mMusicStatus.setIsEnd("0");
			Constants.isPause = false;
			mMediaPlayer.start();
			notifyUpdateUI();
			LogUtil.e(TAG, "start:notifyUpdateUI ");
		}
		else {
			// With no player, the song at songposition is opened. Its onPrepared calls start()
			// again, which then takes the branch above.
			openAudio();
		}
	}

	@Override
	public void stop() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();

			mMediaPlayer.release();
			mMediaPlayer = null;

			Constants.actType = 1;

			if (mMusicStatus != null) {
				mMusicStatus.setIsStart("0");
				mMusicStatus.setIsEnd("1");
			}
			// Any later start() then opens the first song of the list.
			songposition = 0;// 回到列表第一首

			notifyUiReset();

		}
		LogUtil.e(TAG, "stop" + mMediaPlayer);
	}

	@Override
	public void pause() {
		if (mMediaPlayer != null) {
			notificationManager.cancel(notifyId);
			mMediaPlayer.pause();
			Constants.isPause = true;
			mMusicStatus.setIsStart("0");
			mMusicStatus.setIsEnd("1");
		}
	}

	@Override
	public void pre() {
		if (mMediaPlayer == null) {
			return;
		}

		switch (currentPlayMode) {
		case PLAY_MODE_ORDER:
			// 当播放模式为列表循环播放的时候，pre应该做的动作是，列表循环播放上一首
			if (songposition == 0 || songposition >= currentPlaylist.getMusicList().size())
			{
				songposition = currentPlaylist.getMusicList().size() - 1;
			}
			else
			{
				songposition = songposition - 1;
			}
			break;
		case PLAY_MODE_SINGLE:
			// 当播放模式为单曲循环的时候，pre应该做的动作是，单曲循环播放上一首，其实也就是播放列表的上一首
			if (actionFlag != AUTO_NEXT) {//自动播放下一首时保持当前歌曲
				if (songposition == 0 || songposition >= currentPlaylist.getMusicList().size()) {
					songposition = currentPlaylist.getMusicList().size() - 1;
				} else {
					songposition = songposition - 1;
				}
			}
			break;
		case PLAY_MODE_RANDOM:
			// 当播放模式为随机播放的时候，pre应该做的动作是，单曲随机播放上一首，其实也就是播放列表的随机下一首
			songposition = random.nextInt(currentPlaylist.getMusicList().size());
			break;
		default:
			throw new RuntimeException("见鬼了，当前播放模式为：" + currentPlayMode);
		}
		LogUtil.e(TAG, "currentPlaylist.getMusicList().size()=" + currentPlaylist.getMusicList().size());
		openAudio();
	}

	@Override
	public void next() {
		Log.e("TAG", "service下一首");
		if (mMediaPlayer == null) {
			return;
		}

		switch (currentPlayMode) {
		case PLAY_MODE_ORDER:
			// 当播放模式为列表循环播放的时候，next应该做的动作是，列表循环播放下一首
			if (currentPlaylist.getMusicList() != null) {
				// Wraps forward: position 4 in a 5-song list becomes 0.
				if (songposition < currentPlaylist.getMusicList().size() - 1) {
					songposition++;

				} else {
					songposition = 0;
				}
			}
			break;
		case PLAY_MODE_SINGLE:
			// 当播放模式为单曲循环的时候，next应该做的动作是，单曲循环播放下一首，其实也就是播放列表的下一首
			if (actionFlag != AUTO_NEXT) {  // 自动播放下一首时保持当前歌曲
				if (currentPlaylist.getMusicList() != null) {
					if (songposition < currentPlaylist.getMusicList().size() - 1) {
						songposition++;
					} else {
						songposition = 0;
					}
				}
			}
			break;
		case PLAY_MODE_RANDOM:
			// 当播放模式为随机播放的时候，next应该做的动作是，播放列表的随机下一首
			songposition = random.nextInt(currentPlaylist.getMusicList().size());
			break;
		default:
			throw new RuntimeException("见鬼了，当前播放模式为：" + currentPlayMode);
		}
		LogUtil.e(TAG, "currentPlaylist.getMusicList().size()=" + currentPlaylist.getMusicList().size());
		openAudio();
	}

	@Override
	public void setCurrentSongPrevOrNext(int flag, int sport_type, double speed, double freq, int powerStatus) {
		actionFlag = flag;
		MusicInfo musicInfo = currentPlaylist.getMusicList().get(songposition);
		// Every case starts from 0, and only cases with an open song overwrite it with seconds
		// played.
		Constants.duration = 0;
		Constants.songId = musicInfo.getMusicId();
		Constants.sportType = sport_type;
		Constants.speed = speed;
		Constants.freq = freq;
		Constants.powerStatus = powerStatus;
		Constants.sheetId = musicInfo.getSheetId();

		switch (flag) {
		case START:
			// Elapsed time is logged only if the position differs from the one recorded at the
			// last START or click, for example after a pre or next.
			if (!TextUtils.isEmpty(musicInfo.getMusicId()) && !TextUtils.isEmpty(musicInfo.getListenUrl()) && (songposition != songpositionTemp)) {//上一次点击前一首或下一首，此次点击播放
				Constants.duration = (getCurrentPosition()) / 1000;
			}
			// Recording the position here means a second START on the same song logs a duration of
			// 0.
			songpositionTemp = songposition;
			Constants.actType = 0;
			userActionLogService.initUserAct(AudioPlayService.this, Utils.getCurrentActData());
			start();
			break;
		case PAUSE:
			Constants.actType = 1;
			userActionLogService.initUserAct(AudioPlayService.this, Utils.getCurrentActData());
			pause();
			break;
		case STOP:
			if (!TextUtils.isEmpty(musicInfo.getMusicId()) && !TextUtils.isEmpty(listenUrl)) {
				Constants.duration = (getCurrentPosition()) / 1000;
			}
			Constants.actType = 2;
			userActionLogService.initUserAct(AudioPlayService.this, Utils.getCurrentActData());
			stop();
			break;
		case PRE:
			//点击上一首，记录播放数据并播放上一首
			if (!TextUtils.isEmpty(musicInfo.getMusicId()) && !TextUtils.isEmpty(listenUrl)) {
				Constants.duration = (getCurrentPosition()) / 1000;
			}
			Constants.actType = 3;
			userActionLogService.initUserAct(AudioPlayService.this, Utils.getCurrentActData());
			pre();
			break;
		case NEXT:
			//点击下一首，记录播放数据并播放下一首
			if (!TextUtils.isEmpty(musicInfo.getMusicId()) && !TextUtils.isEmpty(listenUrl)) {
				Constants.duration = (getCurrentPosition()) / 1000;
			}
			Constants.actType = 3;
			userActionLogService.initUserAct(AudioPlayService.this, Utils.getCurrentActData());
			next();
			break;
		case AUTO_NEXT:
			//自动下一首与点击下一首记录的数据相同
			if (!TextUtils.isEmpty(musicInfo.getMusicId()) && !TextUtils.isEmpty(listenUrl)) {
				Constants.duration = (getCurrentPosition()) / 1000;
			}
			Constants.actType = 3;
			userActionLogService.initUserAct(AudioPlayService.this, Utils.getCurrentActData());
			// Goes through next() like a pressed next, but with actionFlag set to AUTO_NEXT.
			next();
			break;

		default:
			break;
		}
	}
	

	@Override
	public void setVolume(final float leftVolume, final float rightVolume) {
		// Without an open player the volume is not applied.
		if(mMediaPlayer != null){
			mMediaPlayer.setVolume(leftVolume, rightVolume);
		}
	}
	
	@Override
	public void setPlayerListener(final PlayerListener playerListener) {
		this.playerListener = playerListener;
	}

	@Override
	public boolean isPlaying() {
		if (mMediaPlayer != null) {
			return mMediaPlayer.isPlaying();
		}
		return false;
	}

	/**
	 * 重置播放信息，用于播放器被中断时执行
	 * <br>
	 */
	private void notifyUiReset() {
		Intent intent = new Intent("audioRelease");
		sendBroadcast(intent);
	}

	/**
	 * Created and registered in onCreate, unregistered in onDestroy.
	 */
	private BroadcastReceiver updateUIReceiver;

	@Override
	public void notifyUpdateUI() {

		Intent intent = new Intent("updateUI");
		intent.putExtra(Keys.ITEM, currentMusic);

		intent.putExtra(Keys.songPosition, songposition);
		Log.e("AudioService", "notifyUpdateUI() songposition" + songposition);
		Log.e("AudioService", "getCurrentAudioItem=" + getCurrentAudioItem().toString());
		sendBroadcast(intent);

	}

	@Override
	public int getCurrentPosition() {
		if (mMediaPlayer != null) {
			try{
				mMusicStatus.setPlayLength(mMediaPlayer.getCurrentPosition() + "");
				return mMediaPlayer.getCurrentPosition();
			}catch (Exception e){
				return 0;
			}
		}else{
			return 0;
		}
	}

	@Override
	@Deprecated
	public MusicStatus getmMusicStatus() {
		return mMusicStatus;
	}

	@Override
	public int getDuration() {
		// Reports 0 while paused as well as when no player is open.
		if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
			return mMediaPlayer.getDuration();
		} else {
			return 0;
		}
	}

	@Override
	public void seekTo(int progress) {
		// progress is in milliseconds, as MediaPlayer.seekTo takes it.
		if(mMediaPlayer != null){
			mMediaPlayer.seekTo(progress);
		}
	}

	@Override
	public int switchPlayMode(int mode) {
		switch (mode)
		{
		case PLAY_MODE_ORDER:
			currentPlayMode = PLAY_MODE_ORDER;
			break;
		case PLAY_MODE_SINGLE:
			currentPlayMode = PLAY_MODE_SINGLE;
			break;
		case PLAY_MODE_RANDOM:
			currentPlayMode = PLAY_MODE_RANDOM;
			break;
		default:
			throw new RuntimeException("见鬼了，当前播放模式为：" + currentPlayMode);
		}
		sp.edit().putInt(Keys.CURRENT_PLAY_MODE, currentPlayMode).commit();
		return currentPlayMode;
	}

	@Override
	public int getCurrentPlayMode() {
		return currentPlayMode;
	}

	@Override
	public MusicInfo getCurrentAudioItem() {
		if(currentPlaylist.getMusicList().size() > 0){
			MusicInfo musicInfo = currentPlaylist.getMusicList().get(songposition);
			currentMusic.setMusicId(musicInfo.getMusicId());
			currentMusic.setLrcUrl(musicInfo.getLrcUrl());
			currentMusic.setMusicName(musicInfo.getMusicName());
			currentMusic.setPicUrl(musicInfo.getPicUrl());
			currentMusic.setSingerName(musicInfo.getSingerName());
			currentMusic.setIsCollection(musicInfo.getIsCollection());
			}
		return currentMusic;
	}

	@Override
	public int getCureentPlaySongPosition() {
		Log.e("AudioService", "songposition" + songposition);
		return songposition;
	}
	
	/**
	 * Pauses playback while the phone rings or a call is active, and resumes it when the call
	 * ends.
	 */
	public class PhoneListener extends PhoneStateListener {
		@SuppressWarnings("unused")
		private Context context;

		public PhoneListener(Context context) {
			this.context = context;
		}

		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				try {
					if (mMediaPlayer != null) {
						if (mMediaPlayer.isPlaying()) {
							Constants.isPause = true;
							mMediaPlayer.pause();
							// Marks the pause as caused by the call, so only such a pause is
							// resumed on IDLE.
							isPhoneCallMakeItPause = true;
						}
					}
					Log.e("来电话了", incomingNumber);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				try {
					Log.e("接通电话", incomingNumber);
					if (mMediaPlayer != null) {
						if (mMediaPlayer.isPlaying()) {
							Constants.isPause = true;
							mMediaPlayer.pause();
							isPhoneCallMakeItPause = true;
						}
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				try {
					if (mMediaPlayer != null) {
						// A pause the user made before the call leaves this flag false, so the
						// music stays paused.
						if (Constants.isPause && isPhoneCallMakeItPause) {
							Constants.isPause = false;
							mMediaPlayer.start();
							isPhoneCallMakeItPause = false;
						}
					}
					Log.e("挂掉电话", incomingNumber);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * Set and cleared only by PhoneListener.
	 */
	boolean isPhoneCallMakeItPause = false;

	/**
	 * Ordered list of songs with an ID and a name. Callers get a read-only view, and changes go
	 * through the methods below.
	 */
	public static class Playlist {
		/** 播放列表ID */
		private String playlistId;
		/** 播放列表名称 */
		private String playlistName;
		/** 音乐列表 */
		private List<MusicInfo> musicList = new ArrayList<MusicInfo>();
		
		public Playlist() {
		}
		
		public Playlist(String playlistId, String playlistName) {
			super();
			this.playlistId = playlistId;
			this.playlistName = playlistName;
		}

		public String getPlaylistId() {
			return playlistId;
		}

		public void setPlaylistId(String playlistId) {
			this.playlistId = playlistId;
		}

		public String getPlaylistName() {
			return playlistName;
		}

		public void setPlaylistName(String playlistName) {
			this.playlistName = playlistName;
		}
		public List<MusicInfo> getMusicList(){
			// The view is live: later appends, changes and clears show through it.
			return Collections.unmodifiableList(musicList);
		}
		/**
		 * Replaces an entry in place. It ignores an index at or past the end, and a null info or
		 * null ID; a negative index makes set throw.
		 */
		public void changeMusic(int musicListIndex,MusicInfo musicInfo){
			if (musicListIndex >= musicList.size()){
				return;
			}
			if (musicInfo == null || musicInfo.getMusicId() == null){
				return;
			}
			musicList.set(musicListIndex,musicInfo);
		}
		/**
		 * Returns the first entry with that ID, or null. Entries can't hold a null ID because
		 * appendMusic and changeMusic refuse one.
		 */
		public MusicInfo getMusic(String musicId){
			for (MusicInfo musicInfo : musicList) {
				if(musicInfo.getMusicId().equals(musicId)){
					return musicInfo;
				}
			}
			return null;
		}

		public void appendMusic(String musicId) throws Exception {
			MusicInfo musicInfo = new MusicInfo(musicId);
			appendMusic(musicInfo);
		}

		public void appendMusic(MusicInfo musicInfo) throws Exception {
			// A song must have an ID; duplicates are allowed.
			if (musicInfo.getMusicId() == null) {
				throw new Exception("ERROR: FIELD[musicId] NULL VALUE IS NOT ALLOWED.");
			}
			musicList.add(musicInfo);
		}

		@SuppressWarnings("unchecked")
		public <T> void appendMusic(List<T> musics) throws Exception {
			if(musics != null && musics.size() > 0){
				if (musics.get(0) instanceof String) {
					for (T t : musics) {
						appendMusic(new MusicInfo((String) t));
					}
				}else if (musics.get(0) instanceof MusicInfo) {
					for (T t : musics) {
						appendMusic((MusicInfo) t);
					}
				}
			}
		}

		private void remove(String musicId)
		{
			MusicInfo musicInfo = new MusicInfo(musicId);
			remove(musicInfo);
		}
		
		private void remove(MusicInfo musicInfo)
		{
			iteratorRemove(musicList, musicInfo.getMusicId());
		}
		
		/**
		 * Removes every entry with the ID, not only the first.
		 */
		private void iteratorRemove(List<MusicInfo> musicList, String musicId) {
			Iterator<MusicInfo> it = musicList.iterator();
			while (it.hasNext()) {
				MusicInfo item = it.next();
				if (item.getMusicId().equals(musicId)) {
					it.remove();
				}
			}
		}

		public void clearAllMusic() {
			musicList.clear();
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		release();// 释放播放器
		unregisterReceiver(updateUIReceiver);
		if (phoneListener != null) {
			((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
		DBManager.getInstanceDbManager().closeDB(userActDB);// 关闭数据库

		// 在销毁方法里把服务再重启一遍
		Intent localIntent = new Intent();
		localIntent.setClass(this, AudioPlayService.class);
		// The next instance builds its own status object in its field initializer.
		mMusicStatus = null;// 清空音频信息
		startService(localIntent);

	}

	/**
	 * Receives the events forwarded from the MediaPlayer listeners. onError gets MediaPlayer's
	 * what code, or -1 when openAudio has no URL or fails to set up the player.
	 */
	public interface PlayerListener {
		void onPrepared();

		void onCompletion();

		void onBufferingUpdate(final int percent);

		void onInfo(final int what);

		void onSeekComplete();

		void onError(final int what);
	}
}
