package com.netease.ntunisdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.SurfaceHolder;

import com.netease.ntunisdk.base.protocol.ProtocolManager;
import com.netease.ntunisdk.base.utils.HTTPCallback;
import com.netease.ntunisdk.base.utils.HTTPQueue;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import unnamed.SdkHttpCallback;

/**
 * Base for every channel SDK. One instance acts as the hub: it fans calls out to the child
 * instances in sdkInstMap and loginSdkInstMap, and it keeps its own properties as strings in
 * featureCache.
 */
public abstract class SdkBase implements SurfaceHolder.Callback, GamerInterface {

	private static final String TAG = "UniSDK Base";

	/** SDK与Activity相关联的Context */
	public Context myCtx = null;

	/** 启动回调接口对象 */
	private OnStartupListener startupListener = null;
	/** 登录接口回调接口对象 */
	private OnLoginDoneListener loginDoneListener = null;
	/** 另一个登录回调接口对象 */
	private OnLoginDoneListener altLoginDoneListener = null;
	/** 退出SDK回调接口对象 */
	private OnLeaveSdkListener leaveSdkListener = null;
	/** 查询好友接口回调接口对象 */
	private QueryFriendListener queryFriendListener = null;
	/** 查询排行榜接口回调接口对象 */
	private QueryRankListener queryRankListener = null;
	/** 任务回调接口对象*/
	private OnQuestListener questListener = null;
	/** 分享回调接口对象*/
	private OnShareListener shareListener = null;
	/** 界面显示回调对象 */
	private OnShowViewListener showViewListener = null;

	/** 游戏的 GL 视图 */
	private GLSurfaceView glSurfaceView = null;

	/** 集合对象，持有所有SDK实例对象 */
	public Map<String, SdkBase> sdkInstMap = new HashMap<String, SdkBase>();
	/** 集合对象，持有"登录"渠道类型的SDK实例对象 */
	public Map<String, SdkBase> loginSdkInstMap = new HashMap<String, SdkBase>();

	/** 标识渠道初始化状态 */
	protected boolean hasInit = false;

	private RetrieveUser retrieveUser;
	
	/**
	 * Built during construction with this instance. ntInit hands it to the HTTP queue.
	 */
	private HTTPCallback httpCallback = new SdkHttpCallback(SdkBase.this);
	
	/**
	 * Hashtable is synchronized and accepts neither null keys nor null values.
	 */
	private Hashtable<String, String> featureCache = new Hashtable<String, String>();

	/**
	 * Set in ntInit and read by getPayChannelByPid.
	 */
	private String cachedChannel; //当前需要操作的支付渠道

	//协议管理器
	private ProtocolManager protocolManager;

	public boolean openExitView() {
		return false;
	}

