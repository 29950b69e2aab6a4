/*
 * Gives each page a typed binding over its own layout, and a handle on its activity, before any
 * hook runs.
 */
package com.ralvanix.cleaner.fragment.base;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base page: binds getLayoutId(), then calls onStartView, bindListeners and onFragmentCreated.
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {

    protected T binding;
    protected Activity activity;

    protected abstract int getLayoutId();

    protected abstract void onStartView();

    protected abstract void bindListeners();

    protected abstract void onFragmentCreated(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set first, so all three hooks can start screens and reach resources through it.
        activity = getActivity();
        // attachToParent is false because the fragment manager adds the returned root to the
        // container. T must be the class the app's binder mapper pairs with getLayoutId().
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        onStartView();
        bindListeners();
        onFragmentCreated(savedInstanceState);
        return binding.getRoot();
    }
}
