/*
 * Turns JSON reply strings into the app's bean objects. Each parse method builds a JSONObject and
 * copies the status pair, resCode and resMsg (or retCode and retMsg). Only when resCode equals
 * "000000" does it walk the nested arrays into new beans. List-style beans passed in are filled
 * and returned, while the track parsers return the parsed tracks themselves and give the caller's
 * bean only the header fields. Each track parser that meets a non-empty array also rewrites the
 * shared static MiGuRun.musicIDs list and adds to MiGuRun.map, so the last of them to run decides
 * which IDs are held there and in what order. Malformed input is caught and printed, leaving
 * whatever was set before the failure.
 */
package com.ralreno.migurun.util;

import com.ralreno.migurun.bean.AddSheetInfo;
import com.ralreno.migurun.bean.CollectionMusic;
import com.ralreno.migurun.bean.GroupInfo;
import com.ralreno.migurun.bean.MusicInfo;
import com.ralreno.migurun.bean.MusicSheetInfo;
import com.ralreno.migurun.bean.QueryIDMusic;
import com.ralreno.migurun.bean.QueryMusicSheetInfo;
import com.ralreno.migurun.bean.QuerySheetMusicInfo;
import com.ralreno.migurun.bean.QueryTagInfo;
import com.ralreno.migurun.bean.QueryTagMusicInfo;
import com.ralreno.migurun.bean.RecommendMusic;
import com.ralreno.migurun.bean.Result;
import com.ralreno.migurun.bean.SearchMusic;
import com.ralreno.migurun.bean.SheetInfo;
import com.ralreno.migurun.bean.SheetList;
import com.ralreno.migurun.bean.TagInfo;
import com.ralreno.migurun.bean.UserActResult;
import com.ralreno.migurun.init.MiGuRun;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and keeps no state of its own; the shared state it touches lives in
 * MiGuRun.
 */
public class JsonParse {
	private static final String TAG = "JsonParse";

