/*
 * Shows a privacy dialog whose acceptance is stored per app version code. Once it is accepted, the
 * activity starts InitializeService, opens MainActivity and finishes.
 */
package com.norsara.balancing.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jess.arms.base.BaseBindingActivity;
import com.jess.arms.di.component.AppComponent;
import com.norsara.balancing.R;
import com.norsara.balancing.app.service.InitializeService;
import com.norsara.balancing.app.utils.PreferenceHelper;
import com.norsara.balancing.di.component.DaggerHomeComponent;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;

import app.binding.ActivityWelcomeBinding;
import app.binding.DialogPrivacyBinding;
import contract.BleConnectedContract;

/**
 * Launcher: until the privacy notice is accepted for this version it asks for it (closing it
 * leaves the app), then starts InitializeService and opens MainActivity.
 */
public class WelcomeActivity extends BaseBindingActivity<MainHomePresenter, ActivityWelcomeBinding> implements BleConnectedContract.View2 {
    /**
     * The prefix of the stored flag. The version code is appended, so every new version code asks
     * again.
     */
    private static final String KEY_IS_PRIVACY = "isEnablePrivacy";

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerHomeComponent.builder().appComponent(appComponent).view(this).build().injectWelcomeActivity(this);
    }

    @Override
    protected ActivityWelcomeBinding inflater(LayoutInflater inflater) {
        return ActivityWelcomeBinding.inflate(inflater);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // For example, version code 12 gives the key "isEnablePrivacy12".
        String key = KEY_IS_PRIVACY + AppUtils.getAppVersionCode();
        if (PreferenceHelper.getInstance().getBoolean(key, false)) {
            openMain();
            return;
        }
        Dialog dialog = new Dialog(this);
        DialogPrivacyBinding privacy = DialogPrivacyBinding.inflate(getLayoutInflater());
        // Colours the privatelink string's text inside the notice with colorPrimary.
        privacy.spanContent.highlightText(StringUtils.getString(R.string.privatelink), ColorUtils.getColor(R.color.colorPrimary));
        privacy.closeText.setOnClickListener(v -> {
            // Nothing is stored, so the next launch shows the dialog again.
            dialog.dismiss();
            finish();
        });
        privacy.enableText.setOnClickListener(v -> {
            // Stored before leaving, so later launches of this version skip straight to openMain.
            PreferenceHelper.getInstance().putBoolean(key, true);
            dialog.dismiss();
            openMain();
        });
        dialog.setContentView(privacy.getRoot());
        // Back and outside taps can't close it, so only the two buttons can end it.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void openMain() {
        InitializeService.start(this);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps Back in MainActivity from coming back to this screen.
        finish();
    }
}
