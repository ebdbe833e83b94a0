/*
 * Scans for nearby Bluetooth LE devices and hands the one the user picks to a connection handler
 * over EventBus, then shows that connection's state and the device's chip ID. initData wires the
 * buttons and calls checkPer. When permission is granted, checkPer runs searchBle, which checks
 * location, prepares BleManager and the adapter, and then either asks for Bluetooth to be enabled
 * or calls startScan. One second later checkUse asks the presenter whether the app may still be
 * used. startScan's finish callback fills lstDevices, and the select menu reads that list by
 * position. The two subscriber methods update the status text and the chip-ID field from service
 * events.
 */
package com.norsara.balancing.mvp.ui.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.github.florent37.viewanimator.ViewAnimator;
import com.jess.arms.base.BaseBindFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.PermissionUtil;
import com.norsara.balancing.R;
import com.norsara.balancing.app.service.Bluetooth2Service;
import com.norsara.balancing.app.utils.EnvironmentHelper;
import com.norsara.balancing.di.component.DaggerHomeComponent;
import com.norsara.balancing.mvp.model.entity.SomeoneTimeContral;
import com.norsara.balancing.mvp.model.entity.ble.BleChangeEvent;
import com.norsara.balancing.mvp.model.entity.ble.BleConnectStateEvent;
import com.norsara.balancing.mvp.model.entity.ble.SendTTDataComm;
import com.norsara.balancing.mvp.model.entity.event.EventSimple;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;
import com.norsara.balancing.mvp.ui.util.ClickThrottleListener;
import com.norsara.balancing.mvp.ui.util.ViewUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zaaach.toprightmenu.MenuItem;
import com.zaaach.toprightmenu.TopRightMenu;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import timber.log.Timber;

import app.binding.SearchBleBinding;

import contract.BleConnectedContract;

/**
 * Search screen that relies on the injected presenter and RxPermissions, and talks to the
 * Bluetooth service only through EventBus posts and subscriptions.
 */
public class BleSearchTFragment extends BaseBindFragment<MainHomePresenter, SearchBleBinding> implements BleConnectedContract.View2, BaseQuickAdapter.OnItemClickListener {
    @Inject
    RxPermissions mRxPermissions;
    /**
     * Looked up lazily inside searchBle; it stays null until then, or for good on hardware with no
     * Bluetooth adapter.
     */
    private BluetoothAdapter btAdapt;
    /**
     * Holds only the named devices from the last finished scan. The select menu is built from this
     * list in the same order, so a menu position is also an index into it.
     */
    private List<BleDevice> lstDevices = new ArrayList<>();
    /**
     * Built on the first scan start, restarted on later scans and cancelled in onScanFinished.
     */
    private ViewAnimator searchAnim;
    private ViewAnimator rotateAnim;
    /**
     * Target view of the search animation; onScanStarted skips the animation while this is null.
     */
    private View empty;

    @Override
    public boolean isNeedConfigurationChanged() {
        return true;
    }

    public static BleSearchTFragment newInstance() {
        return new BleSearchTFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Fills mPresenter and mRxPermissions; checkPer hands mRxPermissions to PermissionUtil, so
        // that call depends on this injection.
        DaggerHomeComponent.builder().appComponent(appComponent).view(this).build().injectBleSearchTFragment(this);
    }


    @Override
    public void killMyself() {
        BleConnectedContract.View2.super.killMyself();
    }

    @Override
    protected boolean isCanSwipe() {
        return false;
    }

    @Override
    protected void initImmersionBar() {
    }

    @Override
    protected SearchBleBinding inflater(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return SearchBleBinding.inflate(inflater, container, false);
    }



    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ViewUtils.setupToolbar(getActivity(), binding.includeToolbarSearch.toolbar, StringUtils.getString(R.string.app_name));

