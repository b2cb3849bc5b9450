package com.quaronia.substitute.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the substitute fragments. The subclass makes its binding in createBinding or
 * inflateBinding; once the view exists, initView, initViews, setListeners and initData run in
 * that order.
 */
public abstract class BaseSubstituteFragment<VB extends ViewBinding> extends Fragment {
    protected VB mBinding;

    public VB getBinding() {
        return mBinding;
    }

    protected VB createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflateBinding(inflater, container);
    }

    protected VB inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        throw new IllegalStateException(getClass().getName() + " makes no binding");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = createBinding(inflater, container);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViews();
        setListeners();
        initData();
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void setListeners() {
    }

    protected void initData() {
    }

    /** The fragment-scoped instance: the same one for every call with the same class. */
    public <T extends ViewModel> T createViewModel(Class<T> cls) {
        return new ViewModelProvider(this).get(cls);
    }

    public <T extends ViewModel> T obtainViewModel(Class<T> cls) {
        return createViewModel(cls);
    }
}
