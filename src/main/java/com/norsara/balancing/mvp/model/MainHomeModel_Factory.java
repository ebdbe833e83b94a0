/*
 * Creates MainHomeModel instances for Dagger in two steps: construct it with the repository
 * manager, then write its Gson and Application fields through MainHomeModel_MembersInjector. The
 * three providers are held and read again on every get(), so each call yields a new, fully
 * injected model.
 */
package com.norsara.balancing.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainHomeModel_Factory implements Factory<MainHomeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MainHomeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MainHomeModel get() {
    // This factory has no caching, so two get() calls return two distinct models.
    return provideInstance(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static MainHomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MainHomeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs the constructor only; mGson and mApplication stay unset until member injection runs
   * separately.
   */
  public static MainHomeModel newMainHomeModel(IRepositoryManager repositoryManager) {
    return new MainHomeModel(repositoryManager);
  }

  /**
   * Field injection must come after construction, so the MainHomeModel constructor cannot rely on
   * mGson or mApplication being set yet.
   */
  public static MainHomeModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    MainHomeModel instance = new MainHomeModel(repositoryManagerProvider.get());
    MainHomeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MainHomeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }
}
