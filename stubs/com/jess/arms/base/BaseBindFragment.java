package com.jess.arms.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.jess.arms.mvp.IPresenter;

/** Stand-in for the MVPArms fork's BaseBindFragment: the view comes from a binding, null once destroyed. */
public abstract class BaseBindFragment<P extends IPresenter, VB extends ViewBinding> extends BaseFragment<P> {
    protected VB binding;

    protected abstract VB inflater(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = inflater(inflater, container, savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
