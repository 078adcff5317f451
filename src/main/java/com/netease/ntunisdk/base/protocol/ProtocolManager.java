/*
 * Decides whether a user must see the protocol text and shows it in a ProtocolDialog. The
 * constructor puts the COMPACT_LAN language into ProtocolGlobalManager.sLanguage and shows a toast
 * when the matching default text is absent from assets. showProtocol does its network and storage
 * work on a new thread through ProtocolProvider. It then passes the text and GlobalInfo to the
 * dialog on the UI thread. handleOnResume forwards the activity's resume to that same dialog, and
 * killProcess is a static helper that ends the app's child processes before its own.
 */
package com.netease.ntunisdk.base.protocol;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.ntunisdk.base.SdkMgr;
import com.netease.ntunisdk.base.UniSdkUtils;
import com.netease.ntunisdk.base.protocol.data.GlobalInfo;
import com.netease.ntunisdk.base.protocol.data.ProtocolGlobalManager;
import com.netease.ntunisdk.base.protocol.data.ProtocolProvider;
import com.netease.ntunisdk.base.protocol.view.ProtocolDialog;
import com.netease.ntunisdk.base.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class ProtocolManager {

	private static final String TAG = "UniSDK-protocol-manager";

	private Activity activity;
	private ProtocolDialog protocolDialog;

	public ProtocolManager(final Activity act) {
		this.activity = act;
		protocolDialog = new ProtocolDialog(activity);
		checkDefaultProtocolText();
	}

	/**
	 * 检查设置的默认协议文本
	 */
	private void checkDefaultProtocolText(){
		String language = SdkMgr.getInst().getPropStr("COMPACT_LAN");
		UniSdkUtils.i(TAG, "language = " + language);
		// This must be set before any ProtocolProvider call, because ProtocolProvider fixes its
		// preferences name from sLanguage on first use and builds file paths from it.
		ProtocolGlobalManager.sLanguage = language;
		String fileName = ProtocolGlobalManager.getDefaultProtocolTextFileName();
		if (!FileUtil.isAssetsFileExist(activity, fileName)) {
			String tip = String.format("没有拷贝默认协议文本(%s)到assets", fileName);
			Toast.makeText(activity, tip, Toast.LENGTH_LONG).show();
		}
	}

	public void handleOnResume(){
		UniSdkUtils.i(TAG, "handleOnResume");
		if(protocolDialog != null){
			protocolDialog.resume();
		}
	}
	
	public void showProtocol(final String uid, final boolean force) {
		UniSdkUtils.i(TAG, "showProtocol >> uid = " + uid);
		new Thread(new Runnable() {
			public void run() {
				String language = SdkMgr.getInst().getPropStr("COMPACT_LAN");
				UniSdkUtils.i(TAG, "language = " + language);
				ProtocolGlobalManager.sLanguage = language;
				// With force true, both the server check and the per-uid check are skipped, so the
				// dialog opens with whatever text is stored locally or the assets default.
				boolean needShow = force;
				if (!force) {
					// This must run before the uid check, because it may store a newer id and
					// version that no longer match the uid's saved "id-version" record, so that
					// user is asked again.
					ProtocolProvider.checkLatestProtocol(activity);
					needShow = ProtocolProvider.checkNeedShowProtocolByUid(activity, uid);
				}
				if(!needShow) {
					UniSdkUtils.i(TAG, "no need showCompactView ");
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}
					});
					return;
				}
				final String protocolText = ProtocolProvider.getProtocolText(activity);
				UniSdkUtils.i(TAG, "ProtocolText = " + protocolText);
				final GlobalInfo globalInfo = ProtocolGlobalManager.initGlobalInfo(activity);
				if (globalInfo != null) {
					UniSdkUtils.i(TAG, globalInfo.toString());
				}
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (protocolDialog == null) {
							protocolDialog = new ProtocolDialog(activity);
						}
						protocolDialog.setUid(uid);
						protocolDialog.seProtocolGlobalInfo(globalInfo);
						// If an earlier call already shows the dialog, only its uid and global
						// info are updated and the text is not shown again.
						if (!protocolDialog.isShowing()) {
							protocolDialog.show(protocolText, force);
						}
					}
				});
			}
		}).start();
	}
	
	public static void killProcess(Context context) {
		int pid = android.os.Process.myPid();
		String mainProcessName = "";
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
        // Finds this process's own name by matching its pid in the running-process list.
        for (RunningAppProcessInfo processInfo : processInfos) {
            if(pid == processInfo.pid) {
            	mainProcessName = processInfo.processName;
            	break;
            }
        }
        UniSdkUtils.i(TAG, "mainProcessName = " + mainProcessName);
        // If no name was found, only the current process is killed.
        if (TextUtils.isEmpty(mainProcessName)) {
        	android.os.Process.killProcess(pid);
        } else {
        	List<Integer> childPids = new ArrayList<Integer>();
        	for (RunningAppProcessInfo processInfo : processInfos) {
        		UniSdkUtils.i(TAG, processInfo.processName);
        		// A child is any process whose name contains the main name but is not equal to it,
        		// for example the main name with a ":remote" suffix.
        		if (processInfo.processName.contains(mainProcessName) && !processInfo.processName.equals(mainProcessName)) {
        			UniSdkUtils.i(TAG, "add " + processInfo.pid);
        			childPids.add(processInfo.pid);
                }
        	}
        	// 多进程，先杀掉子进程，最后杀掉主进程
        	for (Integer id : childPids) {
        		UniSdkUtils.i(TAG, "id = " + id);
        		android.os.Process.killProcess(id);
			}
        	// The current process is killed last, since nothing runs after it.
        	android.os.Process.killProcess(pid);
        }
	}
}
