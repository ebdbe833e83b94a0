/*
 * A screen for choosing the four per-mode colors of the connected device. Each color bar starts
 * from a locally stored value, and every change is saved under that mode's key and posted on
 * EventBus as a command 14 packet. Device types 1 and 2 show only the first three modes. For
 * device type 4 the screen also reads the colors back: after 300 ms it shows a loading HUD, posts
 * command 50 requests once a second until colors arrive, and after five seconds reports a sync
 * failure if none came. The reply arrives as a "car_colors" event tagged BLE_BACK, which updates
 * the bars and stops further requests.
 */
package com.norsara.balancing.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseBindingActivity;
import com.jess.arms.di.component.AppComponent;
import com.norsara.balancing.R;
import com.norsara.balancing.app.utils.PreferenceHelper;
import com.norsara.balancing.app.utils.RxUtils;
import com.norsara.balancing.di.component.DaggerHomeComponent;
import com.norsara.balancing.mvp.model.entity.CarColors;
import com.norsara.balancing.mvp.model.entity.ble.SendDataComm;
import com.norsara.balancing.mvp.model.entity.event.EventSimple;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;
import com.norsara.balancing.mvp.ui.util.ViewUtils;

import app.binding.ActivityColorSetBinding;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import contract.BleConnectedContract;

