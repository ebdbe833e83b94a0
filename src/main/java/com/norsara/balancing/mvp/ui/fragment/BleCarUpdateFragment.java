/*
 * Drives a firmware update of a Bluetooth vehicle over EventBus. It asks the device for its
 * parameters, queries the presenter for an update that matches its series, version and model, then
 * downloads the file. It splits the file into 32-byte packs and streams them one at a time, moving
 * on with each acknowledgement. Presenter callbacks, device replies and progress all arrive as
 * EventSimple events, handled on the main thread by the @Subscriber methods, which start each next
 * step. sendDataList, curPosition, isStartSend and the version and ready flags are the shared
 * state; timers retry silent requests or fail the update, and the countdown view acts as an
 * 8-second watchdog that resends an unacknowledged pack.
 */
package com.norsara.balancing.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.countdownview.CountdownView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.clj.fastble.utils.HexUtil;
import com.github.florent37.viewanimator.ViewAnimator;
import com.jess.arms.base.BaseBindFragment;
import com.jess.arms.di.component.AppComponent;
import com.norsara.balancing.R;
import com.norsara.balancing.app.service.Bluetooth2Service;
import com.norsara.balancing.app.utils.RxUtils;
import com.norsara.balancing.di.component.DaggerHomeComponent;
import com.norsara.balancing.mvp.model.entity.CarParams;
import com.norsara.balancing.mvp.model.entity.UpdateBean;
import com.norsara.balancing.mvp.model.entity.ble.BleConnectStateEvent;
import com.norsara.balancing.mvp.model.entity.ble.DataReceivedBean;
import com.norsara.balancing.mvp.model.entity.ble.K5UpdatePack;
import com.norsara.balancing.mvp.model.entity.ble.SendDataComm;
import com.norsara.balancing.mvp.model.entity.ble.SendUpdateDataComm;
import com.norsara.balancing.mvp.model.entity.event.EventSimple;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;
import com.norsara.balancing.mvp.ui.util.ClickThrottleListener;
import com.jess.arms.utils.ArmsUtils;
import com.norsara.balancing.mvp.ui.util.DateUtils;
import com.norsara.balancing.mvp.ui.util.NotificationUtils;
import com.norsara.balancing.mvp.ui.util.ViewUtils;

import app.binding.FragmentBleCarUpdateBinding;

import contract.BleConnectedContract;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.body.ProgressInfo;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import timber.log.Timber;

public class BleCarUpdateFragment extends BaseBindFragment<MainHomePresenter, FragmentBleCarUpdateBinding> implements BleConnectedContract.View2 {

    /**
     * Prefix for the tags of events this fragment posts and receives on "ble_update". Appending a
     * number such as 101 gives a compile-time constant string, so these tags can be used as switch
     * case labels.
     */
    private static final String BleCarUpdateFragment_Tag = "BleCarUpdateFragment_Tag";




    /**
     * Download URL taken from the UpdateBean on event 102 and read when the user starts the update
     * through event 101.
     */
    private String downPath;

    /**
     * Creates the fragment with the given arguments; initData reads an int "series" from them,
     * defaulting to 0.
     */
    public static BleCarUpdateFragment newInstance(Bundle bundle) {
        BleCarUpdateFragment fragment = new BleCarUpdateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Injects mPresenter through the Dagger home component, with this fragment as the contract
        // view.
        DaggerHomeComponent.builder()
            .appComponent(appComponent)
            .view(this)
            .build()
            .injectBleCarUpdateFragment(this);
    }


    /**
     * Packs parsed from the update file in file order; the pack at position p sits at index p - 1,
     * which startSendData and the countdown listener rely on.
     */
    private LinkedList<K5UpdatePack> sendDataList = new LinkedList<>();
    /**
     * True while a transfer is active; startSendData sends nothing and the countdown watchdog
     * stops while it is false.
     */
    private boolean isStartSend = false;
    /**
     * Set once a car_params reply arrives, which stops the 7-second retry and the 15-second
     * failure set up in initData.
     */
    private boolean hasGetVersion = false;
    /**
     * Set when the device reports update state 1; cleared by loadFile and checked by the 6- and
     * 13-second timers in loadFileSuccess.
     */
    private boolean hasReady = false;
    /**
     * Vehicle series: first the "series" argument, then overwritten by the value the device
     * reports; toCheckUpdate accepts only 3 and 4.
     */
    private int series;


