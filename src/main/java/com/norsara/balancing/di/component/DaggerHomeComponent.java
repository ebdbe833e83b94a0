/*
 * Wires MainHomePresenter, and for some screens RxPermissions, into thirteen activities and
 * fragments. build() checks that both an AppComponent and a View2 were supplied, then the
 * constructor's two initialize steps create every provider. Six small adapters read
 * IRepositoryManager, Gson, Application, RxErrorHandler, ImageLoader and AppManager from the
 * AppComponent on each get. MainHomeModel, MainHomePresenter and RxPermissions are wrapped in
 * DoubleCheck, so each is created once per component instance. Each public inject method sets the
 * presenter, and MainActivity and four BLE fragments also receive RxPermissions.
 */
package com.norsara.balancing.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.norsara.balancing.di.module.RxPermissionsFactory;
import com.norsara.balancing.mvp.model.MainHomeModel;
import com.norsara.balancing.mvp.model.MainHomeModel_Factory;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;
import com.norsara.balancing.mvp.presenter.MainHomePresenterFactory;
import com.norsara.balancing.mvp.ui.activity.ColorSetTypeActivity;
import com.norsara.balancing.mvp.ui.activity.MainActivity;
import com.norsara.balancing.mvp.ui.activity.MainActivity_MembersInjector;
import com.norsara.balancing.mvp.ui.activity.WelcomeActivity;
import com.norsara.balancing.mvp.ui.fragment.BleCarErrorFragment;
import com.norsara.balancing.mvp.ui.fragment.BleCarPassInputFragment;
import com.norsara.balancing.mvp.ui.fragment.BleCarSettingFragment;
import com.norsara.balancing.mvp.ui.fragment.BleCarUpdateCheckFragment;
import com.norsara.balancing.mvp.ui.fragment.BleCarUpdateFragment;
import com.norsara.balancing.mvp.ui.fragment.BleConnectedFragment;
import com.norsara.balancing.mvp.ui.fragment.BleConnectedFragment_MembersInjector;
import com.norsara.balancing.mvp.ui.fragment.BleFasciaGunSearchFragment;
import com.norsara.balancing.mvp.ui.fragment.BleFasciaGunSearchFragment_MembersInjector;
import com.norsara.balancing.mvp.ui.fragment.BleSearchDialogFragment;
import com.norsara.balancing.mvp.ui.fragment.BleSearchDialogFragment_MembersInjector;
import com.norsara.balancing.mvp.ui.fragment.BleSearchTFragment;
import com.norsara.balancing.mvp.ui.fragment.BleSearchTFragment_MembersInjector;
import com.norsara.balancing.mvp.ui.fragment.MainOneHomeFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import contract.BleConnectedContract;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds the FragmentComponent graph from one AppComponent and one BleConnectedContract.View2.
 * Every screen injected through the same instance shares that view's presenter and RxPermissions.
 */
public final class DaggerHomeComponent implements FragmentComponent {
  /**
   * Created once per component from the bound view; shared by MainActivity and the four fragments
   * that take it.
   */
  private Provider<RxPermissions> rxPermissionsProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Cached model, built from the repository manager, Gson and Application providers.
   */
  private Provider<MainHomeModel> mainHomeModelProvider;

  /**
   * InstanceFactory returns the exact View2 given to the builder on every get.
   */
  private Provider<BleConnectedContract.View2> viewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Cached presenter: the first injection creates it, and later injections through this component
   * receive the same object.
   */
  private Provider<MainHomePresenter> mainHomePresenterProvider;

  /**
   * initialize must run before initialize2, because the presenter and RxPermissions factories take
   * mainHomeModelProvider, viewProvider and applicationProvider, which are set there. In the other
   * order those fields would still be null when passed.
   */
  private DaggerHomeComponent(ComponentBuilder builder) {
    initialize(builder);
    initialize2(builder);

  }


  /**
   * Callers set appComponent and view on the returned builder, then call build.
   */
  public static FragmentComponent.FragmentComponentBuilder builder() {
    return new ComponentBuilder();
  }

