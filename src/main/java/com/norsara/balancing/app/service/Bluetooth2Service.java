/*
 * Manages one BLE link through the FastBle manager. Event-bus requests connect by device or by
 * MAC, and a successful connect schedules characteristic discovery. Discovery records the write
 * target and starts a timed series of notify attempts, and incoming notifications go to
 * BleFrameCodec. Outgoing commands arrive as bus events or direct calls, are encoded by
 * BleFrameCodec and written to the recorded write characteristic. Connection state, the connected
 * device and the UUIDs are static, so all instances share them, and each change goes through
 * setState, which updates EnvironmentHelper and posts a BleConnectStateEvent. init must run before
 * onDestroy, because init creates the 3-second watchdog that onDestroy disposes.
 */
package com.norsara.balancing.app.service;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.MemoryConstants;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.Utils;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.jess.arms.base.BaseService;
import com.norsara.balancing.app.utils.AppConfig;
import com.norsara.balancing.app.utils.BleFrameCodec;
import com.norsara.balancing.app.utils.EnvironmentHelper;
import com.norsara.balancing.mvp.model.entity.CrashInfo;
import com.norsara.balancing.mvp.model.entity.ble.BleChangeEvent;
import com.norsara.balancing.mvp.model.entity.ble.BleConnectStateEvent;
import com.norsara.balancing.mvp.model.entity.ble.DataReceivedBean;
import com.norsara.balancing.mvp.model.entity.ble.SendDataComm;
import com.norsara.balancing.mvp.model.entity.ble.SendTTDataComm;
import com.norsara.balancing.mvp.model.entity.ble.SendUpdateDataComm;
import com.norsara.balancing.mvp.ui.util.DateUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import timber.log.Timber;

public class Bluetooth2Service extends BaseService {
	/**
	 * Set when discovery matches the notify characteristic, and read back when a restart-notify
	 * event reopens notifications.
	 */
	private static String notifyCharacteristicUuid;
	/**
	 * Static, so all instances share it and every constructor call resets it; the polling ticks
	 * and the watchdog both read it.
	 */
	private static int connectionState;
	public static final int STATE_DISCONNECTED = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;
	public static final int STATE_DISCONNECTING = 3;
	public static final int STATE_NOTIFY_OPENED = 4;
	public static final int STATE_OPEN_FAILED = 5; // 打开蓝牙通知服务失败。
	public static final int STATE_SERVICE_MISSING = 6; // 设备通讯异常。
	public static final int STATE_WRITE_FAILED = 7; // 写数据失败。
	// Whether need to auto reconnect
	private boolean needAutoReconnect = false;
	/**
	 * Keeps the watchdog from calling stopBle on every tick while the adapter stays off; it is
	 * cleared only on a tick that sees STATE_CONNECTED.
	 */
	private boolean tipDisconnect = false;
	/**
	 * Counts connect failures for the single automatic retry: 0 allows a retry 500 ms later, and 1
	 * means the retry was used. Within this class only onConnectSuccess resets it from 1, so after
	 * a failed retry later failures go straight to STATE_DISCONNECTED.
	 */
	public int retryIndex = 0;
	private static final String FILE_SEPARATOR = System.getProperty("file.separator");
	/**
	 * Set only when the notify characteristic is found and cleared by stopBle; both send paths
	 * check it for null before writing.
	 */
	private static BleDevice connectedDevice;
	/**
	 * Holds the last connect request, either a BleDevice or a MAC string, so a failed connect can
	 * be repeated the same way; the watchdog also uses it to know that a link was requested.
	 */
	private Object connectTarget;

	/**
	 * Subscription of the notify attempt series. A successful notify, a tick that finds nothing
	 * left to do, or stopBle clears it.
	 */
	private Disposable notifyDisposable;
	private Disposable reconnectCheck;
	/**
	 * Written from the notify callback and read by the polling ticks, so the remaining attempts
	 * stop once notifications are on.
	 */
	private boolean notifyOpened = false;

	/**
	 * Each new instance starts disconnected; because the field is static, this also resets the
	 * state that any older instance saw.
	 */
	public Bluetooth2Service() {
		connectionState = STATE_DISCONNECTED;
	}

