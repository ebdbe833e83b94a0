/*
 * Builds MainHomePresenter for Dagger. It holds one Provider per dependency and, on each get(),
 * constructs the presenter from the model and view providers, then fills its four injected fields
 * through MainHomePresenterMembersInjector. Every provider is called again on each get(), so
 * whether instances are shared depends on how those providers are scoped.
 */
package com.norsara.balancing.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import contract.BleConnectedContract;

public final class MainHomePresenterFactory implements Factory<MainHomePresenter> {
  private final Provider<BleConnectedContract.Model> modelProvider;

  private final Provider<BleConnectedContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public MainHomePresenterFactory(Provider<BleConnectedContract.Model> modelProvider, Provider<BleConnectedContract.View2> viewProvider, 
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, 
      Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public MainHomePresenter get() {
    // Delegates to newInstanceWithInjection, so construction and field injection happen in one
    // place.
    return newInstanceWithInjection(
        modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static MainHomePresenterFactory create(Provider<BleConnectedContract.Model> modelProvider, Provider<BleConnectedContract.View2> viewProvider, 
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, 
      Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    return new MainHomePresenterFactory(
        modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Builds the presenter without field injection; errorHandler, application, imageLoader and
   * appManager stay null until MainHomePresenterMembersInjector sets them.
   */
  public static MainHomePresenter newInstance(BleConnectedContract.Model model, BleConnectedContract.View2 rootView) {
    return new MainHomePresenter(model, rootView);
  }

  public static MainHomePresenter newInstanceWithInjection(
      Provider<BleConnectedContract.Model> modelProvider, Provider<BleConnectedContract.View2> viewProvider, 
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, 
      Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    // Constructor injection comes first, because the fields can only be set on an existing
    // instance, and the presenter's constructor does not read them.
    MainHomePresenter instance = new MainHomePresenter(modelProvider.get(), viewProvider.get());
    MainHomePresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    MainHomePresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    MainHomePresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    MainHomePresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
