/*
 * onCreate calls the subclass hooks in a fixed order: binding, content view, model, route
 * injection, then initView. As a result, initView can use binding, model and the injected extras
 * together.
 */
package com.zaltabex.libbasecoreui.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaltabex.libbasecoreui.mvp.BaseActivity;

/**
 * Activity built from a view binding and a view model; the route extras are injected before initView.
 */
public abstract class BaseViewModelActivity<VM extends ViewModel, VB extends ViewBinding> extends BaseActivity {
    protected VM model;
    protected VB binding;

    protected abstract VM createViewModel();

    protected abstract VB createViewBinding();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding exists before the model, so createViewBinding must not rely on model.
        binding = createViewBinding();
        setContentView(binding.getRoot());
        model = createViewModel();
        // Injection comes after the model is set, so injected fields are not yet available inside
        // createViewModel.
        ARouter.getInstance().inject(this);
        initView();
    }
}