   private final boolean isTest =false;

    /**
     * Turning the flag off also stops the countdown, so the watchdog cannot resend packs after an
     * error, success or teardown.
     */
    private void changeStart(boolean start) {
        isStartSend = start;
        if (!start) {
            if (binding.countdownView != null) {
                binding.countdownView.stop();
            }
        }
    }

    /**
     * Drops the parsed packs and stops the transfer, then removes the keep-screen-on flag that
     * onSupportVisible added.
     */
    @Override
    public void onDestroyView() {
        sendDataList.clear();
        changeStart(false);
          _mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroyView();
    }

    /**
     * Device replies arrive on the main thread under tag BLE_BACK and are dispatched by their
     * EventSimple tag.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "BLE_BACK")
    public void onMessageBleEvent(EventSimple event) {
        detailBleData(event);
    }

    /**
     * Pack acknowledgements under tag BLE_BACK_UPDATE go straight to updatePosition, the same path
     * as a car_update_position reply on BLE_BACK.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "BLE_BACK_UPDATE")
    public void onMessageBleUpdateEvent(EventSimple event) {
        updatePosition(event);
    }


    /**
     * 处理蓝牙车发来的数据
     */
    @SuppressLint("CheckResult")
    private void detailBleData(EventSimple data) {
        // Each tag is one reply type: parameters start the update check, position acknowledges a
        // pack, state answers the pack-count announcement, and end carries the device's final
        // result.
        switch (data.getTag()) {
            case "car_params":
                // Once update info has arrived, later parameter replies are ignored, so a repeated
                // reply cannot restart the check.
                if (upReady){//已在升级过程
                     return;
                }
                CarParams carParams = (CarParams) data.getData();
                // The reply is marked as received before the checks below, so the initData timers
                // stop even when the parameters are rejected.
                hasGetVersion = true;
                series = carParams.getTempSerie();
                // A reply with a data length under 5 ends the update with an error.
                if (carParams.getDataLength() < 5) {
                    updateError(StringUtils.getString(R.string.dfdaf));
                    return;
                }

                if (!carParams.isEnableUpdate()) {
                    updateError(StringUtils.getString(R.string.dfsarsdra));
                    return;
                }

                String tip = "Current firmware version:" + carParams.getVersionStr() + ",model："+carParams.getModel()+",serial："+series + ",querying for update file...";

                binding.stateText.setText(tip);
                Timber.e(tip);
                // A version of 0 or less only changes the tip to a no-firmware message; the check
                // below still runs with that version.
                if (carParams.getVersion() <= 0f) {
                    binding.stateText.setText("The device is currently in no firmware state and is being updated.");
                }
                // The update check starts two seconds later with the reported version and model
                // index.
                Observable.timer(2, TimeUnit.SECONDS).
                    compose(RxUtils.bindLoading(this)).
                    subscribe((s) -> toCheckUpdate(carParams.getVersion(),carParams.getModelIndex()));

                break;
            case "car_update_position":
                updatePosition(data);
                break;
            case "car_update_state":
                // State 0 marks sending active without sending. State 1 means the device is ready
                // and starts the stream. States 2 and 3 end the update with an error, and other
                // values are ignored.
                int dataState = (int) data.getData();
                if (dataState == 0) {
                    String msg = StringUtils.getString(R.string.drdsr);
                    changeStart(true);
                    setStateText(msg, Color.GRAY);
                } else if (dataState == 1) {
                    String msg = StringUtils.getString(R.string.dsrsras);
                    setStateText(msg, Color.BLUE);
                    hasReady = true;
                    // One second later the first pack is sent and both the 8-second watchdog and
                    // the elapsed-time clock start; the isStartSend guard keeps a repeated state 1
                    // from starting the transfer twice.
                    Observable.timer(1, TimeUnit.SECONDS).
                        compose(RxUtils.bindLoading(this)).
                        subscribe((s) -> {
                            if (!isStartSend) {
                                changeStart(true);
                                binding.countdownView.start(8000);
                                startTime = System.currentTimeMillis();
                                // Position 1 as both next and last pack with code 4 marks pack 1
                                // as sent and sends it.
                                startSendData(1, 1, 4);
                            }
                        });
                } else if (dataState == 2) {
                    String msg = StringUtils.getString(R.string.dtsaat);
                    changeStart(false);
                    updateError(msg);
                } else if (dataState == 3) {
                    String msg = StringUtils.getString(R.string.asddrra);
                    changeStart(false);
                    updateError(msg);
                }

                break;
            case "car_update_end":
                // Final device result: 1 is success, 2 fails with the default error text, and any
                // other value is ignored.
                int updateFlag = (int) data.getData();
                if (updateFlag == 1) {
                    updateSuccess();

                } else if (updateFlag == 2) {
                    updateError(null);
                }
                break;
        }

    }

