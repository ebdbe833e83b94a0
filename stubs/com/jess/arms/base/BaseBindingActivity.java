package com.jess.arms.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.jess.arms.mvp.IPresenter;

/** Stand-in for the MVPArms fork's BaseBindingActivity: the content view comes from a binding. */
public abstract class BaseBindingActivity<P extends IPresenter, VB extends ViewBinding> extends BaseActivity<P> {
    protected VB binding;

    protected abstract VB inflater(LayoutInflater inflater);

    protected void initImmersionBar() {
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        binding = inflater(getLayoutInflater());
        setContentView(binding.getRoot());
        initImmersionBar();
        return 0;
    }
}
