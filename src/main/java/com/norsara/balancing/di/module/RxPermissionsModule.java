/*
 * Dagger module for the fragment-scoped graph: binds MainHomeModel as the
 * BleConnectedContract.Model and builds RxPermissions from the contract's View2.
 */
package com.norsara.balancing.di.module;

import androidx.fragment.app.FragmentActivity;

import com.jess.arms.di.scope.FragmentScope;
import com.norsara.balancing.mvp.model.MainHomeModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import contract.BleConnectedContract;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class RxPermissionsModule {

    /**
     * Any request for the Model interface is served by whatever Dagger builds for MainHomeModel.
     */
    @Binds
    abstract BleConnectedContract.Model bindContract(MainHomeModel model);
    @FragmentScope
    @Provides
    static RxPermissions provideRxPermissions(BleConnectedContract.View2 view) {
        // Prefer the hosting fragment, otherwise fall back to the activity
        if (view.getFragmentbase() != null)
            return new RxPermissions(view.getFragmentbase());
        else
        return new RxPermissions((FragmentActivity) view.getActivity());
    }

}