	/**
	 * Set the current state of the connection
	 */
	private synchronized void setState(BleDevice btDev, int state) {
		// The equal-state case is only logged; the new value is still stored and the event still
		// posted, so listeners can receive the same state twice.
		Timber.e("setState " + connectionState + " -> " + state);
		if (connectionState == state) {
			Timber.e("state same，jump state=" + state);
		}
		connectionState = state;
		// Only CONNECTED with a known device saves the name and MAC; onStartConnect passes null,
		// so CONNECTING saves nothing.
		if (state == STATE_CONNECTED) {
			if (btDev != null) {
				// 把mac地址保存下来
				EnvironmentHelper.getInstance().setBleConnection(true, btDev.getName(), btDev.getMac());
			}
		} else if (state == STATE_DISCONNECTED) {
			// set ble is not connected
			EnvironmentHelper.getInstance().setBleConnected(false);
		}
		// Posted for every state, with an empty MAC when no device is given, as happens for
		// CONNECTING.
		EventBus.getDefault().post(new BleConnectStateEvent(state, btDev == null ? "" : btDev.getMac()));
	}

	/**
	 * dump log
	 *
	 * @param dir the path to save log file
	 */
	public static void dumpLogcat(String tag, int size, String dir) {
		try {
			if (TextUtils.isEmpty(dir)) {
				dir = "/sdcard/log";
			}
			// Sizes outside 30..1000 fall back to 300; the value is later compared with the log
			// directory size in MB.
			if (size > 1000 || size < 30) {
				size = 300;
			}
			int mySelfPid = android.os.Process.myPid();
			// The shell pipes all of logcat through grep for "(pid)", which keeps the lines that
			// carry this process id.
			String command = "logcat | grep \"(" + mySelfPid + ")\"";
			java.lang.Process process = Runtime.getRuntime().exec(new String[]{"sh", "-c", command});
			InputStream input = process.getInputStream();
			final String logDir = dir;
			final int maxSize = size;
			// Copying runs on its own thread because reading the process stream blocks until
			// logcat ends or the read fails, so the caller returns at once.
			new Thread() {
				@Override
				public void run() {
					FileOutputStream out = null;
					try {
						// clear the log directory once it grows beyond the limit
						long length = FileUtils.getLength(logDir);
						// Below 1 GB the size is taken in MB; from 1 GB on, the raw byte count is
						// used, which always exceeds maxSize. Example: 450 MB with maxSize 300
						// gives 450 > 300, so the directory is emptied first.
						if ((length < MemoryConstants.GB ? length / MemoryConstants.MB : length) > maxSize) {
							FileUtils.deleteAllInDir(logDir);
						}
						String logFile = logDir + "/" + tag + "_write_log"
								+ DateUtils.formatDashDateTime(System.currentTimeMillis()) + "_"
								+ android.os.Process.myPid() + ".txt";
						// Each call creates a new file named by tag, time and pid, writes a pid
						// header into it, and then appends the stream after that header.
						FileUtils.createFileByDeleteOldFile(logFile);
						FileIOUtils.writeFileFromString(logFile, "pid:" + android.os.Process.myPid() + "\r\n\r\n",
								false);
						out = new FileOutputStream(logFile, true);
						byte[] buffer = new byte[1024];
						int read;
						while ((read = input.read(buffer)) != -1) {
							out.write(buffer, 0, read);
							// Flushing after every buffer keeps the file current if the thread or
							// the process stops abruptly.
							out.flush();
						}
					} catch (Exception e) {
						Timber.d("read logcat process failed. message: " + e.getMessage());
					} finally {
						// Destroying the process in finally ends logcat both on normal end and on
						// error.
						process.destroy();
						if (out != null) {
							try {
								out.close();
							} catch (IOException ignored) {
							}
						}
					}
				}
			}.start();
		} catch (Exception e) {
			Timber.d("open logcat process failed. message: " + e.getMessage());
		}
	}

