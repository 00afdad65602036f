package com.teldalin.code.base;

import android.content.Context;

/**
 * Base of every presenter. mContext is set by BaseActivity or BaseFragment right after the
 * presenter is created; view and model arrive later through setVM, called from initPresenter.
 */
public abstract class BasePresenter<M, V> {

    protected Context mContext;

    protected M mModel;

    protected V mView;

    public void setVM(V view, M model) {
        mView = view;
        mModel = model;
    }
}