public class ColorSetTypeActivity extends BaseBindingActivity<MainHomePresenter, ActivityColorSetBinding> implements BleConnectedContract.View2 {
    /**
     * Becomes true when the device's colors arrive, which stops the periodic requests and
     * suppresses the failure message; nothing here sets it back to false.
     */
    private boolean colorsReceived = false;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectColorSetTypeActivity(this);
    }

    // Each mode's color is stored locally and sent to the device with its mode index as last byte
    private static void saveAndSendColor0(int color){
        PreferenceHelper.getInstance().putInt("type3Color0", color);
        // The payload is red, green and blue, then the mode index, each cast to byte, so channels
        // above 127 wrap to negative values with the same bits; for example, Color.WHITE saved for
        // mode 0 gives {-1, -1, -1, 0}.
        EventBus.getDefault().post(new SendDataComm((byte) 14, new byte[]{(byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color), 0}));
    }

    private static void saveAndSendColor1(int color){
        PreferenceHelper.getInstance().putInt("type3Color1", color);
        EventBus.getDefault().post(new SendDataComm((byte) 14, new byte[]{(byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color), 1}));
    }

    private static void saveAndSendColor2(int color){
        PreferenceHelper.getInstance().putInt("type3Color2", color);
        EventBus.getDefault().post(new SendDataComm((byte) 14, new byte[]{(byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color), 2}));
    }

    private static void saveAndSendColor3(int color){
        PreferenceHelper.getInstance().putInt("type3Color3", color);
        EventBus.getDefault().post(new SendDataComm((byte) 14, new byte[]{(byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color), 3}));
    }

    // Asks the device for its colors until they have arrived
    private void requestSyncTick() {
        if(!colorsReceived){
            EventBus.getDefault().post(new SendDataComm((byte) 50, new byte[]{1, 0, 0, 0}));
        }
    }

    /**
     * Runs once, five seconds after the sync starts: the loading HUD is closed either way, and the
     * failure HUD appears only if no colors arrived.
     */
    private void onSyncTimeout() {
        ViewUtils.dismissHud();
        if(!colorsReceived){
            ViewUtils.showHudType3(getActivity(), StringUtils.getString(R.string.syncfailed));
        }
    }

    /**
     * deviceType decides how many modes are shown and whether colors are read back from the
     * device; initData reads it with a default of 0.
     */
    public static void launch(Context context, int deviceType) {
        Intent intent = new Intent(context, ColorSetTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("deviceType", deviceType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * These View2 overrides only forward to the interface's default methods.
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

    @SuppressLint("CheckResult")
    private void startSyncCountdown(){
        ViewUtils.showHudType4(getActivity(), StringUtils.getString(R.string.loading) + "...");
        // intervalRange(0, 4, 0, 1s) emits four ticks, at 0, 1, 2 and 3 seconds, so at most four
        // requests are sent, and ticks after the colors arrive do nothing.
        Observable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                .compose(RxUtils.bindLoading(this))
                .subscribe((along)->requestSyncTick());
        // The 5-second timeout fires two seconds after the last request at 3 s, which gives that
        // request time to be answered before failure is shown.
        Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindLoading(this))
                .subscribe((along)->onSyncTimeout());
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).fullScreen(true).statusBarColor(R.color.transparent).init();
    }


    @SuppressLint({"CheckResult", "SetTextI18n"})
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ViewUtils.setupToolbar(this, binding.includeToolbarColor.toolbar, StringUtils.getString(R.string.setcolors));
        // getExtras() must not be null, so the screen should be opened through launch; a missing
        // key gives type 0, which shows every mode and skips the read-back.
        int deviceType = getIntent().getExtras().getInt("deviceType", 0);
        // Device types 1 and 2 only show the first three modes
        if(deviceType == 1 || deviceType == 2){
            // Children at index 3 and above are hidden, so with four rows only mode 4 disappears;
            // other device types keep the layout's own visibility.
            for(int i = 0; i < binding.contentLayout.getChildCount(); i ++){
                if(i >= 3){
                    binding.contentLayout.getChildAt(i).setVisibility(View.GONE);
                }else{
                    binding.contentLayout.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
        }

        binding.stvText1.setText(StringUtils.getString(R.string.mode) + " " + 1);
        binding.stvText2.setText(StringUtils.getString(R.string.mode) + " " + 2);
        binding.stvText3.setText(StringUtils.getString(R.string.mode) + " " + 3);
        binding.stvText4.setText(StringUtils.getString(R.string.mode) + " " + 4);

        // Stored colors default to red, blue, green and white; bar n reads key type3Color(n-1),
        // the same key its save method writes.
        binding.colorBar1.setColor(PreferenceHelper.getInstance().getInt("type3Color0", Color.RED));
        binding.colorBar1.setColorListener(ColorSetTypeActivity::saveAndSendColor0);

        binding.colorBar2.setColor(PreferenceHelper.getInstance().getInt("type3Color1", Color.BLUE));
        binding.colorBar2.setColorListener(ColorSetTypeActivity::saveAndSendColor1);

        binding.colorBar3.setColor(PreferenceHelper.getInstance().getInt("type3Color2", Color.GREEN));
        binding.colorBar3.setColorListener(ColorSetTypeActivity::saveAndSendColor2);

        binding.colorBar4.setColor(PreferenceHelper.getInstance().getInt("type3Color3", Color.WHITE));
        binding.colorBar4.setColorListener(ColorSetTypeActivity::saveAndSendColor3);
        // Device type 4 reports its current colors, so they are read back from it
        if(deviceType == 4){
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .compose(RxUtils.bindLoading(this))
                    .subscribe((along)->startSyncCountdown());
        }
    }

    @Override
    protected ActivityColorSetBinding inflater(LayoutInflater inflater) {
        return ActivityColorSetBinding.inflate(inflater);
    }


    /**
     * Only events posted with tag BLE_BACK arrive here, and on the main thread, so the bars can be
     * updated directly.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "BLE_BACK")
    public void onMessageEvent(EventSimple eventSimple) {
        switch (eventSimple.getTag()){
            case "car_colors":
                ViewUtils.dismissHud();
                // Setting the flag before applying the colors makes later sync ticks skip their
                // requests and keeps the timeout from showing failure.
                colorsReceived = true;
                // A "car_colors" event must carry CarColors data, since it is cast without a
                // check.
                CarColors colors = (CarColors) eventSimple.getData();
                binding.colorBar1.setColor(colors.getColor1());
                binding.colorBar2.setColor(colors.getColor2());
                binding.colorBar3.setColor(colors.getColor3());
                binding.colorBar4.setColor(colors.getColor4());
                break;
            default:
                break;
        }
    }
}
