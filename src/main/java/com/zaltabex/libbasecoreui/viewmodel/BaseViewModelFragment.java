package com.zaltabex.libbasecoreui.viewmodel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaltabex.libbasecoreui.mvp.BaseFragment;

/**
 * Fragment built from a view binding and a view model; once the view exists the route arguments are injected,
 * then initView and initData run.
 */
public abstract class BaseViewModelFragment<VM extends ViewModel, VB extends ViewBinding> extends BaseFragment {
    protected VM model;
    protected VB binding;

    protected abstract VM createViewModel();

    protected abstract VB createViewBinding();

    protected abstract void initView(View view);

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createViewBinding gets no inflater or container, so the subclass builds the binding
        // itself. The model exists before onViewCreated.
        binding = createViewBinding();
        model = createViewModel();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are injected only once the view exists, so autowired fields are unset during
        // onCreateView but set for initView and initData.
        ARouter.getInstance().inject(this);
        initView(view);
        initData();
    }
}
