/*
 * Gives callers music and playlist operations. Each public method passes its arguments, plus the
 * shared Constants.userId, to this instance's HttpRequest, and the result comes back through the
 * caller's MiGuCallback. Methods that load songs for playback wrap the caller's callback so
 * AudioPlayService.initCurrentPlayList runs before the caller sees the result. Those methods are
 * collected songs, recommendations, single-song lookup, tag music, sheet music and keyword search.
 * Any exception from that rebuild is printed and swallowed. addCollect and cancleCollect also
 * write the sport state into static Constants fields and log one action per song through
 * UserActionLogService before the request is sent, so later readers of Constants see the values
 * from the most recent such call.
 */
package com.ralreno.migurun.net;

import android.content.Context;

import com.ralreno.migurun.bean.ActData;
import com.ralreno.migurun.bean.AddSheetInfo;
import com.ralreno.migurun.bean.CollectionMusic;
import com.ralreno.migurun.bean.MultipleSearch;
import com.ralreno.migurun.bean.MusicInfo;
import com.ralreno.migurun.bean.QueryMusicSheetInfo;
import com.ralreno.migurun.bean.QuerySheetMusicInfo;
import com.ralreno.migurun.bean.QueryTagInfo;
import com.ralreno.migurun.bean.QueryTagMusicInfo;
import com.ralreno.migurun.bean.RecommendMusic;
import com.ralreno.migurun.bean.Result;
import com.ralreno.migurun.bean.SearchMusic;
import com.ralreno.migurun.bean.SheetList;
import com.ralreno.migurun.init.MiGuRun;
import com.ralreno.migurun.interfaces.MiGuCallback;
import com.ralreno.migurun.service.AudioPlayService;
import com.ralreno.migurun.service.UserActionLogService;
import com.ralreno.migurun.util.Constants;
import com.ralreno.migurun.util.Utils;

import net.sqlcipher.database.SQLiteDatabase;

public class MusicInfoProvider {
	private String TAG=MusicInfoProvider.class.getSimpleName();
	private Context mContext;
	HttpRequest httpRequest=new HttpRequest();
	private SQLiteDatabase userActDB;
	/**
	 * Used only by addCollect and cancleCollect to store each song's action record and
	 * batch-upload the records.
	 */
	private UserActionLogService userActionLogService=new UserActionLogService();
	public MusicInfoProvider(Context context){
		this.mContext=context;
	}
	
	/**
	 * The Constants fields are written first, and only then does Utils.getCurrentActData build the
	 * record handed to the logger. The songs are logged before the add request is sent.
	 */
	public void addCollect(final Context context,String sheetId,String[] list, int sport_type,   
			double speed,
			 double freq,
			 int power_status,
			 final MiGuCallback<Result> callback){
		Constants.sportType=sport_type;
		 Constants.speed=speed;
		 Constants.freq=freq;
		 Constants.powerStatus=power_status;
		 // addCollect logs action type 5, and cancleCollect logs 6.
		 Constants. actType=5;
		 Constants.sheetId=sheetId;
		 ActData actData=Utils.getCurrentActData();
		 // Logging runs before the request, so the records are stored even if the request later
		 // fails. list must be non-null because initUserAct iterates it.
		 userActionLogService.initUserAct(context, actData, list);
		httpRequest.addCollect(context,Constants.userId,sheetId,list,callback);
	}
	
	/**
	 * Mirrors addCollect, but logs action type 6 and ends with a cancel request for the same song
	 * ids.
	 */
	public void cancleCollect(Context context,String sheetId,String[] list,   
			 int sport_type,   
			 double speed,
			 double freq,
			 int power_status,
			 MiGuCallback<Result> callback){
		Constants.sportType=sport_type;
		 Constants.speed=speed;
		 Constants.freq=freq;
		 Constants.powerStatus=power_status;
		 Constants. actType=6;
		 Constants.sheetId=sheetId;
		 ActData actData=Utils.getCurrentActData();
		 userActionLogService.initUserAct(context, actData, list);
		httpRequest.cancelCollect(context, Constants.userId, sheetId, list, callback);
	}
	
