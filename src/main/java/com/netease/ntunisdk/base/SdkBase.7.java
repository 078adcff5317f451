package com.netease.ntunisdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceHolder;
import com.netease.ntunisdk.base.utils.Crypto;
import com.netease.ntunisdk.base.utils.HTTPCallback;
import com.netease.ntunisdk.base.utils.StrUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.json.JSONException;
import unnamed.ExtendFuncGlRunnable;
import unnamed.ExtendFuncUiRunnable;
import unnamed.OrderConsumeDoneRunnable;
import unnamed.ProtocolFinishRunnable;
import unnamed.RemoveCheckedOrdersRunnable;

public abstract class SdkBase implements SurfaceHolder.Callback, GamerInterface{
	private static final String TAG="UniSDK Base";
	/**
	 * ntExtendFunc and ntRemoveCheckedOrders cast this to Activity, so it must hold an Activity
	 * before either is called.
	 */
	public Context myCtx = null;
	
	private OnLoginDoneListener altLoginDoneListener = null;
	private OnOrderCheckListener orderCheckListener = null;
	private OnLogoutDoneListener logoutDoneListener = null;
	private OnContinueListener continueListener = null;
	private OnShowViewListener showViewListener = null;
	private OnExtendFuncListener extendFuncListener = null;
	public Map<String, SdkBase> sdkInstMap = new HashMap<String, SdkBase>();
	public Map<String, SdkBase> loginSdkInstMap = new HashMap<String, SdkBase>(); // 支持多登
	
	/**
	 * 相应SDK的接口
	 */
	@Override
	public abstract String getChannel();
	
	public abstract String getLoginSession();
	
	public abstract String getLoginUid();
	
	public abstract void init(OnFinishInitListener l);
	
	public abstract void login();
	
	public abstract void logout();
	
	public abstract void upLoadUserInfo();
	
	public abstract void checkOrder(OrderInfo order);
	
	public abstract void openManager();

	@Override
	public void ntExtendFunc(String jsonStr) {
		// The caller's thread id is captured before hopping to the UI thread so the runnable
		// receives it.
		long curThreadId = Thread.currentThread().getId();
		((Activity) this.myCtx).runOnUiThread(new ExtendFuncUiRunnable(this, curThreadId, jsonStr));
	}

	@Override
	public void setExtendFuncListener(final OnExtendFuncListener listener, int callerThread) {
		// Every login SDK gets the same listener and thread choice before this instance stores its
		// own.
		for(String key : this.loginSdkInstMap.keySet()) this.loginSdkInstMap.get(key).setExtendFuncListener(listener, callerThread);
		this.extendFuncListener = listener;
		this.setPropInt("EXTEND_FUNC_CALLER_THREAD", callerThread);
	}
	
	public void extendFuncCall(final String jsonStr){
		// With no listener, the call is logged and dropped, not queued.
		if(this.extendFuncListener == null){
			UniSdkUtils.e(TAG, "extendFuncListener is null, jsonStr:" + jsonStr);
		}else{
			// 2 means deliver on the GL thread. Any other value, defaulting to 1, calls the
			// listener directly on the current thread.
			if(getPropInt("EXTEND_FUNC_CALLER_THREAD", 1) == 2){
				runOnGLThread(new ExtendFuncGlRunnable(this, jsonStr));
			}else{
				UniSdkUtils.i(TAG, "runOnUIThread, onExtendFuncCall: json=" + jsonStr + ", current thread=" + Thread.currentThread().getId());
				this.extendFuncListener.onExtendFuncCall(jsonStr);
			}
		}
		return;
	}

	/**
	 * Default is a no-op; channel subclasses override it. It is reached through
	 * ntRemoveCheckedOrders on the UI thread.
	 */
	public void removeCheckedOrders(String jsonStr){
    }

	@Override
	public void ntRemoveCheckedOrders(String jsonStr) {
		long curThreadId = Thread.currentThread().getId();
		((Activity) this.myCtx).runOnUiThread(new RemoveCheckedOrdersRunnable(this, curThreadId, jsonStr));
	}
    
	/**
	 * Default returns a new empty list on every call, so callers may modify it.
	 */
	public List<OrderInfo> getCheckedOrders(){
		return new ArrayList<OrderInfo>();
    }
    
