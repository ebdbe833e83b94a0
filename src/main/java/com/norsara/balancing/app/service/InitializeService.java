/*
 * Runs one-time app setup on a worker thread. start launches the service, as a foreground service
 * from Android 8.0 on, and onCreate then posts the required foreground notification on a silent
 * channel. When the init action arrives, onHandleIntent configures the Retrofit URL manager.
 */
package com.norsara.balancing.app.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.coorchice.library.utils.LogUtils;
import com.jess.arms.utils.ArmsUtils;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * 【 初始化服务 】
 */
public class InitializeService extends IntentService {
	private static final String ACTION_INIT = "initApplication";

	public static final String CHANNEL_ID = "mark00001";
	public InitializeService() {
		super("InitializeService");
	}

	/**
	 * Registers the base URL under the key "domain", turns off the URL manager's debug and run
	 * flags, and disables LogUtils debug output.
	 */
	private void initRetrofitUrl(){
		// 配置 BaseUrl
		RetrofitUrlManager.getInstance().setDebug(false);
		RetrofitUrlManager.getInstance().putDomain("domain", "https://community.app.example");
		RetrofitUrlManager.getInstance().setRun(false);
		LogUtils.DEBUG = false;
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, InitializeService.class);
		intent.setAction(ACTION_INIT);
		// From Android 8.0 on, a start of this kind must be a foreground start, so onCreate has to
		// call startForeground soon after.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(intent);
		} else {
			context.startService(intent);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		NotificationManager manager = (NotificationManager) ArmsUtils.obtainAppComponentFromContext(this)
				.application().getSystemService(NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// IMPORTANCE_NONE with no sound keeps the required notification quiet.
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "mark", NotificationManager.IMPORTANCE_NONE);
			channel.setSound(null, null);
			manager.createNotificationChannel(channel);
			Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID)
					.build();
			startForeground(1, notification);
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			// Intents with any other action are ignored.
			if (ACTION_INIT.equals(action)) {
				initRetrofitUrl();
			}
		}
	}
}