	/**
	 * openExitView runs only when FEATURE_EXIT_VIEW is on. Its return value is discarded.
	 */
	public void ntOpenExitView() {
		if (hasFeature("FEATURE_EXIT_VIEW")) {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					openExitView();
				}
			});
		}
	}

    public void antiAddiction(String msg) { }

	protected GLSurfaceView getGlView() {
		return glSurfaceView;
	}

	/**
	 * Children get the view first. glView must be non-null, since its holder is used to register
	 * this instance as a SurfaceHolder callback.
	 */
	@Override
	public void setGlView(GLSurfaceView glView) {
		for (String chnnl: sdkInstMap.keySet()) {
			sdkInstMap.get(chnnl).setGlView(glView);
		}
		for (String chnnl: loginSdkInstMap.keySet()) {
			loginSdkInstMap.get(chnnl).setGlView(glView);
		}
		this.glSurfaceView = glView;
		this.glSurfaceView.getHolder().addCallback(this);
	}

	/**
	 * True if any instance in sdkInstMap, or this instance, holds a non-zero int for the key.
	 * Login instances are not consulted, and a non-numeric value counts as off.
	 */
	@Override
	public boolean hasFeature(String featureName) {
		for (String chnnl: sdkInstMap.keySet()) {
			SdkBase inst = sdkInstMap.get(chnnl);
			if (inst.getPropInt(featureName, 0) != 0) {
				return true;
			}
		}
		return getPropInt(featureName, 0) != 0;
	}

	/**
	 * Stored as "1" or "0", so hasFeature sees it through getPropInt.
	 */
	public void setFeature(String featureName, boolean val) {
		setPropInt(featureName, val ? 1 : 0);
	}

	/**
	 * 清空登录状态相关的属性
	 */
	public void resetCommonProp(){
		// Setting UIN to null removes only UIN. GAS3_UID, copied there earlier by setPropStr,
		// stays in the cache.
		setPropInt("LOGIN_STAT", 0);
		setPropStr("UIN", null);
		setPropStr("SESSION", null);
	}
	/**
	 * Only exactly 1 counts as logged in. Any other number, or a missing key, means not logged in.
	 */
	@Override
	public boolean hasLogin() {
		return getPropInt("LOGIN_STAT" ,0) == 1;
	}

	public void setLoginStat(int stat) {
		setPropInt("LOGIN_STAT", stat);
	}

	//  --------------------------------
	//      Public Set/Get props
	//  --------------------------------
	@Override
	public void setPropStr(String k, String v) {
		UniSdkUtils.d(TAG, "key:"+k+"val:"+v);
		String key = mapLegacyPropKey(k);
		// A null value deletes the key, because Hashtable rejects null values. After that,
		// getPropStr returns null and getPropInt returns its default.
		if (v == null) {
			featureCache.remove(key);
		} else {
			// v must contain "@"; without one, indexOf returns -1 and substring(0, -1) throws. For
			// "123@host", UIN becomes "123" while FULL_UIN keeps the full value.
			if ("FULL_UIN".equals(key)) {
				setPropStr("UIN", v.substring(0, v.indexOf("@")));
			}
			featureCache.put(key, v);
			// GAS3_UID mirrors every non-empty UIN, including the UIN derived from FULL_UIN. An
			// empty UIN leaves the previous GAS3_UID in place.
			if (!"".equals(v) && "UIN".equals(key))
				featureCache.put("GAS3_UID", v);
		}
	}

	@Override
	public String getPropStr(String k) {
		String key = mapLegacyPropKey(k);
		if (key.equals("FULL_UIN") && featureCache.containsKey("UIN"))
			return (featureCache.get("UIN") + "@" + getPlatform() + "." + getChannel() + ".win.example");
		else if (key.startsWith("SDC_LOG"))
			return getDeviceLogValue(key);
		else if (featureCache.containsKey(key))
			return featureCache.get(key);
		return null;
	}

	public String getPropStr(String key, String vdefault) {
		String v = getPropStr(key);
		if (v != null)
			return v;
		return vdefault;
	}

	/**
	 * A missing key or a value that does not parse as an int yields vdefault. For example, "abc"
	 * with default 0 gives 0.
	 */
	@Override
	public int getPropInt(String key, int vdefault) {
		String v = getPropStr(key);
		if (v != null)
			try {
				vdefault = Integer.parseInt(v);
			} catch (Exception e) {}
		return vdefault;
	}

	@Override
	public void setPropInt(String key, int v) {
		setPropStr(key, Integer.toString(v));
	}

	//--------------------------------------------------------------------------------
	//     GAME -> SDK
	//--------------------------------------------------------------------------------

	@Override
	public String getAppChannel() {
		UniSdkUtils.i(TAG, "APP_CHANNEL:" + getPropStr("APP_CHANNEL"));
		return getPropStr("APP_CHANNEL");
	}

	/**
	 * Channel names of sdkInstMap joined with "+", for example "a+b". The order follows HashMap
	 * iteration, and an empty map gives "".
	 */
	@Override
	public String getPayChannel() {
		StringBuilder payChannelStr = new StringBuilder();
		for (String sdkId : sdkInstMap.keySet()) {
			SdkBase sdk = sdkInstMap.get(sdkId);
			if (payChannelStr.length()>0)
				payChannelStr.append("+");
			payChannelStr.append(sdk.getChannel());
		}
		return payChannelStr.toString();
	}

	@Override
	public String getPayChannelByPid(String inPid) {
		String out = "";
		if (OrderInfo.hasProduct(inPid)) {
			out = (new OrderInfo(inPid)).getPayChannel();
			// The two CMCC codes are replaced by cachedChannel, which stays null unless ntInit
			// took the CMCC branch. An unknown product id returns "".
			if (isCmccPayChannel() && (
					out.equals("g_10086") ||
					out.equals("mm_10086") )) {
				out = cachedChannel;
			}
		}
		return out;
	}

	// 获取渠道平台类型，Android 为 "ad"
	@Override
	public String getPlatform() {
		return "ad";
	}

	//--------------------------------------------------------------------------------
	//     TO BE OVERRIDDEN
	//--------------------------------------------------------------------------------
	/**
	 * 执行用户逻辑，缺省为空,由子类实现
	 */
	public void sdkOnStart() {}
	public void sdkOnPause() {}
	public void sdkOnResume() {}
	public void sdkOnStop() {}
	public void sdkOnRestart() {}
	public void sdkOnUserLeaveHint() {}
	public void sdkOnBackPressed() {}
	public void sdkOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult){}
	public boolean sdkOnKeyDown(int keyCode, KeyEvent event){return false;}
	public void sdkOnActivityResult(int requestCode, int resultCode, Intent data) { }

	/**
	 * 生命周期事件先分发给各渠道实例，再交给自身处理
	 */
	@Override
	public void handleOnStart() {
		// Order is sdkInstMap, then loginSdkInstMap, then this instance. If a map is modified
		// during dispatch, the exception is swallowed and the remaining instances, including this
		// one, miss the event. The same holds for each handleOn method below.
		try {
			for (String chnnl: sdkInstMap.keySet()) {
				sdkInstMap.get(chnnl).sdkOnStart();
			}
			for (String chnnl: loginSdkInstMap.keySet()) {
				loginSdkInstMap.get(chnnl).sdkOnStart();
			}
			sdkOnStart();
		} catch (ConcurrentModificationException e) {}
	}

	@Override
	public void handleOnUserLeaveHint() {
		try {
			for (String chnnl: sdkInstMap.keySet()) {
				sdkInstMap.get(chnnl).sdkOnUserLeaveHint();
			}
			for (String chnnl: loginSdkInstMap.keySet()) {
				loginSdkInstMap.get(chnnl).sdkOnUserLeaveHint();
			}
			sdkOnUserLeaveHint();
		} catch (ConcurrentModificationException e) {}
	}

	@Override
	public void handleOnPause() {
		try {
			for (String chnnl: sdkInstMap.keySet()) {
				sdkInstMap.get(chnnl).sdkOnPause();
			}
			for (String chnnl: loginSdkInstMap.keySet()) {
				loginSdkInstMap.get(chnnl).sdkOnPause();
			}
			sdkOnPause();
		} catch (ConcurrentModificationException e) {}
	}

	@Override
	public void handleOnBackPressed() {
		try {
			for (String chnnl: sdkInstMap.keySet()) {
				sdkInstMap.get(chnnl).sdkOnBackPressed();
			}
			for (String chnnl: loginSdkInstMap.keySet()) {
				loginSdkInstMap.get(chnnl).sdkOnBackPressed();
			}
			sdkOnBackPressed();
		} catch (ConcurrentModificationException e) {}
	}

	@Override
	public void handleOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
		try {
			for (String chnnl: sdkInstMap.keySet()) {
				sdkInstMap.get(chnnl).sdkOnRequestPermissionsResult(requestCode, permissions, grantResult);
			}
			for (String chnnl: loginSdkInstMap.keySet()) {
				loginSdkInstMap.get(chnnl).sdkOnRequestPermissionsResult(requestCode, permissions, grantResult);
			}
			sdkOnRequestPermissionsResult(requestCode, permissions, grantResult);
		} catch (ConcurrentModificationException e) {}
	}

	@Override
	public void handleOnStop() {
		try {
			for (String chnnl: sdkInstMap.keySet()) {
				sdkInstMap.get(chnnl).sdkOnStop();
			}
			for (String chnnl: loginSdkInstMap.keySet()) {
				loginSdkInstMap.get(chnnl).sdkOnStop();
			}
			sdkOnStop();
		} catch (ConcurrentModificationException e) {}
	}

	@Override
	public void handleOnResume() {
		// The protocol manager is notified before, and outside, the guarded dispatch. An exception
		// from it skips every instance.
		if (protocolManager != null) {
			protocolManager.handleOnResume();
		}
		try {
			for (String chnnl: sdkInstMap.keySet()) {
				sdkInstMap.get(chnnl).sdkOnResume();
			}
			for (String chnnl: loginSdkInstMap.keySet()) {
				loginSdkInstMap.get(chnnl).sdkOnResume();
			}
			sdkOnResume();
		} catch (ConcurrentModificationException e) {}
	}

	@Override
	public void handleOnRestart() {
		try {
			for (String chnnl: sdkInstMap.keySet()) {
				sdkInstMap.get(chnnl).sdkOnRestart();
			}
			for (String chnnl: loginSdkInstMap.keySet()) {
				loginSdkInstMap.get(chnnl).sdkOnRestart();
			}
			sdkOnRestart();
		} catch (ConcurrentModificationException e) {}
	}

	@Override
	public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			for (String chnnl: sdkInstMap.keySet()) {
				sdkInstMap.get(chnnl).sdkOnActivityResult(requestCode, resultCode, data);
			}
			for (String chnnl: loginSdkInstMap.keySet()) {
				loginSdkInstMap.get(chnnl).sdkOnActivityResult(requestCode, resultCode, data);
			}
			sdkOnActivityResult(requestCode, resultCode, data);
		} catch (ConcurrentModificationException e) {}
	}

	/**
	 * Key events reach only this instance, never the children.
	 */
	@Override
	public boolean handleOnKeyDown(int keyCode, KeyEvent event) {
		return sdkOnKeyDown(keyCode, event);
	}

	/**
	 * 防止重复初始化
	 * @return
	 */
	protected boolean hasInitAlready() {
		// Only the first call returns false; it also sets hasInit, so ntInit proceeds once.
		if(!hasInit){
			hasInit = true;
			return false;
		}
		return true;
	}

	/**
	 * 渠道初始化
	 * @param finishListener
	 */
	@Override
	public void ntInit(OnFinishInitListener finishListener) {
		if (hasInitAlready()) {
			UniSdkUtils.i(TAG, "ntInit already");
			return;
		}
		// The HTTP queue is set up before any instance init, so child init code can already
		// enqueue requests.
		UniSdkUtils.prepareInit();
		HTTPQueue.getInstance("UniSDK").init(myCtx, httpCallback);
		initSdkInstance(0, finishListener);
		// These requests are issued once initSdkInstance returns. They do not wait for the chained
		// init callbacks or finishListener.
		if(retrieveUser != null){
			retrieveUser.requestDevice();
			retrieveUser.requestConfig();
		}
		UniSdkUtils.d(TAG, "needCheckChannelRemote()="+isCmccPayChannel());
		// cachedChannel gets its first value here, defaulting to "mm_10086". Before this, it is
		// null.
		if (isCmccPayChannel()) {
			cachedChannel = getPropStr("DEFAULT_CMCC_PAYTYPE", "mm_10086");
			queryCmccPaytype();
			
		}
		// The feature check goes through SdkMgr's instance, not this one.
		if(SdkMgr.getInst().hasFeature("UNISDK_JF_GAS3") || SdkMgr.getInst().hasFeature("UNISDK_JF_GAS3_WEB")){
			JfGas getproduct = new JfGas(this);
			getproduct.queryProduct((JfGas.QueryProductCallback) null);
		}
	}
	
	/**
	 * 依次初始化各渠道实例，全部完成后初始化自身
	 */
	private void initSdkInstance(int index, final OnFinishInitListener finishListener){
		// Indices run over loginSdkInstMap first, then sdkInstMap. With 2 login and 3 other
		// instances, indices 0–1 pick login entries, 2–4 pick sdkInstMap entries 0–2, and index 5
		// initializes this instance.
		if(index >= (sdkInstMap.size()+loginSdkInstMap.size())){
			// Only exactly 1 turns debug mode on; any other value turns it off.
			if(1 == getPropInt("DEBUG_MODE", 0)){
				setDebugMode(true);
			}else{
				setDebugMode(false);
			}
			int splash_second = SdkMgr.getInst().getPropInt("SPLASH_SECOND", 0);
			UniSdkUtils.d(TAG, "ConstProp.SPLASH_SECOND:"+splash_second);
			// This wrapper calls finishListener only when it is non-null. The other branch passes
			// finishListener to init unchanged.
			if(1 == splash_second){
				OnFinishInitListener _finishListener = new OnFinishInitListener() {
					@Override
					public void onFinish() {
						if (finishListener != null) {
							finishListener.onFinish();
						}  
					}
				};
				init(_finishListener);
			}else{
				init(finishListener);
			}
			
			checkJFLogConfig();

			// The flag is written after saveLogToJFOnOpen, so that call runs once per
			// installation's shared preferences. commit writes synchronously.
			if (getSharedPref().getBoolean("UniSDK_FirstOpen", true)){
				saveLogToJFOnOpen();
				getSharedPref().edit().putBoolean("UniSDK_FirstOpen", false).commit();
			}

			FeatureUpdate.checkUpdate(this);
			return;
		}
		
		SdkBase _sdkBase;
		// toArray is taken again at every step, so the maps must not change between steps.
		// Otherwise an index can skip or repeat an instance.
		if(index < loginSdkInstMap.size()){
			_sdkBase = loginSdkInstMap.get(loginSdkInstMap.keySet().toArray()[index]);
		}else{
			_sdkBase = sdkInstMap.get(sdkInstMap.keySet().toArray()[index-loginSdkInstMap.size()]);
		}
		
		if(1 == _sdkBase.getPropInt("DEBUG_MODE", 0)){
			_sdkBase.setDebugMode(true);
		}else{
			_sdkBase.setDebugMode(false);
		}
		UniSdkUtils.d(TAG, _sdkBase.getChannel()+" ntInit");
		// The next instance starts only when this one calls onFinish. If an instance never calls
		// it, later instances and this one are never initialized and finishListener never fires.
		_sdkBase.init(new OnFinishInitListener() {
			public void onFinish() {
				initSdkInstance((index+1), finishListener);
			}
		});
	}
	
	/**
	 * 设置用户信息
	 * @param key
	 * @param value
	 */
	@Override
	public void setUserInfo(String key, String value){
		setPropStr(key, value);
	}
	/**
	 * 获取用户信息
	 * @param key
	 * @return
	 */
	@Override
	public String getUserInfo(String key){
		return getPropStr(key);
	}

	/**
	 * 用户扩展数据上传的统一接口
	 */
	@Override
	public void ntUpLoadUserInfo() {
		// Without a context the upload is skipped silently. Other nt* wrappers cast myCtx without
		// checking, so myCtx must be a non-null Activity.
		if (myCtx != null) {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					uploadUserInfo();
				}
			});
		}
	}

	@Override
	public void ntAntiAddiction(final String msg) {
		((Activity)myCtx).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				antiAddiction(msg);
			}
			
		});
	}

	/** 实名认证，缺省为空，由子类实现 */
	public void doSdkRealNameRegister(){ }

	/**
	 * 防沉迷实名认证的统一接口
	 */
	@Override
	public void ntDoSdkRealNameRegister() {
		((Activity)myCtx).runOnUiThread(new Runnable() {
			public void run() {
				doSdkRealNameRegister();
			}
		});
	}

	public void guestBind(){ }
	@Override
	public boolean isBinded(String channel){ return true; }

	@Override
	public void ntGuestBind() {
		((Activity)myCtx).runOnUiThread(new Runnable(){
			public void run() {
				guestBind();
			}
		});
	}
	//--------------------------------------------------------------------------------
	//     OVERRIDE -- QueryFriendListener
	//--------------------------------------------------------------------------------
	@Override
	public void setQueryFriendListener(QueryFriendListener inlistener,
			int callerThread) {

		for (String chnnl: sdkInstMap.keySet()) {
			SdkBase inst = sdkInstMap.get(chnnl);
			inst.setQueryFriendListener(inlistener, callerThread);
		}
		for (String chnnl: loginSdkInstMap.keySet()) {
			SdkBase inst = loginSdkInstMap.get(chnnl);
			inst.setQueryFriendListener(inlistener, callerThread);
		}

		queryFriendListener = inlistener;
		setPropInt("FRIEND_CALLER_THREAD", callerThread);
	}

	public void applyFriend(String partnerId) { }
	//申请加游戏好友
	@Override
	public void ntApplyFriend(final String partnerId) {
		((Activity) myCtx).runOnUiThread(new Runnable(){
			@Override
			public void run() {
				applyFriend(partnerId);
			}
		});
	}
	public void applyFriendFinished(final boolean success) {
		// With no listener set, the result is logged and dropped.
		if (queryFriendListener == null) {
			UniSdkUtils.e(TAG, "QueryFriendListener not set");
			return;
		}
		// A caller-thread value of 2 delivers on the GL thread. Any other value, including the
		// default 1 when unset, delivers on the UI thread. The other *Finished and listener
		// callbacks below follow the same rule with their own key.
		if (getPropInt("FRIEND_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					queryFriendListener.applyFriendFinished(success);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					queryFriendListener.applyFriendFinished(success);
				}
			});
		}
	}

	public void queryFriendList() { }
	@Override
	public void ntQueryFriendList() {
		((Activity) myCtx).runOnUiThread(new Runnable (){
			@Override
			public void run() {
				queryFriendList();
			}
		});
	}
	public void queryFriendListInGame() { }
	@Override
	public void ntQueryFriendListInGame() {
		((Activity) myCtx).runOnUiThread(new Runnable(){
			@Override
			public void run() {
				queryFriendListInGame();
			}
		});
	}

	public void queryFriendListInGameFinished(final List<AccountInfo> friends){
		if (queryFriendListener == null) {
			UniSdkUtils.e(TAG, "QueryFriendListener not set");
			return;
		}
		if (getPropInt("FRIEND_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					queryFriendListener.queryFriendListInGameFinished(friends);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					queryFriendListener.queryFriendListInGameFinished(friends);
				}
			});
		}
	}

	public void queryFriendListFinished(final List<AccountInfo> friends){
		if (queryFriendListener == null) {
			UniSdkUtils.e(TAG, "QueryFriendListener not set");
			return;
		}
		if (getPropInt("FRIEND_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					queryFriendListener.queryFriendListFinished(friends);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					queryFriendListener.queryFriendListFinished(friends);
				}
			});
		}
	}

	public void queryAvailablesInvitees(){ }
	@Override
	public void ntQueryAvailablesInvitees() {
		((Activity) myCtx).runOnUiThread(new Runnable(){
			public void run() {
				queryAvailablesInvitees();
			}
		});
	}
	public void queryAvailablesInviteesFinished(final List<AccountInfo> friends){
		if (queryFriendListener == null) {
			UniSdkUtils.e(TAG, "QueryFriendListener not set");
			return;
		}
		if (getPropInt("FRIEND_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					queryFriendListener.queryAvailablesInviteesFinished(friends);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					queryFriendListener.queryAvailablesInviteesFinished(friends);
				}
			});
		}
	}

	public void queryMyAccount(){ }
	@Override
	public void ntQueryMyAccount() {
		((Activity)myCtx).runOnUiThread(new Runnable(){
			public void run() {
				queryMyAccount();
			}
		});
	}

	public void queryMyAccountFinished(final AccountInfo myAccount) {
		if (queryFriendListener == null) {
			UniSdkUtils.e(TAG, "QueryFriendListener not set");
			return;
		}
		if (getPropInt("FRIEND_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					queryFriendListener.queryMyAccountFinished(myAccount);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					queryFriendListener.queryMyAccountFinished(myAccount);
				}
			});
		}
	}

	//--------------------------------------------------------------------------------
	//     OVERRIDE -- QueryrankListener
	//--------------------------------------------------------------------------------

	@Override
	public void setQueryRankListener(QueryRankListener inlistener,
			int callerThread) {
		for (String chnnl: sdkInstMap.keySet()) {
			SdkBase inst = sdkInstMap.get(chnnl);
			inst.setQueryRankListener(inlistener, callerThread);
		}
		for (String chnnl: loginSdkInstMap.keySet()) {
			SdkBase inst = loginSdkInstMap.get(chnnl);
			inst.setQueryRankListener(inlistener, callerThread);
		}

		queryRankListener = inlistener;
		setPropInt("RANK_CALLER_THREAD", callerThread);
	}

	public void queryRank(QueryRankInfo info) { }

	@Override
	public void ntQueryRank(final QueryRankInfo info) {
		((Activity) myCtx).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				queryRank(info);
			}

		});
	}

	public void queryRankFinished(final List<AccountInfo> rankinfo){
		if (queryRankListener == null) {
			UniSdkUtils.e(TAG, "QueryRankListener not set");
			return;
		}
		// Rank results use RANK_CALLER_THREAD, which setQueryRankListener stores on each instance.
		if (getPropInt("RANK_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					queryRankListener.queryRankFinished(rankinfo);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					queryRankListener.queryRankFinished(rankinfo);
				}
			});
		}
	}

	public void updateRank(String userId, double rank) { }

	@Override
	public void ntUpdateRank(final String userId, final double rank){
		((Activity)myCtx).runOnUiThread(new Runnable(){
			@Override
			public void run(){
				updateRank(userId,rank);
			}
		});
	}

	public void updateRankFinished(final boolean success) {
		if (queryRankListener == null) {
			UniSdkUtils.e(TAG, "QueryRankListener not set");
			return;
		}
		if (getPropInt("RANK_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					queryRankListener.updateRankFinished(success);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					queryRankListener.updateRankFinished(success);
				}
			});
		}
	}

	public void updateAchievementFinished(final boolean success) {
		if (queryRankListener == null) {
			UniSdkUtils.e(TAG, "QueryRankListener not set");
			return;
		}
		if (getPropInt("RANK_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					queryRankListener.updateAchievementFinished(success);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					queryRankListener.updateAchievementFinished(success);
				}
			});
		}
	}

	//------------------------------------------------------------------------------
	//   OVERRIDE --- QuestListener
	//------------------------------------------------------------------------------
	@Override
	public void setQuestListener(OnQuestListener inlistener, int callerThread) {
		for (String chnnl: sdkInstMap.keySet()) {
			SdkBase inst = sdkInstMap.get(chnnl);
			inst.setQuestListener(inlistener, callerThread);
		}
		for (String chnnl: loginSdkInstMap.keySet()) {
			SdkBase inst = loginSdkInstMap.get(chnnl);
			inst.setQuestListener(inlistener, callerThread);
		}

		questListener = inlistener;
		setPropInt("QUEST_CALLER_THREAD", callerThread);
	}

	public void onQuestCompleted(final String questId) {
		if (questListener == null) {
			UniSdkUtils.e(TAG, "OnQuestListener not set");
			return;
		}
		// Quest completion uses QUEST_CALLER_THREAD.
		if (getPropInt("QUEST_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					questListener.onQuestCompleted(questId);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					questListener.onQuestCompleted(questId);
				}
			});
		}
	}

	public void share(ShareInfo info){}

	@Override
	public void ntShare(final ShareInfo info) {
		((Activity)myCtx).runOnUiThread(new Runnable(){
			@Override
			public void run() {
				share(info);
			}
		});
	}

	//分享渠道验证字段是否正确
	public boolean checkArgs(ShareInfo info){
		return true;
	}

	@Override
	public boolean ntCheckArgs(ShareInfo info){
		UniSdkUtils.d(TAG, "call ntCheckArgs");
		// The first instance in sdkInstMap that rejects the info ends the check. This instance is
		// asked last.
		for (String chnnl : sdkInstMap.keySet()) {
			boolean check = false;
			SdkBase inst = sdkInstMap.get(chnnl);
			check = inst.checkArgs(info);
			if(!check){
				return check;
			}
		}
		return checkArgs(info);
	}

	public void openGmView(){}

	public void ntOpenGmView() {
		((Activity)myCtx).runOnUiThread(new Runnable(){
			@Override
			public void run() {
				openGmView();
			}
		});
	}

	/**
	 * Ids longer than 64 characters are rejected. orderId must be non-null.
	 */
	public boolean isValidOrderId(String orderId) {
		if (orderId.length() > 64) return false;
		return true;
	}

	@Override
	public void ntGameLoginSuccess() {
		((Activity)myCtx).runOnUiThread(new Runnable(){
			public void run()
			{
				gameLoginSuccess();
			}
		});
	}
	public void gameLoginSuccess() { }

	@Override
	public void ntConsume(final OrderInfo inf){
		((Activity)myCtx).runOnUiThread(new Runnable(){
			public void run() {
				consume(inf);
			}
		});
	}

	//达人：显示入口
	public void showDaren() { }

	@Override
	public void ntShowDaren() {
		((Activity)myCtx).runOnUiThread(new Runnable(){
			public void run(){
				showDaren();
			}
		});
	}

	//达人激活状态：校验
	public void isDarenUpdated() { }

	@Override
	public void ntIsDarenUpdated() {
		if (myCtx != null) {
			((Activity)myCtx).runOnUiThread(new Runnable(){
				public void run(){
					isDarenUpdated();
				}
			});
		}
	}

	//达人激活状态：返回
	public void isDarenUpdatedFinished(final boolean b) {
		// Delivered through the friend listener and FRIEND_CALLER_THREAD, not a separate listener.
		if (queryFriendListener == null) {
			UniSdkUtils.e(TAG, "QueryFriendListener not set");
			return;
		}
		if (getPropInt("FRIEND_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					queryFriendListener.isDarenUpdatedFinished(b);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					queryFriendListener.isDarenUpdatedFinished(b);
				}
			});
		}
	}

	@Override
	public int getAuthType() {
		return 1;
	}

	@Override
	public String getAuthTypeName() {
		return "native";
	}

	public void shareFinished(final boolean success) {
		if (shareListener == null) {
			UniSdkUtils.e(TAG, "shareListener not set");
			return;
		}
		// Share results use SHARE_CALLER_THREAD, defaulting to UI-thread delivery.
		if (getPropInt("SHARE_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					shareListener.shareFinished(success);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					shareListener.shareFinished(success);
				}
			});
		}
	}
}