        //扫描用户附近的设备
        binding.stvSearch.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onIClick(View v) {
                try {
                    // Exceptions thrown while requesting permissions from a repeat tap are printed
                    // and swallowed instead of reaching the click handler.
                    checkPer();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        binding.tvCopy1.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onIClick(View v) {
                // Copies whatever text tvMac currently shows, so before any device is chosen it
                // copies the layout's initial text.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", binding.tvMac.getText().toString());
                clipboard.setPrimaryClip(clip);
                ViewUtils.showHudType2(mContext, "已复制");
            }
        });
        binding.tvCopy2.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onIClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", binding.tvXinpian.getText().toString());
                clipboard.setPrimaryClip(clip);
                ViewUtils.showHudType2(mContext, "已复制");
            }
        });
        binding.tvXinpian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a placeholder until the reply arrives as a "device_id" event on the
                // "BLE_BACK" tag, which detailBleData writes into this same field.
                binding.tvXinpian.setText("正在获取...");
                EventBus.getDefault().post(new SendTTDataComm((byte) 0xC3));//芯片ID
            }
        });


        // The list is normally still empty here, so the button starts disabled and grey;
        // onScanFinished applies the same rule after every scan.
        binding.stvSelect.setEnabled(lstDevices.size() != 0);
        binding.stvSelect.setTextColor(ColorUtils.getColor(lstDevices.size() == 0 ? R.color.gray : R.color.black));
        binding.stvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new menu is built on every tap from the current lstDevices, so item positions
                // always match the list as it is now.
                TopRightMenu mToprightMenu = new TopRightMenu(getActivity());
                List<MenuItem> mMenuItems = new ArrayList<>();
                for (BleDevice bleDevice : lstDevices) {
                    mMenuItems.add(new MenuItem(bleDevice.getName()));
                }
                // Each item gets 100 units of height, capped at 580. For example, 3 devices give
                // 300 and 7 devices give 700, which is capped to 580.
                mToprightMenu.setHeight(Math.min(lstDevices.size() * 100, 580))
                    .showIcon(false)
                    .dimBackground(true)
                    .needAnimationStyle(true)
                    .addMenuList(mMenuItems).setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        BleDevice bleDevice = lstDevices.get(position);
                        binding.tvBleName.setText(bleDevice.getName());
                        binding.tvMac.setText(bleDevice.getMac());
                        // Takes the last two hex characters of the MAC and shows them as a
                        // zero-padded decimal. For example, a MAC ending in "1F" gives 31, which
                        // shows as "0031".
                        String yuan = bleDevice.getMac().substring(bleDevice.getMac().length() - 2);
                        binding.tvShebei.setText(String.format("%04d", ConvertUtils.hexString2Int(yuan)));
                        // Only posts the device on the "ble_connect_change" tag; progress is
                        // reported back later through BleConnectStateEvent.
                        connectBLE4(bleDevice);
                    }
                }).showAsDropDown(binding.stvSelect);
            }
        });

        // Runs the permission check once when the view is set up, in addition to every tap on the
        // search button.
        checkPer();
    }

    private void checkPer() {
        Timber.e("开始检测是否有权限....");

        // Bluetooth plus both location permissions are requested, since BLE scanning on these
        // Android versions is tied to location access.
        String[] per = new String[]{
            Manifest.permission.BLUETOOTH,//蓝牙
            Manifest.permission.ACCESS_FINE_LOCATION,//定位
            Manifest.permission.ACCESS_COARSE_LOCATION,//定位
        };
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                // The search starts at once; the usage check runs 1000 ms later, so its loading
                // dialog appears over a scan that is already running.
                searchBle();
                Timber.e("已授权蓝牙等权限");

                timer(1000L, aLong -> {
                    checkUse();
                });
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                // A refusal only shows a message; a "never ask again" refusal does nothing at all.
                ViewUtils.showHudType3(getActivity(), StringUtils.getString(R.string.not_granted));
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

            }
        }, mRxPermissions, ArmsUtils.obtainAppComponentFromContext(mContext).rxErrorHandler(), per);
    }

    private void checkUse() {
        ViewUtils.showHudType4(getActivity(),"请稍后...");
        // The presenter decides whether use is allowed. A refusal shows the returned content and
        // exits the app when the dialog is confirmed, while a failed call only closes the loading
        // dialog and leaves the app usable.
        mPresenter.checkUseStatus(mContext, new MainHomePresenter.ResultCallback<SomeoneTimeContral>() {
            @Override
            public void onCallSuccess(SomeoneTimeContral basicResult) {
                ViewUtils.dismissHud();
                if (!basicResult.isCanUse()) {
                    ViewUtils.showHudType3WithListener(getActivity(), basicResult.getContent(), () -> {
                        AppUtils.exitApp();
                    });
                }
            }

            @Override
            public void onCallFail(String msg) {
                ViewUtils.dismissHud();
            }
        });
    }

    /**
     * 如何判断GPS是否开启
     * 用 LocationManager 判断 GPS 和网络定位是否开启，只要其中一个开启即视为开启。
     *
     * @return true 表示开启
     */
    public static boolean checkGPSIsOpen(Context context) {
        boolean isOpen;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager is treated the same as location being off.
        if (locationManager == null)
            return false;
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        isOpen = gpsEnabled || networkEnabled;
        return isOpen;
    }

    /**
     * Keeps more than one "turn on Bluetooth" prompt from stacking; it is cleared only in the
     * prompt's confirm handler.
     */
    private boolean isTip = false;

    private void initEmptyToSet() {
        // searchBle calls this before it looks up btAdapt, so on the first search this returns
        // here and the prompt can appear only on later searches.
        if (btAdapt == null)
            return;
        if (!btAdapt.isEnabled() && !isTip) {
            isTip = true;
            ViewUtils.showConfirmDialog(getChildFragmentManager(), StringUtils.getString(R.string.open_bluetooth), StringUtils.getString(R.string.bluetooth_has), v -> {
                isTip = false;
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }, null);
        }
    }

    @SuppressLint("CheckResult")
    private void searchBle() {
        //定位
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkGPSIsOpen(mContext)) {
                ViewUtils.showConfirmDialog(getChildFragmentManager(), StringUtils.getString(R.string.tips), StringUtils.getString(R.string.positioning_function), view -> {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);   //打开系统设置中的定位GPS设置界面
                    startActivityForResult(intent, 1177);

                }, view -> {
                });
            }
        }

        // BleManager is initialised again on each search, before setScanRule and scan use it.
        BleManager.getInstance().init(_mActivity.getApplication());

        initEmptyToSet();
        if (btAdapt == null) {
            btAdapt = BluetoothAdapter.getDefaultAdapter();
        }
        if (btAdapt == null) {
            ViewUtils.showHudType3(mContext, "竟然无蓝牙！！");
            return;
        }
        // When the adapter is off, the app only requests enabling and does not scan this round, so
        // the user has to search again. Every other state, including turning on, goes straight to
        // discovery plus the BLE scan.
        if (btAdapt.getState() == BluetoothAdapter.STATE_OFF) {
            lstDevices.clear();
            ViewUtils.showHudType2(mContext, StringUtils.getString(R.string.turn_on_bluetooth));
            btAdapt.enable();
        } else {
            lstDevices.clear();
            // Classic discovery runs alongside the BLE scan that startScan begins; only the BLE
            // scan's results reach lstDevices.
            btAdapt.startDiscovery();

            startScan();
        }

    }


    private void setScanRule() {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
            .setScanTimeOut(10000)          // 扫描超时时间
            .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }


    private void startScan() {

        binding.tvText.setText("正在扫描...");
        setScanRule();

        BleManager.getInstance().scan(new com.clj.fastble.callback.BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // Scan callbacks can arrive after the view binding is gone, so the method returns
                // here instead of touching views.
                if (binding == null) {
                    return;
                }
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.stvSearch.setText("正在扫描..");

                if (empty != null) {
                    if (searchAnim == null) {
                        //Initialize points
                        float[] xPointsList = new float[38];
                        xPointsList[0] = 0;
                        float[] yPointsList = new float[38];
                        yPointsList[0] = 0;

                        int index = 1;
                        for (int i = 0; i < 360; i = i + 10) {
                            double angle = i / 180.0 * Math.PI;

                            xPointsList[index] = (float) (Math.cos(angle) * 50.0);
                            yPointsList[index] = (float) (Math.sin(angle) * 50.0);
                            index++;
                        }

                        xPointsList[37] = 0;
                        yPointsList[37] = 0;

                        // Loops forever, reversing direction every 3000 ms, until onScanFinished
                        // cancels it.
                        searchAnim = ViewAnimator.animate(empty)
                            .translationX(xPointsList)
                            .translationY(yPointsList)
                            .rotation(0, 30, -30, 0)
                            .repeatCount(ValueAnimator.INFINITE)
                            .repeatMode(ValueAnimator.REVERSE)
                            .duration(3000L)
                            .start();
                    } else {
                        searchAnim.start();
                    }
                }
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // Results seen mid-scan are only logged; the list is rebuilt from the final result
                // set.
                Timber.e("mac:" + bleDevice.getMac() + "," + "name:" + bleDevice.getName() + "," + "scanRecord:" + HexUtil.formatHexString(bleDevice.getScanRecord()));
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if (binding == null) {
                    return;
                }

                binding.stvSearch.setText("开始扫描");
                binding.tvText.setText("扫描完毕");
                binding.progressBar.setVisibility(View.GONE);
                // Rebuilds the list and drops devices with empty names. For example, 5 results
                // including 2 unnamed ones leave 3 entries, and the message reports 3 devices.
                lstDevices.clear();
                for (BleDevice bleDevice : scanResultList) {
                    if (TextUtils.isEmpty(bleDevice.getName())) {
                        continue;
                    }
                    lstDevices.add(bleDevice);
                }
                binding.stvSelect.setEnabled(lstDevices.size() != 0);
                binding.stvSelect.setTextColor(ColorUtils.getColor(lstDevices.size() == 0 ? R.color.gray : R.color.black));
                ViewUtils.showHudType2(mContext, "扫描到" + lstDevices.size() + "个设备");
                binding.tvText.setText("");
                if (searchAnim != null)
                    searchAnim.cancel();

            }
        });
    }


    @SuppressLint("CheckResult")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1177 matches the location-settings request made in searchBle; the search is repeated
        // only if location is now on.
        if (requestCode == 1177) {
            if (checkGPSIsOpen(mContext)) {
                searchBle();
            }
        }
    }

    private void connectBLE4(BleDevice bleDevice) {
        // Mode 1 together with the device object, on the tag the connection handler listens to.
        EventBus.getDefault().post(new BleChangeEvent(bleDevice, 1), "ble_connect_change");
    }

    private void connectBLE4(String mac) {
        // Same post as the BleDevice overload, but identifying the device by MAC string only.
        EventBus.getDefault().post(new BleChangeEvent(mac, 1), "ble_connect_change");
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        BleConnectedContract.View2.super.launchActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Timber.e("-----------");
        // When isBlueEnable() returns false, the user is sent to Bluetooth settings and nothing else happens.
        boolean isBluetoothEnabled = BleManager.getInstance().isBlueEnable();
        if (!isBluetoothEnabled) {
            ViewUtils.showHudType3(_mActivity, "Please turn on Bluetooth!");
            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            return;
        }
        // With Bluetooth on, this starts the background service and stops any running scan.
        _mActivity.startService(new Intent(_mActivity, Bluetooth2Service.class));
        BleManager.getInstance().cancelScan();
    }

    @Override
    public void showLoading() {
        BleConnectedContract.View2.super.showLoading();
    }

    @Override
    public void hideLoading() {
        BleConnectedContract.View2.super.hideLoading();
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(BleConnectStateEvent event) {
        // Handles only these five states; any other state leaves the status text unchanged.
        switch (event.getState()) {
            case Bluetooth2Service.STATE_CONNECTING://正在连接
                binding.tvText.setText("正在连接..");
                break;
            case Bluetooth2Service.STATE_CONNECTED:
                binding.tvText.setText("已连接");
                // Waits 1500 ms after the connection and requests the chip ID only if
                // EnvironmentHelper still reports a connection.
                timer(1500L, new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (EnvironmentHelper.getInstance().isBleConnected()) {
                            binding.tvXinpian.setText("正在获取...");
                            EventBus.getDefault().post(new SendTTDataComm((byte) 0xC3));//芯片ID
                        }
                    }
                });
                break;
            case Bluetooth2Service.STATE_SERVICE_MISSING:
                binding.tvText.setText("未找到蓝牙读写通道");
                break;
            case Bluetooth2Service.STATE_DISCONNECTED:
                binding.tvText.setText("连接断开");
                break;
            case Bluetooth2Service.STATE_WRITE_FAILED:
                binding.tvText.setText(StringUtils.getString(R.string.multiple_times));
                break;
        }
    }


    /**
     * Receives only events posted with the "BLE_BACK" tag, on the main thread, so views can be
     * updated directly.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "BLE_BACK")
    public void onMessageEvent(EventSimple event) {
        detailBleData(event);
    }

    private void detailBleData(EventSimple event) {
        String tag = event.getTag();
        switch (tag) {
            case "device_id":
                // The data is expected to be a String for this tag; any other type would fail this
                // cast.
                String id = (String) event.getData();
                binding.tvXinpian.setText(id);
                break;
        }
    }

}
