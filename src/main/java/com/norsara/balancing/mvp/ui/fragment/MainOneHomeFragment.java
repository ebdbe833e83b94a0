/*
 * Acts as a host screen. It starts the background Bluetooth service, then loads one search
 * fragment into fl_content according to AppConfig.defaultStreamIndex: 5 loads BleSearchTFragment,
 * 7 loads BleFasciaGunSearchFragment, and any other value loads BleSearchDialogFragment. On a
 * connected-state event it opens BleConnectedFragment, but only for values other than 5 and 7.
 */
package com.norsara.balancing.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.norsara.balancing.R;
import com.norsara.balancing.app.service.Bluetooth2Service;
import com.norsara.balancing.app.utils.AppConfig;
import com.norsara.balancing.di.component.DaggerHomeComponent;
import com.norsara.balancing.mvp.model.entity.ble.BleConnectStateEvent;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import contract.BleConnectedContract;

public class MainOneHomeFragment extends BaseFragment<MainHomePresenter> implements BleConnectedContract.View2 {

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerHomeComponent.builder().appComponent(appComponent).view(this).build().injectMainOneHomeFragment(this);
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

    @Override
    protected void initImmersionBar() {
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Starts the service on every initData, so search fragments that post EventBus commands
        // have a running receiver.
        mContext.startService(new Intent(mContext, Bluetooth2Service.class)); //启动后台蓝牙服务
        int type = AppConfig.defaultStreamIndex;
        if(type==5) {
            // The findFragment check keeps a second copy of the root fragment from loading when
            // this host's view is set up again.
            if (findFragment(BleSearchTFragment.class) == null) {
                loadRootFragment(R.id.fl_content, BleSearchTFragment.newInstance());
            }
        }else if(type==7){
            if (findFragment(BleFasciaGunSearchFragment.class) == null) {
                loadRootFragment(R.id.fl_content, BleFasciaGunSearchFragment.newInstance());
            }
        }
        else {
            if (findFragment(BleSearchDialogFragment.class) == null) {
                loadRootFragment(R.id.fl_content, BleSearchDialogFragment.newInstance());
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(BleConnectStateEvent event) {
            switch (event.getState()) {
                case Bluetooth2Service.STATE_CONNECTED: {
                    int type = AppConfig.defaultStreamIndex;
                    // Types 5 and 7 stay on their own search screens after connecting; every other
                    // type moves on to the connected screen.
                    if(type!=5&&type!=7) {
                        // SINGLETOP keeps repeated connected events from stacking another copy
                        // when one is already on top.
                        start(BleConnectedFragment.newInstance(), SINGLETOP);
                    }
                }
                break;

                default:
                    break;
            }
    }
}
