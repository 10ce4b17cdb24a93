/*
 * Application subclass that acts as the app-wide hub. onCreate publishes the static context,
 * starts AppInitThread for startup file work, initialises RongIM, preloads the saved user and
 * installs the Umeng push handler. The signed-in user is kept in memory and rebuilt on demand from
 * the JSON stored under the "userinfo" preference. AppInitThread and the push classes call back
 * into its package-private helpers, which clear temp files, copy assets, and store push messages
 * in xUtils databases while raising preference counters and sending a broadcast.
 */
package com.ixvera.yangyu.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.bean.PushMsgInfo;
import com.ixvera.yangyu.bean.SystemMsgInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.rongyun.UserInfoCache;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;

import io.rong.imkit.RongIM;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AppContext extends Application {
	/**
	 * In-memory current user; null means either not loaded yet or no stored user, and getUserInfo
	 * treats both cases alike by reading preferences again.
	 */
	private UserInfo userInfo;
	/**
	 * Set in onCreate, so context() returns null if called before onCreate has run.
	 */
	static Context appContext;

	public static synchronized AppContext context(){
		return (AppContext)appContext;
	}

	
	/**
	 * Loads lazily: only while the field is null does it parse the "userinfo" preference JSON, and
	 * on success it also registers the user with UserInfoCache. When the parse yields no user the
	 * field stays null, so every later call tries the read again.
	 */
	public UserInfo getUserInfo(){
		if (userInfo == null) {
			String userJson =PreferenceUtils.getPrefString(this, "userinfo", null);
			userInfo = JSON.parseObject(userJson, UserInfo.class);
			if (userInfo != null) {
				UserInfoCache.cacheUserInfo(getApplicationContext(), userInfo);
			}
		}
		return userInfo;
	}

	/**
	 * Changes only the in-memory copy; nothing is written to the "userinfo" preference here, so
	 * the value lasts only for this process.
	 */
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
	/**
	 * Reads versionCode for this package from PackageManager; a NameNotFoundException is only
	 * printed.
	 */
	public int getVersionCode() {
		int version = 0;
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		version = packageInfo.versionCode;
		return version;
	}

	/**
	 * Same lookup as getVersionCode but for versionName, returning an empty string when the
	 * package lookup fails.
	 */
	public String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	
	/**
	 * True when getUserInfo yields a user, either already in memory or parsed from the stored
	 * preference.
	 */
	public boolean isLogin(){
		getUserInfo();
		if (userInfo == null) {
			return false;
		}
		return true;
	}

	
	/**
	 * Clears only the in-memory user; the "userinfo" preference is untouched here, so the next
	 * getUserInfo or isLogin call reloads it unless other code removes it.
	 */
	public void logout(){
		userInfo = null;
		
	}
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so context() works for everything started below, including the background
		// thread.
		appContext = getApplicationContext();
		// mkdir creates only the final directory, not any missing parents.
		File file = new File(AppConfig.DIR);
		if (!file.exists()) {
			file.mkdir();
		}
		
		// File cleanup and asset copying run on a separate thread, concurrently with the rest of
		// onCreate.
		new AppInitThread(this).start();
		AppManager.getAppManager().finishAllActivity();

		// A RongIM init failure is printed and startup continues.
		try {
			RongIM.init(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Preloads the stored user so it is registered with UserInfoCache at startup.
		getUserInfo();
		initUmengPush();
	}
	
	
	/**
	 * Routes incoming Umeng messages to PushMessageHandler, which stores them through
	 * saveSystemMessage and saveDongTaiMessage.
	 */
	private void initUmengPush(){
		final PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setDebugMode(false);
		UmengMessageHandler messageHandler = new PushMessageHandler(this);
		mPushAgent.setMessageHandler(messageHandler);
	}

	/**
	 * Scans only the top level of external storage and deletes regular files whose names start
	 * with "bm_tmp"; directories are skipped, and listFiles returning null ends the scan.
	 */
	final void clearExternalTempFiles() {
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
		if (file.exists()) {
			File[] files = file.listFiles();
			if (files == null) {
				return;
			}
			for (File f : files) {
				if (f.exists() && f.isFile() && f.getName().startsWith("bm_tmp")){
					f.delete();
				}
			}
		}
	}

	/**
	 * Creates the image temp directory if it is missing, otherwise deletes every regular file
	 * directly inside it; subdirectories and their contents stay.
	 */
	final void clearImageTempDir() {
		File file = new File(AppConfig.IMAGE_TEMP_DIR);
		if (!file.exists()) {
			file.mkdir();
		}else {
			File[] files = file.listFiles();
			for (File f : files) {
				if (f.exists() && f.isFile()){
					f.delete();
				}
			}
		}
	}
	
	/**
	 * Replaces targetPath with a fresh copy of the named asset: an existing file is deleted first,
	 * then the bytes are streamed across.
	 */
	final void copyAssetToFile(String assetName,String targetPath){
		File dbFile = new File(targetPath);
		if (dbFile.isFile() && dbFile.exists()) {
			dbFile.delete();
		}
		InputStream stream = null;
		FileOutputStream cityDBStream = null;
		try {
			stream = getResources().getAssets().open(assetName);
			cityDBStream = new FileOutputStream(targetPath);
			// 100 KB buffer (102400 bytes); read returns -1 at end of stream, which ends the loop.
			byte[] buffer = new byte[1024*100];
			int len = 0;
			while ((len = stream.read(buffer)) > 0) {
				cityDBStream.write(buffer, 0, len);
			}
			cityDBStream.flush();
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			// Both streams are closed even after a failure; either may still be null if opening it
			// failed.
			closeQuietly(cityDBStream);
			closeQuietly(stream);
		}
		
	}

	/**
	 * Closes c if it is non-null and only prints an exception, so one failing close does not stop
	 * the next.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * After the saves, the "dongTaiMsgCount" preference rises by one (e.g. 3 becomes 4) and the
	 * com.ixvera.studyabroad.dongtai broadcast is sent. A DbException skips the remaining saves,
	 * but the count and broadcast still happen.
	 */
	final void saveDongTaiMessage(PushMsgInfo info){
		// 同时写入历史库和当前库
		DbUtils oldDb = DbUtils.create(getApplicationContext(), "PushMsgInfo_history.db");
		DbUtils db = DbUtils.create(getApplicationContext(), "PushMsgInfo_11_12.db");
		try {
			db.createTableIfNotExist(PushMsgInfo.class);
			oldDb.createTableIfNotExist(PushMsgInfo.class);
			db.save(info);
			oldDb.save(info);
		} catch (DbException e) {
			e.printStackTrace();
		}
		int msgCount=PreferenceUtils.getPrefInt(AppContext.this, "dongTaiMsgCount", 0);
		msgCount++;
		PreferenceUtils.setPrefInt(AppContext.this, "dongTaiMsgCount", msgCount);
		Intent intentDYTMsg=new Intent();
		intentDYTMsg.setAction("com.ixvera.studyabroad.dongtai");
		sendBroadcast(intentDYTMsg);
	}
	/**
	 * Copies timestamp and text into a SystemMsgInfo row in SystemMsgInfo.db, then raises both
	 * SystemMsgCount and unreadMsgCount by one and sends the same broadcast action as
	 * saveDongTaiMessage, so receivers cannot tell the two apart by action alone.
	 */
	final void saveSystemMessage(PushMsgInfo info){
		DbUtils db = DbUtils.create(getApplicationContext(),"SystemMsgInfo.db");
		SystemMsgInfo systemMsgInfo=new SystemMsgInfo();
		systemMsgInfo.setTime(info.getTimestamp());
		systemMsgInfo.setText(info.getMessage());
		try {
			db.save(systemMsgInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		int systemMsgCount=PreferenceUtils.getPrefInt(AppContext.this, "SystemMsgCount", 0);
		int unreadMsgCount=PreferenceUtils.getPrefInt(AppContext.this, "unreadMsgCount", 0);
		systemMsgCount++;
		unreadMsgCount++;
		PreferenceUtils.setPrefInt(AppContext.this, "SystemMsgCount", systemMsgCount);
		PreferenceUtils.setPrefInt(AppContext.this, "unreadMsgCount", unreadMsgCount);
		Intent intentDYTMsg=new Intent();
		intentDYTMsg.setAction("com.ixvera.studyabroad.dongtai");
		sendBroadcast(intentDYTMsg);
	}
}
