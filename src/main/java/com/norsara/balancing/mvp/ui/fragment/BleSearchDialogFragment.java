/*
 * Finds nearby Bluetooth LE devices and lets the user pick one to connect to. It checks
 * permissions, location and the Bluetooth state, then scans. Matching devices are listed, and the
 * choice is posted as a BleChangeEvent on the "ble_connect_change" EventBus tag. The search button
 * runs checkPer, then searchBle, then startScan, and each scan hit goes through toCheckBleAddDv.
 * That method removes duplicates by MAC and resizes the header and list through minListAnim and
 * maxListAnim. BleConnectStateEvent updates coming back through onMessageEvent show or hide the
 * connecting overlay. The last saved address under "BLE_LAST_ADDR" can start a search and a
 * one-time auto-connect.
 */
package com.norsara.balancing.mvp.ui.fragment;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.BLUETOOTH;
import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.BLUETOOTH_SCAN;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.AlphaInAnimation;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.jess.arms.base.BaseBindFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.PermissionUtil;
import com.norsara.balancing.R;
import com.norsara.balancing.app.service.Bluetooth2Service;
import com.norsara.balancing.app.utils.AppConfig;
import com.norsara.balancing.app.utils.EnvironmentHelper;
import com.norsara.balancing.app.utils.PreferenceHelper;
import com.norsara.balancing.app.utils.RxUtils;
import com.norsara.balancing.di.component.DaggerHomeComponent;
import com.norsara.balancing.mvp.model.entity.ble.BleChangeEvent;
import com.norsara.balancing.mvp.model.entity.ble.BleConnectStateEvent;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;
import com.norsara.balancing.mvp.ui.adapter.BleItemAdapter;
import com.norsara.balancing.mvp.ui.util.ClickThrottleListener;
import com.norsara.balancing.mvp.ui.util.ViewUtils;
import com.norsara.balancing.mvp.ui.view.DividerItemDecoration;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.clj.fastble.callback.BleScanCallback;

import app.binding.SearchBleFragmentBinding;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import contract.BleConnectedContract;

import timber.log.Timber;

public class BleSearchDialogFragment extends BaseBindFragment<MainHomePresenter, SearchBleFragmentBinding> implements BleConnectedContract.View2, BaseQuickAdapter.OnItemClickListener {

    /**
     * Handed to BleItemAdapter as its data list, so clearing it and calling notifyDataSetChanged
     * empties the visible list, and onItemClick reads the tapped device from it by position.
     */
    private List<BleDevice> lstDevices = new ArrayList<>();
    private BleItemAdapter itemAdapter;
    /**
     * May be null on hardware without Bluetooth; searchBle fetches it again before giving up.
     */
    private BluetoothAdapter btAdapt;
    /**
     * Set while the "open Bluetooth" prompt is up, so repeated searches do not stack more dialogs.
     */
    private boolean isTip;
    @Inject
    RxPermissions mRxPermissions;
    /**
     * Empty-state view of the adapter; it is tappable to re-run the search, and the circular
     * search animation runs on it.
     */
    private View empty;
    private boolean isAuto = false;

    @Override
    public boolean isNeedConfigurationChanged() {
        return true;
    }

