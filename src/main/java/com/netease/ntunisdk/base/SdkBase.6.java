package com.netease.ntunisdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceHolder;

import com.netease.ntunisdk.base.protocol.ProtocolManager;
import com.netease.ntunisdk.base.utils.Crypto;
import com.netease.ntunisdk.base.utils.HTTPQueue;
import com.netease.ntunisdk.base.utils.StrUtil;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for every channel SDK. Each nt* entry point forwards to an overridable hook, most of them
 * on the UI thread through runOnUiThread, so myCtx must be an Activity by the time they are
 * called. Most hooks do nothing unless a subclass overrides them.
 */
public abstract class SdkBase implements SurfaceHolder.Callback, GamerInterface {

	public Context myCtx = null;
	private ProtocolManager protocolManager;
	private OnStartupListener startupListener = null;
	private OnOrderCheckListener orderCheckListener = null;
	private OnLeaveSdkListener leaveSdkListener = null;
	private QueryFriendListener queryFriendListener = null;
	private OnShowViewListener showViewListener = null;
	private OnVerifyListener verifyListener = null;
	private OnCodeScannerListener codeScannerListener = null;

	/**
	 * Child SDK instances keyed by name. Listener setters below copy the listener into every
	 * entry, so a child in both maps receives it twice.
	 */
	public Map<String, SdkBase> sdkInstMap = new HashMap<String, SdkBase>();
	public Map<String, SdkBase> loginSdkInstMap = new HashMap<String, SdkBase>();

	private Map<String, String> configProps = new HashMap<String, String>();
	private Map<String, String> extraProps = new HashMap<String, String>();

	/**
	 * isOverSea is not used here. A later put for the same key replaces the earlier value.
	 */
	protected void setJFSauth(String key,String val,boolean isOverSea){
		extraProps.put(key, val);
	}

	/**
	 * Returns the live map, so changes by the caller show up in later reads.
	 */
	public Map<String, String> getJfSauthChannelMap(){
		return extraProps;
	}

	protected void setJFPayMap(String key,String val,boolean isOverSea){
		configProps.put(key,val);
	}
	/**
	 * Ignores orderInfo and returns the live map filled by setJFPayMap.
	 */
	public Map<String, String> getJfPaylMap(OrderInfo orderInfo){
		return configProps;
	}

	/**
	 * Returns null unless a subclass supplies a query map.
	 */
	public Map<String, String> getJfQueryOrderlMap(OrderInfo orderInfo){
		return null;
	}

	protected void checkRealName(final RealNameUpdate.RealNameUpdateListener listener){
		RealNameUpdate.checkRealName(this, listener);
	}

	/**
	 * "UniSDK" and "UniSDKServer" are separate preference files, so a key written to one cannot be
	 * read from the other.
	 */
	protected SharedPreferences getSharedPref() {
		return myCtx.getSharedPreferences("UniSDK", Context.MODE_PRIVATE);
	}

	protected SharedPreferences getSharedPrefUniSDKServer() {
		return myCtx.getSharedPreferences("UniSDKServer", Context.MODE_PRIVATE);
	}

	@Override
	public void ntShowCompactView(boolean isStartSDK) {
		// Created on first use, so the first call must come after myCtx holds an Activity.
		if (null == protocolManager) {
			protocolManager = new ProtocolManager((Activity)myCtx);
		}

		String frag = getPropStr("UIN");
		// Outside startup, a missing UIN falls back to the shared "default" key. At startup, an
		// empty UIN is passed through unchanged.
		if(!isStartSDK && TextUtils.isEmpty(frag)) {
			UniSdkUtils.e("UniSDK Base", "uid is empty");
			frag = "default";
		}
		protocolManager.showProtocol(frag,isStartSDK);
	}

