/*
 * Single-screen host. The base class calls setupActivityComponent to inject fields through Dagger,
 * and it calls inflater to get the view binding. initData then puts the home fragment into
 * fl_container.
 */
package com.norsara.balancing.mvp.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.jess.arms.base.BaseBindingActivity;
import com.jess.arms.di.component.AppComponent;
import com.norsara.balancing.R;
import com.norsara.balancing.di.component.DaggerHomeComponent;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;
import com.norsara.balancing.mvp.ui.fragment.MainOneHomeFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Inject;

import app.binding.ActivityMainBinding;
import contract.BleConnectedContract;

/**
 * The single activity of the app: hosts MainOneHomeFragment, which loads the search page and
 * then the scooter pages on top of it.
 */
public class MainActivity extends BaseBindingActivity<MainHomePresenter, ActivityMainBinding> implements BleConnectedContract.View2 {
    @Inject
    RxPermissions rxPermissions;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds a new HomeComponent for each activity instance, with this activity as the view,
        // and injects its fields, rxPermissions among them.
        DaggerHomeComponent.builder().appComponent(appComponent).view(this).build().injectMainActivity(this);
    }

    @Override
    protected ActivityMainBinding inflater(LayoutInflater inflater) {
        return ActivityMainBinding.inflate(inflater);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // After a recreate, the fragment manager has already restored the fragment, so adding it
        // again would stack a second home fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            loadRootFragment(R.id.fl_container, new MainOneHomeFragment());
        }
    }
}