    /**
     * Posts a DataReceivedBean with type 1, an empty payload and command 0x11; the Long argument
     * is not read.
     */
    private static void postDataReceived(Long aLong) throws Exception {
        EventBus.getDefault().post(new DataReceivedBean((byte) 1,
            new byte[]{}, (byte) 0x11, (byte) 0));
    }

    /**
     * Posts a DataReceivedBean with command 0x13 whose payload is the pack position as high byte
     * and low byte followed by 1, so position 300 gives 1, 44, 1; the Long argument is not read.
     */
    private static void postPackReceived(K5UpdatePack pack, Long aLong) throws Exception {
        EventBus.getDefault().post(new DataReceivedBean((byte) 1,
            new byte[]{
                (byte) (pack.getPosition() / 256),
                (byte) (pack.getPosition() % 256),
                1
            }, (byte) 0x13, (byte) 0));
    }

    /**
     * 加载文件
     */
    @SuppressLint("CheckResult")
    private void loadFile(String path) {
        // Clears the ready flag so the timers started by loadFileSuccess react only to a ready
        // reply for this file.
        hasReady = false;
        binding.progressView.setVisibility(View.VISIBLE);
        binding.progressView.setProgress(0, 100f);
        setStateText(StringUtils.getString(R.string.dasfdfdfa), Color.GRAY);
        // After a one-second delay getFileData parses the file off the main thread. An empty
        // result, such as for a missing file, fails the update; otherwise the pack count is
        // announced.
        Observable.just(path).
            observeOn(Schedulers.newThread()).
            subscribeOn(Schedulers.newThread()).
            flatMap(d -> {
                return Observable.timer(1, TimeUnit.SECONDS).map(l -> {
                    return getFileData(d);
                });
            }).
            compose(RxUtils.bindLoading(this)).
            subscribe(d -> {

                if (TextUtils.isEmpty(d)) {
                    updateError(StringUtils.getString(R.string.dsara));
                } else {
                    loadFileSuccess(d);
                }

            });

    }

    @SuppressLint("CheckResult")
    private void loadFileSuccess(String dataStr) {

        // getFileData has already filled sendDataList, so the logged count is the number of packs
        // to send.
        Timber.e("文件字符长度：" + dataStr.length() + ",去空格后长度：" + dataStr.replace(" ", "").length() + ",共发送指令次数：" + sendDataList.size());

        setStateText(StringUtils.getString(R.string.dadsaf), Color.GRAY);
         // Announces the pack count with command 0x12 as 1, count high byte, count low byte, 0;
         // for 300 packs that is 1, 1, 44, 0.
         EventBus.getDefault().post(new SendDataComm((byte) 0x12, new byte[]{0x01,
             (byte) (sendDataList.size() / 256),
             (byte) (sendDataList.size() % 256),
             (byte) 0
         }));

        // If the device has not replied with state 1 after six seconds, the announcement is sent
        // once more.
        Observable.timer(6, TimeUnit.SECONDS).
            compose(RxUtils.bindLoading(this)).
            subscribe((s) -> {
                if (!hasReady) {
                      setStateText(StringUtils.getString(R.string.dsfsda), Color.GRAY);
                    EventBus.getDefault().post(new SendDataComm((byte) 0x12, new byte[]{0x01,
                        (byte) (sendDataList.size() / 256),
                        (byte) (sendDataList.size() % 256), (byte) 0x00}));


                }
            });

        // After thirteen seconds without a ready reply, an empty 0x12 command is sent and the
        // update fails.
        Observable.timer(13, TimeUnit.SECONDS).
            compose(RxUtils.bindLoading(this)).
            subscribe((s) -> {
                if (!hasReady) {
                       EventBus.getDefault().post(new SendDataComm((byte) 0x12, new byte[]{}));
                    updateError(StringUtils.getString(R.string.dsasdrr));

                }
            });

    }