	public void inviterListFinished(final List<AccountInfo> users) {
		if(null == queryFriendListener) {
			UniSdkUtils.e("UniSDK Base", "QueryFriendListener not set");
			return;
		}

		// Caller thread 2 delivers on the GL thread. Any other value, including the default 1,
		// delivers on the UI thread.
		if(getPropInt("FRIEND_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					queryFriendListener.inviterListFinished(users);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					queryFriendListener.inviterListFinished(users);
				}
			});
		}
	}

	public void deleteInviters(final List<String> inviters) {
	}

	@Override
	public void ntDeleteInviters(final List<String> inviters) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				deleteInviters(inviters);
			}
		});
	}

	public void sendPushNotification(final String msgBody, final List<String> users) {
	}

	@Override
	public void ntSendPushNotification(final String msgBody, final List<String> users) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sendPushNotification(msgBody, users);
			}
		});
	}

	public void sendLocalNotification(final String msgBody) {
	}

	@Override
	public void ntSendLocalNotification(final String msgBody) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sendLocalNotification(msgBody);
			}
		});
	}

	public void cancelLocalNotification(final int notifID) {
	}

	@Override
	public void ntCancelLocalNotification(final int notifID) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				cancelLocalNotification(notifID);
			}
		});
	}

	public void getUsePushNotification() {
	}

	@Override
	public void ntGetUsePushNotification() {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getUsePushNotification();
			}
		});
	}

	public void setUsePushNotification(final boolean bUsePush) {
	}

	@Override
	public void ntSetUsePushNotification(final boolean bUsePush) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setUsePushNotification(bUsePush);
			}
		});
	}
	public void consumeOrderDone(final OrderInfo oi) {
		if(null == orderCheckListener) {
			UniSdkUtils.e("UniSDK Base", "OnOrderCheckListener not set");
			return;
		}

		// Unlike the friend callback, any value other than 2 delivers on whatever thread called
		// this method, not the UI thread.
		if(getPropInt("ORDER_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					orderCheckListener.orderConsumeDone(oi);
				}
			});
		} else {
			orderCheckListener.orderConsumeDone(oi);
		}
	}

	protected void connectToChannel() {
	};

	@Override
	public void ntConnectToChannel() {
		connectToChannel();
	};

	public void disConnectFromChannel() {
	};

	@Override
	public void ntDisConnectFromChannel() {
		disConnectFromChannel();
	};

	protected boolean hasChannelConnected() {
		return false;
	}

	@Override
	public boolean ntHasChannelConnected() {
		return hasChannelConnected();
	}

	protected String getChannelID() {
		return null;
	}

	@Override
	public String ntGetChannelID() {
		return getChannelID();
	}

	protected void selectChannelOption(int option) {
	}

	@Override
	public void ntSelectChannelOption(int option) {
		selectChannelOption(option);
	}

	protected void setZone(String zone) {
	}

	@Override
	public void ntSetZone(String zone) {
		setZone(zone);
	}
	@Override
	public void ntShowConversation() {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showConversation();
			}
		});
	}

	public void showConversation() {
	}

	@Override
	public void ntShowFAQs() {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showFAQs();
			}
		});
	}

	public void showFAQs() {
	}

	@Override
	public void ntSetUserIdentifier(final String identifier) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setUserIdentifier(identifier);
			}
		});
	}

	public void setUserIdentifier(String identifier) {
	}

	@Override
	public void ntDisplayLeaderboard(final String leaderboard) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				displayLeaderboard(leaderboard);
			}
		});
	}

	public void displayLeaderboard(String leaderboard) {
	}

	@Override
	public void ntDisplayAchievement() {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				displayAchievement();
			}
		});
	}

	public void displayAchievement() {
	}

	@Override
	public void ntUpdateAchievement(final String achievement, final int amt) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateAchievement(achievement, amt);
			}
		});
	}

	public void updateAchievement(String achievement, int amt) {
	}

	@Override
	public void ntUpdateEvent(final String eventID, final int amt) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateEvent(eventID, amt);
			}
		});
	}

	public void updateEvent(String eventID, int amt) {
	}

	@Override
	public void ntDisplayQuests(final int[] questIDs) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				displayQuests(questIDs);
			}
		});
	}

	public void displayQuests(int[] questIDs) {
	}

	@Override
	public void ntvGenericFunctionCall(String msgBody) {
		return;
	}

	public void presentQRCodeScanner() {

	}

	public void presentQRCodeScanner(String url, int picWidth) {

	}

	@Override
	public void ntPresentQRCodeScanner() {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				presentQRCodeScanner();
			}
		});
	}

	@Override
	public void ntPresentQRCodeScanner(final String url, final int picWidth) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				presentQRCodeScanner(url, picWidth);
			}
		});
	}

	@Override
	public void setCodeScannerListener(OnCodeScannerListener codeScannerListener, int callerThread) {

		// Children get the listener first, so a result raised by any child reaches the same
		// listener. The thread choice is stored as a property and read when each result is
		// delivered.
		for (String key : sdkInstMap.keySet()) {
			sdkInstMap.get(key).setCodeScannerListener(codeScannerListener, callerThread);
		}
		for (String key : loginSdkInstMap.keySet()) {
			loginSdkInstMap.get(key).setCodeScannerListener(codeScannerListener, callerThread);
		}

		this.codeScannerListener = codeScannerListener;

		setPropInt("CODESCANNER_CALLER_THREAD", callerThread);
	}

	protected void codeScannerDone(final int resultCode, final String result) {
		if(null == codeScannerListener) {
			UniSdkUtils.e("UniSDK Base", "OnCodeScannerListener not set");
			return;
		}

		if(getPropInt("CODESCANNER_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					codeScannerListener.codeScannerDone(resultCode, result);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					codeScannerListener.codeScannerDone(resultCode, result);
				}
			});
		}
	}

	@Override
	public boolean isCCRecording() {
		return false;
	}

	@Override
	public boolean isCCRecordMic() {
		return false;
	}

	@Override
	public void ntGetNotice(final boolean showFlag) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getNotice(showFlag);
			}
		});
	}

	public void getNotice(boolean showFlag) {

	}

	public void getNoticeMsgDone(final String msgBody) {
		if (null == startupListener) {
			UniSdkUtils.e("UniSDK Base", "startupListener not set");
			return;
		}

		// Any value other than 2 calls the listener on the current thread.
		if(getPropInt("CONTINUE_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					startupListener.getNoticeMsgDone(msgBody);
				}
			});
		} else {
			startupListener.getNoticeMsgDone(msgBody);
		}
	}
	@Override
	public void ntTrackCustomEvent(final String eventName, final String params) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				trackCustomEvent(eventName, params);
			}
		});
	}
	public void trackCustomEvent(final String eventName, final String params) {
	}
	@Override
	public void ntFlushCustomEvents() {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				flushCustomEvents();
			}
		});
	}
	public void flushCustomEvents() {
	}
	@Override
	public void ntSendProfile(final String param, final boolean ua) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sendProfile(param,ua);
			}
		});
	}
	public void sendProfile(final String param, final boolean ua) {
	}
	@Override
	public void ntGetAnnouncementInfo() {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getAnnouncementInfo();
			}
		});
	}

	public void getAnnouncementInfo() {
	}
	public void updateApi(String pkey, String pdata) {
	}

	@Override
	public void ntUpdateApi(final String pkey,final String pdata) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateApi(pkey, pdata);
			}
		});
	}

	public boolean hasPlatform(String channel) {
		return false;
	}

	@Override
	public boolean ntHasPlatform(String channel) {

		boolean isplatform;
		// When an "ngshare" child is registered it answers. Otherwise this instance answers, which
		// is false by default.
		if (!sdkInstMap.isEmpty() && sdkInstMap.containsKey("ngshare")){
			UniSdkUtils.d("UniSDK Base","call ngshare hasPlatform");
			isplatform = sdkInstMap.get("ngshare").hasPlatform(channel);
		} else {
			isplatform = hasPlatform(channel);
		}
		return  isplatform;
	}

	public void callbackSuccess(String channel) {
	}

	public void callbackFail(String channel) {
	}
	@Override
	public void ntCallbackSuccess(final String channel) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callbackSuccess(channel);
			}
		});
	}

	@Override
	public void ntCallbackFail(final String channel) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callbackFail(channel);
			}
		});
	}
	@Override
	public void ntOpenWebView(String url) {
		final String openUrl = url;
		WebViewProxy.getInstance().openWebView(myCtx, openUrl);
	}

	@Override
	public void setWebViewListener(final OnWebViewListener onWebViewLister, int callerThread) {
		WebViewProxy.getInstance().setWebViewListener(onWebViewLister);

		// Only the thread choice is stored here. The listener itself is held by WebViewProxy, not
		// by this instance.
		setPropInt("WEBVIEW_CALLER_THREAD", callerThread);
	}


	public void verifyMobile(final int verifyType) {
	}
	@Override
	public void ntVerifyMobile(final int verifyType) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				verifyMobile(verifyType);
			}
		});
	}
	@Override
	public void setVerifyListener(OnVerifyListener onVerifyListener, int callerThread) {
		// Same fan-out as the code scanner listener. The thread choice is read again for each
		// verifyDone.
		for (String key : sdkInstMap.keySet()) {
			sdkInstMap.get(key).setVerifyListener(onVerifyListener, callerThread);
		}

		for (String key : loginSdkInstMap.keySet()) {
			loginSdkInstMap.get(key).setVerifyListener(onVerifyListener, callerThread);
		}

		this.verifyListener = onVerifyListener;

		setPropInt("VERIFY_CALLER_THREAD", callerThread);
	}

	public void verifyDone(final boolean success, final int errcode, final String codemsg) {
		if(null == verifyListener) {
			UniSdkUtils.e("UniSDK Base", "OnVerifyListener not set");
			return;
		}

		if(getPropInt("VERIFY_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					verifyListener.verifyDone(success, errcode, codemsg);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					verifyListener.verifyDone(success, errcode, codemsg);
				}
			});
		}
	}
	@Override
	public void ntCloseFlash() {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				closeFlash();
			}
		});
	}

	//在子线程查询移动支付类型
	public void queryCmccPaytype(){
		new Thread(new Runnable() {
			@Override
			public void run() {
			}
		}).start();
	}

	protected void closeFlash() {
	}

	public void extendFunc(String fun) {
	}

	// 缺少JF_GAMEID或JF_LOG_KEY时弹窗提示
	private void checkJfLogConfig() {
		// Only the first missing key is reported. If JF_GAMEID is absent, JF_LOG_KEY is not
		// checked.
		if (TextUtils.isEmpty(SdkMgr.getInst().getPropStr("JF_GAMEID"))) {
			StrUtil.showAlertDialog((Activity) myCtx, "", "no JF_GAMEID \n" + jfConfigHelpMsg);
		} else if (TextUtils.isEmpty(SdkMgr.getInst().getPropStr("JF_LOG_KEY"))) {
			StrUtil.showAlertDialog((Activity) myCtx, "", "no JF_LOG_KEY \n" + jfConfigHelpMsg);
		}
	}

	protected  boolean isOverseas(){

		// A gameid starting with z or Z counts as overseas, except "zgmh". Other ids count as
		// domestic only if they are in the list or end in digits. For example, "abc123" is
		// domestic, "z123" and "abc" are overseas, and "g28qq" is domestic only because it is
		// listed.
		boolean isOverseas = true;
		String gameid = SdkMgr.getInst().getPropStr("JF_GAMEID");
		Pattern p = Pattern.compile("\\d+$");
		Matcher m = p.matcher(gameid);
		// 以z开头（zgmh除外）的gameid直接视为海外
		if("zgmh".equalsIgnoreCase(gameid) || (!gameid.startsWith("z") && !gameid.startsWith("Z"))){
			if ("xym".equalsIgnoreCase(gameid) || "zgmh".equalsIgnoreCase(gameid) || "yzr".equalsIgnoreCase(gameid) || "mau".equalsIgnoreCase(gameid) || "g28qq".equals(gameid) || m.find()) {
				UniSdkUtils.d("UniSDK Base",  "clientLogUrl");
				isOverseas = false;
			} else {
				UniSdkUtils.d("UniSDK Base", "clientLogSgUrl");
			}
		}
		return 	isOverseas;
	}

	public void saveLogToJFOnOpen() {
		GamerInterface gameInst = SdkMgr.getInst();

		// TreeMap iterates keys in sorted order, so the logged JSON always lists fields in the
		// same order.
		Map<String, Object> params = new TreeMap<>();
		params.put("gameid", gameInst.getPropStr("JF_GAMEID"));
		String payChannel = gameInst.getPayChannel();
		// Falls back to the login channel when no pay channel is set.
		if(TextUtils.isEmpty(payChannel)) {
			payChannel = gameInst.getChannel();
		}
		params.put("pay_channel", payChannel);
		String appChannel = gameInst.getPropStr("APP_CHANNEL");
		if (TextUtils.isEmpty(appChannel)) {
			// Without APP_CHANNEL the log is dropped after the alert, and nothing is queued.
			StrUtil.showAlertDialog((Activity) myCtx, "", "请设置APP_CHANNEL");
			return;
		}
		params.put("app_channel", appChannel);
		params.put("udid", gameInst.getUdid());
		params.put("platform", gameInst.getPlatform());
		// An open log has no money, so these keys are present with JSON null rather than left out.
		params.put("ordermoney", JSONObject.NULL);
		params.put("currency", JSONObject.NULL);
		params.put("paymoney", JSONObject.NULL);
		params.put("paycurrency", JSONObject.NULL);
		// Uses the device's local time zone with a 24-hour clock.
		params.put("logtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		params.put("sdkversion", getSDKVersion(payChannel));

		// Overseas games use JF_OVERSEA_OPEN_LOG_URL when it is set, otherwise this same default.
		String openLogUrl = "https://log.example/client/sdk/open_log";
		// 海外日志
		if (isOverseas()) {
			openLogUrl = gameInst.getPropStr("JF_OVERSEA_OPEN_LOG_URL");
			if (TextUtils.isEmpty(openLogUrl)) {
				openLogUrl = "https://log.example/client/sdk/open_log";
			}
		}

		saveLogToJF(params, openLogUrl);
	}

	public void saveLogToJFOnPay(OrderInfo orderInfo) {
		GamerInterface gameInst = SdkMgr.getInst();

		Map<String, Object> params = new TreeMap<>();
		params.put("gameid", gameInst.getPropStr("JF_GAMEID"));
		String payChannel = orderInfo.getOrderChannel();
		params.put("pay_channel", payChannel);

		String appChannel = gameInst.getPropStr("APP_CHANNEL");
		if (TextUtils.isEmpty(appChannel)) {
			StrUtil.showAlertDialog((Activity) myCtx, "", "请设置APP_CHANNEL");
			return;
		}
		params.put("app_channel", appChannel);
		params.put("udid", gameInst.getUdid());
		params.put("platform", gameInst.getPlatform());
		
		// HAS_PAY_CB defaults to 1, so an unset property reports the order as online.
		if (1 == getPropInt("HAS_PAY_CB", 1)) {
			params.put("isonline", "true");
        } else {
        	params.put("isonline", "false");
        }

		params.put("goodsid", orderInfo.getProductId());
		params.put("goodsname", orderInfo.getProductName());
		params.put("sn", orderInfo.getOrderId());
		params.put("consumesn", orderInfo.getSdkOrderId());
		// Unit price times count, for example 6 × 3 gives "18" in the price type's text form. The
		// same total is sent as both ordermoney and paymoney.
		params.put("ordermoney", "" + orderInfo.getProductCurrentPrice() * orderInfo.getCount());
		params.put("currency", orderInfo.getOrderCurrency());
		params.put("paymoney", "" + orderInfo.getProductCurrentPrice() * orderInfo.getCount());
		params.put("paycurrency", orderInfo.getOrderCurrency());
		params.put("logtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		params.put("sdkversion", getSDKVersion(payChannel));

		String payLogUrl = "https://log.example/client/sdk/pay_log";
		// 海外日志
		if (isOverseas()) {
			payLogUrl = gameInst.getPropStr("JF_OVERSEA_PAY_LOG_URL");
			if (TextUtils.isEmpty(payLogUrl)) {
				payLogUrl = "https://log-sg.example/client/sdk/pay_log";
			}
		}

		saveLogToJF(params, payLogUrl);
	}

	public void saveClientLog(OrderInfo orderInfo, String params) {
		// Client logs are sent only when the UNISDK_LOG_STATUS feature is on.
		if (!SdkMgr.getInst().hasFeature("UNISDK_LOG_STATUS")) {
			return;
		}
		// 判断国内还是国外
		String clientLogUrl = "https://log.example/client/sdk/clientlog";
		// 海外日志
		if (isOverseas()) {
			clientLogUrl = SdkMgr.getInst().getPropStr("JF_OVERSEA_CLIENT_LOG_URL");
			if (TextUtils.isEmpty(clientLogUrl)) {
				clientLogUrl = "https://log-sg.example/client/sdk/clientlog";
			}
		}
		// 组装请求Body
		JSONObject jsonParams = new JSONObject();

		// Unparsable params are logged and replaced by an empty object, so the log is still sent
		// with only the fields added below.
		if (!TextUtils.isEmpty(params)) {
			try {
				jsonParams = new JSONObject(params);
			} catch (JSONException e) {
				UniSdkUtils.e("UniSDK Base", "new JSONObject exception:" + e.getMessage());
			}
		}

		try {
			jsonParams.put("gameid", SdkMgr.getInst().getPropStr("JF_GAMEID"));

			// Order fields overwrite keys of the same name taken from params.
			if (null != orderInfo) {
				jsonParams.put("goodsid", orderInfo.getProductId());
				jsonParams.put("goodsname", orderInfo.getProductName());
				jsonParams.put("sn", orderInfo.getOrderId());
				jsonParams.put("consumesn", orderInfo.getSdkOrderId());
				jsonParams.put("ordermoney", "" + orderInfo.getProductCurrentPrice() * orderInfo.getCount());
				jsonParams.put("currency", orderInfo.getOrderCurrency());
				jsonParams.put("paymoney", "" + orderInfo.getProductCurrentPrice() * orderInfo.getCount());
				jsonParams.put("paycurrency", orderInfo.getOrderCurrency());
				jsonParams.put("orderchannel", orderInfo.getOrderChannel());
				jsonParams.put("orderEtc", orderInfo.getOrderEtc());
				jsonParams.put("signature", orderInfo.getSignature());
				jsonParams.put("webpayment", orderInfo.isWebPayment());
				jsonParams.put("orderstatus", orderInfo.getOrderStatus());
			}
			jsonParams.put("UDID", SdkMgr.getInst().getPropStr("UDID"));
			jsonParams.put("logtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		} catch (JSONException e) {
			e.printStackTrace();
			UniSdkUtils.e("UniSDK Base", "saveClientLog fail, JSONException:" + e.getMessage());
			return;
		}
		UniSdkUtils.d("UniSDK Base", String.format("/saveClientLog url=%s, bodyPairs=%s", clientLogUrl, jsonParams.toString()));

		// 上报信息入队列
		HTTPQueue.QueueItem qi = HTTPQueue.NewQueueItem();
		qi.method = "POST";
		qi.url = clientLogUrl;
		qi.bSync = true;
        // A client log is tried once. Open and pay logs get 50 retries.
        qi.leftRetry = 0; // 不重试
		qi.setBody(jsonParams.toString());
		qi.transParam = "JF_CLIENT_LOG_URL";

		Map<String, String> headers = new HashMap<String, String>();
		try {
			// Body and signature both come from the same unchanged object, so the signed text
			// equals the sent body. If signing fails, the log is still queued, just without the
			// header.
			String signature = Crypto.hmacSHA256Signature(SdkMgr.getInst().getPropStr("JF_LOG_KEY"), jsonParams.toString());
			headers.put("Gas3-Clientlog-Signature", signature);
		} catch (Exception e) {
			UniSdkUtils.d("UniSDK Base", "hmacSHA256Signature exception:" + e.getMessage());
		}
		qi.setHeaders(headers);
		HTTPQueue.getInstance("UniSDK").addItem(qi);
	}
	public void saveLogToJF(Map<String, Object> params, String jsUrl) {
		UniSdkUtils.i("UniSDK Base", "saveLogToJF, params=" + params);
		// Requires gameid to be present and a String, or the cast below throws. An empty gameid,
		// URL or JF_LOG_KEY drops the log with only an error line and no dialog.
		if (!params.containsKey("gameid")) {
			UniSdkUtils.e("UniSDK Base", "no JF_GAMEID");
			return;
		}
		String gameid = (String) params.get("gameid");
		if (TextUtils.isEmpty(gameid)) {
			UniSdkUtils.e("UniSDK Base", "no JF_GAMEID");
			return;
		}

		if(TextUtils.isEmpty(jsUrl)) {
			UniSdkUtils.e("UniSDK Base", "no JF_OPEN_LOG_URL or JF_PAY_LOG_URL");
			return;
		}
		String JF_LOG_KEY = SdkMgr.getInst().getPropStr("JF_LOG_KEY");
		if (TextUtils.isEmpty(JF_LOG_KEY)) {
			UniSdkUtils.e("UniSDK Base", "no JF_LOG_KEY");
			return;
		}

		// 上报日志
		String strJson = StrUtil.mapToJson(params).toString();
		UniSdkUtils.d("UniSDK Base", "saveLogToJF, strJson=" + strJson);

		//AES加密
		String strData;
		try {
			// The key is passed to aesEncrypt as Base64 text of its UTF-8 bytes, not as raw bytes.
			String aesKey_base64 = Base64.encodeToString(JF_LOG_KEY.getBytes("UTF-8"), Base64.DEFAULT);
			byte[] aes_data = Crypto.aesEncrypt(strJson.getBytes("UTF-8"), aesKey_base64);
			// Base64.DEFAULT wraps lines and ends with a newline, so the data field holds line
			// breaks.
			strData = Base64.encodeToString(aes_data, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			UniSdkUtils.e("UniSDK Base", "saveLogToJF, AES encrypt error:" + e);
			return;
		}

		Map<String, String> params_data = new TreeMap<String, String>();
		params_data.put("gameid", gameid);
		// Only gameid travels in clear text. Every other field is inside the encrypted data.
		params_data.put("data", strData);

		HTTPQueue.QueueItem qi = HTTPQueue.NewQueueItem();
		qi.method = "POST";
		qi.url = jsUrl;
		qi.bSync = true;
		qi.leftRetry = 50;
		qi.setBody(params_data);
		// The same transParam tag is used for open logs and pay logs.
		qi.transParam = "JF_PAY_LOG_URL";

		// Called before the new item is added, on every open or pay log.
		HTTPQueue.getInstance("UniSDK").checkResend();
		HTTPQueue.getInstance("UniSDK").addItem(qi);
	}
}
