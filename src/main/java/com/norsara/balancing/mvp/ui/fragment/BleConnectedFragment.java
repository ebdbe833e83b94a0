/*
 * Shows live readings from a connected vehicle over Bluetooth and offers lock, light, power-mode
 * and steering controls. Main-thread events tagged "BLE_BACK" go into detailBleData. It updates
 * shared fields such as series, isLock, isBigErr, errorCode and isLight, then either writes one
 * readout or calls refreshCarState to redraw the parts of the screen that depend on that state.
 * Connection-state events also call refreshCarState, and a disconnect schedules a reconnect three
 * seconds later. Commands leave only as SendDataComm or BleChangeEvent posts on the EventBus. The
 * three Flowables built in initData store their emitters in fields, and values pushed before that
 * are skipped by the null checks.
 */
package com.norsara.balancing.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.StringUtils;
import com.clj.fastble.BleManager;
import com.github.florent37.viewanimator.ViewAnimator;
import com.jess.arms.base.BaseBindFragment;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.norsara.balancing.R;
import com.norsara.balancing.app.service.Bluetooth2Service;
import com.norsara.balancing.app.utils.BleFrameCodec;
import com.norsara.balancing.app.utils.EnvironmentHelper;
import com.norsara.balancing.app.utils.PreferenceHelper;
import com.norsara.balancing.app.utils.RxUtils;
import com.norsara.balancing.di.component.DaggerHomeComponent;
import com.norsara.balancing.mvp.model.entity.CarInfo;
import com.norsara.balancing.mvp.model.entity.CarParams;
import com.norsara.balancing.mvp.model.entity.UpdateBean;
import com.norsara.balancing.mvp.model.entity.ble.BleChangeEvent;
import com.norsara.balancing.mvp.model.entity.ble.BleConnectStateEvent;
import com.norsara.balancing.mvp.model.entity.ble.SendDataComm;
import com.norsara.balancing.mvp.model.entity.event.EventSimple;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;
import com.norsara.balancing.mvp.ui.util.ClickThrottleListener;
import com.norsara.balancing.mvp.ui.util.ViewUtils;
import com.norsara.balancing.mvp.ui.view.SteeringWheelNewView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import contract.BleConnectedContract;

import app.binding.FragmentBleConnectedBinding;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.yokeyword.fragmentation.SwipeBackLayout;
import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Implements FlowableOnSubscribe<Boolean> so that the fragment itself can be the source of the
 * lock-state Flowable created in initData.
 */
