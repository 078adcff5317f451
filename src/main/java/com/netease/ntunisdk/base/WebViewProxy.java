package com.netease.ntunisdk.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a url in a WebView inside a full-size Dialog. The listener is told when the dialog closes,
 * on the GL thread when WEBVIEW_CALLER_THREAD is 2 and on the UI thread otherwise.
 */
public class WebViewProxy {

    private static final String TAG = "UniSDK WebViewProxy";

    private static final WebViewProxy INSTANCE = new WebViewProxy();

    private volatile OnWebViewListener webViewListener;
    // Touched on the UI thread only.
    private Dialog dialog;
    private WebView webView;

    private WebViewProxy() {
    }

    public static WebViewProxy getInstance() {
        return INSTANCE;
    }

    public void setWebViewListener(OnWebViewListener listener) {
        this.webViewListener = listener;
    }

    /**
     * Opens url in the web view dialog; ctx must be an Activity. May be called from any thread.
     * While the dialog is showing, the url is loaded in it instead.
     */
    public void openWebView(final Context ctx, final String url) {
        UniSdkUtils.i(TAG, "openWebView, url = " + url);
        if (ctx == null || TextUtils.isEmpty(url)) {
            UniSdkUtils.e(TAG, "openWebView: context or url is empty");
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show(ctx, url);
            }
        });
    }

    /**
     * Makes a showing dialog fill the window again after a configuration change.
     */
    public void onConfigChange(Configuration newConfig) {
        if (dialog != null && dialog.isShowing()) {
            fitWindow(dialog);
        }
    }

    private void show(Context ctx, String url) {
        if (dialog != null && dialog.isShowing()) {
            webView.loadUrl(url);
            return;
        }
        final Dialog newDialog = new Dialog(ctx);
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final WebView newWebView = new WebView(ctx);
        newWebView.getSettings().setJavaScriptEnabled(true);
        newWebView.setWebViewClient(new WebViewClient());
        newDialog.setContentView(newWebView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        newDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                newWebView.destroy();
                if (dialog == newDialog) {
                    dialog = null;
                    webView = null;
                }
                notifyClose();
            }
        });
        dialog = newDialog;
        webView = newWebView;
        newWebView.loadUrl(url);
        newDialog.show();
        fitWindow(newDialog);
    }

    private static void fitWindow(Dialog d) {
        Window window = d.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void notifyClose() {
        final OnWebViewListener listener = webViewListener;
        if (listener == null) {
            UniSdkUtils.e(TAG, "OnWebViewListener not set");
            return;
        }
        SdkBase hub = (SdkBase) SdkMgr.getInst();
        if (hub != null && hub.getPropInt("WEBVIEW_CALLER_THREAD", 1) == 2) {
            hub.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    listener.onWebViewClose();
                }
            });
        } else {
            listener.onWebViewClose();
        }
    }

    private static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
