/*
 * Binds each scanned BLE device into a list row that shows the device's MAC address and a display
 * name. The name depends on AppConfig.defaultStreamIndex rather than on the device. Some index
 * values show a fixed scooter label, others show the app's name plus " SCOOTER", and every other
 * value shows the device's own name.
 */
package com.norsara.balancing.mvp.ui.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.clj.fastble.data.BleDevice;
import com.norsara.balancing.R;
import com.norsara.balancing.app.utils.AppConfig;

import java.util.List;

public class BleItemAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {

    public BleItemAdapter(List<BleDevice> arrayList) {
        super(R.layout.adapter_ble_item, arrayList);
    }


    @Override
    protected void convert(BaseViewHolder helper, BleDevice device) {
        nameView = helper.getView(R.id.tv_ble_name);

        // Values 1 and 4 show the fixed label, and values 2, 3 and 6 show the app name with the
        // suffix. Any other value, such as 0 or 5, reaches the default branch and shows
        // device.getName().
        switch (AppConfig.defaultStreamIndex) {

            case 1:
            case 4: {
                nameView.setText("Nordvale SCOOTER");
                break;
            }
            case 6:
            case 2:
            case 3: {
                nameView.setText(AppUtils.getAppName() + " SCOOTER");
                break;
            }
            default: {
                nameView.setText(device.getName());
                break;
            }
        }
        macView = helper.getView(R.id.tv_ble_mac);
        macView.setText(device.getMac());
    }


    /**
     * These fields are overwritten on every convert call, so they only refer to the row being
     * bound at that moment.
     */
    TextView nameView, macView;

}