    /**
     * Time the first pack was sent; the elapsed times in the progress, finish and success messages
     * are measured from it.
     */
    private long startTime;
    /**
     * 1-based position of the pack being sent or awaited, also read by the countdown watchdog.
     */
    private int curPosition = 1;
    private final long subTime = 1000 * 8;
    /**
     * Maps series 3 to 2 and series 4 to 255 for the presenter query and fails for any other
     * series. The result returns as event 102 with the UpdateBean, or as event 103 with the
     * message, which the handler shows as already up to date.
     */
    private void toCheckUpdate(float version,int model) {
        setStateText(StringUtils.getString(R.string.drars), Color.GRAY);

        int serNum = 2;
        if (series == 3) {
            serNum = 2;
            ToastUtils.showShort("K Series firmware.");
        } else if (series == 4) {
            serNum = 255;
            ToastUtils.showShort("H Series firmware.");
        } else {
            updateError("serie：" + series + ",Not supported at the moment!");
            return;
        }
        mPresenter.updateFirmware(mContext,serNum, version,model, new MainHomePresenter.ResultCallback<UpdateBean>() {
            @Override
            public void onCallSuccess(UpdateBean data) {
                EventBus.getDefault().post(new EventSimple(BleCarUpdateFragment_Tag + 102, data), "ble_update");
            }

            @Override
            public void onCallFail(String msg) {
                EventBus.getDefault().post(new EventSimple(BleCarUpdateFragment_Tag + 103, msg), "ble_update");
            }
        });

    }

    /**
     * Downloads the update file from netPath. Success posts event 105 with the string from
     * onCallSuccess, which loadFile opens as a file path; a failure or progress error posts event
     * 106 with its message.
     */
    private void toDownFile(String netPath) {
        setStateText(StringUtils.getString(R.string.dfasdrsr), Color.GRAY);
        mPresenter.downloadFile(mContext,netPath, new MainHomePresenter.ResultCallback<String>() {
            @Override
            public void onCallSuccess(String data) {
                EventBus.getDefault().post(new EventSimple(BleCarUpdateFragment_Tag + 105, data), "ble_update");

            }

            @Override
            public void onCallFail(String msg) {
                EventBus.getDefault().post(new EventSimple(BleCarUpdateFragment_Tag + 106, msg), "ble_update");
            }
        }, new ProgressListener() {
            @Override
            public void onError(long id, Exception e) {
                EventBus.getDefault().post(new EventSimple(BleCarUpdateFragment_Tag + 106, e.getMessage()), "ble_update");
            }

            @Override
            public void onProgress(ProgressInfo progressInfo) {
                // The download percent drives the progress bar directly.
                setProgress(progressInfo.getPercent());
            }
        });
    }

    /**
     * 设置进度条
     */
    private void setProgress(int progress) {
        // Download progress and event handlers call this at any time, so a missing binding makes
        // the call a no-op.
        if (binding == null) {
            return;
        }
        binding.progressView.setProgress(progress, 100);
    }