	@Override
	public List<OrderInfo> ntGetCheckedOrders() {
	    List<OrderInfo> allcheckedOrders = new ArrayList<OrderInfo>();
	    
	    for(String key : this.sdkInstMap.keySet()){
            List<OrderInfo> checkedOrders = this.sdkInstMap.get(key).getCheckedOrders();
            if(checkedOrders != null && !checkedOrders.isEmpty()){
                allcheckedOrders.addAll(checkedOrders);
            }
        }

	    List<OrderInfo> checkedOrders = this.getCheckedOrders();
        if(checkedOrders != null && !checkedOrders.isEmpty()){
            allcheckedOrders.addAll(checkedOrders);
        }
        
        UniSdkUtils.d(TAG, "ntGetCheckedOrders size:" + allcheckedOrders.size());
        return allcheckedOrders;
    }

    /*
     * protocol finish
     */
    private OnProtocolFinishListener protocolFinishListener = null;

    @Override
    public void setOnProtocolFinishListener(OnProtocolFinishListener listener, int callerThread) {
        // Only the last listener set is kept. The thread choice is stored as a property that
        // protocolFinish reads.
        this.protocolFinishListener = listener;
        setPropInt("PROTOCOL_FINISH_CALLER_THREAD", callerThread);
    }

    public void protocolFinish(final int err_code) {
    	if(this.protocolFinishListener != null){
    		// 2 posts to the GL thread; otherwise the listener runs on the current thread. With no
    		// listener set, err_code is only logged.
    		if(getPropInt("PROTOCOL_FINISH_CALLER_THREAD", 1) == 2){
    			runOnGLThread(new ProtocolFinishRunnable(this, err_code));
    		}else{
    			UniSdkUtils.i(TAG, "runOnUIThread, protocolFinish: code=" + err_code + ", current thread=" + Thread.currentThread().getId());
    			this.protocolFinishListener.onProtocolFinish(err_code);
    		}
    	}else{
    		UniSdkUtils.e(TAG, "OnProtocolFinishListener not set");
    	}
    }


    /**
     * Handles the /consumeorder reply. processResult returns false on every path, including
     * success, and any exception is logged and swallowed.
     */
    private class VerifyOrderCallback implements HTTPCallback{
		public VerifyOrderCallback() {}

