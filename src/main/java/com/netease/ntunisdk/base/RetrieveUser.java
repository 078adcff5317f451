/*
 * Runs a retrieve-user flow against one HTTP base URL, and only when the RETRIEVE_USER property
 * equals 1. requestConfig and requestDevice send GET requests built from SDK properties and device
 * details. requestDevice fires only while the device id or key is missing from the private
 * NtUniSdk_SP preferences. requestLogin needs both stored values: it packs aid, nickname and grade
 * into JSON, AES-encrypts that with the stored key and sends it hex-encoded with the device id.
 * Responses go to callback objects that receive this instance.
 */
package com.netease.ntunisdk.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.ntunisdk.base.utils.NetUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;


public class RetrieveUser {
	
	private static final String TAG = "UniSDK RetrieveUser";	
	private SdkBase sdk;
	private Context context;
	private SharedPreferences prefs;
	private static final String BASE_URL = "http://retrieve.example:8080/";
	private static final String PREFS_NAME = "NtUniSdk_SP";
	private static final String DEVICE_ID_KEY = "NtUniSdkDeviceId_key";
	private static final String DEVICE_KEY_KEY = "NtUniSdkDeviceKey_key";
	
	public static Context getContext(RetrieveUser user) {
		return user.context;
	}
	
	public static String getStoredValue(RetrieveUser user, String key) {
		return user.getValue(key);
	}
	
	public static void storeValue(RetrieveUser user, String key, String value) {
		user.putValue(key, value);
	}
	
	RetrieveUser(SdkBase sdkbase, Context ctx){
		sdk = sdkbase;
		context = ctx;
		// Every instance opens the same private preferences file, so stored device values persist
		// across instances and app restarts.
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
	
	private void putValue(String key, String value){
		// commit writes synchronously, and its success result is discarded.
		prefs.edit().putString(key, value).commit();
	}
	
	private String getValue(String key){
		// A missing key reads as an empty string, which the TextUtils.isEmpty checks treat as not
		// stored.
		return prefs.getString(key, "");
	}
	
	/**
	 * Requests the retrieve-user config.
	 */
	void requestConfig(){
		// Any other value, including the default 0, skips the request entirely.
		boolean enable = sdk.getPropInt("RETRIEVE_USER", 0) == 1;
		if(enable) {
			/** channelId, gameId, platform */
			String url = BASE_URL + String.format("config?channel=%s&gameid=%s&platform=%s", 
								Uri.encode(sdk.getChannel()), 
								sdk.getPropStr("JF_GAMEID"),
								sdk.getPlatform());
			UniSdkUtils.d(TAG, "requestRetrieveUser4Config url:" + url);        		
			NetUtil.wget(url, new ConfigCallback(this));
		}
	}
	
	/**
	 * Requests a device id and key when none are stored.
	 */
	void requestDevice(){
		boolean enable = sdk.getPropInt("RETRIEVE_USER", 0) == 1;
		String id = getValue(DEVICE_ID_KEY);
		String key = getValue(DEVICE_KEY_KEY);
		if(enable && (TextUtils.isEmpty(id) || TextUtils.isEmpty(key))) {
			/** channelId, gameId, platform, imsi, mac, mobile */
			String url = BASE_URL + String.format("device?channel=%s&gameid=%s&platform=%s&imsi=%s&mac=%s&mobilemodel=%s", 
								Uri.encode(sdk.getChannel()), 
								sdk.getPropStr("JF_GAMEID"),
								sdk.getPlatform(), 
								UniSdkUtils.getMobileIMSI(context),
								UniSdkUtils.getMacAddress(context),
								Uri.encode(UniSdkUtils.getMobileModel()));
			UniSdkUtils.d(TAG, "requestRetrieveUser4Device url:" + url);     		
			NetUtil.wget(url, new DeviceCallback(this));
		}
	}
	
	/**
	 * Sends the encrypted user info for the stored device.
	 */
	public void requestLogin(){
		boolean enable  = sdk.getPropInt("RETRIEVE_USER", 0) == 1;
		String id = getValue(DEVICE_ID_KEY);
		String key = getValue(DEVICE_KEY_KEY);
		String aid = sdk.getPropStr("USERINFO_AID");
        String nickname = sdk.getPropStr("USERINFO_NAME");
        String grade = sdk.getPropStr("USERINFO_GRADE");
		if(enable && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(key)){
			JSONObject userInfo = new JSONObject();
			try {
				userInfo.put("aid", aid);
				userInfo.put("nickname", nickname);
				userInfo.put("grade", grade);
				
				// Hex output needs no URL encoding; if encryption fails, data is sent as an empty
				// value.
				String url = BASE_URL + String.format("login?device_id=%s&data=%s",
						id,
						encrypt(key, userInfo.toString()));
				
				UniSdkUtils.d(TAG, "requestRetrieveUser4Login:" + url);
				NetUtil.wget(url, new LoginCallback(this));
			} catch (JSONException e) {
				UniSdkUtils.d(TAG, "requestRetrieveUser4Login:" + e.getMessage());
			}
		} else {
			UniSdkUtils.d(TAG, "RetrieveUser not open");
		}
        
	}
	
    private String encrypt(String key, String text) {

	    String ret = "";
	    // Keys shorter than 16 characters cannot supply the 16 AES key bytes.
	    if (key.length() < 16){
	       UniSdkUtils.d(TAG, "encrypt deviceKey error");
	       return "";
	    }

	    try {
	        // first 16 chars are the AES key, the rest is the IV
	        String keyPart = key.substring(0, 16);
	        // For a 32-character key, characters 0 to 15 become an AES-128 key and 16 to 31 the
	        // IV. CBC requires a 16-byte IV, so any other remainder length makes init throw, and
	        // the method returns an empty string.
	        String ivPart = key.substring(16);

	        SecretKeySpec skeySpec = new SecretKeySpec(keyPart.getBytes(), "AES");
	        IvParameterSpec iv = new IvParameterSpec(ivPart.getBytes());

	        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

	        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

	        byte[] encrypted = cipher.doFinal(text.getBytes());
	        ret = toHex(encrypted);
	       
	    } catch(Exception ex) {
	        ret = "";
	        UniSdkUtils.d(TAG, ex.getMessage());
	    }

	    return ret;
	}

	private String toHex(byte[] buf) {

	    StringBuffer result = new StringBuffer(); 
	    for (int i = 0; i < buf.length; i++) {
	      // Masking with 0xff turns a signed byte such as -5 into 251, giving "fb". A byte of 10
	      // gives "a", which is padded to "0a", so every byte yields exactly two hex digits.
	      String hex = Integer.toHexString(0xff & buf[i]);
	      if (hex.length() == 1) {
	        hex = '0' + hex;
	      }
	     
	      result.append(hex);
	    } 
	    return result.toString(); 
	}

}
