package com.netease.ntunisdk.base.protocol.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.SdkMgr;
import com.netease.ntunisdk.base.UniSdkUtils;
import com.netease.ntunisdk.base.protocol.ProtocolManager;
import com.netease.ntunisdk.base.protocol.data.GlobalInfo;
import com.netease.ntunisdk.base.protocol.data.ProtocolProvider;

/**
 * Shows the protocol text with accept and reject buttons. Every method runs on the UI thread.
 * <p>
 * Accept saves the confirmation for the uid and finishes with code 0. Reject at a forced (startup)
 * showing ends the app; otherwise it finishes with code 1.
 */
public class ProtocolDialog {

    private static final String TAG = "UniSDK-protocol-dialog";

    private static final String TEXT_ACCEPT = "同意";
    private static final String TEXT_REJECT = "拒绝";

    private final Activity activity;
    private AlertDialog dialog;
    private String uid;
    private GlobalInfo globalInfo;
    private String protocolText;
    private boolean force;
    /** Shown and neither accepted nor rejected yet. */
    private boolean unconfirmed = false;

    public ProtocolDialog(Activity activity) {
        this.activity = activity;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void seProtocolGlobalInfo(GlobalInfo globalInfo) {
        this.globalInfo = globalInfo;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Shows the text. force is true for the startup showing, where reject ends the app.
     */
    public void show(String protocolText, boolean force) {
        this.protocolText = protocolText;
        this.force = force;
        unconfirmed = true;
        if (activity.isFinishing()) {
            UniSdkUtils.w(TAG, "activity is finishing, show later");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (globalInfo != null && !TextUtils.isEmpty(globalInfo.getGameName())) {
            builder.setTitle(globalInfo.getGameName());
        }
        builder.setMessage(protocolText == null ? "" : protocolText);
        builder.setCancelable(false);
        builder.setPositiveButton(TEXT_ACCEPT, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                accept();
            }
        });
        builder.setNegativeButton(TEXT_REJECT, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                reject();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows the dialog again when it was left unconfirmed and is no longer showing.
     */
    public void resume() {
        if (unconfirmed && !isShowing()) {
            UniSdkUtils.i(TAG, "resume unconfirmed protocol");
            show(protocolText, force);
        }
    }

    private void accept() {
        UniSdkUtils.i(TAG, "accept, uid = " + uid);
        unconfirmed = false;
        if (uid != null) {
            ProtocolProvider.saveConfirmByUid(activity, uid);
        } else {
            UniSdkUtils.w(TAG, "uid is null, confirmation not saved");
        }
        dismiss();
        ((SdkBase) SdkMgr.getInst()).protocolFinish(0);
    }

    private void reject() {
        UniSdkUtils.i(TAG, "reject, force = " + force);
        unconfirmed = false;
        dismiss();
        if (force) {
            ProtocolManager.killProcess(activity);
        } else {
            ((SdkBase) SdkMgr.getInst()).protocolFinish(1);
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