	public void queryCollect(final Context context,int startNum, int endNum,final String sheetId, final MiGuCallback<CollectionMusic> callback){
		
		// The raw-typed wrapper rebuilds the current play list and then hands the result to the
		// caller. If the rebuild fails, the exception is printed and the caller still gets the
		// result.
		MiGuCallback internalCallback=new MiGuCallback<CollectionMusic>(){

			@Override
			public void operationResult(CollectionMusic result) {
				try{
				AudioPlayService.initCurrentPlayList();
				}catch(Exception e){
					e.printStackTrace();
				}
				// callback is called without a null check, so callers must pass a non-null one.
				callback.operationResult(result);
			}
			
		};
		httpRequest.queryCollect(context, Constants.userId, startNum, endNum, sheetId,internalCallback);
	}

	public void recommend(Context context, int startNum, int endNum,String tempo,MiGuCallback<RecommendMusic> callback){
		MiGuCallback internalCallback=new MiGuCallback<RecommendMusic>(){

			@Override
			public void operationResult(RecommendMusic result) {
				try{
				AudioPlayService.initCurrentPlayList();
				}catch(Exception e){
					e.printStackTrace();
				}
				callback.operationResult(result);
			}
			
		};
		// Parsed before the request is made, so a malformed tempo throws NumberFormatException and
		// a null one throws NullPointerException, and in either case nothing is sent. For example,
		// "160" stores 160.0 in Constants.speed.
		Constants.speed=Double.parseDouble(tempo);
		httpRequest.recommend(context, Constants.userId, startNum, endNum,tempo,internalCallback);
	} 
	
	/**
	 * A plain pass-through that does not refresh the play list; the same holds for creating,
	 * deleting and renaming sheets below.
	 */
	public void querySheet(Context context, int startNum, int endNum,

	MiGuCallback<SheetList> callback){
		httpRequest.querySheet(context, Constants.userId, startNum, endNum,callback);
	}
	
	public void addsheet(Context context, String sheetName,String[] list, MiGuCallback<AddSheetInfo> callback){
		httpRequest.addsheet(context, Constants.userId, sheetName,list,callback);
	}
	public void delsheet(Context context, String sheetId,  MiGuCallback<Result> callback){
		httpRequest.delsheet(context, Constants.userId, sheetId,callback);
	}
	
	public void modifysheet(Context context, String sheetName,String sheetId,  MiGuCallback<Result> callback){
		httpRequest.modifysheet(context, Constants.userId, sheetName,sheetId,callback);
	}
	
	
	/** 智能专辑 **/
	public void queryTagList(Context context,MiGuCallback<QueryTagInfo> callback){
		httpRequest.queryTagList(context, Constants.userId, callback);
	}
	