		@Override
		public boolean processResult(String result, String transParam) {
			UniSdkUtils.d(TAG, "VerifyOrderCallback result="+result+", transParam="+transParam);
			if (TextUtils.isEmpty(result)) return false;
			// 解析返回的字符串
            try {
                Map<String,Object> mapResult  = new TreeMap<String,Object>();
                mapResult = StrUtil.jsonToMapSet(result);

                int code = (int) mapResult.get("code");
                if(200 == code)
                {
                    String roleid = (String) mapResult.get("roleid");
                    String _roleid = SdkMgr.getInst().getPropStr("USERINFO_UID");
                    // The reply must name the logged-in role (USERINFO_UID) and echo this
                    // request's transParam, or it is rejected before any signature work.
                    if(!roleid.equals(_roleid))
                    {
                        UniSdkUtils.e(TAG, String.format("roleid mismatch %s<>%s", roleid, _roleid));
                        return false;
                    }

                    String privateparam = (String) mapResult.get("privateparam");
                    // Rejecting a reply whose privateparam differs keeps a reply to another
                    // request from being applied here.
                    if(!transParam.equals(privateparam))
                    {
                        UniSdkUtils.e(TAG, String.format("VerifyOrderCallback verify privateparam failed: %s<>%s", transParam, privateparam));
                        return false;
                    }

                    String success = (String) mapResult.get("success");
                    String expired = (String) mapResult.get("expired");
                    String invalid = (String) mapResult.get("invalid");
                    String encryptedold = (String) mapResult.get("encryptedold");
                    String encryptednew = (String) mapResult.get("encryptednew");
                    String sign = (String) mapResult.get("sign");

                    // 验证签名
                    String signContent = "code="+code+"&roleid="+roleid+"&success="+success+"&expired="+expired;
                    signContent += "&invalid="+invalid+"&encryptedold="+encryptedold+"&encryptednew="+encryptednew;
                    signContent += "&privateparam="+privateparam;

                    String keyRSA = SdkMgr.getInst().getPropStr("UNISDK_SERVER_KEY");
                    if(!Crypto.rsaVerify(signContent.getBytes("UTF-8"), sign, keyRSA))
                    {
                        UniSdkUtils.e(TAG, "VerifyOrderCallback rsaVerify failed");
                        return false;
                    }

                    // base64解码，还原密文
                    String strSuccess = new String(Base64.decode(success, Base64.DEFAULT), "UTF-8");
                    Map<String,Object> mapSuccess = new TreeMap<String,Object>();
                    try
                    {
                        mapSuccess = StrUtil.jsonToMapSet(strSuccess);
                    }
                    catch (JSONException e)
                    {
                        UniSdkUtils.e(TAG, "VerifyOrderCallback, jsonToMapSet error:" + e + ", strSuccess=" + strSuccess);
                        e.printStackTrace();
                        return false;
                    }

                    String strExpired = new String(Base64.decode(expired, Base64.DEFAULT), "UTF-8");
                    Map<String,Object> mapExpired = new TreeMap<String,Object>();
                    try
                    {
                        mapExpired = StrUtil.jsonToMapSet(strExpired);
                    }
                    catch (JSONException e)
                    {
                        UniSdkUtils.e(TAG, "VerifyOrderCallback, jsonToMapSet error:" + e + ", strExpired=" + strExpired);
                        e.printStackTrace();
                        return false;
                    }

                    String strInvalid = new String(Base64.decode(invalid, Base64.DEFAULT), "UTF-8");
                    Map<String,Object> mapInvalid = new TreeMap<String,Object>();
                    try
                    {
                        mapInvalid = StrUtil.jsonToMapSet(strInvalid);
                    }
                    catch (JSONException e)
                    {
                        UniSdkUtils.e(TAG, "VerifyOrderCallback, jsonToMapSet error:" + e + ", strInvalid=" + strInvalid);
                        e.printStackTrace();
                        return false;
                    }

                    // 列出要移除的订单
                    Set<String> setRem = new TreeSet<String>();

                    // 对于每个有效订单
                    for(Entry<String, Object> entry : mapSuccess.entrySet())
                    {
                        String id = entry.getKey();
                        TreeMap<String, String> info = (TreeMap<String, String>) entry.getValue();
                        setRem.add(id); // 待移除

                        String bid = (String) info.get("bid");
                        String sn = (String) info.get("sn");

                        UniSdkUtils.d(TAG, String.format("VerifyOrderCallback, order to ship, id:%s, info:%s", id, info));
                        // bid becomes the OrderInfo constructor argument and sn the order id. Each
                        // successful order is reported to the listener exactly once per response.
                        final OrderInfo orderInfo = new OrderInfo(bid);
                        orderInfo.setOrderId(sn);
                        // 调用注册的回调
                        if(getPropInt("ORDER_CALLER_THREAD", 1) == 2){
                        	runOnGLThread(new Runnable() {
                        		@Override
                        		public void run() {
                        			orderCheckListener.orderConsumeDone(orderInfo);
                        		}
                        	});
                        }else{
                        	orderCheckListener.orderConsumeDone(orderInfo);
                        }
                    }

                    // 对于每个过期订单
                    for(Entry<String, Object> entry : mapExpired.entrySet())
                    {
                        String id = entry.getKey();
                        TreeMap<String, String> info = (TreeMap<String, String>) entry.getValue();
                        UniSdkUtils.d(TAG, String.format("VerifyOrderCallback, order expired, id:%s, info:%s", id, info));
                        setRem.add(id); // 待移除
                    }

                    // 对于每个无效订单
                    for(Entry<String, Object> entry : mapInvalid.entrySet())
                    {
                        String id = entry.getKey();
                        TreeMap<String, String> info = (TreeMap<String, String>) entry.getValue();
                        UniSdkUtils.d(TAG, String.format("VerifyOrderCallback, order invalid, id:%s, info:%s", id, info));
                        setRem.add(id); // 待移除
                    }

                    // 判断是否有新订单产生
                    String orders_encrypted = getSharedPrefUniSDKServer().getString("OrdersEncrypted_"+roleid, "");
                    if(orders_encrypted.equals(encryptedold))
                    {
                        // 未产生新订单，服务器返回的新加密字符串保存
                        UniSdkUtils.i(TAG, "no order created when calling /consumeorder");
                        SharedPreferences.Editor editor = getSharedPrefUniSDKServer().edit();
                        editor.putString("OrdersEncrypted_"+roleid, encryptednew).commit();
                    }
                    else
                    {
                        // 后续订单未被验证，直接将密文保存
                        UniSdkUtils.w(TAG, "order created when calling /consumeorder");
                        Map<String,Object> map = new TreeMap<String,Object>();
                        if(!TextUtils.isEmpty(orders_encrypted))
                        {
                            map.put("encrypted", orders_encrypted);
                        }
                        for(String id : setRem)
                        {
                            map.put(id, "");
                        }

                        String mapJson = StrUtil.mapToJson(map).toString();
                        try {
                            orders_encrypted = Crypto.rsaEncrypt(mapJson, keyRSA);
                        } catch (Exception e) {
                            UniSdkUtils.e(TAG, "VerifyOrderCallback rsaEncrypt error:"+e);
                            e.printStackTrace();
                            // Returning here leaves OrdersCreated and the per-id entries
                            // untouched, so these ids stay recorded locally.
                            return false;
                        }

                        SharedPreferences.Editor editor = getSharedPrefUniSDKServer().edit();
                        editor.putString("OrdersEncrypted_"+roleid, orders_encrypted).commit();
                    }

                    // 删除直接的订单记录
                    String orders_created = getSharedPrefUniSDKServer().getString("OrdersCreated_"+roleid, "");
                    Map<String,Object> map = new TreeMap<String,Object>();
                    try {
                        // OrdersCreated_<roleid> holds Base64 JSON keyed by order id. If it fails
                        // to parse, the map stays empty and the record below is rewritten as an
                        // empty object.
                        map = StrUtil.jsonToMapSet(new String(Base64.decode(orders_created, Base64.DEFAULT), "UTF-8"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SharedPreferences.Editor editor = getSharedPrefUniSDKServer().edit();
                    for(String id : setRem)
                    {
                        map.remove(id);
                        // Each order is also kept under its own id as a top-level preference key,
                        // so it is dropped from both places.
                        editor.remove(id);
                    }
                    // commit() writes synchronously, so these removals are on disk before the
                    // record is rewritten.
                    editor.commit();

                    orders_created = Base64.encodeToString(StrUtil.mapToJson(map).toString().getBytes(), Base64.DEFAULT);
                    editor = getSharedPrefUniSDKServer().edit();
                    editor.putString("OrdersCreated_"+roleid, orders_created).commit();
                }
                else if(430 == code)
                {
                    // Code 430 drops every locally created order for this role and empties both
                    // records, so the next check starts with no history.
                    String roleid = (String) mapResult.get("roleid");
                    // 删除所有未认证的记录，同时清空加密字符串
                    String orders_created = getSharedPrefUniSDKServer().getString("OrdersCreated_"+roleid, "");
                    Map<String,Object> map = new TreeMap<String,Object>();
                    try {
                        map = StrUtil.jsonToMapSet(new String(Base64.decode(orders_created, Base64.DEFAULT), "UTF-8"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SharedPreferences.Editor editor = getSharedPrefUniSDKServer().edit();
                    for(Entry<String, Object> entry : map.entrySet())
                    {
                        String id = entry.getKey();
                        editor.remove(id);
                    }

                    editor.putString("OrdersCreated_"+roleid, "");
                    // Any code other than 200 or 430 leaves all stored records unchanged.
                    editor.putString("OrdersEncrypted_"+roleid, "");
                    editor.commit();
                }

            }
            catch (Exception e)
            {
                UniSdkUtils.e(TAG, "/consumeorder processResult error:"+e);
                e.printStackTrace();
            }
			
			return false;
		}
    }	

	/**
	 * Same /consumeorder handling as VerifyOrderCallback, but the GL-thread path goes through
	 * OrderConsumeDoneRunnable. processResult returns false on every path.
	 */
	public class OrderVerifyStringCallback implements HTTPCallback{
        @Override
        public boolean processResult(String result, String transParam) {
            UniSdkUtils.d(TAG, "VerifyOrderCallback result=" + result + ", transParam=" + transParam);
            if (TextUtils.isEmpty(result)) {
                return false;
            }

            // 解析返回的字符串
            try {
                Map<String, Object> mapResult = new TreeMap();
                mapResult = StrUtil.jsonToMapSet(result);

                int code = (int) mapResult.get("code");
                if (200 == code) {
                    String roleid = (String) mapResult.get("roleid");
                    String _roleid = SdkMgr.getInst().getPropStr("USERINFO_UID");
                    if (!roleid.equals(_roleid)) {
                        UniSdkUtils.e(TAG, String.format("roleid mismatch %s<>%s", roleid, _roleid));
                        return false;
                    }

                    String privateparam = (String) mapResult.get("privateparam");
                    if (!transParam.equals(privateparam)) {
                        UniSdkUtils.e(TAG, String.format("VerifyOrderCallback verify privateparam failed: %s<>%s", transParam, privateparam));
                        return false;
                    }

                    String success = (String) mapResult.get("success");
                    String expired = (String) mapResult.get("expired");
                    String invalid = (String) mapResult.get("invalid");
                    String encryptedold = (String) mapResult.get("encryptedold");
                    String encryptednew = (String) mapResult.get("encryptednew");
                    String sign = (String) mapResult.get("sign");

                    // 验证签名
                    String signContent = "code=" + code + "&roleid=" + roleid + "&success=" + success + "&expired=" + expired;
                    signContent += "&invalid=" + invalid + "&encryptedold=" + encryptedold + "&encryptednew=" + encryptednew;
                    signContent += "&privateparam=" + privateparam;

                    String keyRSA = SdkMgr.getInst().getPropStr("UNISDK_SERVER_KEY");
                    if (!Crypto.rsaVerify(signContent.getBytes("UTF-8"), sign, keyRSA)) {
                        UniSdkUtils.e(TAG, "VerifyOrderCallback rsaVerify failed");
                        return false;
                    }

                    // base64解码，还原密文
                    String strSuccess = new String(Base64.decode(success, Base64.DEFAULT), "UTF-8");
                    Map<String, Object> mapSuccess = new TreeMap();
                    try {
                        mapSuccess = StrUtil.jsonToMapSet(strSuccess);
                    } catch (JSONException e) {
                        UniSdkUtils.e(TAG, "VerifyOrderCallback, jsonToMapSet error:" + e + ", strSuccess=" + strSuccess);
                        e.printStackTrace();
                        return false;
                    }

                    String strExpired = new String(Base64.decode(expired, Base64.DEFAULT), "UTF-8");
                    Map<String, Object> mapExpired = new TreeMap();
                    try {
                        mapExpired = StrUtil.jsonToMapSet(strExpired);
                    } catch (JSONException e) {
                        UniSdkUtils.e(TAG, "VerifyOrderCallback, jsonToMapSet error:" + e + ", strExpired=" + strExpired);
                        e.printStackTrace();
                        return false;
                    }

                    String strInvalid = new String(Base64.decode(invalid, Base64.DEFAULT), "UTF-8");
                    Map<String, Object> mapInvalid = new TreeMap();
                    try {
                        mapInvalid = StrUtil.jsonToMapSet(strInvalid);
                    } catch (JSONException e) {
                        UniSdkUtils.e(TAG, "VerifyOrderCallback, jsonToMapSet error:" + e + ", strInvalid=" + strInvalid);
                        e.printStackTrace();
                        return false;
                    }

                    // 列出要移除的订单
                    Set<String> setRem = new TreeSet<String>();

                    // 对于每个有效订单
                    for (Entry<String, Object> entry : mapSuccess.entrySet()) {
                        String id = entry.getKey();
                        TreeMap<String, String> info = (TreeMap<String, String>) entry.getValue();
                        setRem.add(id); // 待移除

                        String bid = (String) info.get("bid");
                        String sn = (String) info.get("sn");

                        UniSdkUtils.d(TAG, String.format("VerifyOrderCallback, order to ship, id:%s, info:%s", id, info));
                        // bid becomes the OrderInfo constructor argument and sn the order id. Each
                        // successful order is reported to the listener exactly once per response.
                        final OrderInfo orderInfo = new OrderInfo(bid);
                        orderInfo.setOrderId(sn);
                        // 调用注册的回调
                        if(getPropInt("ORDER_CALLER_THREAD", 1) == 2){
                        	runOnGLThread(new OrderConsumeDoneRunnable(this, orderInfo));
                        }else{
                        	SdkBase.getOrderCheckListener(SdkBase.this).orderConsumeDone(orderInfo);
                        }
                    }

                    // 对于每个过期订单
                    for (Entry<String, Object> entry : mapExpired.entrySet()) {
                        String id = entry.getKey();
                        TreeMap<String, String> info = (TreeMap<String, String>) entry.getValue();
                        UniSdkUtils.d(TAG, String.format("VerifyOrderCallback, order expired, id:%s, info:%s", id, info));
                        setRem.add(id); // 待移除
                    }

                    // 对于每个无效订单
                    for (Entry<String, Object> entry : mapInvalid.entrySet()) {
                        String id = entry.getKey();
                        TreeMap<String, String> info = (TreeMap<String, String>) entry.getValue();
                        UniSdkUtils.d(TAG, String.format("VerifyOrderCallback, order invalid, id:%s, info:%s", id, info));
                        setRem.add(id); // 待移除
                    }

                    // 判断是否有新订单产生
                    String orders_encrypted = getSharedPrefUniSDKServer().getString("OrdersEncrypted_" + roleid, "");
                    if (orders_encrypted.equals(encryptedold)) {
                        // 未产生新订单，服务器返回的新加密字符串保存
                        UniSdkUtils.i(TAG, "no order created when calling /consumeorder");
                        SharedPreferences.Editor editor = getSharedPrefUniSDKServer().edit();
                        editor.putString("OrdersEncrypted_" + roleid, encryptednew).commit();
                    } else {
                        // 后续订单未被验证，直接将密文保存
                        UniSdkUtils.w(TAG, "order created when calling /consumeorder");
                        Map<String, Object> map = new TreeMap<String, Object>();
                        if (!TextUtils.isEmpty(orders_encrypted)) {
                            map.put("encrypted", orders_encrypted);
                        }
                        for (String id : setRem) {
                            map.put(id, "");
                        }

                        String mapJson = StrUtil.mapToJson(map).toString();
                        try {
                            orders_encrypted = Crypto.rsaEncrypt(mapJson, keyRSA);
                        } catch (Exception e) {
                            UniSdkUtils.e(TAG, "VerifyOrderCallback rsaEncrypt error:" + e);
                            e.printStackTrace();
                            // Returning here leaves OrdersCreated and the per-id entries
                            // untouched, so these ids stay recorded locally.
                            return false;
                        }

                        SharedPreferences.Editor editor = getSharedPrefUniSDKServer().edit();
                        editor.putString("OrdersEncrypted_" + roleid, orders_encrypted).commit();
                    }

                    // 删除直接的订单记录
                    String orders_created = getSharedPrefUniSDKServer().getString("OrdersCreated_" + roleid, "");
                    Map<String, Object> map = new TreeMap();
                    try {
                        // OrdersCreated_<roleid> holds Base64 JSON keyed by order id. If it fails
                        // to parse, the map stays empty and the record below is rewritten as an
                        // empty object.
                        map = StrUtil.jsonToMapSet(new String(Base64.decode(orders_created, Base64.DEFAULT), "UTF-8"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SharedPreferences.Editor editor = getSharedPrefUniSDKServer().edit();
                    for (String id : setRem) {
                        map.remove(id);
                        // Each order is also kept under its own id as a top-level preference key,
                        // so it is dropped from both places.
                        editor.remove(id);
                    }
                    editor.commit();

                    orders_created = Base64.encodeToString(StrUtil.mapToJson(map).toString().getBytes(), Base64.DEFAULT);
                    editor = getSharedPrefUniSDKServer().edit();
                    editor.putString("OrdersCreated_" + roleid, orders_created).commit();
                } else if (430 == code)
                {
                    // Code 430 drops every locally created order for this role and empties both
                    // records, so the next check starts with no history.
                    String roleid = (String) mapResult.get("roleid");
                    // 删除所有未认证的记录，同时清空加密字符串
                    String orders_created = getSharedPrefUniSDKServer().getString("OrdersCreated_" + roleid, "");
                    Map<String, Object> map = new TreeMap();
                    try {
                        map = StrUtil.jsonToMapSet(new String(Base64.decode(orders_created, Base64.DEFAULT), "UTF-8"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SharedPreferences.Editor editor = getSharedPrefUniSDKServer().edit();
                    for (Entry<String, Object> entry : map.entrySet()) {
                        String id = entry.getKey();
                        editor.remove(id);
                    }

                    editor.putString("OrdersCreated_" + roleid, "");
                    editor.putString("OrdersEncrypted_" + roleid, "");
                    editor.commit();
                }

            } catch (Exception e) {
                UniSdkUtils.e(TAG, "/consumeorder processResult error:" + e);
                e.printStackTrace();
            }

            return false;
        }
    }
}
