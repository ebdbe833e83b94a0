/*
 * Sets MainHomePresenter's four @Inject fields, either all together from stored providers through
 * injectMembers or one at a time through the static inject methods that the factory calls. The
 * static methods write the presenter's package-visible fields directly, which works only because
 * this class shares the presenter's package.
 */
package com.norsara.balancing.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;

public final class MainHomePresenterMembersInjector implements MembersInjector<MainHomePresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public MainHomePresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider, 
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, 
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<MainHomePresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, 
      Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        return new MainHomePresenterMembersInjector(errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  @Override
  public void injectMembers(MainHomePresenter instance) {
    // Each field takes the provider's current value at injection time; calling this again replaces
    // all four.
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Writes the field with no null check; passing null leaves the presenter in the same state as
   * after onDestroy.
   */
  public static void injectErrorHandler(MainHomePresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(MainHomePresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(MainHomePresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(MainHomePresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
