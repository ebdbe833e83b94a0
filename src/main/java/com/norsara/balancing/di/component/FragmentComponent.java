/*
 * Declares a Dagger component under FragmentScope that injects three activities and ten fragments.
 * It draws app-wide services from AppComponent and RxPermissions from RxPermissionsModule. Its
 * builder needs both an AppComponent and a View2 before build.
 */
package com.norsara.balancing.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.norsara.balancing.di.module.RxPermissionsModule;
import com.norsara.balancing.mvp.ui.activity.ColorSetTypeActivity;
import com.norsara.balancing.mvp.ui.activity.MainActivity;
import com.norsara.balancing.mvp.ui.activity.WelcomeActivity;
import com.norsara.balancing.mvp.ui.fragment.BleCarErrorFragment;
import com.norsara.balancing.mvp.ui.fragment.BleCarPassInputFragment;
import com.norsara.balancing.mvp.ui.fragment.BleCarSettingFragment;
import com.norsara.balancing.mvp.ui.fragment.BleCarUpdateCheckFragment;
import com.norsara.balancing.mvp.ui.fragment.BleCarUpdateFragment;
import com.norsara.balancing.mvp.ui.fragment.BleConnectedFragment;
import com.norsara.balancing.mvp.ui.fragment.BleFasciaGunSearchFragment;
import com.norsara.balancing.mvp.ui.fragment.BleSearchDialogFragment;
import com.norsara.balancing.mvp.ui.fragment.BleSearchTFragment;
import com.norsara.balancing.mvp.ui.fragment.MainOneHomeFragment;

import contract.BleConnectedContract;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Scoped bindings are cached per built component, not app-wide, so two builds produce two separate
 * presenters and permission helpers.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = {RxPermissionsModule.class})
public interface FragmentComponent {
    @Component.Builder
    interface FragmentComponentBuilder {
        /**
         * Binds the given instance directly as BleConnectedContract.View2. It becomes the view for
         * the presenter and RxPermissions in every screen listed below.
         */
        @BindsInstance
        FragmentComponentBuilder view(BleConnectedContract.View2 view);

        /**
         * Required; build() throws IllegalStateException if it was never called.
         */
        FragmentComponentBuilder appComponent(AppComponent appComponent);

        /**
         * Checks appComponent first, then view.
         */
        FragmentComponent build();
    }

    // Each inject method takes the concrete screen class. Injection follows the declared parameter
    // type, so a subclass passed in gets only that type's injected fields.
    void injectBleFasciaGunSearchFragment(BleFasciaGunSearchFragment bleFasciaGunSearchFragment);

    void injectBleCarSettingFragment(BleCarSettingFragment bleCarSettingFragment);

    void injectMainActivity(MainActivity mainActivity);

    void injectBleSearchDialogFragment(BleSearchDialogFragment bleSearchDialogFragment);

    void injectBleCarUpdateFragment(BleCarUpdateFragment bleCarUpdateFragment);

    void injectBleCarErrorFragment(BleCarErrorFragment bleCarErrorFragment);

    void injectColorSetTypeActivity(ColorSetTypeActivity colorSetTypeActivity);

    void injectBleSearchTFragment(BleSearchTFragment bleSearchTFragment);

    void injectBleCarUpdateCheckFragment(BleCarUpdateCheckFragment bleCarUpdateCheckFragment);

    void injectBleConnectedFragment(BleConnectedFragment bleConnectedFragment);

    void injectWelcomeActivity(WelcomeActivity welcomeActivity);

    void injectMainOneHomeFragment(MainOneHomeFragment mainOneHomeFragment);

    void injectBleCarPassInputFragment(BleCarPassInputFragment bleCarPassInputFragment);
}
