package com.jess.arms.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import me.yokeyword.fragmentation.SupportFragment;
import org.simple.eventbus.EventBus;

/**
 * Stand-in for the MVPArms fork's BaseFragment, a Fragmentation fragment with swipe-back: it
 * injects the presenter in onCreate, registers on the event bus while it lives, builds its view
 * through initView, then calls initData, and offers timer() bound to the view's life.
 */
public abstract class BaseFragment<P extends IPresenter> extends SupportFragment {
    protected final String TAG = getClass().getSimpleName();

    @Inject
    protected P mPresenter;
    protected Context mContext;
    private final CompositeDisposable viewDisposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragmentComponent(ArmsUtils.obtainAppComponentFromContext(mContext));
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setSwipeBackEnable(isCanSwipe());
        return attachToSwipeBack(initView(inflater, container, savedInstanceState));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
        initImmersionBar();
        onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isNeedConfigurationChanged()) {
            initImmersionBar();
        }
    }

    @Override
    public void onDestroyView() {
        viewDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
        super.onDestroy();
    }

    public abstract void setupFragmentComponent(AppComponent appComponent);

    public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    protected void initImmersionBar() {
    }

    public boolean isNeedConfigurationChanged() {
        return false;
    }

    protected boolean isCanSwipe() {
        return false;
    }

    /** Runs the action once on the main thread after the delay, unless the view is gone first. */
    protected void timer(long delayMs, Consumer<Long> action) {
        viewDisposables.add(Observable.timer(delayMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, Throwable::printStackTrace));
    }
}
