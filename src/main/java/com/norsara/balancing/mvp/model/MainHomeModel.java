package com.norsara.balancing.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Inject;

import contract.BleConnectedContract;

/**
 * The model of the scooter screens. The presenter reaches the backend through the repository
 * manager; mGson and mApplication are set by MainHomeModel_MembersInjector after construction.
 */
public class MainHomeModel implements BleConnectedContract.Model {
    protected final IRepositoryManager mRepositoryManager;
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public MainHomeModel(IRepositoryManager repositoryManager) {
        this.mRepositoryManager = repositoryManager;
    }
}
