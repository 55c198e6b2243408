/*
 * Routes the web engine's chrome callbacks for one browser screen through an ActivityBridge.
 * Progress and title go straight to the bridge. JavaScript alert, confirm and prompt, geolocation
 * requests and storage-quota requests are answered with native dialogs or fixed rules. File
 * uploads go through a single FileChooser that is held until its activity result comes back.
 * Fullscreen video is shown in an OverlayLayout added over the activity content;
 * customViewContainer and customViewCallback track that overlay and are cleared together through
 * removeCustomView and notifyCustomViewHidden.
 */
package com.uzmap.pkg.uzmodules.browser.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

final class BrowserChromeClient extends WebChromeClient {

    /**
     * Callback supplied with the current fullscreen view; it is non-null while a custom view is
     * shown and is cleared by notifyCustomViewHidden right after the engine has been told once.
     */
    protected IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Overlay that wraps the current fullscreen view; null when nothing is shown.
     */
    protected OverlayLayout customViewContainer;

    /** Instance of the Activity bridge */
    private ActivityBridge activityBridge;

    /**
     * Pending upload request; it is non-null from openFileChooser until a result with
     * FileChooser.REQUEST_CODE arrives, and every upload requested in between is answered with
     * null.
     */
    private FileChooser fileChooser;


    /** 构造 */
    BrowserChromeClient(ActivityBridge activityBridge) {
        this.activityBridge = activityBridge;
    }

