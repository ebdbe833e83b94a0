/*
 * Shows a grid of nine fault icons with labels and pulses the cells matching the fault reported by
 * the vehicle. newInstance stores a series and an error byte in the arguments, and initData reads
 * them back to build the items. getErr turns the byte into 1-based cell positions for
 * BleSubItemAdapter. For series 4 the byte is a bit mask, with bit 0 as fault 1 up to bit 7 as
 * fault 8; for any other series it is a single fault number. The public static helpers turn the
 * same codes into label text.
 */
package com.norsara.balancing.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.AlphaInAnimation;
import com.jess.arms.base.BaseBindFragment;
import com.jess.arms.di.component.AppComponent;
import com.norsara.balancing.R;
import com.norsara.balancing.di.component.DaggerHomeComponent;
import com.norsara.balancing.mvp.model.entity.SimpleItem;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;
import com.norsara.balancing.mvp.ui.adapter.BleSubItemAdapter;
import com.norsara.balancing.mvp.ui.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import app.binding.FragmentBleCarErrorBinding;

import timber.log.Timber;

import contract.BleConnectedContract;

public class BleCarErrorFragment extends BaseBindFragment<MainHomePresenter, FragmentBleCarErrorBinding> implements BleConnectedContract.View2 {

    /**
     * The keys "errCode" and "series" must match the ones read in initData.
     */
    public static BleCarErrorFragment newInstance(int series, byte errCode) {
        BleCarErrorFragment fragment = new BleCarErrorFragment();
        Bundle args = new Bundle();
        args.putByte("errCode", errCode);
        args.putInt("series", series);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Timber.e("BleCarErrorFragment---init");


        // mContext is cast to Activity, so the fragment must be hosted by an Activity.
        ViewUtils.setupToolbar((Activity) mContext, binding.toolbar.toolbar, StringUtils.getString(R.string.faultindication));

        final byte errCode = getArguments().getByte("errCode");
        final int series = getArguments().getInt("series");
        // Item k is labelled with fault code k, which makes cell position k stand for fault k.
        // Every item is unchecked, so only its unchecked image is shown. Items 5, 6, 7 and 9 use
        // the same image for both states.
        List<SimpleItem> list = new ArrayList<>();

        list.add(new SimpleItem.Builder().tag(getErrTag(_mActivity, series, 1)).isCheck(false)
                .unCheckRes(R.mipmap.icon_err_code_1_un)
                .checkRes(R.mipmap.icon_err_code_1_se).build());


        list.add(new SimpleItem.Builder().tag(getErrTag(_mActivity, series, 2)).isCheck(false)
                .unCheckRes(R.mipmap.icon_err_code_2_un)
                .checkRes(R.mipmap.icon_err_code_2_se).build());


        list.add(new SimpleItem.Builder().tag(getErrTag(_mActivity, series, 3)).isCheck(false)
                .unCheckRes(R.mipmap.icon_err_code_3_un)
                .checkRes(R.mipmap.icon_err_code_3_se).build());


        list.add(new SimpleItem.Builder().tag(getErrTag(_mActivity, series, 4)).isCheck(false)
                .unCheckRes(R.mipmap.icon_err_code_4_un)
                .checkRes(R.mipmap.icon_err_code_4_se).build());


        list.add(new SimpleItem.Builder().tag(getErrTag(_mActivity, series, 5)).isCheck(false)
                .unCheckRes(R.mipmap.icon_err_code_5_un)
                .checkRes(R.mipmap.icon_err_code_5_un).build());


        list.add(new SimpleItem.Builder().tag(getErrTag(_mActivity, series, 6)).isCheck(false)
                .unCheckRes(R.mipmap.icon_err_code_6_un)
                .checkRes(R.mipmap.icon_err_code_6_un).build());


        list.add(new SimpleItem.Builder().tag(getErrTag(_mActivity, series, 7)).isCheck(false)
                .unCheckRes(R.mipmap.icon_err_code_7_un)
                .checkRes(R.mipmap.icon_err_code_7_un).build());


        list.add(new SimpleItem.Builder().tag(getErrTag(_mActivity, series, 8)).isCheck(false)
                .unCheckRes(R.mipmap.icon_err_code_8_un)
                .checkRes(R.mipmap.icon_err_code_8_se).build());


        list.add(new SimpleItem.Builder().tag(getErrTag(_mActivity, series, 9)).isCheck(false)
                .unCheckRes(R.mipmap.icon_err_code_9_un)
                .checkRes(R.mipmap.icon_err_code_9_un).build());


        // Three columns here must match the span of 3 used by the GridLayoutManager. For series
        // other than 4, a code of 0, a code above 9, or a negative byte matches no cell, so
        // nothing pulses.
        BaseQuickAdapter<SimpleItem, BaseViewHolder> baseQuickAdapter = new BleSubItemAdapter(list, 3, getErr(series, errCode));
        baseQuickAdapter.openLoadAnimation(new AlphaInAnimation());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 3);
        binding.rvImage.setLayoutManager(gridLayoutManager);
        binding.rvImage.setAdapter(baseQuickAdapter);
        binding.rvImage.setHasFixedSize(true);
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every cell shows the same dialog, whatever position was tapped.
                ViewUtils.showConfirmDialog(getChildFragmentManager(), StringUtils.getString(R.string.tips), StringUtils.getString(R.string.sdaarsa), null, null);
            }
        });
    }

    @Override
    protected FragmentBleCarErrorBinding inflater(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return FragmentBleCarErrorBinding.inflate(inflater, container, false);
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this fragment as the view, then injects its members.
        DaggerHomeComponent.builder().appComponent(appComponent).view(this).build().injectBleCarErrorFragment(this);

    }

    /**
     * This and the following view callbacks only forward to the default methods of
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
     * Splits a byte into eight 0/1 values, most significant bit first. For example, 0x05 gives
     * [0,0,0,0,0,1,0,1]. Only the low bit is read on each of the eight steps, so sign extension
     * from shifting a negative byte does not change the result.
     */
    public static byte[] getBooleanArray(byte b) {
        byte[] array = new byte[8];
        for (int i = 7; i >= 0; i--) {
            array[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return array;
    }



    /**
     * For series 4, index i maps to fault 8-i. For example, 0x05 sets indices 5 and 7, giving
     * [3,1], highest fault first. A zero byte gives an empty array, so no cell pulses. Any other
     * series wraps the byte as one code, so 3 gives [3].
     */
    private int[] getErr(int series,byte errCode) {
        if (series == 4) {
            byte[] booleanArray = getBooleanArray(errCode);
            List<Integer> errs = new ArrayList<>();
            for (int i = 0; i < booleanArray.length; i++) {
                if (booleanArray[i] == 1) {
                    errs.add(8 - i);
                }
            }
            // The boxed list is copied into an int[] to fit the adapter's varargs parameter.
            int[] errCodes = new int[errs.size()];
            for (int i = 0; i < errs.size(); i++) {
                errCodes[i] = errs.get(i);
            }
            return errCodes;
        } else {
            return new int[]{errCode};
        }

    }


    public static String getErrTag(Activity mContext, int series, int code) {
        if (series == 4) {
            return getScooterErrTag(mContext, code);
        } else {
            return getErrTag(mContext, code);
        }
    }


    /**
     * For series 4, the result joins the label of each set bit, highest fault first, and ends with
     * a trailing comma. For example, 0x05 gives label 3, a comma, label 1, a comma; 0 gives "".
     * Any other series returns the single label for the code.
     */
    public static String getErrTags(Activity mContext, int series, byte errCode) {
        if (series == 4) {
                byte[] booleanArray = getBooleanArray(errCode);
                StringBuilder errMsg = new StringBuilder(0);
                for (int i = 0; i < booleanArray.length; i++) {
                    if (booleanArray[i] == 1) {
                        errMsg.append(getScooterErrTag(mContext, 8 - i)).append(",");
                    }
                }
                return errMsg.toString();
        } else {
             return getErrTag(mContext, errCode);
        }
    }


    /**
     * The switch uses the decimal text of the code. Code 4 gives "--", and codes outside 1 to 8
     * give "". So the ninth grid cell has an empty label for series 4.
     */
    public static String getScooterErrTag(Activity mContext, int code) {
        String s = "";
        switch (String.valueOf(code)) {
            case "1": {
                s = mContext.getString(R.string.sc_err1);
                break;
            }
            case "2": {
                s = mContext.getString(R.string.sc_err2);
                break;
            }
            case "3": {
                s = mContext.getString(R.string.sc_err3);
                break;
            }
            case "4" : {
                s = "--";
                break;
            }
            case "5": {
                s = mContext.getString(R.string.sc_err5);
                break;
            }
            case "6": {
                s =  mContext.getString(R.string.sc_err6);
                break;
            }
            case "7": {
                s =  mContext.getString(R.string.sc_err7);
                break;
            }
            case "8": {
                s =  mContext.getString(R.string.sc_err8);
                break;
            }
        }
        return s;
    }


    /**
     * Codes 1 to 9 map to string resources, and codes 10 to 12 give "--". Any other code,
     * including 0 and negative bytes, gives "".
     */
    public static String getErrTag(Activity mContext, int code) {
        String s = "";
        switch (String.valueOf(code)) {
            case "1": {
                s = mContext.getString(R.string.error1);
                break;
            }
            case "2": {
                s = mContext.getString(R.string.error2);
                break;
            }
            case "3": {
                s = mContext.getString(R.string.error3);
                break;
            }
            case "4": {
                s = mContext.getString(R.string.error4);
                break;
            }
            case "5": {
                s = mContext.getString(R.string.error5);
                break;
            }
            case "6": {
                s =  mContext.getString(R.string.error6);
                break;
            }
            case "7": {
                s =  mContext.getString(R.string.error7);
                break;
            }
            case "8": {
                s =  mContext.getString(R.string.error8);
                break;
            }
            case "9": {
                s =  mContext.getString(R.string.error9);
                break;
            }
            case "10": {
                s =  "--";
                break;
            }
            case "11": {
                s = "--";
                break;
            }
            case "12": {
                s =  "--";
                break;
            }
        }
        return s;
    }

}