    /**
     * 更新完成
     */
    private void updateSuccess() {
        // Sends an empty 0x12 command before showing success, the same command the abort and
        // back-press paths send.
        EventBus.getDefault().post(new SendDataComm((byte) 0x12, new byte[]{}));
        setProgress(100);
        ToastUtils.showShort(StringUtils.getString(R.string.drasrree));
        // Elapsed time runs from the moment the state-1 handler sent the first pack.
        String msg = "Total time spent:" + DateUtils.formatElapsedStyled(System.currentTimeMillis() - startTime, true) + "," +
            "the firmware upgrade is successful. Please wait for the device to restart automatically.。";
        setStateText(msg, ArmsUtils.getColor(_mActivity, R.color.colorPrimary));

        // Stopping the transfer also stops the countdown, so no resend follows the success.
        changeStart(false);
        binding.closeButton.setVisibility(View.VISIBLE);
        binding.iconText.setText("{fa-smile-o @color/colorPrimary 50sp}");
    }

    private void setStateText(String msg, int textStateColor) {
        if (binding == null) {
            return;
        }
        // Colour 0 is fully transparent in Android's ARGB ints, so it is treated as no colour
        // given and shown gray.
        if (textStateColor == 0) {
            textStateColor = Color.GRAY;
        }

        binding.stateText.setText(msg);
        binding.stateText.setTextColor(textStateColor);
    }

    /**
     * 更新出错
     */
    private void updateError(String errorMsg) {
        if (binding == null) {
            return;
        }
        // A null or empty message, as sent for end flag 2, falls back to the default error string.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = StringUtils.getString(R.string.dfsrsdr);
        }
        ToastUtils.showShort(errorMsg);
        setStateText(errorMsg, Color.RED);

