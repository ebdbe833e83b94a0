/*
 * Shows and edits the settings of one balancing vehicle over BLE, and lays out only the panels
 * that fit the vehicle's series number. Replies from the vehicle arrive as EventSimple messages
 * tagged "BLE_BACK", which detailBleData handles on the main thread. It updates the shared fields
 * (number, series, version, model, enableUpdate), caches values in PreferenceHelper, and redraws
 * the device line and panels. User actions go the other way: each posts a SendDataComm with a
 * command byte and a payload (either four bytes or none) on the EventBus, and saves the choice
 * under a key suffixed with series. Panels are toggled from the top buttons. Stub-backed panels
 * are inflated on first use by toLoadViewAndChange, and a toLoadStatus* method then restores their
 * saved state, but only while the panel is visible. initData must run first, because it reads the
 * arguments into series and calls initView, which for series 4 starts the sync loop in toSyn.
 */
package com.norsara.balancing.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.StringUtils;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.coorchice.library.SuperTextView;
import com.github.florent37.viewanimator.ViewAnimator;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.jess.arms.base.BaseBindFragment;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.norsara.balancing.R;
import com.norsara.balancing.app.utils.AppConfig;
import com.norsara.balancing.app.utils.EnvironmentHelper;
import com.norsara.balancing.app.utils.PreferenceHelper;
import com.norsara.balancing.app.utils.RxUtils;
import com.norsara.balancing.di.component.DaggerHomeComponent;
import com.norsara.balancing.mvp.model.entity.CarInfo;
import com.norsara.balancing.mvp.model.entity.CarParams;
import com.norsara.balancing.mvp.model.entity.UpdateBean;
import com.norsara.balancing.mvp.model.entity.ble.SendDataComm;
import com.norsara.balancing.mvp.model.entity.event.EventSimple;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;
import com.norsara.balancing.mvp.ui.activity.ColorSetTypeActivity;
import com.norsara.balancing.mvp.ui.util.ViewUtils;
import com.norsara.balancing.mvp.ui.view.CheckSimpleView;
import com.xw.repo.BubbleSeekBar;

import app.binding.BleSettingBinding;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import contract.BleConnectedContract;

import timber.log.Timber;

/**
 * 车辆设置
 */
public class BleCarSettingFragment extends BaseBindFragment<MainHomePresenter, BleSettingBinding> implements BleConnectedContract.View2 , View.OnClickListener, RadioGroup.OnCheckedChangeListener, CheckSimpleView.OnCheckedChangeListener {
    /**
     * Firmware version as a float, from car_params or cur_version. In car_params a value of 0 or
     * less skips the server check and prompts for an update directly.
     */
    private float version = 0.0f;
    /**
     * Model value from car_params; it is shown only in the detailed form of the device line.
     */
    private float model = 0.0f;
    /**
     * Latch that limits the update prompt logic in car_params to one run per fragment instance; it
     * is set before the branch is taken, so a failed server check is not retried.
     */
    private boolean isTipUpdate;
    /**
     * Drives the visibility of the update button in both updateRoot and initView, and is shown in
     * the detailed device line.
     */
    private boolean enableUpdate = false;
    /**
     * Controls the visibility of the follow-panel button each time initView runs.
     */
    private boolean enableGensui = false;
    /**
     * Set when a car_info reply arrives. toSyn checks it on every tick and on its timeout, so once
     * it is true, later sync runs send nothing and show no failure.
     */
    private boolean hasBackSYN = false;
    /**
     * Device number taken from the "number" argument or a cur_info reply. It suffixes the
     * car_version and car_manufacturer keys, so those caches are per device rather than per
     * series.
     */
    private long number;
    /**
     * Recipient used by the email link; while it is empty, tapping the link does nothing.
     */
    private String email = "";
    /**
     * Series number that selects which panels initView shows and suffixes most preference keys; it
     * is 0 when the "device_no" argument is absent.
     */
    private int series;
    /**
     * Last color sent with command 14; it starts at 0, which setColor rejects, so the first
     * non-zero color is always sent.
     */
    private int lastColor;

    /**
     * Top of the riding-speed seek bar range, overwritten by the "maxSpeed" argument. Half of it,
     * rounded down by integer division, is the default progress: 15 gives 7.
     */
    private int maxSpeedValue = 15;

    /**
     * Dispatches one BLE reply by its tag. Each case casts getData or getData2 to the type that
     * tag carries, so the sender must pair tags and payload types exactly. Unknown tags are
     * ignored.
     */
    private void detailBleData(EventSimple msg) {
        switch (msg.getTag()) {
            case "cur_info":
                // data2 carries the device number and data the series; a series of 0 is ignored by
                // updateRoot.
                number = (long) msg.getData2();
                updateRoot((int) msg.getData());
                break;
            case "car_params":
                CarParams car = (CarParams) msg.getData();
                version = car.getVersion();
                model = car.getModel();
                enableUpdate = car.isEnableUpdate();
                updateRoot(car.getTempSerie());
                // Prompts at most once. A version of 0 or less goes straight to the dialog.
                // Otherwise the presenter checks this version and model index against the server,
                // and the dialog appears only when that call succeeds.
                if (!isTipUpdate) {
                    if (enableUpdate) {
                        isTipUpdate = true;
                        if (version <= 0) {
                            toTipUpdate();
                        } else {
                            toCheckUpdate(car.getVersion(), car.getModelIndex());
                        }
                    }
                }
                updateRoot(car.getTempSerie());
                // The detailed line is used here because model and the update flag are now known.
                updateDeviceInfo(car.getVersionStr(), true);
                break;
            case "car_info":
                // Closes the loading hud that toSyn opened, since this tag is the sync reply it
                // waits for.
                ViewUtils.dismissHud();
                // Marks the sync as answered, which stops toSyn's repeated command 50 and its
                // failure hud.
                hasBackSYN = true;
                CarInfo ci = (CarInfo) msg.getData();
                // updateRoot runs before the writes below, so when the reported series differs
                // (and is non-zero) the keys use the new series rather than the old one.
                updateRoot(ci.series);

                // These keys follow the pattern "isOpen_" + switch key + "_" + series that
                // toloadSwitch reads back. With series 4, for example, the first becomes
                // "isOpen_st_jichu_switch_dingsuxunhang_4", so the switches reflect the vehicle's
                // own values.
                PreferenceHelper.getInstance().putBoolean("isOpen_st_jichu_switch_dingsuxunhang_" + series, ci.openDingsuXunhang);
                PreferenceHelper.getInstance().putBoolean("isOpen_st_jichu_switch_gongcheng_" + series, ci.openGongchengMode);
                PreferenceHelper.getInstance().putBoolean("isOpen_st_jichu_switch_suoche_" + series, ci.openLockAutoClose);
                // The mode keys are the same ones toLoadStatusDongli, toLoadStatusQidong and
                // toLoadStatusKongzhi read. The light key has no underscore before the series,
                // matching toLoadStatusFenweideng.
                PreferenceHelper.getInstance().putInt("dongli_mode_" + series, ci.dongliMode);
                PreferenceHelper.getInstance().putInt("qidong_mode_" + series, ci.qidongMode);
                PreferenceHelper.getInstance().putInt("kongzhi_mode_" + series, ci.kongzhiMode);
                PreferenceHelper.getInstance().putInt("spinner_fenweideng" + series, ci.lightColorModeValue);

                // Re-applies the freshly cached values to the panels; each loader returns early
                // when its panel is not visible, so closed panels pick the values up the next time
                // they are opened.
                toLoadStatusDongli();
                toLoadStatusQidong();
                toLoadStatusKongzhi();
                toLoadStatusJichu(R.id.ll_root_jichu);
                toLoadStatusFenweideng(R.id.ll_root_fenweideng);

                break;
            case "cur_version":
                // data2 is the numeric version, data its display string; the string is cached per
                // device so initData can show it before the vehicle reports again.
                version = (float) msg.getData2();
                PreferenceHelper.getInstance().putString("car_version" + number, (String) msg.getData());
                updateDeviceInfo((String) msg.getData(), true);
                break;
            case "car_manufacturer":
                // Manufacturer code cached per device number; updateDeviceInfo reads it back with
                // a default of 0. The version shown here is the float rendered as text, so 1.5
                // shows as "1.5".
                PreferenceHelper.getInstance().putInt("car_manufacturer" + number, (Integer) msg.getData());
                updateDeviceInfo(String.valueOf(version), true);
                break;
            case "dongli_mode":
                // The payload is a Byte, unboxed and widened to int before saving under the same
                // key the power-mode panel reads.
                PreferenceHelper.getInstance().putInt("dongli_mode_" + series, (byte) msg.getData());
                break;
        }
    }