  private void initialize(final ComponentBuilder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // DoubleCheck makes the model lazy and single for this component: it is created on the first
    // get, not here.
    this.mainHomeModelProvider = DoubleCheck.provider(MainHomeModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
  }

  private void initialize2(final ComponentBuilder builder) {
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // The raw (Provider) cast drops the model provider's type argument for this call. The
    // presenter receives the same cached model and bound view as every other consumer in this
    // component.
    this.mainHomePresenterProvider =
        DoubleCheck.provider(
            MainHomePresenterFactory.create(
                (Provider) mainHomeModelProvider,
                viewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
    // Built from viewProvider, so the RxPermissions instance is tied to the bound View2, not to
    // the screen being injected.
    this.rxPermissionsProvider = DoubleCheck.provider(RxPermissionsFactory.create(viewProvider));
  }



  /**
   * Each public inject method delegates to the private injectMembers overload chosen by the
   * argument's static type; the returned instance is ignored.
   */
  @Override
  public void injectBleFasciaGunSearchFragment(BleFasciaGunSearchFragment bleFasciaGunSearchFragment) {
    injectMembers(bleFasciaGunSearchFragment);
  }

  @Override
  public void injectBleCarSettingFragment(BleCarSettingFragment bleCarSettingFragment) {
    injectMembers(bleCarSettingFragment);
  }

  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    injectMembers(mainActivity);
  }

  @Override
  public void injectBleSearchDialogFragment(BleSearchDialogFragment bleSearchDialogFragment) {
    injectMembers(bleSearchDialogFragment);
  }

  @Override
  public void injectBleCarUpdateFragment(BleCarUpdateFragment bleCarUpdateFragment) {
    injectMembers(bleCarUpdateFragment);
  }

  @Override
  public void injectBleCarErrorFragment(BleCarErrorFragment bleCarErrorFragment) {
    injectMembers(bleCarErrorFragment);
  }

  @Override
  public void injectColorSetTypeActivity(ColorSetTypeActivity colorSetTypeActivity) {
    injectMembers(colorSetTypeActivity);
  }

  @Override
  public void injectBleSearchTFragment(BleSearchTFragment bleSearchTFragment) {
    injectMembers(bleSearchTFragment);
  }

  @Override
  public void injectBleCarUpdateCheckFragment(BleCarUpdateCheckFragment bleCarUpdateCheckFragment) {
    injectMembers(bleCarUpdateCheckFragment);
  }

  @Override
  public void injectBleConnectedFragment(BleConnectedFragment bleConnectedFragment) {
    injectMembers(bleConnectedFragment);
  }

  @Override
  public void injectWelcomeActivity(WelcomeActivity welcomeActivity) {
    injectMembers(welcomeActivity);
  }

  @Override
  public void injectMainOneHomeFragment(MainOneHomeFragment mainOneHomeFragment) {
    injectMembers(mainOneHomeFragment);
  }

  @Override
  public void injectBleCarPassInputFragment(BleCarPassInputFragment bleCarPassInputFragment) {
    injectMembers(bleCarPassInputFragment);
  }


  /**
   * Fragments receive the presenter through BaseFragment's injector and activities through
   * BaseActivity's; each get returns the cached presenter.
   */
  private MainOneHomeFragment injectMembers(MainOneHomeFragment mainOneHomeFragment) {
    BaseFragment_MembersInjector.injectMPresenter(mainOneHomeFragment, mainHomePresenterProvider.get());
    return mainOneHomeFragment;
  }

  private WelcomeActivity injectMembers(WelcomeActivity welcomeActivity) {
    BaseActivity_MembersInjector.injectMPresenter(welcomeActivity, mainHomePresenterProvider.get());
    return welcomeActivity;
  }

  private BleCarErrorFragment injectMembers(BleCarErrorFragment bleCarErrorFragment) {
    BaseFragment_MembersInjector.injectMPresenter(bleCarErrorFragment, mainHomePresenterProvider.get());
    return bleCarErrorFragment;
  }

  private BleCarPassInputFragment injectMembers(BleCarPassInputFragment bleCarPassInputFragment) {
    BaseFragment_MembersInjector.injectMPresenter(bleCarPassInputFragment, mainHomePresenterProvider.get());
    return bleCarPassInputFragment;
  }

  private BleCarSettingFragment injectMembers(BleCarSettingFragment bleCarSettingFragment) {
    BaseFragment_MembersInjector.injectMPresenter(bleCarSettingFragment, mainHomePresenterProvider.get());
    return bleCarSettingFragment;
  }

  private BleCarUpdateCheckFragment injectMembers(BleCarUpdateCheckFragment bleCarUpdateCheckFragment) {
    BaseFragment_MembersInjector.injectMPresenter(bleCarUpdateCheckFragment, mainHomePresenterProvider.get());
    return bleCarUpdateCheckFragment;
  }

  private BleCarUpdateFragment injectMembers(BleCarUpdateFragment bleCarUpdateFragment) {
    BaseFragment_MembersInjector.injectMPresenter(bleCarUpdateFragment, mainHomePresenterProvider.get());
    return bleCarUpdateFragment;
  }

  /**
   * Besides the presenter, this fragment gets the shared RxPermissions through its own members
   * injector; the three search fragments below do the same.
   */
  private BleConnectedFragment injectMembers(BleConnectedFragment bleConnectedFragment) {
    BaseFragment_MembersInjector.injectMPresenter(bleConnectedFragment, mainHomePresenterProvider.get());
    BleConnectedFragment_MembersInjector.injectRxPermissions(bleConnectedFragment, rxPermissionsProvider.get());
    return bleConnectedFragment;
  }

  private BleFasciaGunSearchFragment injectMembers(BleFasciaGunSearchFragment bleFasciaGunSearchFragment) {
    BaseFragment_MembersInjector.injectMPresenter(bleFasciaGunSearchFragment, mainHomePresenterProvider.get());
    BleFasciaGunSearchFragment_MembersInjector.injectMRxPermissions(bleFasciaGunSearchFragment, rxPermissionsProvider.get());
    return bleFasciaGunSearchFragment;
  }

  private BleSearchDialogFragment injectMembers(BleSearchDialogFragment bleSearchDialogFragment) {
    BaseFragment_MembersInjector.injectMPresenter(bleSearchDialogFragment, mainHomePresenterProvider.get());
    BleSearchDialogFragment_MembersInjector.injectMRxPermissions(bleSearchDialogFragment, rxPermissionsProvider.get());
    return bleSearchDialogFragment;
  }

  private BleSearchTFragment injectMembers(BleSearchTFragment bleSearchTFragment) {
    BaseFragment_MembersInjector.injectMPresenter(bleSearchTFragment, mainHomePresenterProvider.get());
    BleSearchTFragment_MembersInjector.injectMRxPermissions(bleSearchTFragment, rxPermissionsProvider.get());
    return bleSearchTFragment;
  }

  private ColorSetTypeActivity injectMembers(ColorSetTypeActivity colorSetTypeActivity) {
    BaseActivity_MembersInjector.injectMPresenter(colorSetTypeActivity, mainHomePresenterProvider.get());
    return colorSetTypeActivity;
  }

  /**
   * MainActivity is the only activity here that also receives RxPermissions.
   */
  private MainActivity injectMembers(MainActivity mainActivity) {
    BaseActivity_MembersInjector.injectMPresenter(mainActivity, mainHomePresenterProvider.get());
    MainActivity_MembersInjector.injectRxPermissions(mainActivity, rxPermissionsProvider.get());
    return mainActivity;
  }

  /**
   * Collects the two required inputs. build() stops with an IllegalStateException naming the
   * absent type, checking appComponent before view.
   */
  private static final class ComponentBuilder implements FragmentComponent.FragmentComponentBuilder {
    private AppComponent appComponent;

    private BleConnectedContract.View2 view;

    @Override
    public FragmentComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(BleConnectedContract.View2.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeComponent(this);
    }

    @Override
    public ComponentBuilder appComponent(AppComponent appComponent) {
      // Preconditions rejects null here with a NullPointerException, so build()'s null checks
      // catch only a setter that was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public ComponentBuilder view(BleConnectedContract.View2 view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }

  /**
   * Holds the AppComponent and calls its accessor on every get, so nothing is cached here. A null
   * from the accessor throws with the given message; the five adapters below follow the same
   * pattern.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds both the model and the presenter factories.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * RxUtils' observers fetch rxErrorHandler() from the AppComponent directly, not through this
   * provider.
   */
  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppManagerProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