        // All error paths come through here: the transfer flag is cleared, the watchdog stops, and
        // the close button lets the user leave.
        changeStart(false);
        binding.closeButton.setVisibility(View.VISIBLE);
        binding.iconText.setText("{fa-frown-o @color/red 50sp}");
    }

    /**
     * 发送结束
     */
    private void sendFinish(int sendSize) {
        // Stops the watchdog and announces completion with command 0x14 carrying the acknowledged
        // count as 1, high byte, low byte, 0. isStartSend stays true, so the back-press
        // confirmation still applies until the device sends its end result.
        binding.countdownView.stop();
        EventBus.getDefault().post(new SendDataComm((byte) 0x14, new byte[]{0x01,
            (byte) (sendSize / 256),
            (byte) (sendSize % 256),
            0x00
        }));

        ToastUtils.showShort("All the data has been sent.");
        // The final state text is set later through timer(1000, …), replacing the progress text.
        timer(1000,(a)->{
            setStateText("All upgrade package data has been sent, total time consumption:"+DateUtils.formatElapsedStyled(System.currentTimeMillis() - startTime, false)+",waiting for vehicle calibration upgrade...", Color.GRAY);
        });
    }

    /**
     * 更新到某个位置
     */
    private void updatePosition(EventSimple data) {
        // data holds the position the device acknowledged and data2 its code, 0 meaning failure;
        // both are cast to int.
        int position = (int) data.getData();
        int code = (int) data.getData2();
        //车机更新  0:失败，1：成功
        Timber.e("car_update_position:" + position + ",code:" + code);
        // Only a successful acknowledgement of the last pack finishes the transfer; for 200 packs,
        // position 200 with code 1 calls sendFinish(200).
        if (position == sendDataList.size() && code > 0) {   //发送的位置和总数一致的时候
            sendFinish(position); //发送固定命令
        } else {
            // Otherwise the next pack is requested, and the acknowledged one gets status 1 on
            // success or 2 on failure; position 5 with code 0 calls startSendData(6, 5, 2), which
            // resends pack 5.
            int nextPosition = position + 1;
            int successCode = 1;
            if (code == 0) successCode = 2;
            startSendData(nextPosition, position, successCode);  //更新最后发送的点位
        }
    }

    //程序当前正在更新
    private boolean upReady=false;
    /**
     * 开始文件每行数据
     */
    @SuppressLint("CheckResult")
    private synchronized void startSendData(int curPosition, int lastPosition, int successCode) {

        // Called by updatePosition, the state-1 handler and the watchdog; without an active
        // transfer nothing is sent, so acknowledgements that arrive after an error or abort are
        // dropped.
        if (!isStartSend) {
            return;
        }

        this.curPosition = curPosition;
        // lastPosition is 1-based; the equality check below holds for packs built by getFileData,
        // whose position equals index + 1.
        K5UpdatePack lastPack = sendDataList.get(lastPosition - 1);

        if (lastPosition == lastPack.getPosition()) {
            lastPack.setIsSendSuccess(successCode);
            // A failed acknowledgement moves curPosition back to lastPosition, so the same pack is
            // sent again instead of the next one.
            if (successCode == 2) {    //重新发这个包
                this.curPosition = lastPosition;
            }
        }

        // The parameter is reassigned from the field so both refer to the pack actually being
        // sent.
        curPosition = this.curPosition;
        K5UpdatePack pack = sendDataList.get(curPosition - 1);
        // Each pack may be sent five times; a count of 1 to 4 means this send is a retry, and the
        // tip shows how many sends came before.
        if (pack.getSendCount() < 5) {//判断次数
            if (pack.getSendCount() >= 1) {
                   String tip = "Start retrying the " + pack.getSendCount() + " send of sequence " + curPosition + "...";
                  setStateText(tip, Color.GRAY);
                Timber.e(tip);

            }
            int sendState = pack.getIsSendSuccess();
            EventBus.getDefault().post(new SendUpdateDataComm((byte) 0x13, curPosition, pack.getData()));

            // Status 0 (never sent) becomes 4 once sent; statuses 1, 2 or 3 set above are kept.
            if (sendState == 0) sendState = 4;

            pack.setIsSendSuccess(sendState);
            // The send count and time are recorded after posting; the watchdog compares that time
            // against 8 seconds.
            pack.setSendCount(pack.getSendCount() + 1);
            pack.setSendTime(System.currentTimeMillis());

        } else { //次数大于5  结束
            // A sixth attempt on one pack aborts the update: an empty 0x12 command is sent, the
            // update fails and a hud message is shown.
            EventBus.getDefault().post(new SendDataComm((byte) 0x12, new byte[]{}));
            Timber.e("有条数据重试五次都失败了，请重新开始升级试试？");
            updateError("Position at " + curPosition + ",error count > 5,please try again.");
            ViewUtils.showHudType3(mContext, StringUtils.getString(R.string.dsrsrea));
            return;
        }
        int size = sendDataList.size();
        // Progress is the share of positions reached, so position 50 of 200 gives 25. Values above
        // 1 are posted 0.1 lower, so 25 shows as 24.9 and the bar reaches 100 only through
        // updateSuccess.
        float progress = this.curPosition * 1.0f / size * 100;

        // Resends after a failed acknowledgement post no progress event, since the position did
        // not advance.
        if (successCode != 2) {
            EventBus.getDefault().post(new EventSimple(BleCarUpdateFragment_Tag + 110, progress >1? progress - 0.1f:progress), "ble_update");
        }
          Timber.e("curPosition:" + this.curPosition + ",size:" + size + ",updateCode:" + successCode + ",progress:" + progress);
    }


    @Override
    public boolean onBackPressedSupport() {
        // While sending, back press is consumed and a dialog asks for confirmation first;
        // confirming sends an empty 0x12 command and closes the page, while cancelling leaves the
        // transfer running.
        if (isStartSend) {
            ViewUtils.showConfirmDialog(getChildFragmentManager(),
                StringUtils.getString(R.string.dsrae), StringUtils.getString(R.string.dssdta), v -> {
                    EventBus.getDefault().post(new SendDataComm((byte) 0x12, new byte[]{}));
                    pop();
                }, v -> {

                });
            return true;
        }
        return super.onBackPressedSupport();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        new NotificationUtils(mContext).cancelChannel1();
        isStartSend = false;
        // The argument gives an initial series; the car_params reply replaces it before
        // toCheckUpdate reads it.
        series=getArguments().getInt("series",0);
        ViewAnimator.animate(binding.headerLayout).backgroundColor(0, ArmsUtils.getColor(_mActivity, R.color.trans));
        //返回
        binding.closeButton.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onIClick(View v) {
                pop();
            }
        });
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        //开始升级
        binding.startUpdateButton.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onIClick(View v) {

                // Collapses the update panel over 800 ms and posts event 101 at 900 ms, just after
                // the animation, which starts the download from downPath and hides the panel.
                ViewAnimator.animate(binding.updatePanel).height(binding.updatePanel.getHeight(), 0).duration(800).start();
                Observable.timer(900, TimeUnit.MILLISECONDS).compose(RxUtils.bindLoading(BleCarUpdateFragment.this)).subscribe((a) -> {
                    EventBus.getDefault().post(new EventSimple(BleCarUpdateFragment_Tag + 101, null), "ble_update");
                });
            }
        });

        binding.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                if (binding == null) {
                    return;
                }
                // The watchdog stops itself once curPosition is past the last pack or the transfer
                // is off; otherwise it restarts for another 8 seconds, so it checks every 8
                // seconds.
                if (curPosition > sendDataList.size() || !isStartSend) {
                    binding.countdownView.stop();
                    return;
                }
                binding.countdownView.start(8000);

                long dataSendTime = 0;
                K5UpdatePack pack = sendDataList.get(curPosition - 1);
                Timber.e("--Pack:" + pack.toString()
                     
                );
                // A resend with code 3 happens only when the current pack was sent, is not
                // acknowledged with status 1, and its last send is over 8 seconds old. Since the
                // countdown also runs 8 seconds, a pack sent just after a tick can wait about 16
                // seconds.
                if (curPosition == pack.getPosition()) if (pack.getSendTime() != 0) {
                    dataSendTime = System.currentTimeMillis() - pack.getSendTime();

                    if (pack.getIsSendSuccess() != 1) {
                        if (dataSendTime > 8000) {
                            startSendData(curPosition, curPosition, 3);
                        }
                    }
                }
            }
        });

        setStateText(StringUtils.getString(R.string.duqu), Color.GRAY);
        // Requests the vehicle parameters with command 0x11; the car_params reply sets
        // hasGetVersion.
        EventBus.getDefault().post(new SendDataComm((byte) 0x11, new byte[]{}));
        // Without a reply the request is repeated at 7 seconds, and the update fails at 15
        // seconds.
        Observable.timer(7, TimeUnit.SECONDS).
            compose(RxUtils.bindLoading(this)).
            subscribe((s) -> {
                if (!hasGetVersion) {
                    EventBus.getDefault().post(new SendDataComm((byte) 0x11, new byte[]{}));
                }
            });

        Observable.timer(15, TimeUnit.SECONDS).
            compose(RxUtils.bindLoading(this)).
            subscribe((s) -> {
                if (!hasGetVersion) {
                    updateError(StringUtils.getString(R.string.dfadsa));
                }
            });

    }

    /**
     * Parses the file line by line into sendDataList. Spaces are removed, the line is converted
     * from hex, and each pack is fixed at 32 bytes: zero-padded when shorter, truncated when
     * longer, and all zeros when the conversion returns null; positions count from 1. Returns the
     * raw lines joined without separators, so a file that is empty or fails to open gives an empty
     * string.
     */
    public String getFileData(String path) {
        // Clearing first keeps packs from an earlier file out of this one, and the transfer is
        // stopped while the list changes.
        sendDataList.clear();
        changeStart(false);
        int dataCount = 1;
        StringBuilder dataStr = new StringBuilder();
        try {
            File fileDir = new File(path);
            if (!fileDir.exists()) {
                ToastUtils.showShort(StringUtils.getString(R.string.gfskldkl));
                return "";
            }
            InputStreamReader inputReader = new InputStreamReader(new FileInputStream(fileDir));
            try (BufferedReader bufReader = new BufferedReader(inputReader)) {
                String line = "";
                while ((line = bufReader.readLine()) != null) {
                    String sendData = line.replace(" ", "").trim();
                    byte[] bs = HexUtil.hexStringToBytes(sendData);
                    if (bs == null) {
                        bs = new byte[32];
                    } else {
                        if (bs.length < 32) {
                            byte[] newData = new byte[32];
                            for (int i = 0; i < bs.length; i++) {
                                newData[i] = bs[i];
                            }
                            bs = newData;
                        } else if (bs.length > 32) {
                            byte[] newData = new byte[32];
                            for (int i = 0; i < 32; i++) {
                                newData[i] = bs[i];
                            }
                            bs = newData;
                        }
                    }
                    sendDataList.add(new K5UpdatePack.Builder().
                        data(bs).
                        isSendSuccess(0).
                        sendCount(0).
                        position(dataCount)
                        .build());
                    dataStr.append(line);
                    dataCount++;
                }
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        return dataStr.toString();
    }


    @Override
    protected boolean isCanSwipe() {
        return false;
    }

    @Override
    protected FragmentBleCarUpdateBinding inflater(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return FragmentBleCarUpdateBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initImmersionBar() {

    }

    /**
     * The contract view methods delegate to the default implementations in
     * BleConnectedContract.View2.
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
    public void onSupportVisible() {
        super.onSupportVisible();
        // Keeps the screen on while the page is visible; onDestroyView clears the flag.
        _mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(BleConnectStateEvent event) {
        //连接状态   0 失败，1成功
        ViewUtils.dismissHud();
        // Any connection state event dismisses the hud; a disconnect also fails the update, which
        // stops the transfer and the watchdog.
        int state = event.getState();
        if (state == Bluetooth2Service.STATE_DISCONNECTED) {
            ToastUtils.showShort(StringUtils.getString(R.string.dsdsarar));
            updateError(StringUtils.getString(R.string.dsdsarar));
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "ble_update")
    public void onMessageUpdateEvent(EventSimple event) {
        if (binding == null) {
            return;
        }
        // Each case is one step posted as an event, so it runs on the main thread: 101 starts the
        // download, 102 holds the update info, 103 means no update, 104 and 106 show errors, 105
        // loads the downloaded file and 110 shows pack progress.
        switch (event.getTag()) {
            case BleCarUpdateFragment_Tag + 101:
                toDownFile(downPath);
                binding.updatePanel.setVisibility(View.GONE);
                break;
            case BleCarUpdateFragment_Tag + 102://获得升级地址
                UpdateBean updateBean = (UpdateBean) event.getData();
                // Stores the path for event 101 and sets upReady, after which car_params replies
                // are ignored.
                downPath = updateBean.getPath();
                binding.iconText.setText("{fa-arrow-circle-up}\n" + updateBean.getInfo());
                setStateText(StringUtils.getString(R.string.dtsatdsrsa), Color.GRAY);
                binding.updatePanel.setVisibility(View.VISIBLE);
                binding.updatePanel.invalidate();
                upReady=true;
                break;
            case BleCarUpdateFragment_Tag + 103:// 没有更新
                binding.closeButton.setVisibility(View.VISIBLE);
                binding.iconText.setText("{fa-smile-o @color/colorPrimary 50sp}");
                binding.progressView.setVisibility(View.GONE);
                setStateText("Is the latest version.", Color.GRAY);
                break;


            case BleCarUpdateFragment_Tag + 104:// 检查更新出错
                binding.closeButton.setVisibility(View.VISIBLE);
                binding.iconText.setText("{fa-frown-o @color/red 50sp}");
                setStateText("There is an exception:" + event.getData().toString(), Color.GRAY);
                break;

            case BleCarUpdateFragment_Tag + 105:// 下载文件成功
                loadFile(event.getData().toString());

                break;
            case BleCarUpdateFragment_Tag + 106:// 升级文件出错
                binding.closeButton.setVisibility(View.VISIBLE);
                binding.iconText.setText("{fa-frown-o @color/red 50sp}");
                setStateText(event.getData().toString(), Color.RED);
                break;

            case BleCarUpdateFragment_Tag + 110:// 更新进度
                // The progress was posted as a boxed Float; the bar gets the truncated integer, so
                // 24.9 shows as 24.
                float progress = (float) event.getData();
                setStateText("Progress:" + String.format("%.1f", progress) + "%\t Timers:" + DateUtils.formatElapsedStyled(System.currentTimeMillis() - startTime, false)
                    , Color.GRAY);
                setProgress((int) progress);
                break;
        }
    }
}