    /**
     * Builds one comma-joined line of label and value pairs. The detailed form adds model and
     * update support. The version field shows the disconnect text whenever BLE is not connected,
     * whatever ver holds. It returns without effect while binding is null, before the view exists
     * or after it is gone.
     */
    private void updateDeviceInfo(String ver, boolean isDetail) {
        if (binding == null) return;
        if (isDetail) {
            binding.tvDeviceInfo.setText(
                    StringUtils.getString(R.string.deviceid) + number + ","
                            + StringUtils.getString(R.string.Series) + getNameForNo(_mActivity, series) + ","
                            + StringUtils.getString(R.string.model) + model + ","
                            + StringUtils.getString(R.string.updatesupport) + enableUpdate + ","
                            + StringUtils.getString(R.string.version) + (EnvironmentHelper.getInstance().isBleConnected() ? ("" + ver) : StringUtils.getString(R.string.disconnect)) + ","
                            + StringUtils.getString(R.string.manufacturer) + PreferenceHelper.getInstance().getInt("car_manufacturer" + number, 0)
            );
        } else {
            binding.tvDeviceInfo.setText(
                    StringUtils.getString(R.string.deviceid) + number + ","
                            + StringUtils.getString(R.string.Series) + getNameForNo(_mActivity, series) + ","
                            + StringUtils.getString(R.string.version) + (EnvironmentHelper.getInstance().isBleConnected() ? ("" + ver) : StringUtils.getString(R.string.disconnect)) + ","
                            + StringUtils.getString(R.string.manufacturer) + PreferenceHelper.getInstance().getInt("car_manufacturer" + number, 0)
            );
        }
    }

    /**
     * Always refreshes the update button. It re-runs initView only for a real, non-zero series
     * change: with series 4, a tempSerie of 4 or 0 changes nothing, while 3 switches the layout to
     * series 3.
     */
    private void updateRoot(int tempSerie) {
        if (binding == null) return;
        binding.stTopUpdate.setVisibility(enableUpdate ? View.VISIBLE : View.GONE);

        if (series == tempSerie) return;
        if (tempSerie == 0) return;
        series = tempSerie;
        // Re-running initView also posts command 12 again and, for series 4, starts a new sync.
        initView();
    }

    public static BleCarSettingFragment newInstance() {
        return new BleCarSettingFragment();
    }

