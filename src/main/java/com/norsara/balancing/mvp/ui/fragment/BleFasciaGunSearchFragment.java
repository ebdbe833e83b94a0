/*
 * Runs a Bluetooth LE device search screen: a permission check starts a scan, and the named
 * devices it finds are offered in a drop-down menu. checkPer leads to searchBle, then to
 * startScan, whose onScanFinished callback rebuilds lstDevices. The menu reads lstDevices to fill
 * the detail fields and posts a BleChangeEvent tagged "ble_connect_change". EventBus subscribers
 * work in the other direction: BleConnectStateEvent updates the status text, and EventSimple
 * tagged "BLE_BACK" fills the chip field. After permissions are granted, a delayed checkUse asks
 * the presenter whether the app may be used, and exits the app if it may not.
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

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import timber.log.Timber;

import com.clj.fastble.callback.BleScanCallback;

import app.binding.SearchBleFasciGunFragmentBinding;

import contract.BleConnectedContract;

/************************************************************************
 *
 * 搜索BLE设备
 *
 ************************************************************************/
public class BleFasciaGunSearchFragment
        extends BaseBindFragment<MainHomePresenter, SearchBleFasciGunFragmentBinding>
        implements BleConnectedContract.View2, BaseQuickAdapter.OnItemClickListener {


    /**
     * Set by the members injector when setupFragmentComponent runs; checkPer hands it to
     * PermissionUtil to request permissions.
     */
    @Inject
    RxPermissions mRxPermissions;

    /**
     * Holds only scan results with a non-empty getName(), in scan order. The device menu's positions
     * index straight into this list.
     */
    private List<BleDevice> lstDevices = new ArrayList<>();

    /**
     * Looked up once in searchBle and cached; if it is still null there, searchBle stops before
     * scanning and initEmptyToSet does nothing.
     */
    private BluetoothAdapter btAdapt;
    private View empty;
    /**
     * searchAnim is built on the first onScanStarted, restarted on later scans and cancelled in
     * onScanFinished.
     */
    private ViewAnimator rotateAnim, searchAnim;

    public static BleFasciaGunSearchFragment newInstance() {
        return new BleFasciaGunSearchFragment();
    }

    @Override
    protected SearchBleFasciGunFragmentBinding inflater(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated root is returned without being added to
        // container.
        return SearchBleFasciGunFragmentBinding.inflate(inflater,container,false);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this fragment as the view and injects the @Inject fields,
        // including mRxPermissions used by checkPer.
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectBleFasciaGunSearchFragment(this);
    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    protected boolean isCanSwipe() {
        return false;
    }

    @Override
    public boolean isNeedConfigurationChanged() {
        return true;
    }

    /**
     * Wires the toolbar, the copy buttons, the chip field and the device menu, and then calls
     * checkPer so a scan starts as soon as the view is set up.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ViewUtils.setupToolbar(getActivity(),binding.includeToolbarSearch.toolbar, StringUtils.getString(R.string.app_name));

        binding.stvSearch.setOnClickListener(new ClickThrottleListener(){
            @Override
            protected void onIClick(View v) {
                // Any exception from checkPer is printed and not rethrown, so the click handler
                // returns normally.
                try {
                    checkPer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        binding.tvCopy1.setOnClickListener(new ClickThrottleListener(){
            @Override
            protected void onIClick(View v) {
                // Copies whatever text the MAC field shows, which is empty or the value set when a
                // device was picked from the menu.
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", binding.tvMac.getText().toString());
                cm.setPrimaryClip(mClipData);
                ViewUtils.showHudType2(mContext,"已复制");
            }
        });

        binding.tvCopy2.setOnClickListener(new ClickThrottleListener(){
            @Override
            protected void onIClick(View v) {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", binding.tvXinpian.getText().toString());
                cm.setPrimaryClip(mClipData);
                ViewUtils.showHudType2(mContext,"已复制");
            }
        });
        // Shows a placeholder and posts command byte 0xC3 over EventBus; detailBleData replaces
        // the placeholder when an EventSimple tagged "device_id" arrives.
        binding.tvXinpian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.tvXinpian.setText("正在获取...");
                EventBus.getDefault().post(new SendTTDataComm((byte) 0xC3));
            }
        });


        // The select button is enabled and black only when lstDevices has entries, otherwise
        // disabled and gray; onScanFinished repeats the same rule after each scan.
        binding.stvSelect.setEnabled(lstDevices.size() != 0);
        binding.stvSelect.setTextColor(ColorUtils.getColor(lstDevices.size() == 0 ? R.color.gray: R.color.black));

        binding.stvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new menu is built on each click from the current lstDevices, so its item
                // positions match the list at that moment.
                TopRightMenu toprightMenu = new TopRightMenu(getActivity());

                List<MenuItem> menuItems = new ArrayList<>();
                for (BleDevice bleDevice : lstDevices) {
                    menuItems.add(new MenuItem(bleDevice.getName()));
                }

                // Height is 100 per device, capped at 580: 3 devices give 300, and 7 devices give
                // 700, which is capped to 580.
                toprightMenu
                        .setHeight(Math.min(lstDevices.size() * 100, 580))
                        .showIcon(false)
                        .dimBackground(true)
                        .needAnimationStyle(true)
                        .addMenuList(menuItems)
                        .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(int position) {
                                // The fields are filled and the change event is posted right away,
                                // whether or not a later connection succeeds.
                                BleDevice bleDevice = lstDevices.get(position);
                                binding.tvBleName.setText(bleDevice.getName());
                                binding.tvMac.setText(bleDevice.getMac());

                                // The last two characters of getMac() are read as hex and zero-padded
                                // to four digits, so "3F" gives 63, shown as "0063". getMac() needs at
                                // least two characters, or substring throws.
                                String x = bleDevice.getMac().substring(bleDevice.getMac().length() - 2);
                                binding.tvShebei.setText(String.format("%04d", ConvertUtils.hexString2Int(x)));

                                // Posts the same tagged event as connectBLE4; any subscriber to
                                // "ble_connect_change" receives the chosen device.
                                EventBus.getDefault().post(new BleChangeEvent(bleDevice, 1), "ble_connect_change");
                            }
                        })
                        .showAsDropDown(binding.stvSelect);
            }
        });

        // 检查相关权限...,包含蓝牙，是否打开
        checkPer();
    }

    /**
     * Posts the device-selection event for a device object, like the menu's item handler does.
     */
    @SuppressLint("MissingPermission")
    private void connectBLE4(BleDevice bleDevice) {
        EventBus.getDefault().post(new BleChangeEvent(bleDevice, 1), "ble_connect_change");
    }

    /**
     * Same event as the other overload, but built from a MAC string instead of a device object.
     */
    private void connectBLE4(String mac) {
        EventBus.getDefault().post(new BleChangeEvent(mac, 1), "ble_connect_change");
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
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

    @Override
    public void launchActivity(@NonNull Intent intent) {
        BleConnectedContract.View2.super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        BleConnectedContract.View2.super.killMyself();
    }

    /**
     * If Bluetooth is off, the handler shows a hint, opens the Bluetooth settings and returns.
     * Otherwise it starts Bluetooth2Service and cancels any running scan; nothing in this method
     * picks a device.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Timber.e("-----------");
        // 如果未打开蓝牙，则予以提示
        if (!BleManager.getInstance().isBlueEnable()) {
            ViewUtils.showHudType3(_mActivity, "Please turn on Bluetooth!");
            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            return;
        }

        _mActivity.startService(new Intent(_mActivity, Bluetooth2Service.class));

        BleManager.getInstance().cancelScan();

    }



    /**
     * Requests the Bluetooth permission and both location permissions together. On success it
     * scans and schedules checkUse through timer with 1000. On refusal it shows not_granted, and
     * refusal with never-ask-again does nothing.
     */
    private void checkPer() {
        Timber.e("开始检测是否有权限....");
        String[] permissions = {Manifest.permission.BLUETOOTH,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                // The scan starts before the delayed checkUse, so scanning is already under way
                // even if checkUse later exits the app.
                searchBle();
                Timber.e("已授权蓝牙等权限");
                timer(1000,aLong -> checkUse());
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                ViewUtils.showHudType3(getActivity(),StringUtils.getString(R.string.not_granted));
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

            }
        }, mRxPermissions, ArmsUtils.obtainAppComponentFromContext(mContext).rxErrorHandler(), permissions);
    }



    // 检查程序使用权限...
    private void checkUse() {
        // A hud stays up until the presenter answers. On failure the hud is only dismissed. On
        // success, if isCanUse is false, the result's content is shown and confirming it exits the
        // app.
        ViewUtils.showHudType4(getActivity(),"请稍后...");
        mPresenter.checkUseStatus(mContext, new MainHomePresenter.ResultCallback<SomeoneTimeContral>() {
            @Override
            public void onCallFail(String error) {
                ViewUtils.dismissHud();
            }

            @Override
            public void onCallSuccess(SomeoneTimeContral result) {
                ViewUtils.dismissHud();
                if(! result.isCanUse())
                    ViewUtils.showHudType3WithListener(getActivity(),result.getContent(),() -> AppUtils.exitApp());
            }
        });
    }

    @SuppressLint("CheckResult")
    private void searchBle() {
        // From API level M, if no location provider is on, a dialog offers the location settings
        // with request code 1177, and onActivityResult retries searchBle. The method does not
        // return here, so setup and scanning continue even while location is off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkGPSIsOpen(mContext)) {
                ViewUtils.showConfirmDialog(getChildFragmentManager(), StringUtils.getString(R.string.tips), StringUtils.getString(R.string.positioning_function),

                        view -> {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 1177);
                         },
                        view -> {

                        });
            }
        }
        
        // 初始化蓝牙核心...
        BleManager.getInstance().init(_mActivity.getApplication());

        // The adapter is fetched only once; a device without Bluetooth gets a hud and no scan.
        if (btAdapt == null)
            btAdapt = BluetoothAdapter.getDefaultAdapter();
        if (btAdapt == null) {
            ViewUtils.showHudType3(mContext,"竟然无蓝牙！！");
            return;
        }

        // Must run after btAdapt is set, because initEmptyToSet returns early when btAdapt is
        // null.
        initEmptyToSet();
        // When the adapter is STATE_OFF, the list is cleared and enable() is requested, but no
        // scan starts; a later checkPer, for example from the search button, scans. Every other
        // state, including the turning-on and turning-off states, takes the scanning branch.
        if (btAdapt.getState() == BluetoothAdapter.STATE_OFF) {
            lstDevices.clear();
            ViewUtils.showHudType2(mContext,StringUtils.getString(R.string.turn_on_bluetooth));
            btAdapt.enable();
        } else {

                lstDevices.clear();

                // Classic discovery is started on the adapter, and the BLE scan through BleManager
                // is started right after it.
                btAdapt.startDiscovery();

                startScan();
        }

    }

    @SuppressLint("MissingPermission")
    private void startScan() {
        // Scans with the 10000 ms timeout from setScanRule, so every scan ends in onScanFinished.
        // Each callback that touches views returns early when binding is null.
        binding.tvText.setText("正在扫描...");
        setScanRule();

        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                if(null == binding) return;
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.stvSearch.setText("正在扫描..");
                if(empty != null) {

                    if (null == searchAnim) {
                        // 38 points make the path: index 0 and index 37 are the origin, and
                        // indexes 1 to 36 lie on a circle of radius 50 every 10 degrees. For
                        // example, i=90 fills index 10 with x of about 0 and y of 50. The view
                        // leaves the centre, circles once and returns, while rocking between 30
                        // and -30 degrees, reversing forever over 3000.
                        float[] xs = new float[38];
                        float[] ys = new float[38];
                        int index = 1;
                        xs[0] = 0;
                        ys[0] = 0;
                        for (int i = 0; i < 360; i += 10) {
                            xs[index] = (float) (50 * Math.cos((i / (double) 180) * Math.PI));
                            ys[index++] = (float) (50 * Math.sin((i / (double) 180) * Math.PI));
                        }
                        xs[37] = 0;
                        ys[37] = 0;
                        searchAnim = ViewAnimator.animate(empty)
                                .translationX(xs)
                                .translationY(ys)
                                .rotation(0, 30, -30, 0)
                                .repeatCount(ValueAnimator.INFINITE)
                                .repeatMode(ValueAnimator.REVERSE)
                                .duration(3000)
                                .start();
                    } else {
                        // The existing animator is restarted, so the point arrays are computed
                        // only once per fragment instance.
                        searchAnim.start();
                    }

                }
            }

            @Override
            public void onScanning(BleDevice result) {


                // Only logs each result; lstDevices is filled solely from the final list in
                // onScanFinished.
                Timber.e("mac:" + result.getMac() + ",name:" + result.getName() + ",scanRecord:" + HexUtil.formatHexString(result.getScanRecord()));
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if(null == binding) return;
                binding.stvSearch.setText("开始扫描" );
                binding.tvText.setText("扫描完毕");
                binding.progressBar.setVisibility(View.GONE);

                // The list is rebuilt from this result alone, so devices from earlier scans are
                // dropped and entries with an empty getName() are skipped.
                lstDevices.clear();
                for(BleDevice device : scanResultList) {
                    if(TextUtils.isEmpty(device.getName())) continue;
                    lstDevices.add(device);
                }


                binding.stvSelect.setEnabled(lstDevices.size() != 0);
                binding.stvSelect.setTextColor(ColorUtils.getColor(lstDevices.size() == 0 ? R.color.gray: R.color.black));
                // The count shown is after filtering, so devices without a name are not counted.
                ViewUtils.showHudType2(mContext,"扫描到" + lstDevices.size() + "个设备");

                binding.tvText.setText("");

                if (searchAnim != null)
                    searchAnim.cancel();
            }
            @Override
            public void onLeScan(BleDevice bleDevice) {

            }
        });
    }

    /**
     * A timeout of 10000 ms ends each scan and triggers onScanFinished; the rule is set again
     * before every scan in startScan.
     */
    private void setScanRule() {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(10000L)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * Set while the open-Bluetooth dialog is showing, to prevent duplicates. Only the confirm
     * action resets it; the negative action is null, so after another kind of dismissal the dialog
     * is not shown again for this instance.
     */
    private boolean isTip = false;

    private void initEmptyToSet() {

        if (btAdapt == null) return;

        if (!btAdapt.isEnabled() && ! isTip) {
            isTip = true;
            ViewUtils.showConfirmDialog(getChildFragmentManager(), StringUtils.getString(R.string.open_bluetooth), StringUtils.getString(R.string.bluetooth_has),view -> {
                isTip = false;
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                },
                    null);
        }
    }

    /**
     * Maps each Bluetooth2Service state to a status text, and leaves the text unchanged for states
     * not listed.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(BleConnectStateEvent event) {
        int state = event.getState();
        switch (state) {
            case Bluetooth2Service.STATE_DISCONNECTED:
                binding.tvText.setText("连接断开");
                break;
            case Bluetooth2Service.STATE_CONNECTING:
                binding.tvText.setText("正在连接..");
                break;

            case Bluetooth2Service.STATE_CONNECTED:
                binding.tvText.setText("已连接");

                // After the delay passed to timer, the chip id is requested only if
                // EnvironmentHelper still reports a connection; this is the same request the chip
                // field's click sends.
                timer(1500,aLong -> {
                    if(EnvironmentHelper.getInstance().isBleConnected()){
                        binding.tvXinpian.setText("正在获取...");
                        EventBus.getDefault().post(new SendTTDataComm((byte) 0xC3));
                    }
                });
                break;

            case Bluetooth2Service.STATE_SERVICE_MISSING:
                binding.tvText.setText("未找到蓝牙读写通道");
                break;

            case Bluetooth2Service.STATE_WRITE_FAILED:
                binding.tvText.setText(StringUtils.getString(R.string.multiple_times));
                break;
        }
    }

    /**
     * Returns true if either the GPS provider or the network provider is enabled, and false if
     * both are off or there is no LocationManager.
     */
    static public boolean checkGPSIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }

        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (gps || network) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1177 matches the request made in searchBle; the scan is retried only if location has
        // been turned on meanwhile.
        if(requestCode == 1177) {
            if(checkGPSIsOpen(mContext))
                searchBle();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Switches off transition animations for this fragment.
        return new DefaultNoAnimator();
    }

    /**
     * Receives only EventSimple events posted with the tag "BLE_BACK", delivered on the main
     * thread.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "BLE_BACK")
    public void onMessageEvent(EventSimple eventSimple) {
        detailBleData(eventSimple);
    }

    private void detailBleData(EventSimple eventSimple) {
        String tag = eventSimple.getTag();
        // Only the "device_id" tag is handled, and its data must be a String or the cast throws;
        // other tags are ignored. A null tag throws NullPointerException, because a switch on a
        // null String does.
        switch (tag) {

            case "device_id":
                binding.tvXinpian.setText((String) eventSimple.getData());
                break;

        }
    }
}