	/**
	 * Copies resCode, resMsg and sheetId whatever the code is; optString gives an empty string for
	 * a missing key, so a reply without a sheetId yields "" rather than null.
	 */
	public static AddSheetInfo parseAddSheet(String result,
			AddSheetInfo addSheetInfo) {
		try {
			// If result is not a JSON object, the JSONException is printed and addSheetInfo comes
			// back unchanged.
			JSONObject jsonObj = new JSONObject(result);
			addSheetInfo.setResCode(jsonObj.optString("resCode"));
			addSheetInfo.setResMsg(jsonObj.optString("resMsg"));
			addSheetInfo.setSheetId(jsonObj.optString("sheetId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return addSheetInfo;
	}

	/**
	 * The sheet list is parsed only when resCode is "000000"; other codes set just resCode, resMsg
	 * and count. The list is attached only when the reply holds at least one entry, so an empty
	 * reply keeps any list sheetList already had.
	 */
	public static SheetList parseQuerySheet(String result, SheetList sheetList) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			sheetList.setResCode(jsonObj.optString("resCode"));
			sheetList.setResMsg(jsonObj.optString("resMsg"));
			// optInt gives 0 when count is absent or not numeric.
			sheetList.setCount(jsonObj.optInt("count"));
			if ("000000".equals(jsonObj.optString("resCode"))) {
				ArrayList<SheetInfo> sheetInfos = new ArrayList<SheetInfo>();
				JSONArray taskArray = jsonObj.optJSONArray("sheetInfos");
				if (taskArray != null && taskArray.length() > 0) {
					for (int i = 0; i < taskArray.length(); i++) {
						SheetInfo info = new SheetInfo();
						JSONObject taskObj = taskArray.getJSONObject(i);
						info.setCreateTime(taskObj.optString("createTime"));
						info.setCount(taskObj.optString("count"));
						info.setSheetId(taskObj.optString("sheetId"));
						info.setSheetName(taskObj.optString("sheetName"));
						sheetInfos.add(info);
						sheetList.setSheetInfos(sheetInfos);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sheetList;
	}

	/**
	 * Builds a two-level tree: each group object becomes a GroupInfo, and that group's tagInfos
	 * array becomes its TagInfo list. A group whose tagInfos is missing or empty is still added,
	 * just without a tag list set. The group list is attached to info only when at least one group
	 * arrived.
	 */
	public static QueryTagInfo parseQueryTag(String result, QueryTagInfo info) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			info.setResCode(jsonObj.optString("resCode"));
			info.setResMsg(jsonObj.optString("resMsg"));
			if ("000000".equals(jsonObj.optString("resCode"))) {
				ArrayList<GroupInfo> groupInfos = new ArrayList<GroupInfo>();
				JSONArray groupInfoArray = jsonObj.optJSONArray("groupInfos");
				if (groupInfoArray != null && groupInfoArray.length() > 0) {
					for (int g = 0; g < groupInfoArray.length(); g++) {
						GroupInfo groupInfo = new GroupInfo();
						JSONObject groupInfoObj = groupInfoArray
								.getJSONObject(g);
						groupInfo.setGroupId(groupInfoObj.optString("groupId"));
						groupInfo
								.setGroupName(groupInfoObj.optString("groupName"));
						// priority is read as an int and becomes 0 when absent, for groups here
						// and for tags below.
						groupInfo.setPriority(groupInfoObj.optInt("priority"));
						groupInfo.setRemark(groupInfoObj.optString("remark"));
						JSONArray tagInfoArray = groupInfoObj
								.optJSONArray("tagInfos");
						if (tagInfoArray != null && tagInfoArray.length() > 0) {
							ArrayList<TagInfo> tagInfos = new ArrayList<TagInfo>();
							for (int b = 0; b < tagInfoArray.length(); b++) {
								TagInfo tagInfo = new TagInfo();
								JSONObject tagObj = tagInfoArray
										.optJSONObject(b);
								tagInfo.setTagId(tagObj.optString("tagId"));
								tagInfo.setTagName(tagObj.optString("tagName"));
								tagInfo.setRemark(tagObj.optString("remark"));
								tagInfo.setPriority(tagObj.optInt("priority"));
								tagInfos.add(tagInfo);
								groupInfo.setTagInfos(tagInfos);
							}
						}
						groupInfos.add(groupInfo);
						info.setGroupInfos(groupInfos);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Returns null unless resCode is "000000" and musicInfo is a non-empty object. On success the
	 * same MusicInfo is also stored in queryIDMusic, and MiGuRun.musicIDs is reduced to that
	 * single ID.
	 */
	public static MusicInfo parseQueryIDMusic(String result,
			QueryIDMusic queryIDMusic) {
		MusicInfo musicInfo = null;
		try {
			JSONObject jsonObj = new JSONObject(result);
			queryIDMusic.setResCode(jsonObj.optString("resCode"));
			queryIDMusic.setResMsg(jsonObj.optString("resMsg"));

			if ("000000".equals(jsonObj.optString("resCode"))) {
				JSONObject taskObj = jsonObj.optJSONObject("musicInfo");
				if (taskObj != null && taskObj.length() > 0) {
					// The clear happens only once a track is present, so a failed or empty reply
					// leaves the previous ID list intact.
					MiGuRun.musicIDs.clear();
					musicInfo = new MusicInfo();
					musicInfo.setMusicId(taskObj.optString("musicId"));
					musicInfo.setMusicName(taskObj.optString("musicName"));
					musicInfo.setSingerName(taskObj.optString("singerName"));
					musicInfo.setPicUrl(taskObj.optString("picUrl"));
					musicInfo.setListenUrl(taskObj.optString("listenUrl"));
					musicInfo.setLrcUrl(taskObj.optString("lrcUrl"));
					musicInfo.setBmp(taskObj.optString("bmp"));
					musicInfo.setIsCollection(taskObj
							.optString("isCollection"));
					musicInfo.setSongAuthorName(taskObj
							.optString("songAuthorName"));
					musicInfo.setLyricAuthorName(taskObj
							.optString("lyricAuthorName"));
					// A track whose albumNames is absent or not an array keeps none.
					JSONArray albumNames = taskObj.optJSONArray("albumNames");
					if (albumNames != null) {
						musicInfo.setAlbumNames(Utils.jsonArrayToStringArray(albumNames));
					}
					musicInfo.setLanguage(taskObj.optString("language"));
					musicInfo.setLength(taskObj.optString("length"));
					queryIDMusic.setMusicInfo(musicInfo);
					
					MiGuRun.musicIDs.add(taskObj.optString("musicId"));
					// map is keyed by musicId and is never cleared here, so entries from earlier
					// parses stay and a repeated ID replaces the older MusicInfo.
					MiGuRun.map.put(musicInfo.getMusicId(), musicInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return musicInfo;
	}

	/**
	 * Returns a new list that is empty on a non-success code, a missing or empty array, or a parse
	 * failure at the top level; recommendMusic gets only resCode, resMsg and count.
	 */
	public static ArrayList<MusicInfo> parseRecommendMusic(String result,
			RecommendMusic recommendMusic) {
		ArrayList<MusicInfo> musicInfos = new ArrayList<MusicInfo>();
		try {
			JSONObject jsonObj = new JSONObject(result);
			recommendMusic.setResCode(jsonObj.optString("resCode"));
			recommendMusic.setResMsg(jsonObj.optString("resMsg"));
			recommendMusic.setCount(jsonObj.optInt("count"));

			if ("000000".equals(jsonObj.optString("resCode"))) {
				JSONArray jsonArray = jsonObj.optJSONArray("musicInfos");
				if (jsonArray != null && jsonArray.length() > 0) {
					LogUtil.i(TAG, " jsonArray.length(): "+jsonArray.length());
					MiGuRun.musicIDs.clear();
					// IDs are appended in array order, so after a reply of three well-formed
					// tracks musicIDs holds exactly those three IDs, in the same order as the
					// returned list. If getJSONObject fails part-way, both keep the entries added
					// before the failure.
					for (int i = 0; i < jsonArray.length(); i++) {
						MusicInfo musicInfo = new MusicInfo();
						JSONObject taskObj = jsonArray.getJSONObject(i);
						musicInfo.setMusicId(taskObj.optString("musicId"));
						musicInfo.setMusicName(taskObj.optString("musicName"));
						musicInfo.setSingerName(taskObj.optString("singerName"));
						musicInfo.setPicUrl(taskObj.optString("picUrl"));
						musicInfo.setListenUrl(taskObj.optString("listenUrl"));
						musicInfo.setLrcUrl(taskObj.optString("lrcUrl"));
						musicInfo.setBmp(taskObj.optString("bmp"));
						
						// The list holds this same object, so the setters called after add still
						// show up in the returned entry.
						musicInfos.add(musicInfo);
						
						musicInfo.setIsCollection(taskObj.optString("isCollection"));
						musicInfo.setIsCpAuth(taskObj.optString("isCpAuth"));
						musicInfo.setSongAuthorName(taskObj.optString("songAuthorName"));
						musicInfo.setLyricAuthorName(taskObj.optString("lyricAuthorName"));
												
						MiGuRun.musicIDs.add(taskObj.optString("musicId"));
						MiGuRun.map.put(musicInfo.getMusicId(), musicInfo);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return musicInfos;
	}

	/**
	 * Unlike the other track parsers it reads neither isCollection nor isCpAuth, so those fields
	 * keep MusicInfo's defaults for tag results. The shared ID list and map are still rewritten.
	 */
	public static ArrayList<MusicInfo> parseQueryMusicByTag(String result,
			QueryTagMusicInfo queryMusicByTag) {
		ArrayList<MusicInfo> musicInfos = new ArrayList<MusicInfo>();
		try {
			JSONObject jsonObj = new JSONObject(result);
			queryMusicByTag.setResCode(jsonObj.optString("resCode"));
			queryMusicByTag.setResMsg(jsonObj.optString("resMsg"));
			queryMusicByTag.setCount(jsonObj.optInt("count"));

			if ("000000".equals(jsonObj.optString("resCode"))) {
				JSONArray jsonArray = jsonObj.optJSONArray("musicInfos");
				// Logs 0 when musicInfos is absent, so the log call never calls length on a null
				// array.
				LogUtil.e("jsonArray", " jsonArray.length(): "+(jsonArray == null ? 0 : jsonArray.length()));
				if (jsonArray != null && jsonArray.length() > 0) {
					
					MiGuRun.musicIDs.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						MusicInfo musicInfo = new MusicInfo();
						JSONObject taskObj = jsonArray.getJSONObject(i);
						musicInfo.setMusicId(taskObj.optString("musicId"));
						musicInfo.setMusicName(taskObj.optString("musicName"));
						musicInfo.setSingerName(taskObj.optString("singerName"));
						musicInfo.setPicUrl(taskObj.optString("picUrl"));
						musicInfo.setListenUrl(taskObj.optString("listenUrl"));
						musicInfo.setLrcUrl(taskObj.optString("lrcUrl"));
						musicInfo.setBmp(taskObj.optString("bmp"));
						musicInfo.setSongAuthorName(taskObj.optString("songAuthorName"));
						musicInfo.setLyricAuthorName(taskObj.optString("lyricAuthorName"));
						musicInfos.add(musicInfo);
						
						MiGuRun.musicIDs.add(taskObj.optString("musicId"));
						MiGuRun.map.put(musicInfo.getMusicId(), musicInfo);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return musicInfos;
	}

	/**
	 * Same reply shape and field set as parseRecommendMusic: the bean receives only the header
	 * fields, and the tracks are returned as a list and mirrored into MiGuRun.
	 */
	public static ArrayList<MusicInfo> parseCollectionMusic(String result,
			CollectionMusic collectionMusic) {
		ArrayList<MusicInfo> musicInfos = new ArrayList<MusicInfo>();
		try {
			JSONObject jsonObj = new JSONObject(result);
			collectionMusic.setResCode(jsonObj.optString("resCode"));
			collectionMusic.setResMsg(jsonObj.optString("resMsg"));
			collectionMusic.setCount(jsonObj.optInt("count"));

			if ("000000".equals(jsonObj.optString("resCode"))) {
				JSONArray jsonArray = jsonObj.optJSONArray("musicInfos");
				if (jsonArray != null && jsonArray.length() > 0) {
					LogUtil.i(TAG, " jsonArray.length(): "+jsonArray.length());
					MiGuRun.musicIDs.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						MusicInfo musicInfo = new MusicInfo();
						JSONObject taskObj = jsonArray.getJSONObject(i);
						musicInfo.setMusicId(taskObj.optString("musicId"));
						musicInfo.setMusicName(taskObj.optString("musicName"));
						musicInfo.setSingerName(taskObj.optString("singerName"));
						musicInfo.setPicUrl(taskObj.optString("picUrl"));
						musicInfo.setListenUrl(taskObj.optString("listenUrl"));
						musicInfo.setLrcUrl(taskObj.optString("lrcUrl"));
						musicInfo.setBmp(taskObj.optString("bmp"));
						
						musicInfo.setIsCollection(taskObj.optString("isCollection"));
						musicInfo.setIsCpAuth(taskObj.optString("isCpAuth"));
						musicInfo.setSongAuthorName(taskObj.optString("songAuthorName"));
						musicInfo.setLyricAuthorName(taskObj.optString("lyricAuthorName"));
						musicInfos.add(musicInfo);
						
						MiGuRun.musicIDs.add(taskObj.optString("musicId"));
						MiGuRun.map.put(musicInfo.getMusicId(), musicInfo);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return musicInfos;
	}

	/**
	 * Fills musicSheetInfo in place with MusicSheetInfo entries and does not touch MiGuRun's
	 * shared track state. Number-like values such as auditionCount, minBpm, maxBpm and musicCount
	 * are kept as strings, becoming "" when absent.
	 */
	public static QueryMusicSheetInfo parseQueryMusicSheet(String result,
			QueryMusicSheetInfo musicSheetInfo) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			musicSheetInfo.setResCode(jsonObj.optString("resCode"));
			musicSheetInfo.setResMsg(jsonObj.optString("resMsg"));
			musicSheetInfo.setCount(jsonObj.optInt("count"));
			// Logs the header before any entries are parsed; the log inside the loop then shows
			// the list growing one entry at a time.
			LogUtil.e("JsonParse", musicSheetInfo.toString());
			
			if ("000000".equals(jsonObj.optString("resCode"))) {
				ArrayList<MusicSheetInfo> musicSheetInfos = new ArrayList<MusicSheetInfo>();
				JSONArray jsonArray = jsonObj.optJSONArray("musicSheetInfos");
				if (jsonArray != null && jsonArray.length() > 0) {
					LogUtil.i(TAG, " jsonArray.length(): "+jsonArray.length());
					for (int i = 0; i < jsonArray.length(); i++) {
						MusicSheetInfo sheetInfo = new MusicSheetInfo();
						JSONObject taskObj = jsonArray.getJSONObject(i);
						sheetInfo.setMusicSheetId(taskObj.optString("musicSheetId"));
						sheetInfo.setTypeId(taskObj.optString("typeId"));
						sheetInfo.setTitle(taskObj.optString("title"));
						sheetInfo.setDescription(taskObj.optString("description"));
						sheetInfo.setImgUrl(taskObj.optString("imgUrl"));
						sheetInfo.setSmallImgUrl(taskObj.optString("smallImgUrl"));
						sheetInfo.setAuditionCount(taskObj.optString("auditionCount"));
						sheetInfo.setMinBpm(taskObj.optString("minBpm"));
						sheetInfo.setMaxBpm(taskObj.optString("maxBpm"));
						sheetInfo.setIsCollection(taskObj.optString("isCollection"));
						sheetInfo.setMusicCount(taskObj.optString("musicCount"));
						musicSheetInfos.add(sheetInfo);
						musicSheetInfo.setMusicSheetInfos(musicSheetInfos);
						LogUtil.e("JsonParse", musicSheetInfo.toString());
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return musicSheetInfo;
	}

	/**
	 * Returns the tracks of one sheet. isCpAuth is set before the entry is added and the remaining
	 * fields after; both land on the same object.
	 */
	public static ArrayList<MusicInfo> parseQuerySheetMusic(String result,
			QuerySheetMusicInfo querySheetMusicInfo) {
		ArrayList<MusicInfo> musicInfos = new ArrayList<MusicInfo>();
		try {
			JSONObject jsonObj = new JSONObject(result);
			querySheetMusicInfo.setResCode(jsonObj.optString("resCode"));
			querySheetMusicInfo.setResMsg(jsonObj.optString("resMsg"));
			querySheetMusicInfo.setCount(jsonObj.optInt("count"));

			if ("000000".equals(jsonObj.optString("resCode"))) {
				JSONArray jsonArray = jsonObj.optJSONArray("musicInfos");
				if (jsonArray != null && jsonArray.length() > 0) {
					MiGuRun.musicIDs.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						MusicInfo musicInfo = new MusicInfo();
						JSONObject taskObj = jsonArray.getJSONObject(i);
						musicInfo.setMusicId(taskObj.optString("musicId"));
						musicInfo.setMusicName(taskObj.optString("musicName"));
						musicInfo.setSingerName(taskObj.optString("singerName"));
						musicInfo.setPicUrl(taskObj.optString("picUrl"));
						musicInfo.setListenUrl(taskObj.optString("listenUrl"));
						musicInfo.setLrcUrl(taskObj.optString("lrcUrl"));
						musicInfo.setBmp(taskObj.optString("bmp"));
						musicInfo.setIsCpAuth(taskObj.optString("isCpAuth"));
						musicInfos.add(musicInfo);
						
						musicInfo.setIsCollection(taskObj.optString("isCollection"));
						musicInfo.setSongAuthorName(taskObj.optString("songAuthorName"));
						musicInfo.setLyricAuthorName(taskObj.optString("lyricAuthorName"));
						
						MiGuRun.musicIDs.add(taskObj.optString("musicId"));
						MiGuRun.map.put(musicInfo.getMusicId(), musicInfo);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return musicInfos;
	}

	/**
	 * Returns the matching tracks and, like the other track parsers, replaces the shared ID list
	 * only when at least one result arrives.
	 */
	public static ArrayList<MusicInfo> parseSearchMusic(String result,
			SearchMusic searchMusic) {
		ArrayList<MusicInfo> musicInfos = new ArrayList<MusicInfo>();
		try {
			JSONObject jsonObj = new JSONObject(result);
			searchMusic.setResCode(jsonObj.optString("resCode"));
			searchMusic.setResMsg(jsonObj.optString("resMsg"));
			// count is read with optString here, not optInt, so searchMusic receives it as text
			// and an absent count becomes an empty string.
			searchMusic.setCount(jsonObj.optString("count"));

			if ("000000".equals(jsonObj.optString("resCode"))) {
				JSONArray jsonArray = jsonObj.optJSONArray("musicInfos");
				if (jsonArray != null && jsonArray.length() > 0) {
					MiGuRun.musicIDs.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						MusicInfo musicInfo = new MusicInfo();
						JSONObject taskObj = jsonArray
								.getJSONObject(i);
						musicInfo.setMusicId(taskObj.optString("musicId"));
						musicInfo.setMusicName(taskObj.optString("musicName"));
						musicInfo.setSingerName(taskObj.optString("singerName"));
						musicInfo.setPicUrl(taskObj.optString("picUrl"));
						musicInfo.setListenUrl(taskObj.optString("listenUrl"));
						musicInfo.setLrcUrl(taskObj.optString("lrcUrl"));
						musicInfo.setBmp(taskObj.optString("bmp"));
						
						musicInfo.setIsCollection(taskObj.optString("isCollection"));
						musicInfo.setIsCpAuth(taskObj.optString("isCpAuth"));
						musicInfo.setSongAuthorName(taskObj.optString("songAuthorName"));
						musicInfo.setLyricAuthorName(taskObj.optString("lyricAuthorName"));
						musicInfos.add(musicInfo);
						MiGuRun.musicIDs.add(taskObj.optString("musicId"));
						MiGuRun.map.put(musicInfo.getMusicId(), musicInfo);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return musicInfos;
	}

	/**
	 * For replies that carry only a status; resCode is copied as-is and not compared with
	 * "000000".
	 */
	public static Result parseResult(String result, Result resultBean) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			resultBean.setResCode(jsonObj.optString("resCode"));
			resultBean.setResMsg(jsonObj.optString("resMsg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/**
	 * Reads retCode and retMsg rather than resCode and resMsg; a reply that uses the res keys
	 * leaves both fields as empty strings.
	 */
	public static UserActResult parseUserActResult(String result, UserActResult resultBean) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			resultBean.setRetCode(jsonObj.optString("retCode"));
			resultBean.setRetMsg(jsonObj.optString("retMsg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultBean;
	}

}
