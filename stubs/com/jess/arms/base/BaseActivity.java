package com.jess.arms.base;

import android.os.Bundle;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;

import javax.inject.Inject;

import me.yokeyword.fragmentation.SupportActivity;
import org.simple.eventbus.EventBus;

/**
 * Stand-in for MVPArms' BaseActivity: injects the presenter through setupActivityComponent,
 * sets the content view, registers on the event bus and calls initData.
 */
public abstract class BaseActivity<P extends IPresenter> extends SupportActivity {
    @Inject
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivityComponent(ArmsUtils.obtainAppComponentFromContext(this));
        int layout = initView(savedInstanceState);
        if (layout != 0) {
            setContentView(layout);
        }
        // This stub registers every activity on the event bus, while MVPArms registers only when
        // useEventBus() returns true.
        EventBus.getDefault().register(this);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
        super.onDestroy();
    }

    public abstract void setupActivityComponent(AppComponent appComponent);

    public abstract int initView(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);
}
