/*
 * Launch activity that, on creation, makes the status bar transparent, publishes itself and a
 * shared preferences helper through static fields, configures Bluetooth LE, asks for a fixed set
 * of runtime permissions, then starts the crash handler, share SDK, push service, behaviour
 * tracking and customer-service SDKs. All setup runs in onCreate in that order, and initView
 * follows the permission request without waiting for the user's answer.
 */
package com.landeza.simpleerp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.igexin.sdk.PushManager;
import com.kf5.sdk.system.init.KF5SDKInitializer;
import com.landeza.sdk.behaviortrack.BehaviorTrack;
import com.landeza.simpleerp.common.BaseCommon;
import com.landeza.simpleerp.common.CrashExceptionHandler;
import com.landeza.simpleerp.common.XFrame;
import com.landeza.simpleerp.common.shareddata.SharedPreferencesHelper;
import com.landeza.simpleerp.services.PushIntentService;
import com.landeza.simpleerp.services.SimpleerpPushService;
import com.mob.MobSDK;
import com.vise.baseble.ViseBle;

public class SunpleerpPandoraEntry extends PandoraEntry {
	/**
	 * Static handle to the most recently created instance, assigned in onCreate for code that
	 * needs an Activity outside this class.
	 */
	public static Activity main;
	/**
	 * Created on the first initView and kept for later instances, since the null check skips
	 * re-creation.
	 */
	public static SharedPreferencesHelper preferencesHelper;
	/**
	 * Request code sent with the startup permission request, so its result can be told apart from
	 * others.
	 */
	protected static final int REQUEST_PERMISSION = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//透明状态栏  
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	// Lets the window draw the status bar background itself, which setStatusBarColor needs
        	// to take effect.
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        	getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
		main = this;
		XFrame.init(this);
		// Settings go on the shared config before the instance below is initialised; values are in
		// milliseconds, so connecting waits 10 s and operations 5 s, each retried up to 3 times at
		// 1 s spacing.
		ViseBle.config()
        	.setScanTimeout(-1)//扫描超时时间，这里设置为永久扫描  
            .setConnectTimeout(10 * 1000)//连接超时时间  
            .setOperateTimeout(5 * 1000)//设置数据操作超时时间  
            .setConnectRetryCount(3)//设置连接失败重试次数  
            .setConnectRetryInterval(1000)//设置连接失败重试间隔时间  
            .setOperateRetryCount(3)//设置数据操作失败重试次数  
            .setOperateRetryInterval(1000)//设置数据操作失败重试间隔时间  
            .setMaxConnectCount(3);//设置最大连接设备数量
		ViseBle.getInstance().init(this);
		
		// Runtime permission prompts exist only from API 23; on older versions the listed
		// permissions are granted at install.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           String[] permissions = new String[] { "android.permission.SYSTEM_ALERT_WINDOW", "android.permission.ACCESS_WIFI_STATE",
        		   "android.permission.VIBRATE", "android.permission.CHANGE_WIFI_STATE",
        		   "android.permission.MOUNT_UNMOUNT_FILESYSTEMS", "android.permission.READ_LOGS",
        		   "android.permission.GET_TASKS", "android.permission.WRITE_EXTERNAL_STORAGE",
        		   "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_NETWORK_STATE",
        		   "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
        		   "android.permission.CALL_PHONE", "android.permission.BLUETOOTH",
        		   "android.permission.BLUETOOTH_ADMIN", "android.permission.READ_EXTERNAL_STORAGE",
        		   "com.android.launcher.permission.INSTALL_SHORTCUT", "android.permission.RECORD_AUDIO",
        		   "android.permission.WRITE_SETTINGS", "android.permission.CHANGE_CONFIGURATION",
        		   "android.permission.CHANGE_NETWORK_STATE", "android.permission.CAMERA",
        		   "android.permission.INTERNET", "android.permission.READ_CONTACTS",
        		   "android.permission.REQUEST_INSTALL_PACKAGES", "android.permission.WAKE_LOCK"
           };
           // The call returns at once and the dialogs show later, so the checks in initView may
           // still see permissions as denied on first launch.
           ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION);
		}

		initView();
	}
	
	private void initView() {
		if (preferencesHelper == null) preferencesHelper = new SharedPreferencesHelper(this);
		// Built before being installed, so its constructor captures the existing default handler,
		// to which each crash is passed after its report is uploaded.
		CrashExceptionHandler handler = new CrashExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);
        MobSDK.init(this);
        
		// Permission state is read from the package manager at this moment, not from the pending
		// request's result.
		PackageManager pkgManager = getPackageManager();
        boolean sdCardWritePermission = pkgManager.checkPermission(
                "android.permission.WRITE_EXTERNAL_STORAGE", getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean phoneSatePermission = pkgManager.checkPermission(
                "android.permission.READ_PHONE_STATE", getPackageName()) == PackageManager.PERMISSION_GRANTED;
        
        // Before API 23 the storage check is skipped, so there only the phone-state permission
        // decides this first push initialisation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || sdCardWritePermission) {
        	if (phoneSatePermission) PushManager.getInstance().initialize(this.getApplicationContext(), SimpleerpPushService.class);
        }
        // Registers the service that receives push intents, then initialises push with the
        // application context whatever the checks above found.
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);
        PushManager.getInstance().initialize(this.getApplicationContext(), SimpleerpPushService.class);
        Intent intent = new Intent();  
        intent.setPackage("com.landeza.simpleerp");
        intent.setComponent(new ComponentName("com.landeza.simpleerp", "com.landeza.simpleerp.SunpleerpPandoraEntry")); 
        intent.setAction("android.intent.action.laikenpush");
        intent.putExtra("stringType", "string");
        intent.putExtra("booleanType", true);
        intent.putExtra("doubleType", 1.0);
        intent.putExtra("floatType", 1.0F);
        intent.putExtra("longType", 1L);
        intent.putExtra("intType", 1);
        intent.toUri(Intent.URI_ANDROID_APP_SCHEME);
        //初始化追踪
        BehaviorTrack.startWithConfiguration(this.getApplication());
        BaseCommon.getOKHttp(this);
        //初始化KF5 SDK
        KF5SDKInitializer.init(this.getApplicationContext());
	}
	
	/**
	 * Only delegates to the superclass.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
