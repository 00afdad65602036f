package com.teldalin.code.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.teldalin.code.R;
import com.teldalin.code.manager.AppForegroundStateManager;

import java.lang.reflect.ParameterizedType;

/**
 * Base of every MVP screen. M and P are read from the subclass's generic superclass and created
 * with their no-argument constructors, so a screen must extend this class directly with concrete
 * type arguments.
 * onCreate runs the hooks in this order: initIntentData, initPresenter, initView, initToolBar;
 * a toolbar may therefore use views found in initView and values read from the intent.
 */
public abstract class BaseActivity<M extends BaseModelInterface, P extends BasePresenter> extends AppCompatActivity {

    protected M mModel;

    protected P mPresenter;

    protected Context mContext;

    private Dialog mLoadingDialog;

    private int mPageNum = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        mContext = this;
        mModel = newTypeArgument(this, 0);
        mPresenter = newTypeArgument(this, 1);
        mPresenter.mContext = this;
        initIntentData();
        initPresenter();
        initView();
        initToolBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppForegroundStateManager.getInstance().onActivityVisible();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppForegroundStateManager.getInstance().onActivityNotVisible();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }

    public abstract int getLayoutResId();

    protected abstract void initIntentData();

    protected abstract void initPresenter();

    protected abstract void initView();

    protected abstract void initToolBar();

    /**
     * Shows the shared loading dialog; repeated calls keep the one dialog.
     */
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mLoadingDialog.setContentView(R.layout.base_dialog_loading);
            mLoadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Paging counter for list screens: the first call returns 1.
     */
    protected int loadNextPageNum() {
        return ++mPageNum;
    }

    /**
     * After a page failed to load: the next loadNextPageNum asks for that page again.
     */
    protected void retryPageNum() {
        mPageNum--;
    }

    /**
     * Creates the type argument at index of owner's direct generic superclass.
     */
    @SuppressWarnings("unchecked")
    static <T> T newTypeArgument(Object owner, int index) {
        try {
            Class<T> clazz = (Class<T>) ((ParameterizedType) owner.getClass().getGenericSuperclass())
                    .getActualTypeArguments()[index];
            return clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create type argument " + index + " of " + owner.getClass(), e);
        }
    }
}
