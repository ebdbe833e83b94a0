/*
 * Collects a six-digit lock password on a custom keypad, or offers the password last saved for
 * this device number, and sends it over BLE by posting SendDataComm events. Each send opens a
 * 10-second CountdownView window whose 2-second interval callback calls startSendLock again, so
 * the frame is resent until a reply arrives or time runs out. Replies arrive as "cur_lock" events
 * on the "BLE_BACK" tag. A reply that matches the requested change saves the password under
 * car_lock_pass_ plus the device number and closes the screen. The keypad, the saved-password
 * dialog, the countdown callbacks and the event handler all share curlockPass, isUseLocal and
 * isBackLockStates.
 */
package com.norsara.balancing.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.countdownview.CountdownView;

import com.blankj.utilcode.util.StringUtils;
import com.clj.fastble.utils.HexUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseBindFragment;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.norsara.balancing.R;
import com.norsara.balancing.app.utils.BleFrameCodec;
import com.norsara.balancing.app.utils.EnvironmentHelper;
import com.norsara.balancing.app.utils.PreferenceHelper;
import com.norsara.balancing.di.component.DaggerHomeComponent;
import com.norsara.balancing.mvp.model.entity.ble.SendDataComm;
import com.norsara.balancing.mvp.model.entity.event.EventSimple;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;
import com.norsara.balancing.mvp.ui.util.ViewUtils;
import com.norsara.balancing.mvp.ui.view.Keyboard;
import com.norsara.balancing.mvp.ui.view.PayEditText;

import app.binding.BlePassInputBinding;

import me.jessyan.autosize.internal.CustomAdapt;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import contract.BleConnectedContract;

public class BleCarPassInputFragment extends BaseBindFragment<MainHomePresenter, BlePassInputBinding> implements BleConnectedContract.View2, CustomAdapt {
    /**
     * Keypad labels by position: 0 to 8 are digits 1 to 9, 9 is backspace, 10 is digit 0 and 11 is
     * the submit key. onKeyClick tests these positions, so reordering the array changes what each
     * key does.
     */
    private static final String[] KEY = new String[]{"1", "2", "3", "4", "5", "6",
            "7", "8", "9", "<<", "0", ""};
    private long carNumber;
    /**
     * Password in the form it is sent, with each typed digit prefixed by "0", so "123456" becomes
     * "010203040506". It stays null until the first submit or an accepted saved password, and
     * startSendLock and the countdown end handler treat that as nothing to send.
     */
    private String curlockPass;
    /**
     * Requested direction of the lock change, read from the arguments. A "cur_lock" reply counts
     * as success only when its value differs from this flag.
     */
    private boolean isJiesuo;
    /**
     * Set when the saved password is accepted in the dialog. It makes startSendLock post command 1
     * with an empty payload instead of the password frame, and it is cleared on each keypad submit
     * and at countdown end.
     */
    private boolean isUseLocal;
    /**
     * Latches once a successful reply is handled. After that, repeated replies and later countdown
     * ticks neither save nor pop again, and the end handler shows no error.
     */
    private boolean isBackLockStates;

