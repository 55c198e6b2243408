/*
 * Stores user action records in the action database held by DBManager and uploads them in batches
 * once at least ITEM_MAX_NUM have built up. The pending count is tracked in the static
 * MiGuRun.actDatas_num. One overload stores one record per song id by reusing a single ActData
 * whose song id is rewritten each time, and the other stores a single record. After an upload
 * whose retCode is "000000", the uploaded rows are deleted and the counter is reset to the number
 * of rows still stored.
 */
package com.ralreno.migurun.service;

import android.content.Context;

import com.ralreno.migurun.bean.ActData;
import com.ralreno.migurun.bean.UserActResult;
import com.ralreno.migurun.db.DBManager;
import com.ralreno.migurun.init.MiGuRun;
import com.ralreno.migurun.interfaces.MiGuCallback;
import com.ralreno.migurun.net.HttpRequest;
import com.ralreno.migurun.util.Constants;
import com.ralreno.migurun.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class UserActionLogService{
	private String TAG=UserActionLogService.class.getSimpleName();
	private HttpRequest httpRequest=new HttpRequest();
	/**
	 * Batch threshold: an upload starts once ten or more records are pending.
	 */
	private final int ITEM_MAX_NUM=10;

	/**
	 * This overload decides from the counter. For example, with 8 pending and a 3-song list the
	 * counter reaches 11 and every stored row is uploaded. An empty list stores nothing, but it
	 * still uploads if the counter is already 10 or more.
	 */
	public void initUserAct(final Context context,  ActData actData, String[] list) {
		
		final  SQLiteDatabase userActDB=DBManager.getInstanceDbManager(context).getUserActDB();
		for (int i = 0; i < list.length; i++) {
			Constants.songId=list[i];
		// The same actData is changed for every song, so each insert happens before the next id
		// overwrites it. Constants.songId ends up holding the last id.
		actData.setSongId(list[i]);
			LogUtil.e(TAG, "actData=" + actData.toString());
			DBManager.getInstanceDbManager(context).insertActData(userActDB,
					actData);
			MiGuRun.actDatas_num++;
			}
		// Upload the stored actions once enough have accumulated
		if (MiGuRun.actDatas_num >= ITEM_MAX_NUM) {
			final List<ActData> actDatas = DBManager.getInstanceDbManager(
					context).queryActDatas(userActDB);
			httpRequest.postUserAct(context, (ArrayList) actDatas,
					new MiGuCallback<UserActResult>() {
						@Override
						public void operationResult(UserActResult ret) {
							LogUtil.e(TAG, ret.toString());
							// Only retCode "000000" deletes the uploaded rows, and the counter
							// then holds the rows stored since. Otherwise the rows stay and are
							// resent on a later call.
							if ("000000".equals(ret
									.getRetCode())) {
								LogUtil.e(TAG, "ret=" + ret.toString());
								DBManager.getInstanceDbManager(context)
										.deleteActDatas(userActDB, actDatas);
								MiGuRun.actDatas_num=DBManager.getInstanceDbManager(context).queryActDatas(userActDB).size();
							}
						}
					});
		}
	}

	/**
	 * This overload bumps the counter but decides from the row count queried after its insert, so
	 * any rows still stored count towards the threshold.
	 */
	public void initUserAct(final Context context,  ActData actData) {

		LogUtil.e(TAG, "actData=" + actData.toString());
		final SQLiteDatabase userActDB = DBManager.getInstanceDbManager()
				.getUserActDB();

		DBManager.getInstanceDbManager(context).insertActData(userActDB,
				actData);
		MiGuRun.actDatas_num++;
		final List<ActData> actDatas = DBManager.getInstanceDbManager()
				.queryActDatas(userActDB);
		if (actDatas.size() >= ITEM_MAX_NUM) {
			httpRequest.postUserAct(context, (ArrayList) actDatas,
					new MiGuCallback<UserActResult>() {
						@Override
						public void operationResult(UserActResult result) {
							LogUtil.e(TAG, "initUserAct_result1="
									+ result.toString());
							if ("000000".equals(result
									.getRetCode())) {
								DBManager.getInstanceDbManager(context)
										.deleteActDatas(userActDB, actDatas);
								MiGuRun.actDatas_num=DBManager.getInstanceDbManager(context).queryActDatas(userActDB).size();
							}
						}
					});
		}
	}

	
}