    /** 进度更新事件 */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activityBridge.onProgressChanged(newProgress);
    }

    /** 网页标题接收事件 */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        activityBridge.onTitleChanged(title);
    }

    /** 网页 javascript alert */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // The dialog is non-cancelable, so the page stays blocked until OK calls confirm.
        // Returning true tells the engine the dialog is handled here and its own must not appear.
        AlertDialog.Builder builder = new AlertDialog.Builder(activityBridge.getActivity());
        builder.setTitle(BrowserStrings.ALERT_TITLE);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(BrowserStrings.OK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        return true;
    }

    /** 网页 javascript confirm */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // OK resolves confirm() to true and Cancel to false; setCancelable(false) keeps a
        // back-press from closing the dialog without resolving the JsResult.
        AlertDialog.Builder dia = new AlertDialog.Builder(activityBridge.getActivity());
        dia.setMessage(message);
        dia.setTitle(BrowserStrings.CONFIRM_TITLE);
        dia.setCancelable(false);
        dia.setPositiveButton(BrowserStrings.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        dia.setNegativeButton(BrowserStrings.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.cancel();
            }
        });
        dia.show();
        return true;
    }

    /** 网页 javascript prompt */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
            String defaultValue, final JsPromptResult result) {
        AlertDialog.Builder dia = new AlertDialog.Builder(activityBridge.getActivity());
        dia.setTitle(null);
        dia.setMessage(message);

        // The EditText is prefilled with the page's default value when one is given and selects it
        // all on focus, so typing replaces it. OK returns the typed text and Cancel cancels the
        // prompt.
        final EditText input = new EditText(activityBridge.getActivity());
        if (defaultValue != null) input.setText(defaultValue);
        input.setSelectAllOnFocus(true);
        dia.setView(input);
        dia.setCancelable(false);
        dia.setPositiveButton(BrowserStrings.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm(input.getText().toString());
            }
        });
        dia.setNegativeButton(BrowserStrings.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.cancel();
            }
        });
        dia.show();
        return true;
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier,
        long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {

        // The limit is 1024*1024*100 = 104,857,600 bytes. An estimate of 50 MB is granted as the
        // new quota, while a 200 MB estimate keeps currentQuota unchanged, so the database does
        // not grow.
        if (estimatedSize < 1024 * 1024 * 100) {
            // 将配额设为所需大小
            quotaUpdater.updateQuota(estimatedSize);
        } else {
            // 如果超过100M就不增加配额了
            quotaUpdater.updateQuota(currentQuota);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissionsCallback callback) {
        Uri uri = Uri.parse(origin);
        String schemeStr = uri.getScheme();
        String originNew = "http".equals(schemeStr) ? origin.substring(7) : origin;
        String msg = new StringBuilder(originNew).append(BrowserStrings.GEOLOCATION_MESSAGE).toString();
        Activity activity = activityBridge.getActivity();
        AlertDialog.Builder dia = new AlertDialog.Builder(activity);
        dia.setMessage(msg);
        dia.setTitle(BrowserStrings.GEOLOCATION_TITLE);
        dia.setCancelable(false);
        dia.setPositiveButton(BrowserStrings.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Allow is passed with retain=true, so it is remembered for this origin; deny
                // below is passed with retain=false, so it is not remembered.
                callback.invoke(origin, true, true);
            }
        });
        dia.setNegativeButton(BrowserStrings.DENY, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.invoke(origin, false, false);
            }
        });
        dia.show();
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile,
                                String acceptType, String capture) {
        // Only one chooser may be open at a time; a second request is answered at once with null
        // so the page's upload call still completes.
        if (fileChooser != null) {
            uploadFile.onReceiveValue(null);
            return;
        }

        fileChooser = new FileChooser(activityBridge);
        fileChooser.setResultCallback(new ActivityResultCallback() {

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // 文件选择的请求码
                if (FileChooser.REQUEST_CODE != requestCode) {
                    return;
                }

                // Results for other request codes are ignored above. Here the chooser gets the
                // result code and data, then is cleared so the next upload can open a new one.
                if (fileChooser != null) {
                    fileChooser.onResult(resultCode, data);
                    fileChooser = null;
                }
            }
        });
        // The chooser is opened only after the result callback is set, so it already holds its
        // listener when open runs.
        fileChooser.open(uploadFile, acceptType, capture);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // Side effect: asking for the poster also switches the activity to a translucent status
        // bar before the engine's default poster is returned.
        BrowserUtils.setTranslucentStatusBar(activityBridge.getActivity());
        return super.getDefaultVideoPoster();
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback) {
        // A full-screen overlay wraps the engine's view; dismissing the overlay informs the engine
        // through notifyCustomViewHidden.
        OverlayLayout container = new OverlayLayout(activityBridge.getActivity(), null);
        container.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        container.addView(view);
        container.setDismissListener(new OverlayLayout.DismissListener() {
            @Override
            public void onDismiss() {
                notifyCustomViewHidden();
            }
        });

        // Any older overlay is torn down before the fields are overwritten, because
        // removeCustomView acts on customViewContainer and must still see the old container, not
        // this new one.
        if (customViewCallback != null) {
            removeCustomView();
        }

        // addContentView places the overlay on top of the existing activity content without
        // replacing it.
        activityBridge.getActivity().addContentView(container, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // The fields are stored only after the overlay is attached, so they always describe what
        // is on screen.
        customViewContainer = container;
        customViewCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // Delegates to the three-argument form, passing the activity's current requested
        // orientation.
        onShowCustomView(view, activityBridge.getActivity().getRequestedOrientation(), callback);
    }

    @Override
    public void onHideCustomView() {
        removeCustomView();
    }

    /**
     * Detaches the overlay from whatever parent holds it, dismisses it and then informs the
     * engine. The null checks let this run safely as a no-op when nothing is shown.
     */
    private void removeCustomView() {
        if (customViewContainer != null) {
            ViewGroup parent = (ViewGroup) customViewContainer.getParent();
            if(parent != null) {
                parent.removeView(customViewContainer);
            }

            customViewContainer.dismiss();
            customViewContainer = null;
        }

        notifyCustomViewHidden();
    }

    private void notifyCustomViewHidden() {
        // This is reached both from the overlay's dismiss listener and from removeCustomView.
        // Clearing the field after the call means the engine is told at most once per shown view.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        customViewCallback = null;
    }
}