    /**
     * The arguments hold the device number and the isJiesuo flag. initData reads both back with
     * the same keys, so the keys here and there must stay in step.
     */
    public static BaseFragment newInstance(long carNumber, boolean isJiesuo) {
        BleCarPassInputFragment fragment = new BleCarPassInputFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("carNumber", carNumber);
        bundle.putBoolean("", isJiesuo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Pushes the screen on top of cf without hiding cf, in SINGLETOP launch mode.
     */
    public static void startIntance(BaseFragment cf, long carNumber, boolean isJiesuo) {
        BaseFragment instance = newInstance(carNumber, isJiesuo);
        cf.extraTransaction().startDontHideSelf(instance, SINGLETOP);
    }

    /**
     * Runs once on submit or dialog confirm and again on each 2-second countdown tick. With no
     * password it shows a hint and stops the countdown. Otherwise it shows the loading overlay,
     * and then it either does nothing more once success is latched, sends command 1 with no
     * payload for a saved password, or builds and sends the password frame under command 32.
     */
    @SuppressLint("CheckResult")
    private void startSendLock() {
        // Guards ticks and callbacks that arrive while binding is null.
        if (binding == null) return;

        if (TextUtils.isEmpty(curlockPass)) {
            ViewUtils.showHudType3(mContext, StringUtils.getString(R.string.passwordfirst));
            binding.countdownView.stop();
            return;
        } else {
            binding.countdownView.setVisibility(View.VISIBLE);
            binding.flLoading.setVisibility(View.VISIBLE);
        }
        // After a successful reply the overlay is still shown, but no further frame goes out.
        if (isBackLockStates) return;

        if (isUseLocal) {
            EventBus.getDefault().post(new SendDataComm((byte) 1, new byte[]{}));
            return;
        }

        // 密码数据处理
        byte[] passBytes = HexUtil.hexStringToBytes(curlockPass);
        // hexStringToBytes turns each two-character pair into one byte, so "010203040506" gives
        // the six bytes 0x01 to 0x06. The bytes that BleFrameCodec.toTwoByteArray derives from
        // them are combined with them by concatBytes to form the payload.
        byte[] passOnceCheckCodeBytes = BleFrameCodec.toTwoByteArray(passBytes);
        byte[] dataComm = BleFrameCodec.concatBytes(passBytes, passOnceCheckCodeBytes);

        // The reply to this command is handled in onMessageEvent.
        EventBus.getDefault().post(new SendDataComm((byte) 32, dataComm));
    }

    @Override
    protected BlePassInputBinding inflater(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return BlePassInputBinding.inflate(inflater, container, false);
    }


    @Override
    protected void initImmersionBar() {
    }

    /**
     * Reads the arguments, hides the overlay, and wires the keypad, input, countdown and dialog
     * callbacks. It then offers the saved password if one exists for this device number.
     * getArguments must be non-null, so the fragment has to be created through newInstance.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        carNumber = getArguments().getLong("carNumber");
        isJiesuo = getArguments().getBoolean("");
        // The overlay and countdown start hidden and are shown only once startSendLock has a
        // password to send.
        binding.flLoading.setVisibility(View.GONE);
        binding.countdownView.setVisibility(View.GONE);
        isUseLocal = false;

        binding.tvHex.setText(StringUtils.getString(R.string.deviceid) + ":" + carNumber);
        if (EnvironmentHelper.isChineseLocale(mContext)) {
            binding.tvTip.setText("" + (isJiesuo ? "" : "") + "");
        } else{
            binding.tvTip.setText(StringUtils.getString(R.string.pleaseinputpassword));
        }

        binding.kbInput.setKeyboardKeys(KEY);
        binding.kbInput.setOnClickKeyboardListener(new Keyboard.OnKeyClickListener() {
            @Override
            public void onKeyClick(int position, String value) {
                if (position < 11 && position != 9) {//点击数字键
                    binding.petPass.add(value);
                } else if (position == 9) {//点击退格键
                    binding.petPass.delete();
                } else if (position == 11) {//点击自定义键
                    timber.log.Timber.e("您的密码是：******");
                    // Submit needs exactly six digits. Anything shorter shows a hint and sends
                    // nothing.
                    if (binding.petPass.getText().length() != 6) {
                        ViewUtils.showHudType3(mContext,StringUtils.getString(R.string.lockcode));
                        return;
                    }

                    // Each digit becomes its own hex byte, for example 9 becomes "09".
                    StringBuilder dBuilder = new StringBuilder(0);
                    for (char digit : binding.petPass.getText().toCharArray()) {
                        dBuilder.append("0" + digit);
                    }

                    // Typed input replaces any accepted saved password, so the password frame is
                    // sent rather than command 1.
                    isUseLocal = false;
                    curlockPass = dBuilder.toString();

                    // Opens the 10-second window before the first send. The interval listener then
                    // resends about every 2 seconds.
                    binding.countdownView.start(10000);
                    startSendLock();
                }
            }
        });

        // Finishing the input only logs. Sending waits for the submit key.
        binding.petPass.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String password) {
                timber.log.Timber.e("您的密码是：******");
            }
        });

        //读取历史数据
        String lockpass = PreferenceHelper.getInstance().getString("car_lock_pass_" + carNumber, "");
        // The dialog appears only when a password was saved for this device number. Confirming
        // sends the stored value without retyping, and cancelling does nothing.
        if (!TextUtils.isEmpty(lockpass)) {
            String tip = EnvironmentHelper.isChineseLocale(mContext)? "是否使用上一次的"+(isJiesuo?"":"") +"":StringUtils.getString(R.string.lastpassword);
            ViewUtils.showConfirmDialog(getChildFragmentManager(), StringUtils.getString(R.string.tips),
                    tip,
                    v -> {
                        isUseLocal = true;
                        curlockPass = lockpass;
                        // The confirm callback runs later, when the view may already be gone, so
                        // it stops before touching the countdown.
                        if (binding == null) {
                            timber.log.Timber.e("----cvCountdownView is null .");
                            return;
                        }
                        binding.countdownView.start(10000);
                        startSendLock();
                    }, v -> {
                    }
            );
        }

        // Fires every 2000 ms while the countdown runs, so one 10-second window sends the frame
        // about five times, counting the first send.
        binding.countdownView.setOnCountdownIntervalListener(2000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {
                startSendLock();
            }
        });
        // Runs when the 10 seconds pass. It hides the overlay and clears isUseLocal, then reports
        // a wrong password and clears the input, unless nothing was sent or success was already
        // latched.
        binding.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                binding.flLoading.setVisibility(View.GONE);
                binding.countdownView.setVisibility(View.GONE);
                isUseLocal = false;
                if (TextUtils.isEmpty(curlockPass)) return;
                if (isBackLockStates) return;

                ViewUtils.showHudType3(mContext, StringUtils.getString(R.string.passworderror));
                binding.petPass.clear();
            }
        });

        ((RelativeLayout.LayoutParams) binding.kbInput.getLayoutParams()).bottomMargin = ImmersionBar.getNavigationBarHeight(this);
    }

    /**
     * These View2 callbacks only delegate to the interface's default methods.
     */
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
        BleConnectedContract.View2.super.showMessage(message);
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
     * Receives BLE replies posted on the "BLE_BACK" tag, on the main thread. Only "cur_lock" is
     * handled, and its data is a boolean lock state.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "BLE_BACK")
    @SuppressLint("CheckResult")
    public void onMessageEvent(EventSimple event) {
        if (binding == null) return;

        String tag = event.getTag();
        switch (tag) {
            case "cur_lock":
                boolean isJiesuoed = (boolean) event.getData();
                // Success means the reported state differs from isJiesuo. With isJiesuo true, a
                // reply of false succeeds, and with isJiesuo false, a reply of true succeeds. Any
                // other reply is ignored and the countdown keeps resending.
                if (isJiesuo ? !isJiesuoed : isJiesuoed) {
                    //成功
                    if (isBackLockStates) return;
                    // Latches before stopping and popping, so a second reply in the same window is
                    // dropped.
                    isBackLockStates = true;

                    if (binding != null) {
                        binding.countdownView.stop();
                    }
                    timber.log.Timber.e("---do nima");
                    // Stores the sent form of the password, which the dialog offers next time for
                    // the same device number.
                    PreferenceHelper.getInstance().putString("car_lock_pass_" + carNumber, curlockPass);
                    pop();
                }
                break;
            default:
                break;
        }
    }

    public static BleConnectedFragment newInstance() {
        return new BleConnectedFragment();
    }

    /**
     * The auto-size adapter scales this screen by height, against a design height of 667 dp.
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 667;
    }

    /**
     * Builds the home component from the app component and this view, then injects the presenter
     * into this fragment.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectBleCarPassInputFragment(this);
    }
}