    @Override
    protected SearchBleFragmentBinding inflater(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return SearchBleFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Dagger fills the @Inject fields such as mRxPermissions, which checkPer needs, so this
        // must run before initData.
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectBleSearchDialogFragment(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The adapter and empty view must exist before the auto search below, because searchBle
        // clears and refreshes itemAdapter.
        initBle();
        binding.stvSearch.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onIClick(View v) {
                // Any exception thrown while requesting permissions is printed and swallowed, so a
                // tap never crashes the screen.
                try {
                    checkPer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        binding.stvCancel.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onIClick(View v) {
                cancleConnect();
            }
        });
        // The saved address and the contact flag decide whether a search starts on its own when
        // the screen opens.
        String addr = PreferenceHelper.getInstance().getString("BLE_LAST_ADDR", "");
        boolean hasEditConcat = PreferenceHelper.getInstance().getBoolean("hasEditInitConcatEmail", AppConfig.defaultStreamIndex != 4);
        if (!TextUtils.isEmpty(addr) && hasEditConcat) {
            // performClick goes through the throttled listener, so the automatic search still runs
            // the permission check first.
            binding.stvSearch.performClick();
        }

        if (AppConfig.defaultStreamIndex == 4) {
            initConcatEmail();
        }
    }

    private void cancleConnect() {
        // Fades the connecting overlay out over 1000 ms and only then sets it to GONE; the null
        // check covers a view destroyed before the animation ends.
        ViewAnimator.animate(binding.llConnecting)
                .alpha(1f, 0f)
                .duration(1000)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        if (binding != null)
                            binding.llConnecting.setVisibility(View.GONE);

                    }
                })
                .start();
    }

    /**
     * Both animators are created lazily on the first scan start and reused after that;
     * onScanFinished cancels them and onScanStarted restarts them.
     */
    private ViewAnimator searchAnim;
    private ViewAnimator rotateAnim;


    /**
     * Compact layout used while no device is listed. The header and bottom areas grow toward a
     * third of the screen height, and so do the list and its refresh layout; on a 1920 px screen
     * that is 640 px each.
     */
    private void minListAnim() {
        if (binding.flHead == null) return;


        if (AppConfig.defaultStreamIndex == 1 || AppConfig.defaultStreamIndex == 4) {
            binding.ivHead.setDrawableTint(ColorUtils.getColor(R.color.white));
        }
        Drawable background = binding.flHead.getBackground();
        int bgTo = Color.WHITE;
        // Only a ColorDrawable background has a readable color; for any other background the color
        // animation starts from white.
        if (background != null && background instanceof ColorDrawable) {
            bgTo = ((ColorDrawable) background).getColor();
        }
        ViewAnimator.animate(
                binding.flHead,
                binding.flBottom

        )
                .height(binding.flHead.getHeight(), ScreenUtils.getScreenHeight() / 3)
                .duration(300)
                .andAnimate(binding.flHead)
                .backgroundColor(bgTo, ColorUtils.getColor(R.color.bg_page))
                .duration(300)
                .andAnimate(binding.lvDevices
                        , binding.smartLayout
                )
                .height(binding.lvDevices.getHeight(), ScreenUtils.getScreenHeight() / 3)
                .duration(300)
                .start();
    }


    /**
     * Layout used once devices are listed. The header shrinks toward a quarter of the screen and
     * the list grows toward half of it; on a 1920 px screen that is 480 px and 960 px, and the
     * header fades to white.
     */
    private void maxListAnim() {
        if (binding.flHead == null) return;

        if (AppConfig.defaultStreamIndex == 1 || AppConfig.defaultStreamIndex == 4) {
            binding.ivHead.setDrawableTint(ColorUtils.getColor(R.color.colorPrimary));
        }

        Drawable background = binding.flHead.getBackground();
        int bgTo = ColorUtils.getColor(R.color.bg_page);
        // If the header background is not a plain color, the fade starts from bg_page instead.
        if (background != null && background instanceof ColorDrawable) {
            bgTo = ((ColorDrawable) background).getColor();
        }
        ViewAnimator.animate(
                binding.flHead,
                binding.flBottom

        )
                .height(binding.flHead.getHeight(), ScreenUtils.getScreenHeight() / 4)
                .duration(300)
                .andAnimate(binding.flHead)
                .backgroundColor(bgTo, Color.WHITE)
                .duration(300)
                .andAnimate(binding.lvDevices
                        , binding.smartLayout
                )
                .height(binding.lvDevices.getHeight(), ScreenUtils.getScreenHeight() / 2)
                .duration(300)
                .start();
    }

    public static BleSearchDialogFragment newInstance() {
        BleSearchDialogFragment fragment = new BleSearchDialogFragment();
        return fragment;
    }

    private void initBle() {
        btAdapt = BluetoothAdapter.getDefaultAdapter();

        // The adapter keeps lstDevices as its data, so both names refer to the same entries.
        itemAdapter = new BleItemAdapter(lstDevices);
        itemAdapter.openLoadAnimation(new AlphaInAnimation());

        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        binding.lvDevices.setLayoutManager(llm);
        binding.lvDevices.setAdapter(itemAdapter);
        binding.lvDevices.setHasFixedSize(true);
        binding.lvDevices.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.HORIZONTAL_LIST, 20, 0));

        // The empty view is shown without the header, so an empty result shows only the search
        // placeholder.
        itemAdapter.setHeaderAndEmpty(false);
        itemAdapter.setOnItemClickListener(this);
        itemAdapter.setEmptyView(R.layout.empty_ble_search, binding.lvDevices);

        empty = itemAdapter.getEmptyView();

        // Tapping the empty placeholder starts the same search path as the search button,
        // permission check included.
        empty.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onIClick(View v) {
                binding.stvSearch.performClick();
            }
        });


        // The header icon is chosen by AppConfig.defaultStreamIndex; indexes 1 and 4 share a
        // drawable tinted with colorPrimary, and any other value keeps the layout's own icon.
        if (AppConfig.defaultStreamIndex == 6) {
            binding.ivHead.setDrawable(R.drawable.ascooter_icon);
        } else if (AppConfig.defaultStreamIndex == 3) {
            binding.ivHead.setDrawable(R.drawable.zbike_icon);
        } else if (AppConfig.defaultStreamIndex == 2) {
            binding.ivHead.setDrawable(R.drawable.ms_icon);
        } else if (AppConfig.defaultStreamIndex == 4) {
            binding.ivHead.setDrawable(R.drawable.aerlang_simple);
            binding.ivHead.setDrawableTint(ColorUtils.getColor(R.color.colorPrimary));
        } else if (AppConfig.defaultStreamIndex == 1) {
            binding.ivHead.setDrawable(R.drawable.aerlang_simple);
            binding.ivHead.setDrawableTint(ColorUtils.getColor(R.color.colorPrimary));
        }
    }

    @SuppressLint("CheckResult")
    private void checkPer() {
        int version = Build.VERSION.SDK_INT;
        // These are the permissions requested below API 31.
        String[] permissions = new String[]{BLUETOOTH, ACCESS_FINE_LOCATION,ACCESS_COARSE_LOCATION};
        Timber.e("开始检测是否有权限...." + version);
        // From API 31 (S) on, BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions, so
        // they are added to the request there.
        if (version >= Build.VERSION_CODES.S) {
            permissions = new String[]{BLUETOOTH,
                    BLUETOOTH_CONNECT,
                    BLUETOOTH_SCAN,
                    ACCESS_FINE_LOCATION,
                    ACCESS_COARSE_LOCATION};
        }

        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
                                             @Override
                                             public void onRequestPermissionSuccess() {
                                                 // Scanning starts only after every listed permission
                                                 // is granted.
                                                 searchBle();
                                                 Timber.e("已授权蓝牙等权限");
                                             }

                                             @Override
                                             public void onRequestPermissionFailure(List<String> permissions) {
                                                 ViewUtils.showHudType3(getActivity(), StringUtils.getString(R.string.not_granted));
                                             }

                                             // When the user chose "never ask again", nothing is
                                             // shown and no search starts.
                                             @Override
                                             public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

                                             }
                                         }, mRxPermissions, ArmsUtils.obtainAppComponentFromContext(mContext).rxErrorHandler(),
                permissions);
    }

    /**
     * 判断是否打开了GPS
     */
    public static boolean checkGPSIsOpen(Context context) {
        // Either the GPS or the network provider counts as location being on; without a
        // LocationManager the result is false.
        boolean isOpen;
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } else {
            isOpen = false;
        }
        return isOpen;
    }

    @SuppressLint("CheckResult")
    private void searchBle() {
        // From API 23 on, BLE scan results depend on location being on. The dialog offers the
        // location settings under request code 1177, and onActivityResult repeats the search on
        // return. The scan below still runs while the dialog is up, since there is no return here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen(mContext)) {
            ViewUtils.showConfirmDialog(getChildFragmentManager(), StringUtils.getString(R.string.tips), StringUtils.getString(R.string.positioning_function), v -> {
                Intent intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1177);
            }, v -> {

            });

        }
        // The BleManager singleton is initialised on every search, before any scan or cancel call
        // goes to it.
        BleManager.getInstance().init(_mActivity.getApplication());

        initEmptyToSet();

        if (null == btAdapt) {
            btAdapt = BluetoothAdapter.getDefaultAdapter();
        }
        if (null == btAdapt) {
            // There is no Bluetooth adapter at all, so the search stops here.
            ViewUtils.showHudType3(mContext, "竟然无蓝牙！！");
            return;
        } else {
            // Only STATE_OFF stops the search: the list is cleared and Bluetooth is asked to turn
            // on, and the user has to search again. A turning-on state falls through to the scan.
            if (btAdapt.getState() == BluetoothAdapter.STATE_OFF) {
                lstDevices.clear();
                itemAdapter.notifyDataSetChanged();
                ViewUtils.showHudType2(mContext, StringUtils.getString(R.string.turn_on_bluetooth));
                btAdapt.enable();
                return;
            }
        }
        // When fewer than 4 devices are listed, a copy is taken before the clear below and fed
        // back in after 1500 ms. For example, 3 listed devices reappear even if the new scan
        // misses them; any the scan already found again only get their RSSI updated. With 4 or
        // more, the list simply starts empty.
        if (lstDevices.size() < 4) {
            List<BleDevice> lastDevices = new ArrayList<BleDevice>(lstDevices);
            Observable.timer(1500, TimeUnit.MILLISECONDS)
                    .compose(RxUtils.bindLoading(this))
                    .subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long tick) throws Exception {
                    for (BleDevice dv : lastDevices) {
                        toCheckBleAddDv(dv);
                    }
                }
            });
        }
        lstDevices.clear();
        itemAdapter.notifyDataSetChanged();
        // Classic discovery is started next to the BLE scan of BleManager.
        btAdapt.startDiscovery();
        startScan();
        timer(1000, new Consumer<Long>() {
            @Override
            public void accept(Long tick) throws Exception {
                todoLastBle();
            }
        });
    }

    private void initEmptyToSet() {
        // Without an adapter there is nothing to prompt for; searchBle reports that case itself.
        if (btAdapt == null) {
            return;
        }
        // 开启蓝牙
        if (!btAdapt.isEnabled()
                && !isTip) {
            // isTip is cleared only by the positive button. If the dialog is closed any other way,
            // the prompt stays suppressed for this fragment instance.
            isTip = true;
            ViewUtils.showConfirmDialog(getChildFragmentManager(), StringUtils.getString(R.string.open_bluetooth), StringUtils.getString(R.string.bluetooth_has), v -> {
                isTip = false;
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }, null);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Each of these overrides passes straight to the default method of
        // BleConnectedContract.View2.
        BleConnectedContract.View2.super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        BleConnectedContract.View2.super.killMyself();
    }

    @Override
    public void showLoading() {
        BleConnectedContract.View2.super.showLoading();
    }

    @Override
    public void hideLoading() {
        BleConnectedContract.View2.super.hideLoading();
    }


    private void setScanRule() {
        // The rule is set on the shared BleManager before each scan. After the timeout the library
        // ends the scan and onScanFinished runs.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(12000)            // 扫描超时时间
                .build();

        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    private void startConnect() {
        // Mirror of cancleConnect. The overlay is made visible at the start so the fade in from
        // alpha 0 over 300 ms can be seen.
        ViewAnimator.animate(binding.llConnecting)
                .alpha(0f, 1f)
                .duration(300)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        if (binding != null)
                            binding.llConnecting.setVisibility(View.VISIBLE);
                    }
                })
                .start();
    }

    private void startScan() {

        setScanRule();
        BleManager.getInstance().scan(new BleScanCallback() {

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // The search and head animations are stopped before the binding check, so they
                // stop even when the view is gone; the head is reset only while it is there.
                if (searchAnim != null)
                    searchAnim.cancel();
                // The header icon animates back from wherever the repeating animation stopped to
                // rotation 0, scale 1 and alpha 1 over 500 ms.
                if (rotateAnim != null) {
                    rotateAnim.cancel();
                    if (binding != null)
                        ViewAnimator.animate(binding.ivHead)
                                .rotation(binding.ivHead.getRotation(), 0)
                                .scale(binding.ivHead.getScaleX(), 1)
                                .alpha(binding.ivHead.getAlpha(), 1)
                                .duration(500)
                                .start();
                }

                // The remaining updates touch views and the adapter, so they are skipped once the
                // view is gone.
                if (binding == null || itemAdapter == null) return;

                // The button says "search again" if this scan or the re-added earlier devices
                // filled the list, and "search device" otherwise.
                if (itemAdapter.getData().size() > 0) {

                    binding.stvSearch.setText(StringUtils.getString(R.string.search_again));
                } else {

                    binding.stvSearch.setText(StringUtils.getString(R.string.search_device));
                }
            }

            @Override
            public void onScanStarted(boolean success) {
                if (binding == null || itemAdapter == null) return;

                binding.stvSearch.setText(StringUtils.getString(R.string.searching));

                // The header animation is built once: a repeating tada with a fade for indexes 2,
                // 3 and 6, or a steady 5000 ms spin for 1 and 4. For other indexes it stays null
                // and no header animation runs.
                if (rotateAnim == null) {

                    if (AppConfig.defaultStreamIndex == 2 || AppConfig.defaultStreamIndex == 3 || AppConfig.defaultStreamIndex == 6) {
                        rotateAnim = ViewAnimator.animate(binding.ivHead)
                                .tada()
                                .alpha(1, .5f, 1)
                                .repeatCount(ValueAnimator.INFINITE)
                                .repeatMode(ValueAnimator.REVERSE)
                                .duration(3000)
                                .start();
                    } else if (AppConfig.defaultStreamIndex == 1 || AppConfig.defaultStreamIndex == 4) {

                        rotateAnim = ViewAnimator.animate(binding.ivHead)
                                .rotation(0, 360)
                                .repeatCount(ValueAnimator.INFINITE)
                                .repeatMode(ValueAnimator.RESTART)
                                .duration(5000)
                                .start();
                    }
                } else {
                    rotateAnim.start();
                }

                // The layout size is set right away from whatever is already listed, before any
                // new hit arrives.
                if (itemAdapter.getData().size() > 0) {
                    maxListAnim();
                } else {
                    minListAnim();
                }
                if (empty != null) {

                    if (searchAnim == null) {
                        // 沿半径 50 的圆移动一圈后回到原点
                        int count = 37;
                        // The arrays hold 38 entries. Index 0 and index 37 are the origin, and
                        // indexes 1 to 36 hold points every 10 degrees. For example, i = 90 fills
                        // index 10 with x = 0, y = 50, and i = 0 fills index 1 with x = 50, y = 0.
                        float[] xValues = new float[count + 1];
                        float[] yValues = new float[count + 1];

                        xValues[0] = 0;
                        yValues[0] = 0;
                        int index = 1;
                        for (int i = 0; i < 360; i += 10) {
                            double angle = (i / 180.0) * Math.PI;

                            xValues[index] = (float) (50 * Math.cos(angle));
                            yValues[index] = (float) (50 * Math.sin(angle));
                            index++;
                        }
                        xValues[count] = 0;
                        yValues[count] = 0;
                        // The path is combined with a small rocking rotation and played forward
                        // and back without end, until onScanFinished cancels it.
                        searchAnim = ViewAnimator.animate(empty)
                                .translationX(xValues)
                                .translationY(yValues)
                                .rotation(0, 30, -30, 0)
                                .repeatCount(ValueAnimator.INFINITE)
                                .repeatMode(ValueAnimator.REVERSE)
                                .duration(3000)
                                .start();
                    } else
                        searchAnim.start();
                }


            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // Logs each hit with its MAC, name and raw scan record in hex before filtering.
                Timber.e("mac:" + bleDevice.getMac() + ",name:" + bleDevice.getName() + ",scanRecord:" + HexUtil.formatHexString(bleDevice.getScanRecord()));
                toCheckBleAddDv(bleDevice);
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {

            }
        });
    }

    /**
     * Reached from scan callbacks and from the delayed re-insert in searchBle, so it is
     * synchronized to keep the duplicate check and the insert together. Devices without a name are
     * dropped.
     */
    private synchronized void toCheckBleAddDv(BleDevice bleDevice) {
        if (bleDevice == null || TextUtils.isEmpty(bleDevice.getName()) || lstDevices == null || itemAdapter == null)
            return;
        String name = TextUtils.isEmpty(bleDevice.getName()) ? "" : bleDevice.getName();// 蓝牙名字
        // Only names containing one of these six substrings are listed; every other device is
        // ignored.
        if (name.contains("For Apple")
                || name.contains("Aerlang APP")
                || name.contains("Fop Apple")
                || name.contains("LingTeng")
                || name.contains("阿尔郎")
                || name.contains("领腾")
        ) {

            boolean flag = false;
            for (BleDevice bt : lstDevices) {
                // The MAC address is the identity key. A repeat hit only updates the signal
                // strength on the existing entry, so each device appears once.
                if (bt.getMac().equals(
                        bleDevice.getMac())) {// 这个地址与 已经在列表中的某一个设备地址相同
                    bt.setRssi(bleDevice.getRssi());
                    itemAdapter.notifyDataSetChanged();
                    LogUtils.e("----替换重复--" + bleDevice.getRssi());
                    flag = true;
                    break;
                }
            }
            // 如果这一项 在设备列表中找不到
            if (!flag) {
                // addData appends to the same list as lstDevices and animates in the new row.
                itemAdapter.addData(bleDevice);

            }
        }
        // The layout size is rechecked after every hit, filtered ones included, so the list grows
        // as soon as its first device arrives.
        if (itemAdapter.getData().size() > 0) {
            maxListAnim();
        } else {
            minListAnim();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Timber.e("-----------");
        // If Bluetooth is off, the user is sent to the Bluetooth settings and nothing connects.
        if (!BleManager.getInstance().isBlueEnable()) {
            ViewUtils.showHudType3(_mActivity, "Please turn on Bluetooth!");
            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            return;
        }
        // The service is started and scanning is cancelled before the connection request, so the
        // radio is not busy scanning while it connects.
        Intent intent = new Intent(_mActivity, Bluetooth2Service.class);
        _mActivity.startService(intent);
        BleManager.getInstance().cancelScan();
        // The position indexes lstDevices directly, because that list is the adapter's data.
        BleDevice dv = lstDevices.get(position);
        binding.tvText.setText(StringUtils.getString(R.string.connecting));
        connectBLE4(dv);
    }

    private void connectBLE4(String data) {
        // Both overloads post the same event type with 1 on the "ble_connect_change" tag; this one
        // carries only a saved address and the other a scanned BleDevice.
        EventBus.getDefault().post(new BleChangeEvent(data, 1), "ble_connect_change");
    }

    private void connectBLE4(BleDevice data) {
        EventBus.getDefault().post(new BleChangeEvent(data, 1), "ble_connect_change");
    }

    @Override
    public boolean onBackPressedSupport() {
        if (binding == null) {
            return false;
        }
        // While the connecting overlay shows, Back acts as the cancel button and is consumed;
        // otherwise the base class handles it.
        if (binding.llConnecting.getVisibility() == View.VISIBLE) {
            binding.stvCancel.performClick();
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(BleConnectStateEvent event) {
        // State changes are delivered on the main thread, since every branch updates views. States
        // not listed here are ignored.
        switch (event.getState()) {
            case Bluetooth2Service.STATE_CONNECTING:
                binding.tvText.setText(isAuto ? StringUtils.getString(R.string.auto_connecting) : StringUtils.getString(R.string.connecting));
                startConnect();
                // The cancel area grows to the header size in use: a quarter of the screen when
                // devices are listed and a third when the list is empty, matching maxListAnim and
                // minListAnim.
                ViewAnimator.animate(binding.flCancel)
                        .height(binding.flHead.getHeight(), ScreenUtils.getScreenHeight() / (itemAdapter.getData().size() > 0 ? 4 : 3))
                        .duration(300)
                        .start();
                break;
            case Bluetooth2Service.STATE_DISCONNECTED:
                isAuto = false;
                binding.tvText.setText(StringUtils.getString(R.string.connection_failed));
                cancleConnect();
                break;
            // A write failure changes only the text; the overlay stays up until a connect or
            // disconnect event arrives.
            case Bluetooth2Service.STATE_WRITE_FAILED:
                binding.tvText.setText(StringUtils.getString(R.string.multiple_times));
                break;
            case Bluetooth2Service.STATE_CONNECTED:
                isAuto = false;
                binding.tvText.setText(StringUtils.getString(R.string.connection_success));
                cancleConnect();
                break;
        }
    }

    private void initConcatEmail() {

        // The form shows until it has been submitted with success or skipped; either action stores
        // "hasInitConcatEmail".
        boolean hasInitConcatEmail = PreferenceHelper.getInstance().getBoolean("hasInitConcatEmail", false);
        binding.llScooterIdItem.setVisibility(hasInitConcatEmail ? View.GONE : View.VISIBLE);
        binding.stvScooterInfo.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onIClick(View v) {
                String id = binding.etId.getText().toString();
                String email = binding.etEmail.getText().toString();
                // Empty fields make the tap do nothing, with no message.
                if (TextUtils.isEmpty(id)) return;
                if (TextUtils.isEmpty(email)) return;
                ViewUtils.showHudType4(mContext, StringUtils.getString(R.string.uploading));
                // Set before the upload result is known, so the next time the screen opens the
                // auto search runs even if this upload fails.
                PreferenceHelper.getInstance().putBoolean("hasEditInitConcatEmail", true);
                mPresenter.uploadScooterInfo(getActivity(), id, email, "android", new MainHomePresenter.ResultCallback<Object>() {
                    @Override
                    public void onCallFail(String msg) {
                        ViewUtils.dismissHud();
                        ViewUtils.showHudType3(mContext, StringUtils.getString(R.string.information_f));
                    }

                    @Override
                    public void onCallSuccess(Object o) {
                        binding.llScooterIdItem.setVisibility(View.GONE);
                        PreferenceHelper.getInstance().putBoolean("hasInitConcatEmail", true);
                        ViewUtils.dismissHud();
                        ViewUtils.showHudType1(mContext, StringUtils.getString(R.string.information_t));
                    }
                });
            }
        });
        binding.stvScooterJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping hides the form for good but leaves "hasEditInitConcatEmail" unset, so
                // with index 4 the search does not start on its own.
                PreferenceHelper.getInstance().putBoolean("hasInitConcatEmail", true);
                binding.llScooterIdItem.setVisibility(View.GONE);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void todoLastBle() {

        // Without a saved address there is nothing to reconnect to.
        String addr = PreferenceHelper.getInstance().getString("BLE_LAST_ADDR", "");
        if (TextUtils.isEmpty(addr)) {
            return;
        }
        // The ready flag is set before connecting, so the auto-connect runs once per ready state
        // and not on every search.
        if (!EnvironmentHelper.getInstance().isReady()) {
            isAuto = true;
            EnvironmentHelper.getInstance().setReady(true);
            binding.tvText.setText(StringUtils.getString(R.string.auto_connecting));
            connectBLE4(addr);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the location settings request is handled, and the search is repeated only if
        // location is now on.
        if (requestCode == 1177 && checkGPSIsOpen(mContext)) {
            searchBle();
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // The fragment is shown and removed with no transition animation.
        return new DefaultNoAnimator();
    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

    }

    @Override
    protected boolean isCanSwipe() {
        // Swiping is reported as not allowed for this fragment.
        return false;
    }


}
