/*
 * Writes MainHomeModel's mGson and mApplication fields after construction. injectMembers pulls
 * both values from its providers. The static helpers assign the fields directly, so those fields
 * must stay visible within this package.
 */
package com.norsara.balancing.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MainHomeModel_MembersInjector implements MembersInjector<MainHomeModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MainHomeModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MainHomeModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new MainHomeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Each call reads the providers again; the Gson is set before the Application.
   */
  @Override
  public void injectMembers(MainHomeModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Plain assignment with no null check; a null argument leaves the field null.
   */
  public static void injectMGson(MainHomeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(MainHomeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