public class BleConnectedFragment extends BaseBindFragment<MainHomePresenter, FragmentBleConnectedBinding>
        implements BleConnectedContract.View2, FlowableOnSubscribe<Boolean> {


    /**
     * Set by "cur_lock" events and forced to true while isBigErr holds. It is cleared only by a
     * later "cur_lock" event that reports unlocked with no big error.
     */
    public boolean isLock;//是否电门锁
    /**
     * Zero means no error. Codes 1 to 5 set isBigErr. Any positive code shows the problem text,
     * and tapping the tip button while connected then opens the error page.
     */
    public byte errorCode = 0;//错误码

    /**
     * Stays null until initData creates the Flowable. Fed by updateDianliang for whole-number
     * levels 21 to 40.
     */
    private FlowableEmitter<Integer> lowChangeEmitter;//电量小于40但大于20
    /**
     * Stays null until initData creates the Flowable. Fed for whole-number levels 1 to 19.
     */
    private FlowableEmitter<Integer> lowChangeMinEmitter;//电量小于20
    /**
     * Set in subscribe() when the lock Flowable is subscribed. Each value pushed through it leads
     * to a refreshCarState call, throttled to one per second.
     */
    private FlowableEmitter<Boolean> lockEmitter;
    /**
     * Holds the pending reconnect countdown. Disposing it hides cancelTimerButton through
     * doOnDispose, which also clears the guard autoConnect checks.
     */
    private Disposable timerDisposable;
    /**
     * Used as a suffix in preference keys, so power mode and other settings are stored per series.
     * It stays 0 until a "cur_info", "car_info" or "car_params" event arrives, and while it is 0
     * neither the power button nor the control button is switched.
     */
    private int series;
    private boolean isBigErr;
    /**
     * lock() checks these three flags. A lock state must have arrived, and if the new lock scheme
     * is supported, the car number must also have arrived.
     */
    private boolean isBackLockStates, isSupportNewLock, isBackCarNumber;
    /**
     * Passed to BleCarPassInputFragment by lock(). Valid only once isBackCarNumber is true.
     */
    private long carNumber;
    /**
     * Makes sure the firmware prompt appears at most once per connection. The disconnect handler
     * resets it.
     */
    private boolean isTipUpdate;
    /**
     * Last light state the device reported. refreshCarState uses it to colour the light button.
     */
    private boolean isLight;

    @Inject
    RxPermissions rxPermissions;

    public static BleConnectedFragment newInstance() {
        BleConnectedFragment fragment = new BleConnectedFragment();
        return fragment;
    }

    @Override
    public boolean isNeedConfigurationChanged() {
        return true;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    /**
     * Re-sends the current lock state through the throttled Flowable, so the lock layout is
     * redrawn once the page becomes visible. It also keeps the screen on for the host activity's
     * window.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Timber.e("-----onSupportVisible");

        if (lockEmitter != null) {
            lockEmitter.onNext(isLock);
        }

        _mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Receives only events posted with the "BLE_BACK" tag. Connection-state events come through
     * the untagged overload below.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "BLE_BACK")
    public void onMessageEvent(EventSimple updateEvent) {
        detailBleData(updateEvent);
    }

    /**
     * Picks the action from the event tag and casts the payload to the type that tag is expected
     * to carry. A payload of a different type throws ClassCastException, and a null payload fails
     * on unboxing.
     */
    private void detailBleData(EventSimple eventSimple) {
        switch (eventSimple.getTag()) {
            case "cur_info":
                // Marks the car number as known. lock() needs this before it opens the password
                // page on the new lock scheme.
                isBackCarNumber = true;
                series = (int) eventSimple.getData();
                carNumber = (long) eventSimple.getData2();

                break;
            case "cur_lock":

                isLock = (boolean) eventSimple.getData();
                // A big error overrides the reported state, so the page shows locked even when the
                // device reports unlocked.
                if (isBigErr)
                    isLock = true;
                isSupportNewLock = (boolean) eventSimple.getData2();
                isBackLockStates = true;
                // Goes through the Flowable rather than calling refreshCarState directly. Rapid
                // lock reports are collapsed to the latest value once per second.
                if (lockEmitter != null)
                    lockEmitter.onNext(isLock);

                break;
            case "cur_speed":
                updateSpeed((double) eventSimple.getData());
                break;
            case "cur_dianliang":
                updateDianliang((double) eventSimple.getData());
                break;
            case "cur_dianliu":
                updateDianliu((double) eventSimple.getData());
                break;
            case "cur_licheng":
                updateLicheng((double) eventSimple.getData());
                break;
            case "all_licheng":
                updateLichengALL((double) eventSimple.getData());
                break;
            case "cur_wendu":
                updateWendu((double) eventSimple.getData());
                break;
            case "dongli_mode":
                // The key uses the current series. If this arrives before any series is known, the
                // value is stored under the key ending in 0.
                PreferenceHelper.getInstance().putInt("dongli_mode_" + series, (byte) eventSimple.getData());
                refreshCarState(false);
                break;
            case "cur_light":
                isLight = (boolean) eventSimple.getData();
                refreshCarState(false);
                break;
            case "car_info":
                CarInfo carInfo = (CarInfo) eventSimple.getData();
                // series is updated before the preferences below are written, so every key gets
                // the new series suffix.
                series = carInfo.series;

                refreshCarState(false);

                PreferenceHelper.getInstance().putBoolean("isOpen_st_jichu_switch_dingsuxunhang_" + series, carInfo.openDingsuXunhang);
                PreferenceHelper.getInstance().putBoolean("isOpen_st_jichu_switch_gongcheng_" + series, carInfo.openGongchengMode);
                PreferenceHelper.getInstance().putBoolean("isOpen_st_jichu_switch_suoche_" + series, carInfo.openLockAutoClose);
                PreferenceHelper.getInstance().putInt("dongli_mode_" + series, carInfo.dongliMode);
                PreferenceHelper.getInstance().putInt("qidong_mode_" + series, carInfo.qidongMode);
                PreferenceHelper.getInstance().putInt("kongzhi_mode_" + series, carInfo.kongzhiMode);

                PreferenceHelper.getInstance().putInt("spinner_fenweideng" + series, carInfo.lightColorModeValue);

                break;
            case "car_params":
                CarParams carParams = (CarParams) eventSimple.getData();
                // series must be set before checkUpdateFir runs, because that method returns early
                // unless series is 4.
                series = carParams.getTempSerie();
                refreshCarState(false);
                checkUpdateFir(carParams);
                break;
            case "cur_err_code":
                errorCode = (byte) eventSimple.getData();
                // Example: code 3 sets isBigErr. Code 6 clears it but still counts as a problem in
                // refreshCarState. A byte such as 0x80 reads as -128 and counts as neither.
                if (errorCode > 0 && errorCode < 6) { //显示大图标
                    isBigErr = true;
                } else {
                    isBigErr = false;
                }
                // Clearing the error later sets isBigErr to false but leaves isLock as it is. Only
                // a new "cur_lock" event unlocks the page.
                if (isBigErr)
                    isLock = true;

                refreshCarState(false);
                break;
            default:
                break;
        }
    }

    /**
     * After three seconds, if a saved device address exists and Bluetooth is on, shows a
     * reconnecting HUD and posts a BleChangeEvent with mode 1 on "ble_connect_change". The visible
     * cancel button marks a countdown in progress.
     */
    @SuppressLint("CheckResult")
    private void autoConnect() {
        if (binding == null)
            return;
        errorCode = 0;
        // Returns when a countdown is already running, so repeated disconnect events do not stack
        // several timers.
        if (binding.cancelTimerButton.getVisibility() == View.VISIBLE)
            return;
        binding.cancelTimerButton.setVisibility(View.VISIBLE);

        ViewAnimator.animate(binding.tipButton, binding.appText).alpha(1f, 0f, 1f).pulse().duration(800).start();
        timerDisposable = Observable.timer(3000, TimeUnit.MILLISECONDS)
                .compose(RxUtils.bindLoading(this))
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        Timber.e("timerDisposable dispose....");
                        // Runs when the countdown is cancelled or replaced before it fires, so the
                        // cancel button hides even when the subscriber never runs.
                        binding.cancelTimerButton.setVisibility(View.GONE);
                    }
                })
                .subscribe(aLong -> {
                    String bleString = EnvironmentHelper.getInstance().getBleAddress();
                    Timber.e("" + bleString);
                    if (!TextUtils.isEmpty(bleString) && BleManager.getInstance().isBlueEnable()) {
                        ViewUtils.dismissHud();
                        ViewUtils.showHudType4(mContext, StringUtils.getString(R.string.reconnecting));
                        EventBus.getDefault().post(new BleChangeEvent(bleString, 1), "ble_connect_change");
                    }
                    // Hidden whether or not a reconnect was attempted. An empty address or
                    // Bluetooth being off ends the attempt silently.
                    binding.cancelTimerButton.setVisibility(View.GONE);
                });
    }

    /**
     * The level is cut to a whole number first. Example: 35.7 becomes 35 and feeds the 60-second
     * warning, 19.5 becomes 19 and feeds the 30-second warning, and 20.9 becomes 20 and warns on
     * neither path, the same as 0.
     */
    private void updateDianliang(double value) {
        // While the page is hidden, readouts are not refreshed and no low-battery warning is
        // emitted.
        if (!isSupportVisible()) {
            return;
        }
        if (binding == null)
            return;
        int v = (int) value;
        if (v <= 40 && v > 20) {
            if (lowChangeEmitter != null)
                lowChangeEmitter.onNext(0);
        } else if (v < 20 && v > 0) {
            if (lowChangeMinEmitter != null)
                lowChangeMinEmitter.onNext(0);
        }

        binding.dianliangButton.setText(String.format("", value) + " %");
    }

    private void updateDianliu(double value) {
        if (!isSupportVisible()) {
            return;
        }
        if (binding == null)
            return;
        binding.dianliuButton.setText(String.format("", value));

    }

    private void updateLicheng(double value) {
        if (!isSupportVisible()) {
            return;
        }
        if (binding == null)
            return;
        String s = String.format("", value);

        binding.curTripText.setText(StringUtils.getString(R.string.trip) + " " + s + " " + StringUtils.getString(R.string.km));
        // Colours only the number inside the label. This relies on s being the same text that was
        // just inserted.
        binding.curTripText.highlightText(s, ColorUtils.getColor(R.color.colorPrimary));

    }

    private void updateLichengALL(double value) {
        if (!isSupportVisible()) {
            return;
        }
        if (binding == null)
            return;
        String s = String.format("", value);
        binding.allTripText.setText(StringUtils.getString(R.string.odo) + " " + s + " " + StringUtils.getString(R.string.km));
        binding.allTripText.highlightText(s, ColorUtils.getColor(R.color.colorPrimary));
    }

    private void updateWendu(double value) {
        if (!isSupportVisible()) {
            return;
        }
        if (binding == null)
            return;
        binding.wenduButton.setText(String.format("", value));
    }

    private void updateSpeed(double value) {
        if (!isSupportVisible()) {
            return;
        }
        if (binding == null)
            return;
        String s = String.format("", value);
        // The gauge takes the raw value as a float. Fractions are kept even though the other
        // readouts are formatted.
        binding.speedBar.setCurrentValues((float) value);

    }

    /**
     * isLearn is false from lockButton and true from lockStateButton. On the new lock scheme, the
     * pair of car number and flag goes to the password page, and the older scheme sends command 1
     * with an empty payload.
     */
    private void lock(boolean isLearn) {

        // Until the device has reported a lock state, a tap only shows a wait message.
        if (!isBackLockStates) {
            ViewUtils.showHudType2(mContext, StringUtils.getString(R.string.wait_until_locking));
            return;
        }
        if (isSupportNewLock) {

            if (!isBackCarNumber) {
                ViewUtils.showHudType2(mContext, StringUtils.getString(R.string.can_not_find));
                return;
            }

            BleCarPassInputFragment.startIntance(BleConnectedFragment.this, carNumber, isLearn);

        } else {
            EventBus.getDefault().post(new SendDataComm((byte) 1, new byte[]{}));
        }


    }

    /**
     * Shows or hides the steering wheel and restyles controlButton to match. The wheel fades in
     * only when shown.
     */
    private void onControl(boolean isCanControl) {

        if (isCanControl) {
            binding.steeringControl.setVisibility(View.VISIBLE);
            binding.controlButton.setSolidColor(ColorUtils.getColor(R.color.colorPrimary));
            binding.controlButton.setTextColor(ColorUtils.getColor(R.color.white));

            binding.controlButton.setDrawableTint(ColorUtils.getColor(R.color.white));
            ViewAnimator.animate(binding.steeringControl).alpha(0f, 1f).duration(1000).start();
        } else {
            binding.steeringControl.setVisibility(View.GONE);

            binding.controlButton.setSolidColor(ColorUtils.getColor(R.color.white));
            binding.controlButton.setTextColor(ColorUtils.getColor(R.color.black));
            binding.controlButton.setDrawableTint(ColorUtils.getColor(R.color.colorPrimary));
        }


    }

    /**
     * With isFlash true it only shows the connecting text with a non-steady tip button. Otherwise
     * the screen is rebuilt from the connection flag and the fields filled by detailBleData.
     */
    private void refreshCarState(boolean isFlash) {
        if (binding == null)
            return;
        // Hides the reconnect cancel button on every call. That is why the disconnect handler
        // calls this before autoConnect.
        binding.cancelTimerButton.setVisibility(View.GONE);
        binding.tipButton.setSteady(!isFlash);

        if (isFlash) {
            binding.tipButton.setText(StringUtils.getString(R.string.connecting));

        } else {
            if (EnvironmentHelper.getInstance().isBleConnected()) {
                binding.tipButton.setIconResource(isBigErr ? R.mipmap.icon_ble_jinggao_err : R.mipmap.icon_ble_tip);
                binding.tipButton.setDrawableTint(isBigErr ? Color.RED : ColorUtils.getColor(R.color.colorPrimary));

                // Any positive errorCode shows the problem text, while only codes 1 to 5 switch to
                // the red warning icon.
                binding.tipButton.setText(errorCode > 0 ? StringUtils.getString(R.string.problem_with_device) : StringUtils.getString(R.string.device_connected));
                if (isLight) {
                    binding.lightButton.setSolidColor(ColorUtils.getColor(R.color.colorPrimary));
                    binding.lightButton.setTextColor(ColorUtils.getColor(R.color.white));
                    binding.lightButton.setDrawableTint(ColorUtils.getColor(R.color.white));
                } else {
                    binding.lightButton.setSolidColor(ColorUtils.getColor(R.color.white));
                    binding.lightButton.setTextColor(ColorUtils.getColor(R.color.black));
                    binding.lightButton.setDrawableTint(ColorUtils.getColor(R.color.colorPrimary));
                }

                if (isLock) {

                    // Acts only when moving from unlocked to locked, so the HUD and fade-in run
                    // once per change and not on every refresh.
                    if (binding.lockStateButton.getVisibility() == View.GONE) {
                        ViewUtils.showHudType1(mContext, isBigErr ? StringUtils.getString(R.string.locked_automatically) : StringUtils.getString(R.string.locked));
                        binding.infoLayout.setVisibility(View.GONE);
                        binding.funcLayout.setVisibility(View.GONE);
                        binding.lockStateButton.setVisibility(View.VISIBLE);
                        ViewAnimator.animate(binding.lockStateButton).alpha(0f, 1f).duration(1000).start();

                        if (isBigErr) {
                            binding.lockStateButton.setDrawableTint(Color.RED);
                            binding.lockStateButton.setTextColor(Color.RED);
                        } else {
                            binding.lockStateButton.setDrawableTint(ColorUtils.getColor(R.color.colorPrimary));
                            binding.lockStateButton.setTextColor(ColorUtils.getColor(R.color.colorPrimary));
                        }
                    }

                } else {
                    //解锁了
                    if (binding.lockStateButton.getVisibility() == View.VISIBLE) {
                        ViewUtils.showHudType1(mContext, StringUtils.getString(R.string.unlocked));
                        binding.infoLayout.setVisibility(View.VISIBLE);
                        binding.funcLayout.setVisibility(View.VISIBLE);

                        binding.lockStateButton.setVisibility(View.GONE);
                    }


                }

                // Series 4 gets the power-mode button in place of the control button. Any other
                // non-zero series gets the control button, and 0 leaves both buttons as they are.
                if (series == 4) {
                    binding.controlButton.setVisibility(View.GONE);
                    if (binding.dongliButton.getVisibility() == View.GONE) {
                        binding.dongliButton.setVisibility(View.VISIBLE);
                        ViewAnimator.animate(binding.dongliButton).alpha(0f, 1f).duration(1000).start();
                    }

                    // A stored 1 shows the eco style, and anything else, including the default 0,
                    // shows the fast style.
                    boolean isRunOnly = PreferenceHelper.getInstance().getInt("dongli_mode_" + series, 0) == 1;
                    if (isRunOnly) {
                        binding.dongliButton.setIconResource(R.mipmap.icon_ble_jieneng);
                        binding.dongliButton.setSolidColor(ColorUtils.getColor(R.color.colorPrimary));
                        binding.dongliButton.setTextColor(ColorUtils.getColor(R.color.white));
                        binding.dongliButton.setDrawableTint(ColorUtils.getColor(R.color.color5));
                        binding.dongliButton.setText(StringUtils.getString(R.string.eco));
                    } else {
                        binding.dongliButton.setIconResource(R.mipmap.icon_ble_dongli);
                        binding.dongliButton.setSolidColor(ColorUtils.getColor(R.color.white));
                        binding.dongliButton.setTextColor(ColorUtils.getColor(R.color.black));
                        binding.dongliButton.setDrawableTint(ColorUtils.getColor(R.color.colorPrimary));
                        binding.dongliButton.setText(StringUtils.getString(R.string.fast));
                    }

                } else if (series != 0) {
                    binding.dongliButton.setVisibility(View.GONE);
                    if (binding.controlButton.getVisibility() == View.GONE) {
                        binding.controlButton.setVisibility(View.VISIBLE);
                        ViewAnimator.animate(binding.controlButton).alpha(0f, 1f).duration(1000).start();
                    }
                }
            } else {

                // Disconnected: the icon turns grey and the readouts are reset to 0. The reset is
                // skipped while the page is hidden.
                binding.tipButton.setText(StringUtils.getString(R.string.bluetoothdisconnected));
                binding.tipButton.setIconResource(R.mipmap.icon_ble_tip);
                binding.tipButton.setDrawableTint(Color.LTGRAY);

                updateWendu(0);
                updateDianliu(0);
                updateDianliang(0);

            }

        }


    }

    private void doTestWithLong(Long value) throws Exception {

        doTest(value.byteValue());
    }

    @SuppressLint("CheckResult")
    private void doTest(byte v) {

        BleFrameCodec.dispatchCommand((byte) 1, (byte) 1, new byte[]{0, v, v});
        BleFrameCodec.dispatchCommand((byte) 1, (byte) 2, new byte[]{0, v, v});
        BleFrameCodec.dispatchCommand((byte) 1, (byte) 3, new byte[]{0, v, v});
        BleFrameCodec.dispatchCommand((byte) 1, (byte) 4, new byte[]{0, v, v});
        BleFrameCodec.dispatchCommand((byte) 1, (byte) 5, new byte[]{0, v, v});
        BleFrameCodec.dispatchCommand((byte) 1, (byte) 6, new byte[]{0, v, v});
        BleFrameCodec.dispatchCommand((byte) 1, (byte) 7, new byte[]{0, (byte) (v % 2 == 0 ? 1 : 0)});
        BleFrameCodec.dispatchCommand((byte) 1, (byte) 8, new byte[]{(byte) (v % 2 == 0 ? 1 : 0), 1});
        EventBus.getDefault().post(new EventSimple("cur_info", 4, 88888L), "");
       CarParams carParams = new CarParams(1f,"1.0",1.7f,0x0107,4,true,7);

        EventBus.getDefault().post(new EventSimple("car_params", carParams), "");
        EventBus.getDefault().post(new EventSimple("dongli_mode", (byte) (v % 2 == 0 ? 1 : 0)), "");


    }

    /**
     * Handles connection-state events, with no tag, on the main thread.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(BleConnectStateEvent bleEvent) {

        switch (bleEvent.getState()) {
            case Bluetooth2Service.STATE_DISCONNECTED://断开连接
                // Must run before autoConnect. refreshCarState hides the cancel button that
                // autoConnect shows as its in-progress guard.
                refreshCarState(false);
                ViewUtils.showHudType3(mContext, StringUtils.getString(R.string.bluetoothdisconnected));
                autoConnect();
                ViewUtils.dismissHud();
                // Lets the firmware prompt appear again after the next connection.
                isTipUpdate = false;
                break;
            case Bluetooth2Service.STATE_CONNECTING://连接中
                refreshCarState(true);
                break;
            case Bluetooth2Service.STATE_CONNECTED://已连接
                refreshCarState(false);
                ViewUtils.showHudType1(mContext, StringUtils.getString(R.string.device_connected));
                ViewUtils.dismissHud();
                // Two seconds after connecting, posts command 17 with an empty payload. initData
                // posts the same command three seconds after setup.
                timer(2000L, aLong -> {
                    EventBus.getDefault().post(new SendDataComm((byte) 17, new byte[]{}));
                });
                break;
            case Bluetooth2Service.STATE_WRITE_FAILED:
                ViewUtils.showHudType2(mContext, StringUtils.getString(R.string.connection_is_normal));
                break;
            case Bluetooth2Service.STATE_SERVICE_MISSING:
                ViewUtils.showHudType2(mContext, StringUtils.getString(R.string.channel_detected));
                break;
            case Bluetooth2Service.STATE_OPEN_FAILED:
                ViewUtils.showHudType2(mContext, StringUtils.getString(R.string.check_the_device));
                break;
            case Bluetooth2Service.STATE_NOTIFY_OPENED:
                Timber.e("开启接收数据通道成功！");
                break;
            default:
                break;
        }
    }

    /**
     * Runs only when the device allows updates and the series is 4. It asks the presenter for a
     * firmware update with 255, the reported version and the model index.
     */
    private void checkUpdateFir(CarParams carParams) {
        if (!carParams.isEnableUpdate())
            return;

        if (series != 4)
            return;

        Timber.e(carParams.toString());


        //获取升级版本
        mPresenter.updateFirmware(mContext, 255, carParams.getVersion(), carParams.getModelIndex(), new MainHomePresenter.ResultCallback<UpdateBean>() {
            @Override
            public void onCallSuccess(UpdateBean data) {
                // Shows the prompt only once per connection, even if car_params arrives several
                // times.
                if (isTipUpdate)
                    return;
                isTipUpdate = true;
                ViewUtils.showHudType2(mContext, StringUtils.getString(R.string.new_firmware_tip));
                // With notifications allowed, the update info goes into a notification. Otherwise
                // a HUD about disabled notifications follows two seconds later.
                if (NotificationUtils.areNotificationsEnabled()) {
                    new com.norsara.balancing.mvp.ui.util.NotificationUtils(mContext).showChannel1Notification(mContext, StringUtils.getString(R.string.firmware_upgrade), "\n" + data.getInfo(), null);
                } else {
                    timer(2000L, aLong -> {
                        ViewUtils.showHudType2(mContext, StringUtils.getString(R.string.notifications_not_enabled));
                    });
                }

            }

            @Override
            public void onCallFail(String msg) {

            }
        });


    }

    /**
     * The first back press closes an open steering panel and consumes the press. Otherwise it
     * posts a mode-0 BleChangeEvent for the saved address and lets the back action continue.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (binding == null)
            return false;
        if (binding.steeringControl.getVisibility() == View.VISIBLE) {
            onControl(false);
            return true;
        } else {

            EventBus.getDefault().post(new BleChangeEvent(EnvironmentHelper.getInstance().getBleAddress(), 0), "ble_connect_change");
            return false;
        }

    }

    @Override
    protected boolean isCanSwipe() {
        return true;
    }

    /**
     * Builds the Dagger component with this fragment as the view and injects its fields.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectBleConnectedFragment(this);
    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    protected FragmentBleConnectedBinding inflater(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the host container adds the view later.
        return FragmentBleConnectedBinding.inflate(inflater, container,false);
    }

    /**
     * Wires the toolbar and buttons, creates the three throttled Flowables that fill the emitter
     * fields, listens for swipe-back, and starts data sync.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        ViewUtils.setupToolbarFull((Activity) mContext, binding.toolbar.toolbar, "", R.mipmap.icon_ble_set);
        binding.toolbar.toolbar.setBackgroundColor(Color.WHITE);
        binding.toolbar.toolbarRight.setDrawableTint(Color.LTGRAY);
        binding.toolbar.toolbarBack.setDrawableTint(Color.LTGRAY);

        binding.toolbar.toolbarRight.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onIClick(View v) {
                // Settings open only while connected. They start from the top fragment with the
                // current series.
                if (EnvironmentHelper.getInstance().isBleConnected()) {
                    ((BaseFragment) getTopFragment()).start(BleCarSettingFragment.newInstance(15, series, 0L));
                } else {
                    ViewUtils.showHudType2(mContext, StringUtils.getString(R.string.not_connect_device));
                }

            }
        });



        binding.tipButton.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onIClick(View v) {

                ViewAnimator.animate(binding.tipButton).alpha(v.getAlpha(), 0f, 1f).duration(500).start();
                // Disposing the old countdown hides the cancel button through doOnDispose. That
                // clears autoConnect's guard so a fresh three-second countdown can start.
                if (!EnvironmentHelper.getInstance().isBleConnected()) {
                    if (timerDisposable != null)
                        timerDisposable.dispose();
                    autoConnect();
                } else {
                    if (errorCode > 0) {
                        start(BleCarErrorFragment.newInstance(series, errorCode));
                    }
                }
            }
        });

        binding.lightButton.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onIClick(View v) {
                // Sends command 2. The light button changes only when the device answers with
                // "cur_light".
                EventBus.getDefault().post(new SendDataComm((byte) 2, new byte[]{}));

            }
        });

        binding.dongliButton.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onIClick(View v) {
                // Flips the stored mode between 1 and 2 before any reply and redraws at once.
                // Example: stored 1 becomes 2 (fast style), and stored 2 becomes 1 (eco style).
                boolean isRunOnly = PreferenceHelper.getInstance().getInt("dongli_mode_" + series, 0) == 2;
                if (isRunOnly) {
                    EventBus.getDefault().post(new SendDataComm((byte) 29, new byte[]{}));
                    PreferenceHelper.getInstance().putInt("dongli_mode_" + series, 1);
                } else {
                    EventBus.getDefault().post(new SendDataComm((byte) 29, new byte[]{}));
                    PreferenceHelper.getInstance().putInt("dongli_mode_" + series, 2);

                }
                refreshCarState(false);


            }
        });


        binding.lockButton.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onIClick(View v) {
                lock(false);
            }
        });


        binding.controlButton.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onIClick(View v) {

                if (binding.steeringControl.getVisibility() == View.VISIBLE) {
                    onControl(false);
                } else {
                    onControl(true);
                }
            }
        });

        binding.steeringControl.setOnStatusChangedListener(new SteeringWheelNewView.OnStatusChangedListener() {

            @Override
            public void onStatusChanged(SteeringWheelNewView view, int tempAngle, int angle, int speed) {
                // Payload is two bytes, half of tempAngle and angle cast to a byte. Example:
                // tempAngle 90 sends 45, and an angle of 200 keeps only its low 8 bits.
                EventBus.getDefault().post(new SendDataComm((byte) 9, new byte[]{
                        (byte) (tempAngle / 2),
                        (byte) (angle)}));
            }

            @Override
            public void isPress(boolean isPress) {
            }
        });

        binding.lockStateButton.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onIClick(View v) {
                lock(true);
            }
        });

        // The speed gauge is display-only. Touch changes are turned off.
        binding.speedBar.setCanTouch(false);
        binding.speedBar.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onIClick(View v) {

            }
        });
        binding.cancelTimerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling disposes the countdown before it fires, so no reconnect is posted.
                if (timerDisposable != null)
                    timerDisposable.dispose();
                binding.cancelTimerButton.setVisibility(View.GONE);
            }
        });



        //提示电量减少
        Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull FlowableEmitter<Integer> e) throws Exception {
                // Stores the emitter for levels 21 to 40. With LATEST and throttleLast of 60
                // seconds, levels reported at 5 s and 40 s give a single warning when the minute
                // ends.
                lowChangeEmitter = e;
            }
        }, BackpressureStrategy.LATEST)
                .observeOn(Schedulers.io())
                .throttleLast(60000, TimeUnit.MILLISECONDS)
                .compose(RxUtils.bindFlowableLoading(this))
                .subscribe(integer -> {
                    Timber.e("----doOn lowChangeEmitter");

                    ViewUtils.showHudType2(mContext, StringUtils.getString(R.string.battery_low));

                    if (NotificationUtils.areNotificationsEnabled()) {
                        new com.norsara.balancing.mvp.ui.util.NotificationUtils(mContext).showChannel2Notification(mContext,
                                StringUtils.getString(R.string.low_battery), StringUtils.getString(R.string.battery_low), null);
                    } else {
                        Timber.e("----NotificationUtils not Enabled");
                    }


                });

        Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull FlowableEmitter<Integer> e) throws Exception {
                // Same pattern for levels 1 to 19, but with a 30-second window, so the warning
                // repeats more often.
                lowChangeMinEmitter = e;
            }
        }, BackpressureStrategy.LATEST)
                .observeOn(Schedulers.io())
                .throttleLast(30000, TimeUnit.MILLISECONDS)
                .compose(RxUtils.bindFlowableLoading(this))
                .subscribe(integer -> {
                    Timber.e("----doOn lowChangeMinEmitter");
                    ViewUtils.showHudType2(mContext, StringUtils.getString(R.string.battery_low));

                    if (NotificationUtils.areNotificationsEnabled()) {
                        new com.norsara.balancing.mvp.ui.util.NotificationUtils(mContext).showChannel2Notification(mContext,
                                StringUtils.getString(R.string.low_battery), StringUtils.getString(R.string.battery_low), null);
                    } else {
                        Timber.e("----NotificationUtils not Enabled");
                    }


                });

        //锁状态变化时刷新界面
        Flowable.create(this, BackpressureStrategy.LATEST)
                .observeOn(Schedulers.io())
                .throttleLast(1000, TimeUnit.MILLISECONDS)
                .compose(RxUtils.bindFlowableLoading(this))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isConnect) throws Exception {

                        // The Boolean value is ignored. Every lock push, at most one per second,
                        // triggers a full refresh from the current fields.
                        refreshCarState(false);

                    }
                });


        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.OnSwipeListener() {
            @Override
            public void onDragStateChange(int state) {
                Timber.e(TAG + " cur move state:" + state);

                // A completed swipe-back posts the same mode-0 BleChangeEvent as the back button.
                if (state == SwipeBackLayout.STATE_FINISHED) {
                    EventBus.getDefault().post(new BleChangeEvent(EnvironmentHelper.getInstance().getBleAddress(), 0), "ble_connect_change");
                }
            }

            @Override
            public void onDragScrolled(float scrollPercent) {
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
            }
        });

        //启动数据同步
        timer(3000L, aLong -> {
            // Three seconds after setup, posts command 17 with an empty payload to start data
            // sync.
            EventBus.getDefault().post(new SendDataComm((byte) 17, new byte[]{}));
        });


    }


    /**
     * Keeps the emitter used to push lock state changes.
     */
    @Override
    public void subscribe(@io.reactivex.annotations.NonNull FlowableEmitter<Boolean> e) throws Exception {
        // Called when initData subscribes to Flowable.create(this, ...). Lock pushes made earlier
        // are skipped because lockEmitter is still null.
        lockEmitter = e;
    }
}
