/*
 * Asks the connected device whether an update is allowed, then either opens the update screen or
 * goes back. A 14-second countdown posts command 17 with an empty payload every 3 seconds. The
 * device's "car_params" reply on the "BLE_BACK" tag decides the next step, and a disconnect closes
 * the screen. When the time runs out, the screen shows a no-response hint and closes after one
 * second. isBackVersion lets only the first of the reply and disconnect exits act.
 */
package com.norsara.balancing.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.countdownview.CountdownView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseBindFragment;
import com.jess.arms.di.component.AppComponent;
import com.norsara.balancing.R;
import com.norsara.balancing.app.service.Bluetooth2Service;
import com.norsara.balancing.app.utils.RxUtils;
import com.norsara.balancing.di.component.DaggerHomeComponent;
import com.norsara.balancing.mvp.model.entity.CarParams;
import com.norsara.balancing.mvp.model.entity.ble.BleConnectStateEvent;
import com.norsara.balancing.mvp.model.entity.ble.SendDataComm;
import com.norsara.balancing.mvp.model.entity.event.EventSimple;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;
import com.norsara.balancing.mvp.ui.util.ViewUtils;

import app.binding.FragmentBleCarUpdateCheckBinding;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import contract.BleConnectedContract;

public class BleCarUpdateCheckFragment extends BaseBindFragment<MainHomePresenter, FragmentBleCarUpdateCheckBinding> implements BleConnectedContract.View2 {

    /**
     * The bundle is passed unchanged to BleCarUpdateFragment when the update is allowed.
     */
    public static BleCarUpdateCheckFragment newInstance(Bundle args) {
        BleCarUpdateCheckFragment fragment = new BleCarUpdateCheckFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentBleCarUpdateCheckBinding inflater(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return FragmentBleCarUpdateCheckBinding.inflate(inflater,container,false);
    }

    @Override
    protected void initImmersionBar() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        timber.log.Timber.e("BleCarUpdateCheckFragment---init");

        // Every 3000 ms the query is resent, so the 14-second window sends it about four times.
        binding.countdown.setOnCountdownIntervalListener(3000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {
                EventBus.getDefault().post(new SendDataComm((byte) 17, new byte[]{}));
            }
        });
        // Time-out path: shows the hint, then starts a one-second timer, wrapped in the loading
        // state by RxUtils.bindLoading, that pops the screen.
        binding.countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onEnd(CountdownView cv) {
                ViewUtils.showHudType3(mContext, StringUtils.getString(R.string.deviceresponse));
                Observable.timer(1, TimeUnit.SECONDS)
                        .compose(RxUtils.bindLoading(BleCarUpdateCheckFragment.this))
                        .subscribe(e -> {
                            pop();
                        });
            }
        });
        // The total window is 14000 ms, and starting the countdown here begins the interval sends
        // above.
        binding.countdown.start(6000 + 8000);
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
     * Injects the presenter through the home component built around this view.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectBleCarUpdateCheckFragment(this);
    }


    /**
     * CarParams.isEnableUpdate from the reply decides between opening the update screen and going
     * back. Other tags are ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "BLE_BACK")
    public void onMessageBleEvent(EventSimple event) {
        String tag = event.getTag();
        switch (tag) {
            case "car_params":
                boolean pass = ((CarParams) event.getData()).isEnableUpdate();
                click(pass);
                break;
            default:
                break;
        }
    }

    /**
     * Any connection-state event dismisses the HUD. Only a disconnect shows a toast and pops, and
     * then only once.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(BleConnectStateEvent event) {
        ViewUtils.dismissHud();
        if (event.getState() == Bluetooth2Service.STATE_DISCONNECTED) {
            ToastUtils.showShort(StringUtils.getString(R.string.bluetoothdisconnected));
            if (binding == null) return;
            if (isBackVersion) return;
            isBackVersion = true;

            pop();
        }
    }

    /**
     * Latch shared by click and the disconnect handler. Whichever runs first pops the screen, and
     * the other returns.
     */
    private boolean isBackVersion;
    /**
     * Passes the decision through an Observable with bindLoading, so the loading state wraps it.
     * When the update is allowed, it pops this screen and starts BleCarUpdateFragment with the
     * same arguments. Otherwise it only pops.
     */
    @SuppressLint("CheckResult")
    private void click(boolean updatepass) {
        Observable.just(updatepass)
                .compose(RxUtils.bindLoading(this))
                .subscribe((pass) -> {
                    if (binding == null) return;
                    if (isBackVersion) return;
                    isBackVersion = true;

                    if (pass) {
                        pop();
                        startDontHideSelf(BleCarUpdateFragment.newInstance(getArguments()));
                    } else {
                        pop();
                    }
                });
    }

    @Override
    protected boolean isCanSwipe() {
        return false;
    }
}
