package com.netease.ntunisdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import com.netease.ntunisdk.base.utils.HTTPQueue;
import com.netease.ntunisdk.base.utils.NetConnectivity;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import unnamed.LeftStickUiTask;
import unnamed.RightStickTask;
import unnamed.RightStickUiTask;
import unnamed.StateEventTask;
import unnamed.StateEventUiTask;
import unnamed.CcStartServiceUiTask;
import unnamed.CcStopServiceUiTask;
import unnamed.ShowWebUiTask;
import unnamed.CollectEventUiTask;
import unnamed.ShowBoardUiTask;
import unnamed.ShowRewardViewUiTask;
import unnamed.InviteFriendListUiTask;
import unnamed.InviteFriendListFinishedTask;
import unnamed.InviteFriendListFinishedUiTask;
import unnamed.QueryInviterListUiTask;
import unnamed.PushNotificationFinishedTask;
import unnamed.PushNotificationFinishedUiTask;
import unnamed.LocalNotificationFinishedTask;
import unnamed.LocalNotificationFinishedUiTask;
import unnamed.UserPushFinishedTask;
import unnamed.UserPushFinishedUiTask;
import unnamed.CancelLocalPushFinishedTask;
import unnamed.CancelLocalPushFinishedUiTask;
import unnamed.ConnectToChannelFinishedTask;
import unnamed.ConnectToChannelFinishedUiTask;
import unnamed.DisConnectToChannelFinishedTask;
import unnamed.DisConnectToChannelFinishedUiTask;
import unnamed.SelectChannelOptionFinishedTask;
import unnamed.SelectChannelOptionFinishedUiTask;
import unnamed.ShowViewFinishedTask;
import unnamed.ShowViewFinishedUiTask;
import unnamed.SetUserPushFinishedTask;
import unnamed.SetUserPushFinishedUiTask;
import unnamed.MoreGameUiTask;
import unnamed.PrePayUiTask;
import unnamed.QuerySkuDetailsDoneTask;
import unnamed.QuerySkuDetailsUiTask;
import unnamed.KeyDownTask;
import unnamed.KeyDownUiTask;
import unnamed.KeyUpTask;
import unnamed.KeyUpUiTask;
import unnamed.KeyPressureTask;
import unnamed.KeyPressureUiTask;
import unnamed.LeftStickTask;

/**
 * Base for each channel SDK. Instances in sdkInstMap and loginSdkInstMap are child SDKs. Listener
 * setters and lifecycle handlers fan out to every child first and to this instance last. Both maps
 * are HashMaps, so children are reached in no fixed order.
 */
public abstract class SdkBase implements SurfaceHolder.Callback, GamerInterface {
	/**
	 * Every nt* method and every UI-thread callback casts this to Activity. It must hold an
	 * Activity before those run, or they throw.
	 */
	public Context myCtx = null;

	private OnOrderCheckListener orderCheckListener = null;
	private QueryFriendListener queryFriendListener = null;
	private OnShareListener shareListener = null;
	private OnPushListener pushListener = null;
	private OnQuerySkuDetailsListener querySkuDetailsListener = null;
	private OnControllerListener controllerListener = null;
	private OnShowViewListener showViewListener = null;
	private OnConnectListener connectListener = null;

	/**
	 * Keyed by name. A child registered here also gets its SDK version included by
	 * getSDKVersion(String).
	 */
	public Map<String, SdkBase> sdkInstMap = new HashMap<String, SdkBase>();
	public Map<String, SdkBase> loginSdkInstMap = new HashMap<String, SdkBase>();

	@Override
	public void setShareListener(OnShareListener share, int caller) {
		// Children get the listener before this instance stores it. Children added to either map
		// later are not updated retroactively.
		for (String key:this.sdkInstMap.keySet()) {
			this.sdkInstMap.get(key).setShareListener(share, caller);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).setShareListener(share, caller);
		}