	@SuppressLint("CheckResult")
	private void startNotifyPolling(final BleDevice device, final String serviceUuid,
									final String characteristicUuid) {
		notifyOpened = false;
		// Emits indexes 0 to 3, the first after 1 s and then every 3 s, so notify is tried about
		// 1, 4, 7 and 10 s after discovery. Each tick that still needs notify calls openNotify
		// with its index, and a tick that comes after success or disconnect disposes the series.
		notifyDisposable = Observable.intervalRange(0, 4, 1, 3, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
			@Override
			public void accept(Long aLong) throws Exception {
				Log.d(TAG, notifyOpened + "==============onNext " + aLong);
				// A tick can arrive after onNotifySuccess or stopBle has already cleared the
				// subscription, so such ticks must do nothing. The field is read once, as the main
				// thread may clear it meanwhile.
				Disposable polling = notifyDisposable;
				if (polling == null) {
					return;
				}
				if (!notifyOpened && connectionState != STATE_DISCONNECTED) {
					openNotify(aLong, device, serviceUuid, characteristicUuid);
				} else {
					polling.dispose();
					notifyDisposable = null;
				}
			}
		});
	}

	/**
	 * 打开蓝牙通知
	 * 
	 * @param aLong attempt index
	 * @param device
	 * @param serviceUuid
	 * @param characteristicUuid
	 */
	private void openNotify(final Long aLong, final BleDevice device, final String serviceUuid, final String characteristicUuid) {
		// Registers the notify callback with FastBle. Results arrive later through the callbacks
		// below, so several attempts from polling can be pending at once.
		BleManager.getInstance().notify(device, serviceUuid, characteristicUuid, new BleNotifyCallback() {
			@Override
			public void onCharacteristicChanged(byte[] data) {
				Timber.i("收原始DeviceUpdate:" + HexUtil.formatHexString(data, true));
				// Raw notification bytes are handed straight to BleFrameCodec.
				BleFrameCodec.onRawDataReceived(data);
			}

			@Override
			public void onNotifySuccess() {
				Timber.e("打开蓝牙通知服务成功");
				// The state is set before the flag, and then polling is stopped so later ticks do
				// not register again.
				setState(device, STATE_NOTIFY_OPENED);
				notifyOpened = true;
				if (notifyDisposable != null) {
					notifyDisposable.dispose();
				}
				notifyDisposable = null;
			}

			@Override
			public void onNotifyFailure(BleException exception) {
				notifyOpened = false;
				// Only the attempt index decides the outcome: indexes 0 to 2 just log and leave
				// the next tick to retry, while index 3 is final. The restart-notify event passes
				// 3, so a single failure there disconnects.
				if (aLong < 3) {
					Timber.e("蓝牙通知打开失败:" + aLong + ",再次重试中...");
				}
				if (aLong == 3) {
					setState(device, STATE_OPEN_FAILED);
					// last attempt failed, disconnect
					stopBle(connectedDevice);
				}
			}
		});
	}

	/**
	 * Filled by discovery from whichever matching write characteristic it sees last; stopBle
	 * leaves both unchanged.
	 */
	private static String writeServiceUuid;
	private static String writeCharacteristicUuid;
	// ---------------------------------写数据-----写数据-----写数据---------------------------------------------------

	/**
	 * write command to remote Bluetooth
	 * 
	 * @param data
	 *            The bytes you want to write
	 */
	private synchronized void writeBytes(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, BleWriteCallback cb) {
		// cb为空时使用默认写回调，不设分包发送间隔
		if (cb == null) {
			// With no callback, the shared writeCallback tracks failures and packets go out with
			// no delay; a caller's own callback gets 40 ms between packets. The two true flags
			// make FastBle split long data and send each packet after the previous one succeeds.
			BleManager.getInstance().write(device, serviceUuid, characteristicUuid, data, true, true, 0, writeCallback);
		} else {
			BleManager.getInstance().write(device, serviceUuid, characteristicUuid, data, true, true, 40, cb);
		}
	}

	/**
	 * Counts the failures on the default callback since its last success.
	 */
	private int writeErrorCount = 0;
	private final BleWriteCallback writeCallback = new BleWriteCallback() {
		@Override
		public void onWriteFailure(BleException exception) {
			Timber.e("----BleWriteCallback onWriteError");
			writeErrorCount++;
			// The 51st failure in a row posts STATE_WRITE_FAILED with an empty MAC and starts the
			// count again, without touching connectionState.
			if (writeErrorCount > 50) {
				EventBus.getDefault().post(new BleConnectStateEvent(STATE_WRITE_FAILED, ""));
				writeErrorCount = 0;
			}
		}

		@Override
		public void onWriteSuccess(int current, int total, byte[] justWrite) {
			writeErrorCount = 0;
			Timber.d("onWriteSuccess current" + current + "-total-" + total + "-" + HexUtil.formatHexString(justWrite, true));
		}
	};

	private void connectDevice(BleDevice bleDevice) {
		if (bleDevice == null) {
			Timber.e("bleDevice=null");
			stopBle(null);
			return;
		}
		// Stored before connecting so that retryConnect repeats the same kind of request.
		connectTarget = bleDevice;
		BleManager.getInstance().connect(bleDevice, connectCallback);
	}

	private void connectMac(String mac) {
		if (TextUtils.isEmpty(mac)) {
			Timber.e("bleDevice=null");
			stopBle(null);
			return;
		}
		Timber.e(" -> connect----" + mac);
		connectTarget = mac;
		BleManager.getInstance().connect(mac, connectCallback);
	}

	private final BleGattCallback connectCallback = new BleGattCallback() {
		// Repeats the stored request; with none stored it gives up and reports STATE_DISCONNECTED.
		private void retryConnect(BleDevice btDev) {
			if (connectTarget != null && connectTarget instanceof String) {
				// mac
				connectMac((String) connectTarget);
			} else if (connectTarget != null && connectTarget instanceof BleDevice) {
				connectDevice((BleDevice) connectTarget);
			} else {
				if (retryIndex % 2 == 0) {
					retryIndex = 0;
				}
				setState(btDev, STATE_DISCONNECTED);
			}
		}

		@SuppressLint("CheckResult")
		@Override
		public void onConnectFail(final BleDevice btDev, BleException exception) {
			// On the first failure retryIndex goes from 0 to 1 and the stored request is repeated
			// after 500 ms. A second failure finds 1, which is odd, so the reset is skipped and
			// only STATE_DISCONNECTED is set.
			if (retryIndex == 0) {
				retryIndex++;
				Timber.e("500ms后重试连接蓝牙....index:" + retryIndex);
				Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(l -> retryConnect(btDev));
			} else {
				if (retryIndex % 2 == 0) {
					retryIndex = 0;
				}
				setState(btDev, STATE_DISCONNECTED);
			}
		}

		@SuppressLint("CheckResult")
		@Override
		public void onConnectSuccess(final BleDevice btDev, final BluetoothGatt gatt, int status) {
			// Resetting here re-arms the single retry for the next connect.
			retryIndex = 0;
			setState(btDev, STATE_CONNECTED);
			// Discovery waits 1 s after connecting and runs from an Rx timer instead of inside
			// this callback.
			Observable.timer(1, TimeUnit.SECONDS).subscribe(l -> discoverCharacteristics(btDev, gatt));
		}

		@Override
		public void onDisConnected(boolean isActiveDisConnected, BleDevice btDev, BluetoothGatt gatt, int status) {
			// Only the state changes; the device, UUIDs and polling subscription stay, and the
			// next polling tick sees DISCONNECTED and disposes itself.
			setState(btDev, STATE_DISCONNECTED);
		}

		@Override
		public void onStartConnect() {
			// No device is known yet at this point, so the event carries an empty MAC.
			setState(null, STATE_CONNECTING);
		}
	};

	/**
	 * 请求连接优先级调公用
	 *
	 * @param gatt
	 */
	private void requestConnectionPriority(BluetoothGatt gatt) {
		// From Android 12 on, without BLUETOOTH_CONNECT the priority request is skipped silently.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		// The log shows whether the system accepted the high-priority request.
		Timber.e("----requestConnectionPriority set:" + gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH));
	}

	/**
	 * 延迟发送优先级处理
	 *
	 * @param gatt
	 * @see android.bluetooth.BluetoothGatt#CONNECTION_PRIORITY_HIGH
	 * @see android.bluetooth.BluetoothGatt#CONNECTION_PRIORITY_LOW_POWER
	 * @see android.bluetooth.BluetoothGatt#CONNECTION_PRIORITY_BALANCED
	 */
	@SuppressLint("CheckResult")
	private void requestPriorityDelayed(final BluetoothGatt gatt) {
		if (gatt == null) {
			return;
		}
		// Each matching characteristic schedules its own request, so one discovery can request the
		// priority more than once, each 1 s later.
		Observable.timer(1, TimeUnit.SECONDS).subscribe(l -> requestConnectionPriority(gatt));
	}

	/**
	 * Appends to a per-day file in a crash folder, using external app storage when available and
	 * internal files otherwise.
	 */
	private void saveCrashLog(Throwable e) {
		String saveDir;
		if (SDCardUtils.isSDCardEnableByEnvironment() && Utils.getApp().getExternalFilesDir(null) != null) {
			saveDir = Utils.getApp().getExternalFilesDir(null) + FILE_SEPARATOR + "crash" + FILE_SEPARATOR;
		} else {
			saveDir = Utils.getApp().getFilesDir() + FILE_SEPARATOR + "crash" + FILE_SEPARATOR;
		}
		CrashInfo crashInfo = new CrashInfo(DateUtils.formatDashDateTime(System.currentTimeMillis()), e);
		FileIOUtils.writeFileFromString(saveDir + DateUtils.formatMonthDay(System.currentTimeMillis())+".txt", crashInfo.toString(), true);
	}
	// ----------------------------------Service---------Service-------Service--------------------------------

	/**
	 * discover available characteristics
	 */
	public void discoverCharacteristics(final BleDevice btDev, final BluetoothGatt gatt) {
		if (btDev == null) {
			return;
		}
		// Only a write characteristic sets this flag. A notify characteristic alone still ends in
		// STATE_SERVICE_MISSING.
		boolean writeServiceFound = false;
		if (gatt != null && gatt.getServices() != null) {
			for (BluetoothGattService service : gatt.getServices()) {
				for (final BluetoothGattCharacteristic cha : service.getCharacteristics()) {
					Log.d("n", "--- characteristic: " + cha.getUuid().toString());
					// When AppConfig.defaultStreamIndex is 5, one fixed pair of notify and write
					// UUIDs is matched; otherwise one notify UUID and two possible write UUIDs
					// are. Both sides are lowercased, so the match ignores case.
					if (AppConfig.defaultStreamIndex == 5) {
						// 此类设备使用专用的通知/写特征值
						if (cha.getUuid().toString().toLowerCase(Locale.US).equals("0783B03E-8535-B5A0-7140-A304D2495CB8".toLowerCase(Locale.US))) {
							Log.d("n", "--- find the notify characteristic ba61");
							// connectedDevice is set only here, so after a stopBle a device that
							// offers a write characteristic but no notify one leaves both send
							// paths skipping the write.
							Bluetooth2Service.connectedDevice = btDev;
							Bluetooth2Service.notifyCharacteristicUuid = cha.getUuid().toString();
							startNotifyPolling(btDev, service.getUuid().toString(),Bluetooth2Service.notifyCharacteristicUuid);
							requestPriorityDelayed(gatt);
						} else if (cha.getUuid().toString().toLowerCase(Locale.US).equals("0783B03E-8535-B5A0-7140-A304D2495CBA".toLowerCase(Locale.US))) {
							Log.d("w", "--- find the write characteristic abf6");
							// Later matches overwrite these values, so the last write
							// characteristic in service order is the one used.
							writeServiceFound = true;
							Bluetooth2Service.writeServiceUuid = service.getUuid().toString();
							Bluetooth2Service.writeCharacteristicUuid = cha.getUuid().toString();
							requestPriorityDelayed(gatt);
						}
					} else {
						if (cha.getUuid().toString().toLowerCase(Locale.US).equals("49535343-1e4d-4bd9-ba61-23c647249616".toLowerCase(Locale.US))) {
							Log.d("n", "--- find the notify characteristic ba61");
							Bluetooth2Service.connectedDevice = btDev;
							Bluetooth2Service.notifyCharacteristicUuid = cha.getUuid().toString();
							startNotifyPolling(btDev, service.getUuid().toString(),Bluetooth2Service.notifyCharacteristicUuid);
							requestPriorityDelayed(gatt);
						} else if (cha.getUuid().toString().toLowerCase(Locale.US).equals("49535343-6daa-4d02-abf6-19569aca69fe".toLowerCase(Locale.US))) {
							Log.d("w", "--- find the write characteristic abf6");
							writeServiceFound = true;
							Bluetooth2Service.writeServiceUuid = service.getUuid().toString();
							Bluetooth2Service.writeCharacteristicUuid = cha.getUuid().toString();
							requestPriorityDelayed(gatt);
						} else if (cha.getUuid().toString().toLowerCase(Locale.US).equals("49535343-8841-43f4-a8d4-ecbe34729bb3".toLowerCase(Locale.US))) {
							Log.d("w", "--- find the write characteristic a8d4");
							writeServiceFound = true;
							Bluetooth2Service.writeServiceUuid = service.getUuid().toString();
							Bluetooth2Service.writeCharacteristicUuid = cha.getUuid().toString();
							requestPriorityDelayed(gatt);
						}
					}

				}
			}
		}
		if (!writeServiceFound) {
			Timber.e("连接失败:检测到该设备通讯异常！");
			EventBus.getDefault().post(new BleConnectStateEvent(STATE_SERVICE_MISSING, ""));
		}
	}

	// ---------------------------------收发数据-----协议调用---------------------------------------------------
	/**
	 * 发送指令原始数据主动调用发送
	 *
	 * @param dataComm
	 */
	public synchronized void sendCommand(SendDataComm dataComm) {
		// Check that we're actually connected before trying anything
		Timber.e("原始数据：" + HexUtil.formatHexString(dataComm.getData(),true));
	    // The payload is split into 18-byte chunks tagged with the function code, then joined back
	    // into one buffer before writing.
	    byte[] pack = BleFrameCodec.joinChunks(BleFrameCodec.splitIntoChunks(dataComm.getData(),18,dataComm.getFunction(),true));
		// This path asks FastBle for the live connection by MAC, while sendData relies on the
		// EnvironmentHelper flag instead.
		if (connectedDevice != null && BleManager.getInstance().isConnected(connectedDevice.getMac())) {
			writeBytes(connectedDevice, Bluetooth2Service.writeServiceUuid, Bluetooth2Service.writeCharacteristicUuid, pack,
					null);
		}
		// The packed bytes are logged even when nothing was written.
		Timber.e(HexUtil.formatHexString(pack,true));
	}

	/**
	 * send command
	 * 
	 * @param message
	 *            bytes you want to send
	 */
	public synchronized void sendData(byte[] message) {
		Timber.e("send data：" + HexUtil.formatHexString(message,true));
		if (connectedDevice != null && EnvironmentHelper.getInstance().isBleConnected()) {
			writeBytes(connectedDevice, Bluetooth2Service.writeServiceUuid, Bluetooth2Service.writeCharacteristicUuid,
					message, null);
		}
	}

	// ----------------------------------ble connector---------------------------------------------
	/**
	 * disconnect bluetooth current connection state
	 */
	public synchronized void stopBle(BleDevice btDev) {
		Timber.d("ble stop");
		// 全部断开
		BleManager.getInstance().disconnectAllDevice();
		Bluetooth2Service.connectedDevice = null;
		if (notifyDisposable != null) {
			notifyDisposable.dispose();
		}
		notifyDisposable = null;
		notifyOpened = false;

		setState(btDev, STATE_DISCONNECTED);
	}

	@SuppressLint("CheckResult")
	@Override
	public void init() {
		// The watchdog ticks every 3 s on an Rx timer.
		reconnectCheck = Observable.interval(3000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
			@Override
			public void accept(Long aLong) throws Exception {
				boolean isConn = connectionState == STATE_CONNECTED;
				// True while a connect target exists, BLE is supported and the adapter is switched
				// off.
				boolean isToAutoReConnect = (BleManager.getInstance().isSupportBle() && !BleManager.getInstance().isBlueEnable() && connectTarget != null);
				// Built from the previous tick's flag, so it is true only on the first tick after
				// the adapter is back on.
				boolean isToConnect = needAutoReconnect && !isToAutoReConnect;
				if (isConn) {
					tipDisconnect = false;
				}
				Timber.e((connectTarget == null ? "requestObj=null" : "requestObj=" + connectTarget.toString())
						+ ",isConn= " + isConn + ",isNeedAutoReConnect=" + needAutoReconnect + ",canReConnect="
						+ isToAutoReConnect + ",isToConnect=" + isToConnect + ",isTipDisconnect=" + tipDisconnect);
				// Trace: the adapter is switched off with a target set, so the first tick calls
				// stopBle and sets tipDisconnect, and the flag then blocks repeats. Once the
				// adapter is on again, the next tick sees isToConnect and calls stopBle one more
				// time, and needAutoReconnect returns to false.
				if (!needAutoReconnect && isToAutoReConnect && !tipDisconnect) {
					stopBle(Bluetooth2Service.connectedDevice);
					tipDisconnect = true;
				}
				needAutoReconnect = isToAutoReConnect;
				if (isToConnect) {
					Timber.e(" -> now to auto conn then 3s after----");
					stopBle(Bluetooth2Service.connectedDevice);
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		// Assumes init has run, because reconnectCheck is created only there.
		reconnectCheck.dispose();
		super.onDestroy();
	}

	// 处理蓝牙连接变化事件
	@Subscriber(mode = ThreadMode.MAIN, tag = "ble_connect_change")
	public void onMessageEvent(BleChangeEvent event) {
		// State 0 disconnects, 1 connects by device or else by MAC, 2 connects by MAC, and 3
		// reopens notifications; other values are ignored.
		if (event.getState() == 0) {
			Timber.e("收到断开蓝牙事件");
			// 断开 ble
			setState(Bluetooth2Service.connectedDevice, STATE_DISCONNECTING);
			stopBle(event.getBtDev());
		} else if (event.getState() == 1) {
			Timber.e("收到dev连接蓝牙事件");
			if (event.getBtDev() != null) {
				connectDevice(event.getBtDev());
			} else if (!TextUtils.isEmpty(event.getMac())) {
				connectMac(event.getMac());
			}
		} else if (event.getState() == 2) {
			Timber.e("收到mac连接蓝牙事件");
			connectMac(event.getMac());
		} else if (event.getState() == 3) {
			Timber.e("收到重启蓝牙通知事件");
			if (!EnvironmentHelper.getInstance().isBleConnected()) {
				return;
			}
			// Runs only while EnvironmentHelper reports a connection, with the saved notify
			// characteristic, the saved write service UUID and index 3.
			openNotify(3L, Bluetooth2Service.connectedDevice, Bluetooth2Service.writeServiceUuid,
					Bluetooth2Service.notifyCharacteristicUuid);
		}
	}

	@Subscriber(mode = ThreadMode.ASYNC)
	public synchronized void onMessageEvent(SendDataComm comm) {
		Timber.e("send ble commend event.");
		sendData(BleFrameCodec.encodeDataComm(comm));
	}

	@Subscriber(mode = ThreadMode.ASYNC)
	public synchronized void onMessageEvent(SendTTDataComm comm) {
		Timber.e("send ble commend event.");
		sendData(BleFrameCodec.encodeTTComm(comm));
	}

	@Subscriber(mode = ThreadMode.ASYNC)
	public void onMessageEvent(SendUpdateDataComm updateComm){
		Timber.d("发DeviceUpdate 发送指令事件");
		sendData(BleFrameCodec.encodeUpdateComm(updateComm));
	}

	@Subscriber(mode = ThreadMode.ASYNC)
	public synchronized void onMessageEvent(DataReceivedBean bean) {
		Timber.e("send ble commend event.");
		// The function code and buffer are wrapped into a frame and passed to the codec's
		// background parser.
		BleFrameCodec.parseInBackground(
				BleFrameCodec.buildFrame(bean.getFunction(),bean.getBuffer()), true);
	}
}
