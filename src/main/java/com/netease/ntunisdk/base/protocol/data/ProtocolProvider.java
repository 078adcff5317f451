/*
 * Keeps the protocol text and per-user confirmation records in a language-specific
 * SharedPreferences file and in text files under the app files directory. checkLatestProtocol
 * fetches a JSON config from COMPACT_URL or a default. When its VersionId differs from the stored
 * id and version, it downloads the full text and writes it to a file named from language, id and
 * version, and only then stores the new pair. getProtocolText reads the file for the stored pair,
 * falling back to the assets default. saveConfirmByUid stores "id-version" under the uid key,
 * which checkNeedShowProtocolByUid compares with the current stored pair.
 */
package com.netease.ntunisdk.base.protocol.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.netease.ntunisdk.base.SdkMgr;
import com.netease.ntunisdk.base.UniSdkUtils;
import com.netease.ntunisdk.base.utils.FileUtil;
import com.netease.ntunisdk.base.utils.NetUtil;

import java.io.File;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolProvider {

	private static final String TAG = "UniSDK-protocol-provider";
	
	private static final String PREFS_NAME_PREFIX = "UniSDK_protocol";
	private static final String KEY_PROTOCOL_ID = "protocol_id";
	private static final String KEY_VERSION = "version";
	private static final String FILE_NAME_PREFIX = "unisdk_protocol_";// 尾部加语言+id+version
	public static final String PROTOCOL_DEFAULT_FILE_NAME = "unisdk_protocol_default_txt";
	
	/** 默认的云端配置地址 */
	private static final String DEFAULT_URL = "http://update.provider.example/html/latest_default.json";
	
	/**
	 * Built on the first getPrefsName call from sLanguage at that moment; later changes to
	 * sLanguage do not alter it within the process.
	 */
	private static String cachedPrefsName = null;// 内存缓存
	
	/**
	 * 拉取最新的协议信息<BR>
	 * 1. 判断当前是否有更新<BR>
	 * 2. 下载协议文本，有Base64地址时对比MD5<BR>
	 * 3. 保存到文件中，并记录协议id和版本号
	 * @param activity 上下文
	 */
	public static void checkLatestProtocol(Context activity) {
		String requestUrl = getRequestUrl(activity);
		UniSdkUtils.i(TAG, "latest protocol requestUrl = " + requestUrl);
		String result = NetUtil.doGet(requestUrl);
		UniSdkUtils.i(TAG, "latest protocol result = " + result);
		// An empty or failed response leaves the stored id, version and text unchanged.
		if (!TextUtils.isEmpty(result)) {
			JSONObject jsonObject = null;
			try {
			    jsonObject = new JSONObject(result);
			} catch (JSONException ex) {
				UniSdkUtils.e(TAG, "jsonException >> " + ex.getMessage());
				return;
			}
			boolean isUpdate = false;
			JSONObject versionId = jsonObject.optJSONObject("VersionId");
			if (versionId == null) {
				return;
			}
			// optInt yields 0 for a missing field, which equals the default local values.
			int serverProtocolId = versionId.optInt("Id");
			UniSdkUtils.i(TAG, "server protocolId = " + serverProtocolId);
			int serverVersion = versionId.optInt("Version");
			UniSdkUtils.i(TAG, "server version = " + serverVersion);
			SharedPreferences prefs = activity.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
			int localProtocolId = prefs.getInt(KEY_PROTOCOL_ID, 0);
			UniSdkUtils.i(TAG, "localProtocolId = " + localProtocolId);
			int localVersion = prefs.getInt(KEY_VERSION, 0);
			UniSdkUtils.i(TAG, "localVersion = " + localVersion);
			// An update is needed when the id differs, or when the id matches and the server
			// version is higher. For example, with local 3/2, a server pair of 3/2 or 3/1 gives no
			// update, while 3/3 or 4/1 gives one.
			if (!(serverProtocolId == localProtocolId && serverVersion <= localVersion)) {
				isUpdate = true;
			}
			if (isUpdate) {
				String fullText = getFullProtocolText(jsonObject);
				if (!TextUtils.isEmpty(fullText)) {
					final String textFilePath = getProtocolFilePath(activity, serverProtocolId, serverVersion);
					UniSdkUtils.i(TAG, "latest protocol path = " + textFilePath);
					boolean writeSuccess = FileUtil.writeFile(textFilePath, fullText, false);
					// Preferences are written only after the file write succeeds, so the stored
					// pair names a file that was written. A failed download or write keeps the old
					// pair, and the update is tried again on the next call.
					if (writeSuccess) {
						UniSdkUtils.i(TAG, "save protocol info");
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt(KEY_PROTOCOL_ID, serverProtocolId);
						editor.putInt(KEY_VERSION, serverVersion);
						editor.commit();
					}
				}
			}
		}
	}
	
	/**
	 * Returns null on any failure: a Base64 URL without a Hash, an empty download, undecodable
	 * Base64, or an MD5 mismatch. The Hash is compared case-insensitively with the lowercase hex
	 * MD5 of the decoded UTF-8 text.
	 */
	private static String getFullProtocolText(JSONObject result) {
		String fullText = null;
		String fullTextBase64Url = result.optString("FullTextBase64Url");
		if (!TextUtils.isEmpty(fullTextBase64Url)) {
			String md5 = result.optString("Hash");
			if (TextUtils.isEmpty(md5)) {
				return fullText;
			}
			String fullTextBase64 = NetUtil.doGet(fullTextBase64Url);
			if (!TextUtils.isEmpty(fullTextBase64)) {
				String fullTextOrigin;
				try {
					fullTextOrigin = new String(Base64.decode(fullTextBase64, Base64.DEFAULT), "UTF-8");
				} catch (Exception e) {
					return fullText;
				}
				if (md5.equalsIgnoreCase(md5(fullTextOrigin))) {
					UniSdkUtils.i(TAG, "MD5 match");
					fullText = fullTextOrigin;
				}
			}
		} else {// 没有配置Base64地址时直接读取FullTextUrl
			// With no Base64 URL configured, the FullTextUrl body is used as is, with no hash
			// check.
			String fullTextUrl = result.optString("FullTextUrl");
			if (!TextUtils.isEmpty(fullTextUrl)) {
				fullText = NetUtil.doGet(fullTextUrl);
			}
		}
		return fullText;
	}
	
	@SuppressLint("DefaultLocale")
	private static String md5(String info) {
		String result = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(info.getBytes());
			byte[] bytes = digest.digest();
			result = toHexString(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	protected static final char[] hexArray = "0123456789abcdef".toCharArray();
	/**
	 * Each byte becomes two lowercase hex digits, high nibble first; for example, 0xA7 gives "a7".
	 * Masking with 0xFF stops negative bytes from sign-extending.
	 */
	private static String toHexString(byte[] bytes) {
		char[] hexChars = new char[bytes.length * 2];
		int value;
		for (int j = 0; j < bytes.length; j++) {
			value = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[value >>> 4];
			hexChars[j * 2 + 1] = hexArray[value & 0x0F];
		}
		return new String(hexChars);
	}

	/**
	 * 请求的地址，有配置读取配置，否则读取默认
	 */
	private static String getRequestUrl(Context context) {
		String requestUrl = SdkMgr.getInst().getPropStr("COMPACT_URL");
		// A null, empty or whitespace-only property falls back to DEFAULT_URL.
		if (requestUrl == null || TextUtils.isEmpty(requestUrl.trim())) {
			requestUrl = DEFAULT_URL;
		}
		return requestUrl;
	}

	/**
	 * 判断是否需要展示相关协议
	 */
	public static boolean checkNeedShowProtocolByUid(Context context, String uid) {
		// Returns true when the uid has no record, or when its record differs from the current
		// pair. For example, record "3-2" with stored 3/2 gives false, and after an update to 3/3
		// it gives true.
		boolean need = true;
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		String recordString = prefs.getString(uid, null);
		if (recordString != null) {
			UniSdkUtils.i(TAG, "checkProtocolByUid >> uInfo = " + recordString);
			int localProtocolId = prefs.getInt(KEY_PROTOCOL_ID, 0);
			int localVersion = prefs.getInt(KEY_VERSION, 0);
			String currentConfirmedInfo = localProtocolId + "-" + localVersion;
			if (recordString.equals(currentConfirmedInfo)) {
				need = false;
			}
		}
		return need;
	}
	
	/**
	 * 保存确认记录
	 */
	public static void saveConfirmByUid(Context context, String uid) {
		// Records whichever pair is current at call time, overwriting any earlier record for this
		// uid.
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		int localProtocolId = prefs.getInt(KEY_PROTOCOL_ID, 0);
		int localVersion = prefs.getInt(KEY_VERSION, 0);
		String currentConfirmedInfo = localProtocolId + "-" + localVersion;
		UniSdkUtils.i(TAG, "saveConfirmByUid >> uInfo = " + currentConfirmedInfo);
		prefs.edit().putString(uid, currentConfirmedInfo).commit();
	}

	/**
	 * 多语言支持, 按语言增加后缀区分
	 * @return 信息存储文件名
	 */
	private static String getPrefsName() {
		// For example, language "en" gives "UniSDK_protocol_en", and an empty language gives
		// "UniSDK_protocol".
		if (!TextUtils.isEmpty(cachedPrefsName)) {
			return cachedPrefsName;
		}
		cachedPrefsName = PREFS_NAME_PREFIX;
		String language = ProtocolGlobalManager.sLanguage;
		if (!TextUtils.isEmpty(language)) {
			cachedPrefsName += "_" + language;
		}
		return cachedPrefsName;
	}

	/**
	 * 读取当前最新的协议文本
	 * @param context 应用上下文
	 * @return 协议文本
	 */
	public static String getProtocolText(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		int protocolId = prefs.getInt(KEY_PROTOCOL_ID, 0);
		int version = prefs.getInt(KEY_VERSION, 0);
		String textFilePath = getProtocolFilePath(context, protocolId, version);
		UniSdkUtils.i(TAG, "textFilePath = " + textFilePath);
		String protocolText;
		// Before any successful update the stored pair is 0/0, for which checkLatestProtocol
		// writes no file, so the assets default is read.
		if (new File(textFilePath).exists()) {
			protocolText = FileUtil.readFile(textFilePath, "UTF-8");
		} else {
			UniSdkUtils.i(TAG, "read default");
			protocolText = FileUtil.readAssetsFileAsString(context, ProtocolGlobalManager.getDefaultProtocolTextFileName());
		}
		return protocolText;
	}
	
	/**
	 * Used for both writing and reading, so both sides agree. For example, language "en", id 3 and
	 * version 2 give the files directory path followed directly by "unisdk_protocol_en_3_2".
	 */
	private static String getProtocolFilePath(Context context, int protocolId, int version) {
		StringBuilder sb = new StringBuilder();
		sb.append(context.getFilesDir().getAbsolutePath()).append(FILE_NAME_PREFIX);
		if (!TextUtils.isEmpty(ProtocolGlobalManager.sLanguage)) {
			sb.append(ProtocolGlobalManager.sLanguage).append("_");
		}
		sb.append(protocolId).append("_").append(version);
		return sb.toString();
	}
}