    /**
     * Stores the values under "number", "device_no" and "maxSpeed", the keys initData reads back.
     */
    public static BleCarSettingFragment newInstance(int maxSpeedValue, int device_no, long number) {
        BleCarSettingFragment fragment = new BleCarSettingFragment();
        Bundle args = new Bundle();
        args.putLong("number", number);
        args.putInt("device_no", device_no);
        args.putInt("maxSpeed", maxSpeedValue);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks the name up through the int overload. In a Chinese locale it returns the name as is;
     * otherwise it returns the result of the String.replace call.
     */
    public static String getNameForNo(Activity context, int no) {
        String name = getNameForNo(no);
        if (EnvironmentHelper.isChineseLocale(context)) {
            return name;
        } else {
            return name.replace("", " ");
        }
    }

    /**
     * Series 1 and 7 keep the initial value; series 2 to 6 and any other number (through default)
     * each assign their own literal.
     */
    public static String getNameForNo(int no) {
        String name = "";
        switch (no) {
            case 1:
            case 7:
                break;
            case 2:
                name = "";
                break;
            case 3:
                name = "";
                break;
            case 4:
                name = "";
                break;
            case 5:
                name = "";
                break;
            case 6:
                name = "";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    /**
     * Overridden with an empty body, so this fragment adds no immersion bar setup of its own.
     */
    @Override
    protected void initImmersionBar() {
    }


    /**
     * Pushes a new instance, built with the given arguments, through the calling fragment's start
     * method.
     */
    public static void startIntance(BaseFragment mFragment, int maxSpeedValue, int device_no, long number) {
        mFragment.start(newInstance(maxSpeedValue,device_no, number));
    }

    @Override
    protected BleSettingBinding inflater(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the returned binding's root is not added to container here.
        return BleSettingBinding.inflate(inflater, container, false);


    }

    /**
     * Reads the arguments (defaults: speed 15, series 0, number 0) before initView, because
     * initView lays out panels by series. It then shows the cached version in the short device
     * line and wires the top-level clicks.
     */
    @Override
    @SuppressLint("CheckResult")
    public void initData(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            maxSpeedValue = getArguments().getInt("maxSpeed", 15);
            series = getArguments().getInt("device_no", 0);
            number = getArguments().getLong("number", 0);
        }
        ViewUtils.setupToolbar(_mActivity, binding.includeToolbarSet.toolbar, StringUtils.getString(R.string.devicesetting));
        initView();

        // Version string cached by an earlier cur_version reply for this device number; it is
        // empty when none was received.
        String carVersion = PreferenceHelper.getInstance().getString("car_version" + number, "");
        if (number > 0) {
            String.valueOf(number);
        }
        // The short form is used because model and the update flag are only known after car_params
        // arrives.
        updateDeviceInfo(carVersion, false);
        initClick();
    }

    /**
     * Vehicle replies are delivered on the main thread, so detailBleData can touch views directly.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "BLE_BACK")
    public void onMessageBleEvent(EventSimple msg) {
        detailBleData(msg);
    }


    /**
     * Untagged events. For "setCarColor" the data is an Integer color, unboxed and passed to
     * setColor.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(EventSimple msg) {
        switch (msg.getTag()) {
            case "setCarColor"://选择车身颜色
                BleCarSettingFragment.this.setColor((int) msg.getData());
                break;
        }
    }

    /**
     * Top buttons and the reset row go to onClick, which falls through to onViewClicked for ids it
     * does not handle. Views inside each panel are wired later, when their panel is loaded.
     */
    private void initClick() {
        binding.stTopUpdate.setOnClickListener(this);
        binding.stTopNandu.setOnClickListener(this);
        binding.stTopWeitiao.setOnClickListener(this);
        binding.stTopJichu.setOnClickListener(this);
        binding.stTopSudu.setOnClickListener(this);
        binding.stTopDongli.setOnClickListener(this);
        binding.stTopKongzhi.setOnClickListener(this);
        binding.stTopQidong.setOnClickListener(this);
        binding.stTopXiumian.setOnClickListener(this);
        binding.stTopFenweideng.setOnClickListener(this);
        binding.stTopGensui.setOnClickListener(this);
        binding.llRootHuifu.setOnClickListener(this);
        // Opens a share chooser addressed to email. Any exception from building or starting it is
        // caught and printed, so a failure leaves the screen unchanged.
        binding.tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(email)) {
                    return;
                }
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                    i.putExtra(Intent.EXTRA_TEXT, "");
                    i.putExtra(Intent.EXTRA_SUBJECT, "~");
                    startActivity(Intent.createChooser(i, StringUtils.getString(R.string.emailclien)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the contact email by AppConfig.defaultStreamIndex and shows the panel buttons for the
     * current series. It installs the scroll callbacks, asks the vehicle for data with command 12
     * and, for series 4, schedules a sync. It can run more than once, whenever updateRoot sees a
     * new series.
     */
    @SuppressLint("CheckResult")
    private void initView() {

        // Stream indexes not listed here, such as 5, leave email and the text as they were.
        if (AppConfig.defaultStreamIndex == 1) {
            email = "";
            binding.tvEmail.setText("");
        } else if (AppConfig.defaultStreamIndex == 2) {
            email = "";
            binding.tvEmail.setText("");
        } else if (AppConfig.defaultStreamIndex == 3) {
            email = "";
            binding.tvEmail.setText("");
        } else if (AppConfig.defaultStreamIndex == 4) {
            email = "";
            binding.tvEmail.setText("");
        } else if (AppConfig.defaultStreamIndex == 6) {
            email = "";
            binding.tvEmail.setText("");
        }

        // Series 1 and 2 share one layout; the fine-tune button is the only difference and appears
        // only for series 2.
        if (series == 1 || series == 2) {
            binding.stTopNandu.setVisibility(View.VISIBLE);
            binding.stTopSudu.setVisibility(View.VISIBLE);
            binding.stTopXiumian.setVisibility(View.VISIBLE);
            binding.stTopFenweideng.setVisibility(View.VISIBLE);
            binding.stTopDongli.setVisibility(View.GONE);
            binding.stTopJichu.setVisibility(View.GONE);
            binding.stTopKongzhi.setVisibility(View.GONE);
            binding.stTopQidong.setVisibility(View.GONE);
            binding.stTopWeitiao.setVisibility(series == 2 ? View.VISIBLE : View.GONE);
            binding.llRootHuifu.setVisibility(View.GONE);
        } else if (series == 3) {
            binding.stTopJichu.setVisibility(View.VISIBLE);
            binding.stTopNandu.setVisibility(View.VISIBLE);
            binding.stTopWeitiao.setVisibility(View.VISIBLE);
            binding.stTopSudu.setVisibility(View.VISIBLE);
            binding.stTopDongli.setVisibility(View.GONE);
            binding.stTopKongzhi.setVisibility(View.GONE);
            binding.stTopQidong.setVisibility(View.GONE);
            binding.stTopFenweideng.setVisibility(View.GONE);
            binding.stTopXiumian.setVisibility(View.GONE);
            binding.llRootHuifu.setVisibility(View.VISIBLE);
            binding.huifuJiaozheng.setOnClickListener(this);
            binding.huifuChuchang.setOnClickListener(this);
        } else if (series == 4) {
            binding.stTopDongli.setVisibility(View.VISIBLE);
            binding.stTopJichu.setVisibility(View.VISIBLE);
            if (AppConfig.defaultStreamIndex == 2 || AppConfig.defaultStreamIndex == 4 || AppConfig.defaultStreamIndex == 6) {
                binding.stTopFenweideng.setVisibility(View.GONE);
            } else {
                binding.stTopFenweideng.setVisibility(View.VISIBLE);
            }
            binding.stTopKongzhi.setVisibility(View.VISIBLE);
            binding.stTopNandu.setVisibility(View.GONE);
            binding.stTopQidong.setVisibility(View.VISIBLE);
            binding.stTopWeitiao.setVisibility(View.GONE);
            binding.stTopXiumian.setVisibility(View.GONE);
            binding.stTopSudu.setVisibility(View.GONE);
            binding.llRootHuifu.setVisibility(View.VISIBLE);
            binding.huifuJiaozheng.setOnClickListener(this);
            binding.huifuChuchang.setOnClickListener(this);

            binding.huifuJiaozheng.setVisibility(View.GONE);
        } else {
            binding.stTopDongli.setVisibility(View.GONE);
            binding.stTopFenweideng.setVisibility(View.GONE);
            binding.stTopJichu.setVisibility(View.GONE);
            binding.stTopKongzhi.setVisibility(View.GONE);
            binding.stTopNandu.setVisibility(View.GONE);
            binding.stTopWeitiao.setVisibility(View.GONE);
            binding.stTopQidong.setVisibility(View.GONE);
            binding.stTopXiumian.setVisibility(View.GONE);
            binding.llRootHuifu.setVisibility(View.GONE);
            binding.stTopSudu.setVisibility(View.GONE);
        }

        //监听滚动事件
        binding.scroll.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

            }

            @Override
            public void onDownMotionEvent() {
                updateBsb();
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                updateBsb();
            }
        });


        binding.stTopGensui.setVisibility(enableGensui ? View.VISIBLE : View.GONE);
        binding.stTopUpdate.setVisibility(enableUpdate ? View.VISIBLE : View.GONE);
        // Command 12 with an empty payload is sent each time initView runs.
        EventBus.getDefault().post(new SendDataComm((byte) 12, new byte[]{}));
        if (series == 4) {
            // Waits 500 ms and then starts the sync; the timer goes through RxUtils.bindLoading
            // with this fragment.
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .compose(RxUtils.bindLoading(BleCarSettingFragment.this))
                    .subscribe(x -> {
                        toSyn();
                    });
        }
    }

    /**
     * Each seek bar may not exist yet, because its panel stub might not be inflated, so the lookup
     * is null-checked. Only visible bars are corrected.
     */
    private void updateBsb() {
        if (binding.scroll.findViewById(R.id.bsb_kongzhi) != null) {
            if (binding.scroll.findViewById(R.id.bsb_kongzhi).getVisibility() == View.VISIBLE) {
                ((BubbleSeekBar) binding.scroll.findViewById(R.id.bsb_kongzhi)).correctOffsetWhenContainerOnScrolling();
            }
        }
        if (binding.scroll.findViewById(R.id.bsb_qixing) != null) {
            if (binding.scroll.findViewById(R.id.bsb_qixing).getVisibility() == View.VISIBLE) {
                ((BubbleSeekBar) binding.scroll.findViewById(R.id.bsb_qixing)).correctOffsetWhenContainerOnScrolling();
            }
        }
        if (binding.scroll.findViewById(R.id.bsb_dongli) != null) {
            if (binding.scroll.findViewById(R.id.bsb_dongli).getVisibility() == View.VISIBLE) {
                ((BubbleSeekBar) binding.scroll.findViewById(R.id.bsb_dongli)).correctOffsetWhenContainerOnScrolling();
            }
        }
        if (binding.scroll.findViewById(R.id.bsb_zhuanxiang) != null) {
            if (binding.scroll.findViewById(R.id.bsb_zhuanxiang).getVisibility() == View.VISIBLE) {
                ((BubbleSeekBar) binding.scroll.findViewById(R.id.bsb_zhuanxiang)).correctOffsetWhenContainerOnScrolling();
            }
        }
        if (binding.scroll.findViewById(R.id.bsb_xiumian) != null) {
            if (binding.scroll.findViewById(R.id.bsb_xiumian).getVisibility() == View.VISIBLE) {
                ((BubbleSeekBar) binding.scroll.findViewById(R.id.bsb_xiumian)).correctOffsetWhenContainerOnScrolling();
            }
        }

        if (binding.scroll.findViewById(R.id.bsb_gensui_juli) != null) {
            if (binding.scroll.findViewById(R.id.bsb_gensui_juli).getVisibility() == View.VISIBLE) {
                ((BubbleSeekBar) binding.scroll.findViewById(R.id.bsb_gensui_juli)).correctOffsetWhenContainerOnScrolling();
            }
        }
        if (binding.scroll.findViewById(R.id.bsb_gensui_lingmindu) != null) {
            if (binding.scroll.findViewById(R.id.bsb_gensui_lingmindu).getVisibility() == View.VISIBLE) {
                ((BubbleSeekBar) binding.scroll.findViewById(R.id.bsb_gensui_lingmindu)).correctOffsetWhenContainerOnScrolling();
            }
        }
    }

    /**
     * Shows a loading hud and sends command 50 with four zero bytes at 0, 1, 2 and 3 seconds,
     * skipping each tick once car_info has set hasBackSYN. At 2 seconds the hud closes and, with
     * no reply yet, a failure hud appears; the ticks at 2 s and 3 s still send if no reply has
     * come by then.
     */
    @SuppressLint("CheckResult")
    private void toSyn() {
        ViewUtils.dismissHud();
        ViewUtils.showHudType4(mContext, StringUtils.getString(R.string.loading) + "...");
        Observable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                .compose(RxUtils.bindLoading(BleCarSettingFragment.this))
                .subscribe(x -> {
                    if (!hasBackSYN) {
                        EventBus.getDefault().post(new SendDataComm((byte) 50, new byte[]{0x00, 0x00, 0x00, 0x00}));
                    }
                });
        timer(2000, x -> {
            ViewUtils.dismissHud();
            if (!hasBackSYN) {
                ViewUtils.showHudType2(mContext, StringUtils.getString(R.string.syncfailed));
            }
        });
    }

    /**
     * Runs only when the level panel exists and is open. It wires the three level rows and
     * restores the saved level (default 1) with performClick. That runs the matching onClick
     * branch, so restoring also resends command 8 and rewrites the same value. Saved values
     * outside 1 to 3 select nothing.
     */
    private void toLoadStatusNandu(int rootId) {
        View rootView = binding.scroll.findViewById(rootId);
        if (rootView == null) return;
        if (rootView.getVisibility() != View.VISIBLE) return;

        rootView.findViewById(R.id.ll_chuji).setOnClickListener(this);
        rootView.findViewById(R.id.ll_zhongji).setOnClickListener(this);
        rootView.findViewById(R.id.ll_gaoji).setOnClickListener(this);

        int selectIndex = PreferenceHelper.getInstance().getInt("select_wanjiamoshi_" + series, 1);
        switch (selectIndex) {
            case 1:
                rootView.findViewById(R.id.ll_chuji).performClick();
                break;
            case 2:
                rootView.findViewById(R.id.ll_zhongji).performClick();
                break;
            case 3:
                rootView.findViewById(R.id.ll_gaoji).performClick();
                break;
        }
    }

    /**
     * Runs only when the light panel exists and is open. It always shows the link to the color
     * screen. The wheel is configured only for series other than 1 and 2; those two get the link
     * alone.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void toLoadStatusFenweideng(int rootId) {
        View rootView = binding.scroll.findViewById(rootId);
        if (rootView == null) return;
        if (rootView.getVisibility() != View.VISIBLE) return;

        rootView.findViewById(R.id.tv_fenweideng_to_set).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.tv_fenweideng_to_set).setOnClickListener(this);

        // Thirteen entries: index 0 is the close text and indexes 1 to 12 are "mode 1" to "mode
        // 12", so the wheel index equals the mode byte sent; "mode 5" sends 5.
        List<String> list = new ArrayList<>();
        list.add(StringUtils.getString(R.string.close));
        for (int i = 1; i < 13; i++) {
            list.add(StringUtils.getString(R.string.mode) + " " + i);
        }
        int selectIndex = PreferenceHelper.getInstance().getInt("spinner_fenweideng" + series, 0);
        // A saved index outside 0 to 12 falls back to 0, which keeps setCurrentItem inside the
        // 13-entry list.
        if (selectIndex >= 13 || selectIndex < 0) {
            selectIndex = 0;
        }

        final WheelView wheelView = rootView.findViewById(R.id.wheelview);

        if (series != 1 && series != 2) {
            wheelView.setCyclic(false);
            wheelView.setTextSize(14F);

            wheelView.setAdapter(new ArrayWheelAdapter<>(list));
            wheelView.setCurrentItem(selectIndex);
            wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    Timber.e(index + "");
                    // Sends command 15 with the selected index, saves it under the key car_info
                    // also writes, and gives 30 ms of haptic feedback.
                    EventBus.getDefault().post(new SendDataComm((byte) 15, new byte[]{(byte) index, 0x00, 0x00, 0x00}));
                    PreferenceHelper.getInstance().putInt("spinner_fenweideng" + series, index);
                    EnvironmentHelper.getInstance().vibrate(30);
                }
            });

            // While a finger is on the wheel, the refresh layout and the scroll view are stopped
            // from taking the gesture, so a vertical drag turns the wheel. Both are released on up
            // or cancel.
            wheelView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        binding.refreshLayout.setEnableRefresh(false);
                        binding.refreshLayout.setEnableLoadMore(false);
                        binding.refreshLayout.setEnableOverScrollDrag(false);
                        binding.refreshLayout.setEnabled(false);
                        binding.refreshLayout.requestDisallowInterceptTouchEvent(true);
                    }
                    if (action == MotionEvent.ACTION_MOVE) {
                        binding.scroll.requestDisallowInterceptTouchEvent(true);
                    }
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        binding.refreshLayout.setEnableRefresh(true);
                        binding.refreshLayout.setEnableLoadMore(true);
                        binding.refreshLayout.setEnableOverScrollDrag(true);
                        binding.refreshLayout.setEnabled(true);
                        binding.refreshLayout.requestDisallowInterceptTouchEvent(false);
                        binding.scroll.requestDisallowInterceptTouchEvent(false);
                    }
                    // Returning false leaves the event to the wheel's own handling.
                    return false;
                }
            });
        }
    }

    /**
     * Runs only when the basic panel exists and is open. It restores all six switches from
     * preferences, then sets this fragment as their listener, and finally shows the rows that
     * apply to the series.
     */
    private void toLoadStatusJichu(int rootId) {
        View rootView = binding.scroll.findViewById(rootId);
        if (rootView == null) return;
        if (rootView.getVisibility() != View.VISIBLE) return;

        CheckSimpleView st_jichu_switch_daoche = rootView.findViewById(R.id.st_jichu_switch_daoche);
        CheckSimpleView st_jichu_switch_dingsuxunhang = rootView.findViewById(R.id.st_jichu_switch_dingsuxunhang);
        CheckSimpleView st_jichu_switch_gongcheng = rootView.findViewById(R.id.st_jichu_switch_gongcheng);
        CheckSimpleView st_jichu_switch_shache = rootView.findViewById(R.id.st_jichu_switch_shache);
        CheckSimpleView st_jichu_switch_suoche = rootView.findViewById(R.id.st_jichu_switch_suoche);
        CheckSimpleView st_jichu_switch_ganying = rootView.findViewById(R.id.st_jichu_switch_ganying);

        toloadSwitch("st_jichu_switch_daoche", st_jichu_switch_daoche);
        toloadSwitch("st_jichu_switch_dingsuxunhang", st_jichu_switch_dingsuxunhang);
        toloadSwitch("st_jichu_switch_gongcheng", st_jichu_switch_gongcheng);
        toloadSwitch("st_jichu_switch_shache", st_jichu_switch_shache);
        toloadSwitch("st_jichu_switch_suoche", st_jichu_switch_suoche);
        toloadSwitch("st_jichu_switch_ganying", st_jichu_switch_ganying);

        st_jichu_switch_daoche.setOnCheckedChangeListener(this);
        st_jichu_switch_dingsuxunhang.setOnCheckedChangeListener(this);
        st_jichu_switch_gongcheng.setOnCheckedChangeListener(this);
        st_jichu_switch_shache.setOnCheckedChangeListener(this);
        st_jichu_switch_suoche.setOnCheckedChangeListener(this);
        st_jichu_switch_ganying.setOnCheckedChangeListener(this);
        if (series == 3) {
            rootView.findViewById(R.id.ll_daoche).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_shache).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_suoche).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_ganying).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_dingsuxunhang).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_gongcheng).setVisibility(View.GONE);
        }
        // Series 4 shows cruise control, plus auto lock and engineering mode only in a Chinese
        // locale; the series 3 rows are hidden.
        if (series == 4) {
            rootView.findViewById(R.id.ll_daoche).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_shache).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_ganying).setVisibility(View.GONE);

            rootView.findViewById(R.id.ll_dingsuxunhang).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_suoche).setVisibility(EnvironmentHelper.isChineseLocale(mContext) ? View.VISIBLE : View.GONE);
            rootView.findViewById(R.id.ll_gongcheng).setVisibility(EnvironmentHelper.isChineseLocale(mContext) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reads "isOpen_" + key + "_" + series with a default of false. Key "st_jichu_switch_suoche"
     * with series 3 reads "isOpen_st_jichu_switch_suoche_3", the same key toSaveSwitch and
     * car_info write.
     */
    private void toloadSwitch(String key, CheckSimpleView view) {
        boolean defaultValue = PreferenceHelper.getInstance().getBoolean("isOpen_" + key + "_" + series, false);
        view.setChecked(defaultValue);
    }

    /**
     * Ignores 0, saves any other color per series, and sends command 14 with red, green and blue
     * as bytes only when the color differs from the last one sent. For 0xFF3366CC it sends 0x33,
     * 0x66 and 0xCC (as the byte -52) and drops alpha.
     */
    public void setColor(int centerColor) {
        if (centerColor == 0) return;
        PreferenceHelper.getInstance().putInt("typeLastColor" + series, centerColor);
        if (lastColor != centerColor) {
            EventBus.getDefault().post(new SendDataComm((byte) 14, new byte[]{(byte) Color.red(centerColor), (byte) Color.green(centerColor), (byte) Color.blue(centerColor), 0x00}));
        }
        lastColor = centerColor;
    }

    @Override
    public void showLoading() {
        // Each View2 callback below forwards to the contract interface's default implementation.
        BleConnectedContract.View2.super.showLoading();
    }

    @Override
    public void hideLoading() {
        BleConnectedContract.View2.super.hideLoading();

    }

    @Override
    public void showMessage(String message) {
        BleConnectedContract.View2.super.showMessage(message);

    }

    @Override
    public void launchActivity(Intent intent) {
        BleConnectedContract.View2.super.launchActivity(intent);

    }

    @Override
    public void killMyself() {
        BleConnectedContract.View2.super.killMyself();

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the home Dagger component from the app component with this fragment as the view,
        // which injects mPresenter before it is used by toCheckUpdate.
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectBleCarSettingFragment(this);
    }

    /**
     * Maps the four sensitivity buttons to levels 1 to 4. Each sends command 24 with the level and
     * saves it under "st_jichu_switch_ganying" + series. That key has no "isOpen_" prefix, so it
     * is separate from the switch's own on/off key.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Timber.e("smartGanyingSegmented:" + series + ((RadioButton) group.findViewById(checkedId)).getText().toString());
        if (checkedId == R.id.jichu_rb_smart_itme1) {
            EventBus.getDefault().post(new SendDataComm((byte) 24, new byte[]{1, 0x00, 0x00, 0x00}));
            PreferenceHelper.getInstance().putInt("st_jichu_switch_ganying" + series, 1);
        } else if (checkedId == R.id.jichu_rb_smart_itme2) {
            EventBus.getDefault().post(new SendDataComm((byte) 24, new byte[]{2, 0x00, 0x00, 0x00}));
            PreferenceHelper.getInstance().putInt("st_jichu_switch_ganying" + series, 2);
        } else if (checkedId == R.id.jichu_rb_smart_itme3) {
            EventBus.getDefault().post(new SendDataComm((byte) 24, new byte[]{3, 0x00, 0x00, 0x00}));
            PreferenceHelper.getInstance().putInt("st_jichu_switch_ganying" + series, 3);
        } else if (checkedId == R.id.jichu_rb_smart_itme4) {
            EventBus.getDefault().post(new SendDataComm((byte) 24, new byte[]{4, 0x00, 0x00, 0x00}));
            PreferenceHelper.getInstance().putInt("st_jichu_switch_ganying" + series, 4);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The fine-tune buttons send one step down (-1) or up (1): command 13 for balance and
        // command 21 for angle.
        if (id == R.id.st_weitiao_pingheng_sub) {
            EventBus.getDefault().post(new SendDataComm((byte) 13, new byte[]{-1, 0x00, 0x00, 0x00}));
        } else if (id == R.id.st_weitiao_pingheng_add) {
            EventBus.getDefault().post(new SendDataComm((byte) 13, new byte[]{1, 0x00, 0x00, 0x00}));
        } else if (id == R.id.st_weitiao_jiaodu_sub) {
            EventBus.getDefault().post(new SendDataComm((byte) 21, new byte[]{-1, 0x00, 0x00, 0x00}));
        } else if (id == R.id.st_weitiao_jiaodu_add) {
            EventBus.getDefault().post(new SendDataComm((byte) 21, new byte[]{1, 0x00, 0x00, 0x00}));
        } else if (id == R.id.ll_chuji) {
            PreferenceHelper.getInstance().putInt("select_wanjiamoshi_" + series, 1);
            EventBus.getDefault().post(new SendDataComm((byte) 8, new byte[]{1, 0x00, 0x00, 0x00}));
            binding.scroll.findViewById(R.id.nandu_gaoji_select).setVisibility(View.GONE);
            binding.scroll.findViewById(R.id.nandu_zhongji_select).setVisibility(View.GONE);
            binding.scroll.findViewById(R.id.nandu_chuji_select).setVisibility(View.VISIBLE);
        } else if (id == R.id.ll_zhongji) {
            PreferenceHelper.getInstance().putInt("select_wanjiamoshi_" + series, 2);
            EventBus.getDefault().post(new SendDataComm((byte) 8, new byte[]{2, 0x00, 0x00, 0x00}));
            binding.scroll.findViewById(R.id.nandu_gaoji_select).setVisibility(View.GONE);
            binding.scroll.findViewById(R.id.nandu_zhongji_select).setVisibility(View.VISIBLE);
            binding.scroll.findViewById(R.id.nandu_chuji_select).setVisibility(View.GONE);
        } else if (id == R.id.ll_gaoji) {
            PreferenceHelper.getInstance().putInt("select_wanjiamoshi_" + series, 3);
            EventBus.getDefault().post(new SendDataComm((byte) 8, new byte[]{3, 0x00, 0x00, 0x00}));
            binding.scroll.findViewById(R.id.nandu_gaoji_select).setVisibility(View.VISIBLE);
            binding.scroll.findViewById(R.id.nandu_zhongji_select).setVisibility(View.GONE);
            binding.scroll.findViewById(R.id.nandu_chuji_select).setVisibility(View.GONE);
        } else if (id == R.id.tv_fenweideng_to_set) {
            ColorSetTypeActivity.launch(_mActivity, series);
        } else if (id == R.id.ll_xiumian_open) {
            binding.xiumianSelectGuan.setVisibility(View.GONE);
            binding.xiumianSelectKai.setVisibility(View.VISIBLE);
            binding.bsbXiumian.setVisibility(View.VISIBLE);
            PreferenceHelper.getInstance().putBoolean("isOpenXiumian" + series, true);
            binding.bsbXiumian.setProgress(PreferenceHelper.getInstance().getInt("bsb_xiumian" + series, 5));
            binding.bsbXiumian.setOnProgressChangedListener(new SeekBarListener(null, "bsb_xiumian"));
        } else if (id == R.id.ll_xiumian_close) {
            binding.xiumianSelectGuan.setVisibility(View.VISIBLE);
            binding.xiumianSelectKai.setVisibility(View.GONE);
            binding.bsbXiumian.setVisibility(View.GONE);
            PreferenceHelper.getInstance().putBoolean("isOpenXiumian" + series, false);
        } else if (id == R.id.ll_dongli_jieneng) {
            EventBus.getDefault().post(new SendDataComm((byte) 29, new byte[]{}));
            binding.dongliSelectJieneng.setVisibility(View.VISIBLE);
            binding.dongliSelectZhengchang.setVisibility(View.GONE);
            PreferenceHelper.getInstance().putInt("dongli_mode_" + series, 1);
        } else if (id == R.id.ll_dongli_zhengchang) {
            EventBus.getDefault().post(new SendDataComm((byte) 29, new byte[]{}));
            binding.dongliSelectJieneng.setVisibility(View.GONE);
            binding.dongliSelectZhengchang.setVisibility(View.VISIBLE);
            PreferenceHelper.getInstance().putInt("dongli_mode_" + series, 2);
        } else if (id == R.id.ll_qidong_lingsu) {
            EventBus.getDefault().post(new SendDataComm((byte) 28, new byte[]{}));
            binding.qidongSelectLingsu.setVisibility(View.VISIBLE);
            binding.qidongSelectHuaxing.setVisibility(View.GONE);
            PreferenceHelper.getInstance().putInt("qidong_mode_" + series, 1);
        } else if (id == R.id.ll_qidong_huaxing) {
            EventBus.getDefault().post(new SendDataComm((byte) 28, new byte[]{}));
            binding.qidongSelectLingsu.setVisibility(View.GONE);
            binding.qidongSelectHuaxing.setVisibility(View.VISIBLE);
            PreferenceHelper.getInstance().putInt("qidong_mode_" + series, 2);
        } else if (id == R.id.ll_kongzhi_shoubing) {
            EventBus.getDefault().post(new SendDataComm((byte) 31, new byte[]{}));
            binding.kongzhiSelectShoubing.setVisibility(View.VISIBLE);
            binding.kongzhiSelectHuaxing.setVisibility(View.GONE);
            PreferenceHelper.getInstance().putInt("kongzhi_mode_" + series, 1);
        } else if (id == R.id.ll_kongzhi_huaxing) {
            EventBus.getDefault().post(new SendDataComm((byte) 31, new byte[]{}));
            binding.kongzhiSelectShoubing.setVisibility(View.GONE);
            binding.kongzhiSelectHuaxing.setVisibility(View.VISIBLE);
            PreferenceHelper.getInstance().putInt("kongzhi_mode_" + series, 2);
        } else if (id == R.id.huifu_jiaozheng) {
            ViewUtils.showConfirmDialog(getChildFragmentManager(), StringUtils.getString(R.string.tips), StringUtils.getString(R.string.factorysettings), v -> {
                EventBus.getDefault().post(new SendDataComm((byte) 26, new byte[]{}));
            }, v -> {

            });
        } else if (id == R.id.huifu_chuchang) {
            ViewUtils.showConfirmDialog(getChildFragmentManager(), StringUtils.getString(R.string.tips), StringUtils.getString(R.string.restorefactory), v -> {
                EventBus.getDefault().post(new SendDataComm((byte) 26, new byte[]{}));
            }, v -> {

            });
        } else {
            onViewClicked(view);
        }
    }

    /**
     * Posts the command tied to the key with an empty payload, whatever the new state, except for
     * sensing, which sends command 24 with zeros only when turned off. It then saves the state,
     * pulses the switch (scale up to 1.2, alpha down to 0.5, over 400 ms) and returns the new
     * state.
     */
    private boolean toSaveSwitch(String key, CheckSimpleView view) {
        boolean isChecked = view.isChecked();
        if (key.equals("st_jichu_switch_daoche")) {
            EventBus.getDefault().post(new SendDataComm((byte) 23, new byte[]{}));
        } else if (key.equals("st_jichu_switch_dingsuxunhang")) {
            EventBus.getDefault().post(new SendDataComm((byte) 27, new byte[]{}));
        } else if (key.equals("st_jichu_switch_gongcheng")) {
            EventBus.getDefault().post(new SendDataComm((byte) 30, new byte[]{}));
        } else if (key.equals("st_jichu_switch_shache")) {
            EventBus.getDefault().post(new SendDataComm((byte) 25, new byte[]{}));
        } else if (key.equals("st_jichu_switch_suoche")) {
            EventBus.getDefault().post(new SendDataComm((byte) 22, new byte[]{}));
        } else if (key.equals("st_jichu_switch_ganying")) {
            if (!isChecked) {
                EventBus.getDefault().post(new SendDataComm((byte) 24, new byte[]{0x0, 0x0, 0x0, 0x0}));
            }
        }
        PreferenceHelper.getInstance().putBoolean("isOpen_" + key + "_" + series, isChecked);
        ViewAnimator.animate(view)
                .scale(1F, 1.2F, 1F)
                .alpha(1F, 0.5F, 1F)
                .duration(400)
                .start();
        return isChecked;
    }

    /**
     * Toggles a panel open or closed. On first use the stub is inflated and the new root set to
     * GONE, so the check below flips it to VISIBLE and the first tap opens it. An open panel gets
     * icon 14 and the primary color on its button; a closed one gets icon 17 and the toolbar text
     * color.
     */
    private void toLoadViewAndChange(SuperTextView stv, ViewStub stub, int rootId) {
        View rootView = binding.scroll.findViewById(rootId);
        if (rootView == null && stub != null) {
            stub.inflate();
            rootView = binding.scroll.findViewById(rootId);
            rootView.setVisibility(View.GONE);
        }
        if (rootView.getVisibility() == View.VISIBLE) {
            rootView.setVisibility(View.GONE);
            stv.setDrawable(R.mipmap.icon_ble_shezhi17);
            stv.setTextColor(ArmsUtils.getColor(mContext, R.color.toolbarTexColor));
            stv.setStrokeColor(ArmsUtils.getColor(mContext, R.color.toolbarTexColor));
            stv.setPressTextColor(ArmsUtils.getColor(mContext, R.color.toolbarTexColor));
        } else {
            rootView.setVisibility(View.VISIBLE);
            stv.setDrawable(R.mipmap.icon_ble_shezhi14);
            stv.setTextColor(ArmsUtils.getColor(mContext, R.color.colorPrimary));
            stv.setStrokeColor(ArmsUtils.getColor(mContext, R.color.colorPrimary));
            stv.setPressTextColor(ArmsUtils.getColor(mContext, R.color.colorPrimary));
        }
    }

    /**
     * Runs only while the power panel is open. It wires both rows and marks the saved mode
     * (default 2); saved values other than 1 or 2 leave both markers as they were.
     */
    private void toLoadStatusDongli() {
        View dongliView = binding.scroll.findViewById(R.id.ll_root_dongli);
        if (dongliView.getVisibility() != View.VISIBLE) return;
        binding.llDongliJieneng.setOnClickListener(this);
        binding.llDongliZhengchang.setOnClickListener(this);
        int mode = PreferenceHelper.getInstance().getInt("dongli_mode_" + series, 2);
        switch (mode) {
            case 1:
                binding.dongliSelectJieneng.setVisibility(View.VISIBLE);
                binding.dongliSelectZhengchang.setVisibility(View.GONE);
                break;
            case 2:
                binding.dongliSelectJieneng.setVisibility(View.GONE);
                binding.dongliSelectZhengchang.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Same scheme as the power panel for the start panel: default mode 2, and unknown values leave
     * the markers as they were.
     */
    private void toLoadStatusQidong() {
        View qidongView = binding.scroll.findViewById(R.id.ll_root_qidong);
        if (qidongView.getVisibility() != View.VISIBLE) return;
        binding.llQidongLingsu.setOnClickListener(this);
        binding.llQidongHuaxing.setOnClickListener(this);
        int mode = PreferenceHelper.getInstance().getInt("qidong_mode_" + series, 2);

        switch (mode) {
            case 1:
                binding.qidongSelectLingsu.setVisibility(View.VISIBLE);
                binding.qidongSelectHuaxing.setVisibility(View.GONE);
                break;
            case 2:
                binding.qidongSelectLingsu.setVisibility(View.GONE);
                binding.qidongSelectHuaxing.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Same scheme for the control panel: default mode 2, and unknown values leave the markers as
     * they were.
     */
    private void toLoadStatusKongzhi() {
        View kongzhiView = binding.scroll.findViewById(R.id.ll_root_kongzhi);
        if (kongzhiView.getVisibility() != View.VISIBLE) return;

        binding.llKongzhiShoubing.setOnClickListener(this);
        binding.llKongzhiHuaxing.setOnClickListener(this);
        int mode = PreferenceHelper.getInstance().getInt("kongzhi_mode_" + series, 2);

        switch (mode) {
            case 1:
                binding.kongzhiSelectShoubing.setVisibility(View.VISIBLE);
                binding.kongzhiSelectHuaxing.setVisibility(View.GONE);
                break;
            case 2:
                binding.kongzhiSelectShoubing.setVisibility(View.GONE);
                binding.kongzhiSelectHuaxing.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Routes each basic switch to toSaveSwitch by its id. Sensing also drives the level group.
     * When on, it restores the saved level and shows the group only for series 3. When off, it
     * sends command 24 with zeros and hides the group.
     */
    @Override
    public void onCheckedChanged(CheckSimpleView view, boolean isChecked) {
        int id = view.getId();
        if (id == R.id.st_jichu_switch_daoche) {
            toSaveSwitch("st_jichu_switch_daoche", view);
        } else if (id == R.id.st_jichu_switch_dingsuxunhang) {
            toSaveSwitch("st_jichu_switch_dingsuxunhang", view);
        } else if (id == R.id.st_jichu_switch_gongcheng) {
            toSaveSwitch("st_jichu_switch_gongcheng", view);
        } else if (id == R.id.st_jichu_switch_shache) {
            toSaveSwitch("st_jichu_switch_shache", view);
        } else if (id == R.id.st_jichu_switch_suoche) {
            toSaveSwitch("st_jichu_switch_suoche", view);
        } else if (id == R.id.st_jichu_switch_ganying) {
            boolean ganying = toSaveSwitch("st_jichu_switch_ganying", view);
            RadioGroup smartGanyingSegmented = binding.scroll.findViewById(R.id.jichu_rg_smart_ganying);
            if (ganying) {
                toLoadStatusganying(smartGanyingSegmented);
                smartGanyingSegmented.setVisibility(series == 3 ? View.VISIBLE : View.GONE);
            } else {
                EventBus.getDefault().post(new SendDataComm((byte) 24, new byte[]{0x0, 0x0, 0x0, 0x0}));
                smartGanyingSegmented.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks the saved level (default 3; values outside 1 to 4 check nothing) before attaching the
     * listener, so on the first load restoring does not post command 24.
     */
    private void toLoadStatusganying(RadioGroup smartGanyingSegmented) {
        int index = PreferenceHelper.getInstance().getInt("st_jichu_switch_ganying" + series, 3);
        switch (index) {
            case 1:
                smartGanyingSegmented.check(R.id.jichu_rb_smart_itme1);
                break;
            case 2:
                smartGanyingSegmented.check(R.id.jichu_rb_smart_itme2);
                break;
            case 3:
                smartGanyingSegmented.check(R.id.jichu_rb_smart_itme3);
                break;
            case 4:
                smartGanyingSegmented.check(R.id.jichu_rb_smart_itme4);
                break;
        }
        smartGanyingSegmented.setOnCheckedChangeListener(this);
    }

    /**
     * Asks the vehicle for data with command 17 each time this fragment becomes visible, before
     * the base class handles visibility.
     */
    @Override
    public void onSupportVisible() {

        EventBus.getDefault().post(new SendDataComm((byte) 17, new byte[]{}));

        super.onSupportVisible();
    }

    /**
     * Handles the top buttons. Update opens the update-check screen with the series while keeping
     * this fragment. Every other button toggles its panel and then loads its state, which the
     * loaders skip when the toggle just closed the panel.
     */
    @SuppressLint("CheckResult")
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.st_top_update) {
            Bundle bundle = new Bundle();
            bundle.putInt("series", series);
            startDontHideSelf(BleCarUpdateCheckFragment.newInstance(bundle));
        } else if (id == R.id.st_top_weitiao) {
            toLoadViewAndChange(binding.stTopWeitiao, binding.vsWeitiao, R.id.ll_root_weitiao);
            toLoadStatusWeitiao(R.id.ll_root_weitiao);
        } else if (id == R.id.st_top_nandu) {
            toLoadViewAndChange(binding.stTopNandu, binding.vsNandu, R.id.ll_root_nandu);
            toLoadStatusNandu(R.id.ll_root_nandu);
        } else if (id == R.id.st_top_jichu) {
            toLoadViewAndChange(binding.stTopJichu, binding.vsJichu, R.id.ll_root_jichu);
            toLoadStatusJichu(R.id.ll_root_jichu);
        } else if (id == R.id.st_top_sudu) {
            toLoadViewAndChange(binding.stTopSudu, binding.vsSudu, R.id.ll_root_sudu);
            toLoadStatusSudu(R.id.ll_root_sudu);
        } else if (id == R.id.st_top_fenweideng) {
            toLoadViewAndChange(binding.stTopFenweideng, binding.vsFenweideng, R.id.ll_root_fenweideng);
            toLoadStatusFenweideng(R.id.ll_root_fenweideng);
        } else if (id == R.id.st_top_gensui) {
            toLoadViewAndChange(binding.stTopGensui, binding.vsGensui, R.id.ll_root_gensui);
        } else if (id == R.id.st_top_xiumian) {
            // The sleep panel has no stub, so it returns early when the toggle closed the panel.
            // When open, it restores the open or closed state through performClick, which re-runs
            // the matching onClick branch.
            toLoadViewAndChange(binding.stTopXiumian, null, R.id.ll_root_xiumian);
            View xiumianView = binding.scroll.findViewById(R.id.ll_root_xiumian);
            if (xiumianView.getVisibility() != View.VISIBLE) return;
            binding.llXiumianOpen.setOnClickListener(this);
            binding.llXiumianClose.setOnClickListener(this);

            if (PreferenceHelper.getInstance().getBoolean("isOpenXiumian" + series, false)) {
                binding.llXiumianOpen.performClick();
            } else {
                binding.llXiumianClose.performClick();
            }

            if (binding.bsbXiumian.getVisibility() == View.VISIBLE) {
                // The six section labels read 5 to 30 minutes in 5-minute steps: label 0 is "5"
                // and label 5 is "30".
                binding.bsbXiumian.setCustomSectionTextArray((sectionCount, array) -> {
                    array.clear();
                    array.put(0, "5 " + StringUtils.getString(R.string.minute));
                    array.put(1, "10 " + StringUtils.getString(R.string.minute));
                    array.put(2, "15 " + StringUtils.getString(R.string.minute));
                    array.put(3, "20 " + StringUtils.getString(R.string.minute));
                    array.put(4, "25 " + StringUtils.getString(R.string.minute));
                    array.put(5, "30 " + StringUtils.getString(R.string.minute));
                    return array;
                });
            }
        } else if (id == R.id.st_top_dongli) {
            toLoadViewAndChange(binding.stTopDongli, null, R.id.ll_root_dongli);
            toLoadStatusDongli();
        } else if (id == R.id.st_top_qidong) {
            toLoadViewAndChange(binding.stTopQidong, null, R.id.ll_root_qidong);
            toLoadStatusQidong();
        } else if (id == R.id.st_top_kongzhi) {
            toLoadViewAndChange(binding.stTopKongzhi, null, R.id.ll_root_kongzhi);
            toLoadStatusKongzhi();
        }
    }

    /**
     * Runs only when the speed panel exists and is open. The riding bar range is 5 to
     * maxSpeedValue. Saved values default to half of maxSpeedValue for the control and riding bars
     * (15 gives 7), 10 for power and 30 for steering. The keys are tag + series, as
     * SeekBarListener writes them.
     */
    private void toLoadStatusSudu(int rootId) {
        View rootView = binding.scroll.findViewById(rootId);
        if (rootView == null) return;
        if (rootView.getVisibility() != View.VISIBLE) return;

        BubbleSeekBar bsb_kongzhi = rootView.findViewById(R.id.bsb_kongzhi);
        BubbleSeekBar bsb_qixing = rootView.findViewById(R.id.bsb_qixing);
        BubbleSeekBar bsb_dongli = rootView.findViewById(R.id.bsb_dongli);
        BubbleSeekBar bsb_zhuanxiang = rootView.findViewById(R.id.bsb_zhuanxiang);

        bsb_qixing.getConfigBuilder().min(5).max(maxSpeedValue).build();
        bsb_kongzhi.setProgress(PreferenceHelper.getInstance().getInt("bsb_kongzhi" + series, maxSpeedValue / 2));
        bsb_qixing.setProgress(PreferenceHelper.getInstance().getInt("bsb_qixing" + series, maxSpeedValue / 2));
        bsb_dongli.setProgress(PreferenceHelper.getInstance().getInt("bsb_dongli" + series, 10));
        bsb_zhuanxiang.setProgress(PreferenceHelper.getInstance().getInt("bsb_zhuanxiang" + series, 30));

        bsb_kongzhi.setOnProgressChangedListener(new SeekBarListener(null, "bsb_kongzhi"));
        bsb_qixing.setOnProgressChangedListener(new SeekBarListener(null, "bsb_qixing"));
        bsb_dongli.setOnProgressChangedListener(new SeekBarListener(null, "bsb_dongli"));
        bsb_zhuanxiang.setOnProgressChangedListener(new SeekBarListener(null, "bsb_zhuanxiang"));

    }

    /**
     * Acts only when the finger is lifted. The tag picks the command: riding 4, power 5, steering
     * 6 (with a three-byte payload), sleep 7 and control 16. The first three also show a
     * confirmation hud. Progress is sent as its low byte, and every tag saves it under tag +
     * series.
     */
    private class SeekBarListener implements BubbleSeekBar.OnProgressChangedListener {
        TextView textView;
        String tag;

        public SeekBarListener(TextView textView, String tag) {
            this.textView = textView;
            this.tag = tag;
        }


        @Override
        public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            Timber.e("progress--------" + progress);
            // Every listener created in this class passes null, so no label is updated.
            if (textView != null) {
                textView.setText(String.valueOf(progress));
            }

            if (tag.equals("bsb_qixing")) {
                EventBus.getDefault().post(new SendDataComm((byte) 4, new byte[]{(byte) progress, 0x00, 0x00, 0x00}));
                ViewUtils.showHudType2(mContext, StringUtils.getString(R.string.rtrtrt));
            }

            if (tag.equals("bsb_dongli")) {
                EventBus.getDefault().post(new SendDataComm((byte) 5, new byte[]{(byte) progress, 0x00, 0x00, 0x00}));
                ViewUtils.showHudType2(mContext, StringUtils.getString(R.string.tdsrere));
            }
            if (tag.equals("bsb_zhuanxiang")) {
                EventBus.getDefault().post(new SendDataComm((byte) 6, new byte[]{(byte) progress, 0x00, 0x00}));
                ViewUtils.showHudType2(mContext, StringUtils.getString(R.string.ddterresaz));
            }
            if (tag.equals("bsb_xiumian")) {
                EventBus.getDefault().post(new SendDataComm((byte) 7, new byte[]{(byte) progress, 0x00, 0x00, 0x00}));
            }
            if (tag.equals("bsb_kongzhi")) {
                EventBus.getDefault().post(new SendDataComm((byte) 16, new byte[]{(byte) progress, 0x00, 0x00, 0x00}));
            }
            PreferenceHelper.getInstance().putInt(tag + series, progress);
        }

        @Override
        public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

        }

        @Override
        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }
    }

    /**
     * Runs only when the fine-tune panel exists and is open; it wires its four step buttons to
     * onClick.
     */
    private void toLoadStatusWeitiao(int rootId) {
        View rootView = binding.scroll.findViewById(rootId);
        if (rootView == null) return;
        if (rootView.getVisibility() != View.VISIBLE) return;

        rootView.findViewById(R.id.st_weitiao_pingheng_sub).setOnClickListener(this);
        rootView.findViewById(R.id.st_weitiao_pingheng_add).setOnClickListener(this);
        rootView.findViewById(R.id.st_weitiao_jiaodu_sub).setOnClickListener(this);
        rootView.findViewById(R.id.st_weitiao_jiaodu_add).setOnClickListener(this);
    }

    /**
     * Only series 3 and 4 are checked, passing 2 and 255 respectively as the second argument to
     * the presenter's firmware query. A successful result leads to the prompt; a failure is
     * ignored, and other series only log.
     */
    private void toCheckUpdate(float version, int modelIndex) {
        if (series == 3) {
            mPresenter.updateFirmware(this.mContext, 2, version, modelIndex, new MainHomePresenter.ResultCallback<UpdateBean>() {
                @Override
                public void onCallSuccess(UpdateBean result) {
                    toTipUpdate();
                }

                @Override
                public void onCallFail(String reason) {

                }
            });
        } else if (series == 4) {
            mPresenter.updateFirmware(this.mContext, 255, version, modelIndex, new MainHomePresenter.ResultCallback<UpdateBean>() {
                @Override
                public void onCallSuccess(UpdateBean result) {
                    toTipUpdate();
                }

                @Override
                public void onCallFail(String reason) {

                }
            });
        } else {
            Timber.e("serie：" + series + ",Not supported at the moment!");
        }
    }

    /**
     * Shows the prompt only while this fragment is visible. Accepting reads the binding again when
     * the button is tapped, because the view may be gone by then, and clicks the update button,
     * which opens the update-check screen through onViewClicked.
     */
    private void toTipUpdate() {
        if (!isSupportVisible()) return;
        ViewUtils.showConfirmDialog(getChildFragmentManager(), StringUtils.getString(R.string.tips), StringUtils.getString(R.string.firmwareimmediately), view -> {
            BleSettingBinding binding = this.binding;
            if (binding == null) return;
            binding.stTopUpdate.performClick();
        }, view -> {

        });
    }
}