		this.shareListener = share;
		// A caller value of 2 sends callbacks through runOnGLThread. Any other value, and the
		// default of 1 when unset, posts them to the UI thread.
		this.setPropInt("SHARE_CALLER_THREAD", caller);
	}

	public void sendPushNotificationFinished(boolean success){
		// With no listener the event is only logged and then dropped. It is not queued for a
		// listener set later.
		if (pushListener == null) {
			UniSdkUtils.e("UniSDK Base", "pushListener not set");
		} else {
			if(getPropInt("PUSH_CALLER_THREAD", 1) == 2) {
				runOnGLThread(new PushNotificationFinishedTask(this,success));
			} else {
				((Activity)myCtx).runOnUiThread(new PushNotificationFinishedUiTask(this,success));
			}
		}
	}

	public void sendLocalNotificationFinished(int pushNotificationID){
		if (pushListener == null) {
			UniSdkUtils.e("UniSDK Base", "pushListener not set");
		} else {
			if(getPropInt("PUSH_CALLER_THREAD", 1) == 2) {
				runOnGLThread(new LocalNotificationFinishedTask(this,pushNotificationID));
			} else {
				((Activity)myCtx).runOnUiThread(new LocalNotificationFinishedUiTask(this,pushNotificationID));
			}
		}
	}

	public void getUserPushFinished(boolean bSuccess){
		if (pushListener == null) {
			UniSdkUtils.e("UniSDK Base", "pushListener not set");
		} else {
			if(getPropInt("PUSH_CALLER_THREAD", 1) == 2) {
				runOnGLThread(new UserPushFinishedTask(this,bSuccess));
			} else {
				((Activity)myCtx).runOnUiThread(new UserPushFinishedUiTask(this,bSuccess));
			}
		}
	}

	public void cancelLocalPushFinished(boolean bSuccess){
		if (pushListener == null) {
			UniSdkUtils.e("UniSDK Base", "pushListener not set");
		} else {
			if(getPropInt("PUSH_CALLER_THREAD", 1) == 2) {
				runOnGLThread(new CancelLocalPushFinishedTask(this, bSuccess));
			} else {
				((Activity)myCtx).runOnUiThread(new CancelLocalPushFinishedUiTask(this, bSuccess));
			}
		}
	}

	/**
	 * Connect callbacks read PUSH_CALLER_THREAD, the same key that setPushListener writes.
	 * Whichever of the two setters ran last decides the thread for both push and connect
	 * callbacks.
	 */
	public void connectToChannelFinished(int type){
		if (connectListener == null) {
			UniSdkUtils.e("UniSDK Base", "connectListener not set");
		} else {
			if(getPropInt("PUSH_CALLER_THREAD", 1) == 2) {
				runOnGLThread(new ConnectToChannelFinishedTask(this,type));
			} else {
				((Activity)myCtx).runOnUiThread(new ConnectToChannelFinishedUiTask(this,type));
			}
		}
	}

	public void disConnectToChannelFinished(int type){
		if (connectListener == null) {
			UniSdkUtils.e("UniSDK Base", "connectListener not set");
		} else {
			if(getPropInt("PUSH_CALLER_THREAD", 1) == 2) {
				runOnGLThread(new DisConnectToChannelFinishedTask(this,type));
			} else {
				((Activity)myCtx).runOnUiThread(new DisConnectToChannelFinishedUiTask(this,type));
			}
		}
	}

	public void selectChannelOptionFinished(boolean bOpen){
		if (connectListener == null) {
			UniSdkUtils.e("UniSDK Base", "connectListener not set");
		} else {
			if(getPropInt("PUSH_CALLER_THREAD", 1) == 2) {
				runOnGLThread(new SelectChannelOptionFinishedTask(this,bOpen));
			} else {
				((Activity)myCtx).runOnUiThread(new SelectChannelOptionFinishedUiTask(this,bOpen));
			}
		}
	}

	public void showViewFinished(String strJson){
		if (this.showViewListener == null) {
			UniSdkUtils.e("UniSDK Base", "showViewListener not set");
		} else {
			if(getPropInt("SHOW_VIEW_THREAD", 1) == 2) {
				runOnGLThread(new ShowViewFinishedTask(this, strJson));
			} else {
				((Activity)myCtx).runOnUiThread(new ShowViewFinishedUiTask(this, strJson));
			}
		}
	}

	public void setUserPushFinished(boolean bOpen){
		if (pushListener == null) {
			UniSdkUtils.e("UniSDK Base", "pushListener not set");
		} else {
			if(getPropInt("SHOW_VIEW_THREAD", 1) == 2) {
				runOnGLThread(new SetUserPushFinishedTask(this,bOpen));
			} else {
				((Activity)myCtx).runOnUiThread(new SetUserPushFinishedUiTask(this,bOpen));
			}
		}
	}

	@Override
	public void setPushListener(OnPushListener push, int caller) {
		for (String key:this.sdkInstMap.keySet()) {
			SdkBase base = this.sdkInstMap.get(key);
			base.setPushListener(push, caller);
			// The child's own setPushListener also writes this key. Here it is written a second
			// time after that call returns.
			base.setPropInt("PUSH_CALLER_THREAD", caller);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).setPushListener(push, caller);
		}

		this.pushListener = push;
		this.setPropInt("PUSH_CALLER_THREAD", caller);
	}

	@Override
	public void setConnectListener(OnConnectListener push, int caller) {
		for (String key:this.sdkInstMap.keySet()) {
			SdkBase base = this.sdkInstMap.get(key);
			base.setConnectListener(push, caller);
			// This writes PUSH_CALLER_THREAD, not a separate connect key, so it also retargets
			// push callbacks on the child.
			base.setPropInt("PUSH_CALLER_THREAD", caller);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).setConnectListener(push, caller);
		}

		this.connectListener = push;
		// This shares the key with setPushListener, as in connectToChannelFinished.
		this.setPropInt("PUSH_CALLER_THREAD", caller);
	}

	@Override
	public void setShowViewListener(OnShowViewListener push, int caller) {
		for (String key:this.sdkInstMap.keySet()) {
			SdkBase base = this.sdkInstMap.get(key);
			base.setShowViewListener(push, caller);
			base.setPropInt("SHOW_VIEW_THREAD", caller);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).setShowViewListener(push, caller);
		}

		this.showViewListener = push;
		this.setPropInt("SHOW_VIEW_THREAD", caller);
	}

	/**
	 * Activity生命周期
	 */
	@Override
	public void handleOnWindowFocusChanged(boolean hasFocus) {
		for (String key:this.sdkInstMap.keySet()) {
			this.sdkInstMap.get(key).sdkOnWindowFocusChanged(hasFocus);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).sdkOnWindowFocusChanged(hasFocus);
		}

		this.sdkOnWindowFocusChanged(hasFocus);
	}

	/**
	 * An empty hook for subclasses. It is called once per handleOnWindowFocusChanged on each
	 * instance reached.
	 */
	public void sdkOnWindowFocusChanged(boolean hasFocus) {

	}

    @Override
    public void handleOnConfigurationChanged(Configuration newConfig) {
		for (String key:this.sdkInstMap.keySet()) {
			this.sdkInstMap.get(key).sdkOnConfigurationChanged(newConfig);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).sdkOnConfigurationChanged(newConfig);
		}

		this.sdkOnConfigurationChanged(newConfig);
		// The web view proxy is told after every SDK instance has seen the new configuration.
		WebViewProxy.getInstance().onConfigChange(newConfig);
    }

	public void sdkOnConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void handleOnNewIntent(Intent intent) {
		for (String key:this.sdkInstMap.keySet()) {
			this.sdkInstMap.get(key).sdkOnNewIntent(intent);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).sdkOnNewIntent(intent);
		}

		this.sdkOnNewIntent(intent);
	}

	public void sdkOnNewIntent(Intent intent) {

	}

	@Override
	public void ntMoreGame() {
		// Without this feature the call does nothing. No callback reports that it was skipped.
		if (this.hasFeature("FEATURE_HAS_MOREGAME_BTN")){
			((Activity) myCtx).runOnUiThread(new MoreGameUiTask(this));
		}
	}

	public void moreGame() {
	}

	public String getSDKVersion() {
		return "";
	}

	protected String getUniSDKVersion() {
		return "";
	}

	/**
	 * Joins the versions of this instance and of sdkInstMap children whose channel matches,
	 * separated by "+". For example, own "1.2" with one matching child "3.4" gives "1.2+3.4". With
	 * no match the result is "". Children in loginSdkInstMap are not consulted. A null channel
	 * throws.
	 */
	@Override
	public String getSDKVersion(String channel) {
		StringBuilder builder = new StringBuilder();
		if (channel.equals(getChannel())) {
			builder.append(this.getSDKVersion());
		}

		for (String key:this.sdkInstMap.keySet()) {
			SdkBase base = sdkInstMap.get(key);
			if (channel.equals(base.getChannel())) {
				// The separator goes in only after something has been appended. If this instance
				// matches but returns "", the first child version has no leading "+".
				if (builder.length() > 0) {
					builder.append("+");
				}

				builder.append(base.getSDKVersion());
			}
		}

		return builder.toString();
	}

	public void prePay(){
	}

	@Override
	public void ntPrePay() {
		((Activity) myCtx).runOnUiThread(new PrePayUiTask(this));
	}

	public void anonymousLogin(){
	}

	public boolean isLoginInst() {
		// This is true only for the exact object SdkMgr.getInst() returns, not for children of it.
		return this == SdkMgr.getInst();
	}

	// Override method - Activity lifecycle
	@Override
	public void handleOnSaveInstanceState(Bundle outState) {
		for (String key:this.sdkInstMap.keySet()) {
			this.sdkInstMap.get(key).sdkOnSaveInstanceState(outState);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).sdkOnSaveInstanceState(outState);
		}

		this.sdkOnSaveInstanceState(outState);
	}

	public void sdkOnSaveInstanceState(Bundle outState) {

	}

	// Override method - Activity lifecycle
	@Override
	public void handleOnCreate(Bundle savedInstanceState) {
		for (String key:this.sdkInstMap.keySet()) {
			this.sdkInstMap.get(key).sdkOnCreate(savedInstanceState);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).sdkOnCreate(savedInstanceState);
		}

		this.sdkOnCreate(savedInstanceState);
	}

	public void sdkOnCreate(Bundle savedInstanceState) {

	}

	// Override method - Activity lifecycle
	@Override
	public void handleOnLowMemory() {
		for (String key:this.sdkInstMap.keySet()) {
			this.sdkInstMap.get(key).sdkOnLowMemory();
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).sdkOnLowMemory();
		}

		this.sdkOnLowMemory();
	}

	public void sdkOnLowMemory() {

	}

	public boolean isTelecomChannel(String channel) {
		if ("play_telecom".equals(channel)
				|| "play".equals(channel)
				|| "mm_10086".equals(channel)
				|| "g_10086".equals(channel)
				|| "wo_app".equals(channel) ) {
			return true ;
		} else {
			return false;
		}
	}

	/**
	 * The channel must be a telecom channel and must match the channel derived from the IMSI. The
	 * one exception: "g_10086" is also accepted when the IMSI maps to "mm_10086".
	 */
	public boolean isValidTelecomChannel(String channel) {
		boolean valid = false ;
		if (this.isTelecomChannel(channel)) {
			String imsiChannel = this.getChannelByImsi();
			if (channel.equals(imsiChannel)
				|| ("g_10086".equals(channel) && "mm_10086".equals(imsiChannel))) {
				valid = true ;
			}
		}
		return valid ;
	}

	@Override
	public void setQuerySkuDetailsListener(OnQuerySkuDetailsListener qsd, int caller) {
		for (String key:this.sdkInstMap.keySet()) {
			this.sdkInstMap.get(key).setQuerySkuDetailsListener(qsd, caller);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).setQuerySkuDetailsListener(qsd, caller);
		}

		this.querySkuDetailsListener = qsd;
		this.setPropInt("QUERYSKUDETAILS_CALLER_THREAD", caller);
	}

	protected void querySkuDetailsDone(List<SkuDetailsInfo> skuDetailsList) {
		if (this.querySkuDetailsListener == null) {
			UniSdkUtils.e("UniSDK Base", "OnQuerySkuDetailsListener not set");
		} else {
			// On the non-GL branch the listener is called directly on the current thread rather
			// than posted to the UI thread.
			if (this.getPropInt("ORDER_CALLER_THREAD", 1) == 2) {
				this.runOnGLThread(new QuerySkuDetailsDoneTask(this, skuDetailsList));
			} else {
				this.querySkuDetailsListener.querySkuDetailsFinished(skuDetailsList);
			}
		}
	}

	@Override
	public void ntQuerySkuDetails(String type, List<String> itemNoList) {
		((Activity)myCtx).runOnUiThread(new QuerySkuDetailsUiTask(this, type, itemNoList));
	}

	public void querySkuDetails(String type, List<String> itemNoList) {
	}

	@Override
	public void setControllerListener(OnControllerListener ctr, int caller) {
		for (String key:this.sdkInstMap.keySet()) {
			this.sdkInstMap.get(key).setControllerListener(ctr, caller);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).setControllerListener(ctr, caller);
		}

		this.controllerListener = ctr;
		this.setPropInt("CONTROLLER_CALLER_THREAD", caller);
	}

	public void onKeyDown(int keyCode, PadEvent event) {
		if(this.controllerListener == null) {
			UniSdkUtils.e("UniSDK Base", "OnControllerListener not set");
		} else {
			if(getPropInt("CONTROLLER_CALLER_THREAD", 1) == 2) {
				this.runOnGLThread(new KeyDownTask(this, keyCode, event));
			} else {
				((Activity)myCtx).runOnUiThread(new KeyDownUiTask(this, keyCode, event));
			}
		}
	}

	public void onKeyUp(int keyCode, PadEvent event) {
		if(this.controllerListener == null) {
			UniSdkUtils.e("UniSDK Base", "OnControllerListener not set");
		} else {
			if(getPropInt("CONTROLLER_CALLER_THREAD", 1) == 2) {
				this.runOnGLThread(new KeyUpTask(this, keyCode, event));
			} else {
				((Activity)myCtx).runOnUiThread(new KeyUpUiTask(this, keyCode, event));
			}
		}
	}

	public void onKeyPressure(int keyCode, float value, PadEvent event) {
		if(this.controllerListener == null) {
			UniSdkUtils.e("UniSDK Base", "OnControllerListener not set");
		} else {
			if(getPropInt("CONTROLLER_CALLER_THREAD", 1) == 2) {
				this.runOnGLThread(new KeyPressureTask(this, keyCode, value, event));
			} else {
				((Activity)myCtx).runOnUiThread(new KeyPressureUiTask(this, keyCode, value, event));
			}
		}
	}

	public void onLeftStick(float x, float y, PadEvent event) {
		if(this.controllerListener == null) {
			UniSdkUtils.e("UniSDK Base", "OnControllerListener not set");
		} else {
			if(getPropInt("CONTROLLER_CALLER_THREAD", 1) == 2) {
				this.runOnGLThread(new LeftStickTask(this, x, y, event));
			} else {
				((Activity)myCtx).runOnUiThread(new LeftStickUiTask(this, x, y, event));
			}
		}
	}

	public void onRightStick(float x, float y, PadEvent event) {
		if(this.controllerListener == null) {
			UniSdkUtils.e("UniSDK Base", "OnControllerListener not set");
		} else {
			if(getPropInt("CONTROLLER_CALLER_THREAD", 1) == 2) {
				this.runOnGLThread(new RightStickTask(this, x, y, event));
			} else {
				((Activity)myCtx).runOnUiThread(new RightStickUiTask(this, x, y, event));
			}
		}
	}

	public void onStateEvent(PadEvent event) {
		if(this.controllerListener == null) {
			UniSdkUtils.e("UniSDK Base", "OnControllerListener not set");
		} else {
			if(getPropInt("CONTROLLER_CALLER_THREAD", 1) == 2) {
				this.runOnGLThread(new StateEventTask(this, event));
			} else {
				((Activity)myCtx).runOnUiThread(new StateEventUiTask(this, event));
			}
		}
	}

	@Override
	public void ntCCStartService() {
		((Activity)myCtx).runOnUiThread(new CcStartServiceUiTask(this));
	}

	public void ccStartService() {
	}

	@Override
	public void ntCCStopService() {
		((Activity)myCtx).runOnUiThread(new CcStopServiceUiTask(this));
	}

	public void ccStopService() {
	}

	@Override
	public int getCCPerformance() {
		// -1 is returned while CC_PERFORMANCE has never been set.
		return getPropInt("CC_PERFORMANCE", -1);
	}

	@Override
	public int getCCWindowState() {
		// 0 is returned while CC_WINDOW_STATE has never been set.
		return getPropInt("CC_WINDOW_STATE", 0);
	}

	public void showWeb(String url){
	}

	@Override
	public void ntShowWeb(String url) {
		((Activity)myCtx).runOnUiThread(new ShowWebUiTask(this, url));
	}

	public void collectEvent(String jsonParams){
	}

	@Override
	public void ntCollectEvent(String jsonParams) {
		((Activity)myCtx).runOnUiThread(new CollectEventUiTask(this, jsonParams));
	}

	public void showBoard(String defaultBoardID, String defaultOffset, String params){
	}

	@Override
	public void ntShowBoard(String defaultBoardID, String defaultOffset, String params) {
		((Activity)myCtx).runOnUiThread(new ShowBoardUiTask(this, defaultBoardID, defaultOffset, params));
	}

	// Remote logging
	public static final int DRPF_ERR_INVALID_PROJECT = 1;
	public static final int DRPF_ERR_INVALID_SOURCE = 2;
	public static final int DRPF_ERR_INVALID_TYPE = 3;
	public static final int DRPF_ERR_INVALID_CONVERT = 4;
	public static final int DRPF_ERR_INVALID_FORMAT = 5;

	private static final String DRPF_APPLY_SRC_PARAM = "source";
	private static final String DRPF_PROJECT_PARAM = "project";
	private static final String DRPF_TYPE_PARAM = "type";
	private static final String DRPF_OS_NAME_PARAM = "os_name";
	private static final String DRPF_TIME_PARAM = "time";
	private static final String DRPF_IP_PARAM = "ip";
	private static final String DRPF_DEVICE_MODEL_PARAM = "device_model";
	private static final String DRPF_OS_VER_PARAM = "os_ver";
	private static final String DRPF_MAC_ADDR_PARAM = "mac_addr";
	private static final String DRPF_IDFA_PARAM = "idfa";
	private static final String DRPF_IMEI_PARAM = "imei";
	private static final String DRPF_APP_CHANNEL_PARAM = "app_channel";
	private static final String DRPF_SDK_VER_PARAM = "sdk_ver";
	private static final String DRPF_NETWORK_PARAM = "network";


	@Override
	public int DRPF(String strJson){
		UniSdkUtils.i("UniSDK Base","DRPF");
		UniSdkUtils.i("UniSDK Base", "strJson="+strJson);

		int ecode = 0;

		JSONObject jo = null;
		try {
			// A null or malformed strJson leaves jo null. That yields DRPF_ERR_INVALID_FORMAT, and
			// the later jo calls are skipped.
			jo = new JSONObject(strJson);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(jo == null){
			ecode = DRPF_ERR_INVALID_FORMAT;
		}

		String project = "";
		if(ecode == 0){
			try {
				// A missing key makes getString throw. It maps to the same code as an empty value.
				project = jo.getString(DRPF_PROJECT_PARAM);
				if (TextUtils.isEmpty(project)) {
					ecode = DRPF_ERR_INVALID_PROJECT;
				}
			} catch (Exception e) {
				ecode = DRPF_ERR_INVALID_PROJECT;
			}
		}

		String source = "";
		if(ecode == 0) {
			try {
				source = jo.getString(DRPF_APPLY_SRC_PARAM);
				if (TextUtils.isEmpty(source)) {
					ecode = DRPF_ERR_INVALID_SOURCE;
				}
			} catch (Exception e) {
				ecode = DRPF_ERR_INVALID_SOURCE;
			}
		}

		String type = "";
		if(ecode == 0) {
			try {
				type = jo.getString(DRPF_TYPE_PARAM);
				if (TextUtils.isEmpty(type)) {
					ecode = DRPF_ERR_INVALID_TYPE;
				}
			} catch (Exception e) {
				ecode = DRPF_ERR_INVALID_TYPE;
			}
		}

		if(ecode == 0) {
			String jsonToSend;

			// The pattern includes the zone offset, for example "+0800". A new formatter is
			// created per call because SimpleDateFormat is not thread-safe.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
			String timeString = df.format(new Date());
			// These device values are gathered and logged even when the caller's JSON already
			// holds the matching keys. They are only discarded in the merge below.
			String ip         = UniSdkUtils.getIpAddress(myCtx);
			String deviceModel= UniSdkUtils.getMobileModel();
			String osVer      = UniSdkUtils.getMobileVersion();
			String macAddress = UniSdkUtils.getMacAddress(myCtx);
			String idfa       = UniSdkUtils.getMobileIMSI(myCtx);
			String imei       = UniSdkUtils.getMobileIMEI(myCtx);
			String appChannel = getAppChannel();
			String sdkVer     = getSDKVersion(getChannel());
			String network     = NetConnectivity.getNetworkType(myCtx);

			UniSdkUtils.d("UniSDK Base", DRPF_PROJECT_PARAM+"="+project);
			UniSdkUtils.d("UniSDK Base", DRPF_APPLY_SRC_PARAM+"="+source);
			UniSdkUtils.d("UniSDK Base", DRPF_TYPE_PARAM+"="+type);
			UniSdkUtils.d("UniSDK Base", "timeString="+timeString);
			UniSdkUtils.d("UniSDK Base", DRPF_IP_PARAM+"="+ip);
			UniSdkUtils.d("UniSDK Base", DRPF_DEVICE_MODEL_PARAM+"="+deviceModel);
			UniSdkUtils.d("UniSDK Base", DRPF_OS_VER_PARAM+"="+osVer);
			UniSdkUtils.d("UniSDK Base", DRPF_MAC_ADDR_PARAM+"="+macAddress);
			UniSdkUtils.d("UniSDK Base", DRPF_IDFA_PARAM+"="+idfa);
			UniSdkUtils.d("UniSDK Base", DRPF_IMEI_PARAM+"="+imei);
			UniSdkUtils.d("UniSDK Base", DRPF_APP_CHANNEL_PARAM+"="+appChannel);
			UniSdkUtils.d("UniSDK Base", DRPF_SDK_VER_PARAM+"="+sdkVer);
			UniSdkUtils.d("UniSDK Base", DRPF_NETWORK_PARAM+"="+network);

			try {
				// os_name is always overwritten. Every other added field is written only when the
				// caller did not supply it, so caller values win.
				jo.put(DRPF_OS_NAME_PARAM, "android");
				if (!jo.has(DRPF_TIME_PARAM)) {
					jo.put(DRPF_TIME_PARAM, timeString);
				}
				if (!jo.has(DRPF_IP_PARAM)) {
					jo.put(DRPF_IP_PARAM, ip);
				}
				if (!jo.has(DRPF_DEVICE_MODEL_PARAM)) {
					jo.put(DRPF_DEVICE_MODEL_PARAM, deviceModel);
				}
				if (!jo.has(DRPF_OS_VER_PARAM)) {
					jo.put(DRPF_OS_VER_PARAM, osVer);
				}
				if (!jo.has(DRPF_MAC_ADDR_PARAM)) {
					jo.put(DRPF_MAC_ADDR_PARAM, macAddress);
				}
				if (!jo.has(DRPF_IDFA_PARAM)) {
					jo.put(DRPF_IDFA_PARAM, idfa);
				}
				if (!jo.has(DRPF_IMEI_PARAM)) {
					jo.put(DRPF_IMEI_PARAM, imei);
				}
				if (!jo.has(DRPF_APP_CHANNEL_PARAM)) {
					jo.put(DRPF_APP_CHANNEL_PARAM, appChannel);
				}
				if (!jo.has(DRPF_SDK_VER_PARAM)) {
					jo.put(DRPF_SDK_VER_PARAM, sdkVer);
				}
				if (!jo.has(DRPF_NETWORK_PARAM)) {
					jo.put(DRPF_NETWORK_PARAM, network);
				}
				jsonToSend = jo.toString();
			} catch (Exception e) {
				// An empty result makes the check below report DRPF_ERR_INVALID_CONVERT instead of
				// sending an empty body.
				jsonToSend = "";
				e.printStackTrace();
			}

			if (TextUtils.isEmpty(jsonToSend)) {
				ecode = DRPF_ERR_INVALID_CONVERT;
			} else {
				UniSdkUtils.d("UniSDK Base", "jsonToSend="+jsonToSend);


				HTTPQueue.QueueItem queueItem = HTTPQueue.NewQueueItem();
				queueItem.method = "POST";
				// The URL override is read from the SdkMgr instance, not from this one, so a
				// property set only on a child is ignored here.
				String sUrl = SdkMgr.getInst().getPropStr("UNISDK_DRPF_URL");
				if(TextUtils.isEmpty(sUrl)){
					sUrl = "http://" + project + ".drpf.x.netease.com/";
				}
				queueItem.url = sUrl;
				UniSdkUtils.d("UniSDK Base", "url="+queueItem.url);
				queueItem.bSync = true;
				queueItem.setBody(jsonToSend);
				queueItem.transParam = "DRPF";

				// checkResend runs on the shared "UniSDK" queue before each new item is added.
				HTTPQueue.getInstance("UniSDK").checkResend();
				HTTPQueue.getInstance("UniSDK").addItem(queueItem);
			}
		}

		return ecode;
	}

	public void showRewardView(List<String> params) {

	}

	@Override
	public void ntShowRewardView(List<String> params) {
		((Activity)myCtx).runOnUiThread(new ShowRewardViewUiTask(this, params));
	}

	public void inviteFriendList(String friendString, String type) {
	}

	@Override
	public void ntInviteFriendList(String friendString, String type) {
		((Activity)myCtx).runOnUiThread(new InviteFriendListUiTask(this, friendString, type));
	}

	public void inviteFriendListFinished(List<String> friendslist) {
		if (this.queryFriendListener == null) {
			UniSdkUtils.e("UniSDK Base", "QueryFriendListener not set");
		} else {
			// Defaults to the UI thread when FRIEND_CALLER_THREAD is unset. Only the value 2
			// selects the GL thread.
			if (this.getPropInt("FRIEND_CALLER_THREAD", 1) == 2) {
				this.runOnGLThread(new InviteFriendListFinishedTask(this, friendslist));
			} else {
				((Activity)myCtx).runOnUiThread(new InviteFriendListFinishedUiTask(this, friendslist));
			}
		}
	}

	public void queryInviterList() {
	}

	@Override
	public void ntQueryInviterList() {
		((Activity)myCtx).runOnUiThread(new QueryInviterListUiTask(this));
	}

}