	public void queryMusicByID(final Context context,String musicId,final MiGuCallback<MusicInfo> callback){
		MiGuCallback  internalCallback=new MiGuCallback<MusicInfo>(){

			@Override
			public void operationResult(MusicInfo result) {
				try{
					// Unlike the other wrappers, this one skips the rebuild while
					// AudioPlayService.isSpecifiedPlaylist is true.
					if(!AudioPlayService.isSpecifiedPlaylist){
				 AudioPlayService.initCurrentPlayList();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				callback.operationResult(result);
			}
			
		};
		// Serve cached song info when available, otherwise query the server
		if(MiGuRun.map.get(musicId)!=null){
			// On a cache hit the wrapped callback runs on the calling thread before queryMusicByID
			// returns. On a miss it runs whenever the request completes.
			internalCallback.operationResult(MiGuRun.map.get(musicId));
		}else
		httpRequest.queryMusicByID(context, Constants.userId, musicId,internalCallback);
	}
	public void queryMusicByTag(Context context, String tagId, int startNum,
			int endNum, MiGuCallback<QueryTagMusicInfo> callback){
		MiGuCallback  internalCallback=new MiGuCallback<QueryTagMusicInfo>(){

			@Override
			public void operationResult(QueryTagMusicInfo result) {
				try{
				 AudioPlayService.initCurrentPlayList();
				}catch(Exception e){
					e.printStackTrace();
				}
				callback.operationResult(result);
			}
			
		};
		httpRequest.queryMusicByTag(context, Constants.userId, tagId, startNum,endNum, internalCallback);
	}
	


	/** 音乐专辑**/
	public void queryMusicSheet(Context context, int typeId,String minBpm, String maxBpm,
			MiGuCallback<QueryMusicSheetInfo> callback){
		// minBpm and maxBpm are forwarded as strings and are not parsed or checked here.
		httpRequest.queryMusicSheet(context, Constants.userId, typeId, minBpm, maxBpm, callback);
	}
	
	
	/**
	 * 音乐专辑-按歌单id查询专辑下歌曲列表
	 */

	public void querySheetMusic(Context context,String musicSheetId, int startNum, int endNum, 

		MiGuCallback<QuerySheetMusicInfo> callback){
		
		// Same rebuild-then-deliver wrapper as the other playback queries, used here for one music
		// sheet's songs.
		MiGuCallback  internalCallback=new MiGuCallback<QuerySheetMusicInfo>(){

			@Override
			public void operationResult(QuerySheetMusicInfo result) {
				try{
				 AudioPlayService.initCurrentPlayList();
				}catch(Exception e){
					e.printStackTrace();
				}
				callback.operationResult(result);
			}
			
		};
		httpRequest.querySheetMusic(context, Constants.userId, musicSheetId, startNum, endNum, internalCallback);
	}

	/**
	 * 音乐专辑传送用户行为数据接口
	 */
	 public void postMusicSheetCount(Context context,String type, String sheetid,

	 int count, MiGuCallback<Result> callback){

		 // Forwards type, sheetid and count unchanged, with no local logging.
		 httpRequest.postMusicSheetCount(context, Constants.userId,type, sheetid, count,callback);
	 }
	 
	 
	/**
	 * 音乐专辑-添加收藏接口
	 */
	 public void addMusicSheetCollcetion(Context context,String[] list, MiGuCallback<Result> callback){
		 // Collection changes for music sheets go straight to the server and, unlike addCollect,
		 // record no user action.
		 httpRequest.addMusicSheetCollcetion(context, Constants.userId, list,callback);
	 }
	 
		/**
		 * 音乐专辑-取消收藏接口
		 */
		 public void delMusicSheetCollcetion(Context context,String[] list, MiGuCallback<Result> callback){
			 httpRequest.delMusicSheetCollcetion(context, Constants.userId, list,callback);
		 }
	/**
	 * 音乐专辑-查询收藏专辑接口
	 */
	 public void querycollectionSheet(Context context,int startNum,int endNum,MiGuCallback<QueryMusicSheetInfo> callback){
		 httpRequest.querycollectionSheet(context, Constants.userId,startNum, endNum, callback);
	 }
	
	 

	
	/**
	 * 搜索-按关键字查询歌曲列表
	 */
	 public void searchMusic(final Context context, String key, String keyType, int pageIndex, int pageSize, final MiGuCallback<SearchMusic> callback){
		 // Keyword search whose results feed playback, so the play list is rebuilt before the
		 // caller's callback.
		 MiGuCallback internalCallback= new MiGuCallback<SearchMusic>(){
			@Override
			public void operationResult(SearchMusic result) {
				try{
					AudioPlayService.initCurrentPlayList();
				}catch(Exception e){
					e.printStackTrace();
				}
				callback.operationResult(result);
			}
		 };
		 httpRequest.searchMusicListbykey(context, Constants.userId, key, keyType, pageIndex, pageSize, internalCallback);
	 }

	 /**
	  * This overload returns MultipleSearch and forwards every parameter to searchMusicListbykeyV2
	  * without touching the play list.
	  */
	 public void searchMusic(Context context, int type, int pageIndex,  int pageSize,String text, int searchType, int issemantic,int isCorrect, MiGuCallback<MultipleSearch> callback){
		 httpRequest.searchMusicListbykeyV2(context, Constants.userId, type, pageIndex, pageSize,text, searchType, issemantic, isCorrect, callback);
	 }
}
