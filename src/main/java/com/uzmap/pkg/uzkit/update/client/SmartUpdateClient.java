/*
 * Queries the app management service for incremental packages and drives their installation
 * through one shared client. checkSmartUpdate posts the app's identity to the CheckSmartUpdate
 * endpoint, parses the returned list and fills the IncStore. startSmartUpdate then hands that
 * store to the UpdateEventHandler, whose callbacks pass through an UpdateObserver to the caller's
 * listener. The updating flag is raised when an install starts and lowered only by the handler's
 * onFinish; while it is set, a new check returns pendingPackages without contacting the server.
 * checkUpdate is a separate full-version check that returns the raw HTTP outcome.
 */
package com.uzmap.pkg.uzkit.update.client;

import com.uzmap.pkg.openapi.IncPackage;
import com.uzmap.pkg.openapi.mam.Results;
import com.uzmap.pkg.openapi.mam.SmartUpdateCallback;
import com.uzmap.pkg.openapi.mam.SmartUpdateListener;
import com.uzmap.pkg.openapi.mam.UpdateCallback;
import com.uzmap.pkg.uzkit.update.AppInfo;
import com.uzmap.pkg.uzkit.update.task.UpdateEventHandler;
import com.uzmap.pkg.uzkit.update.task.UpdateObserver;
import com.uzmap.pkg.uzkit.update.UpdateParser;
import com.uzmap.pkg.uzkit.update.UpdatePackage;
import com.uzmap.pkg.uzkit.update.UpdateConfirmation;
import com.uzmap.pkg.uzkit.update.IncStore;
import com.uzmap.pkg.uzkit.update.MamLogger;
import com.uzmap.pkg.uzkit.fineHttp.RequestParam;
import com.uzmap.pkg.uzkit.request.APICloudHttpClient;
import com.uzmap.pkg.uzkit.request.HttpParams;
import com.uzmap.pkg.uzkit.request.HttpResult;
import com.uzmap.pkg.uzkit.request.Request;
import com.uzmap.pkg.uzkit.request.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartUpdateClient {

	/**
	 * Created lazily by getInstance; the constructor is private, so all callers share one store
	 * and one updating flag.
	 */
	private static SmartUpdateClient instance = null;

	private UpdateObserver observer;

	/**
	 * True from a successful startSmartUpdate until the handler reports onFinish; while true it
	 * blocks both a new check and a second start.
	 */
	private boolean updating;

	/**
	 * Holds the packages from the most recent check that did not find an update pending;
	 * startSmartUpdate refuses to run while it is empty.
	 */
	private IncStore store = new IncStore();

	private AppInfo appInfo = AppInfo.getInstance();

	/**
	 * Static list reported instead of fresh results while an install runs or while AppInfo says an
	 * update is pending.
	 */
	private static List<IncPackage> pendingPackages = new ArrayList<IncPackage>(0);

	/**
	 * Bridges installer events to whichever observer startSmartUpdate installed; with no observer,
	 * confirmations are accepted automatically so the install does not wait.
	 */
	private UpdateEventHandler handler = new UpdateEventHandler(appInfo) {

		@Override
		public void onStatusChange(int status, int totalLen, int currLen, double per) {
			if (observer != null) {
				observer.onSmartUpdateStatusChange(status, totalLen, currLen, per);
			}
		}

		@Override
		public void onConfirm(UpdateConfirmation confirmation) {
			if (observer == null) {
				confirmation.confirm(true);
			} else {
				observer.onSmartUpdateConfirm(confirmation);
			}
		}

		@Override
		public void onStart(List<UpdatePackage> packages) {
			if (observer != null) {
				observer.onSmartUpdateStart(packages);
			}
		}

		@Override
		public void onFinish(boolean success, UpdatePackage pack) {
			// Cleared before the observer is notified, so the observer can start another check or
			// update from inside the finish callback.
			updating = false;
			if (observer != null) {
				observer.onSmartUpdateFinish(success, pack);
			}
		}
	};

	private SmartUpdateClient() {
	}

	public static SmartUpdateClient getInstance() {
		if (instance == null) {
			instance = new SmartUpdateClient();
		}
		return instance;
	}

	/**
	 * Copies the extra, silent, version and index fields into the public IncPackage type; a null
	 * list yields an empty list rather than null.
	 */
	private static List<IncPackage> toIncPackages(List<UpdatePackage> packages) {
		List<IncPackage> incPackages = new ArrayList<IncPackage>();
		if (packages == null) {
			return incPackages;
		}

		for (UpdatePackage p : packages) {
			IncPackage incPkg = new IncPackage();
			incPkg.extra = p.extra;
			incPkg.silent = p.silent;
			incPkg.version = p.version;
			incPkg.index = p.index;
			incPackages.add(incPkg);
		}

		return incPackages;
	}

	/**
	 * Returns null for a failed response or for JSON that cannot be parsed; otherwise UpdateParser
	 * reads the object under the result key, which optJSONObject gives as null when that key is
	 * absent.
	 */
	private static List<UpdatePackage> parseUpdateList(HttpResult body) {
		if (!body.success()) {
			return null;
		}
		List<UpdatePackage> packages = null;
		try {
			JSONObject data = new JSONObject(body.data);
			JSONObject result = data.optJSONObject("result");
			packages = UpdateParser.parse(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packages;
	}

	/**
	 * Copies status code, body, headers and error type, so checkUpdate callers see failures as
	 * well as successes through one Results object.
	 */
	private static Results toResults(HttpResult body) {
		Results results = new Results(body.statusCode);
		results.data = body.data;
		results.headers = body.headers;
		results.setErrorType(body.getErrorType());
		return results;
	}

	public void checkSmartUpdate(final SmartUpdateCallback callback) {
		// While an install is running, the caller gets pendingPackages with a fixed message and no
		// request is sent.
		if (updating) {
			if (callback != null) {
				callback.onResult(pendingPackages, "update running!");
			}
			return;
		}

		String url = appInfo.getServerUrl() + "/AM_Service_API/CheckSmartUpdate";
		RequestParam param = RequestParam.builder(appInfo.getContext());
		param.setUrl(url);
		param.setMethod(1);
		param.setEscape(false);
		param.setRqValue("systemType", appInfo.systemType);
		// Numbers are appended to an empty string because request values are set as strings.
		param.setRqValue("incNo", appInfo.getIncNo() + "");
		if (appInfo.hasVersionCode()) {
			param.setRqValue("versionCode", appInfo.versionCode + "");
		}
		param.setRqValue("appVersion", appInfo.appVersion + "");
		param.setTag("checkSmartUpdate");

		Request request = HttpParams.toRequest(param, APICloudHttpClient.instance());
		request.addCallback(new RequestCallback() {

			@Override
			public void onFinish(HttpResult body) {
				MamLogger.log("MamClient checkSmartUpdate result: " + body);

				// Transport or server failures go to onError and leave the store untouched.
				if (!body.success()) {
					if (callback != null) {
						callback.onError(body.getErrorType(), body.getDes());
					}
					return;
				}

				List<UpdatePackage> packages = parseUpdateList(body);

				// When AppInfo reports an update already pending, the parsed list is discarded and
				// the store keeps its previous contents.
				if (appInfo.isUpdatePending()) {
					if (callback != null) {
						callback.onResult(pendingPackages, body.getDes());
					}
				} else {
					// Clearing first makes the store reflect only this response, so
					// startSmartUpdate installs exactly these packages.
					store.clear();
					store.addAll(packages);
					if (callback != null) {
						callback.onResult(toIncPackages(packages), body.getDes());
					}
				}
			}
		});

		APICloudHttpClient.instance().request(request);
	}

	public void startSmartUpdate(final SmartUpdateListener updateListener) {
		// Needs a prior checkSmartUpdate that filled the store; with an empty store or an install
		// already running, the listener gets onFinish(false) at once and nothing starts.
		if (updating || store == null || store.size() == 0) {
			if (updateListener != null) {
				updateListener.onFinish(false, "no inc package or update running");
			}
			return;
		}
		updating = true;
		// Replaces any earlier observer, so only the newest listener receives events;
		// confirmations are always accepted here.
		observer = new UpdateObserver() {

			@Override
			public void onSmartUpdateStatusChange(int status, int totalLen, int currLen, double per) {
				if (updateListener != null) {
					updateListener.onStatusChange(status, totalLen, currLen, per);
				}
			}

			@Override
			public void onSmartUpdateConfirm(UpdateConfirmation confirmation) {
				confirmation.confirm(true);
			}

			@Override
			public void onSmartUpdateStart(List<UpdatePackage> packages) {
				if (updateListener != null) {
					updateListener.onStart(toIncPackages(packages));
				}
			}

			@Override
			public void onSmartUpdateFinish(boolean success, UpdatePackage pack) {
				if (updateListener != null) {
					updateListener.onFinish(success, "success");
				}
			}
		};
		// The store is set before start so that the handler installs the packages from the last
		// check.
		handler.setStore(store);
		handler.start();
	}

	/**
	 * Does not consult the updating flag, so it can run during an incremental install; the
	 * callback gets every response, successful or not.
	 */
	public void checkUpdate(final UpdateCallback callback) {
		String url = appInfo.getServerUrl() + "/AM_Service_API/CheckUpdate";
		RequestParam param = RequestParam.builder(appInfo.getContext());
		param.setUrl(url);
		param.setMethod(1);
		param.setRqValue("systemType", appInfo.systemType);
		param.setRqValue("appVersion", appInfo.appVersion);
		param.setTag("checkUpdate");

		Request request = HttpParams.toRequest(param, APICloudHttpClient.instance());
		request.addCallback(new RequestCallback() {

			@Override
			public void onFinish(HttpResult body) {
				MamLogger.log("MamClient checkUpdate result: " + body);
				if (callback != null) {
					callback.onResult(toResults(body));
				}
			}
		});

		APICloudHttpClient.instance().request(request);
	}
}
