package com.teldalin.code.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of every MVP page. M and P come from the subclass's generic superclass, as in
 * BaseActivity. onCreateView inflates getLayoutResId() into mRootView and runs initArgumentsData,
 * initPresenter, initView and initToolBar; initData runs once the view exists and the page is
 * visible to the user (ViewPager pages load when first shown), and is not repeated while the data
 * counts as initiated.
 */
public abstract class BaseFragment<M extends BaseModelInterface, P extends BasePresenter> extends Fragment {

    protected M mModel;

    protected P mPresenter;

    /**
     * Root view of the page.
     */
    protected View mRootView;

    private boolean isViewInitiated;

    private boolean isDataInitiated;

    private int mPageNum = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = BaseActivity.newTypeArgument(this, 0);
        mPresenter = BaseActivity.newTypeArgument(this, 1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        mPresenter.mContext = getActivity();
        initArgumentsData();
        initPresenter();
        initView();
        initToolBar();
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        prepareFetchData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view starts empty, so it loads its data again.
        isViewInitiated = false;
        isDataInitiated = false;
    }

    private void prepareFetchData() {
        if (getUserVisibleHint() && isViewInitiated && !isDataInitiated) {
            initData();
            isDataInitiated = true;
        }
    }

    protected void setDataInitiated(boolean dataInitiated) {
        isDataInitiated = dataInitiated;
    }

    public abstract int getLayoutResId();

    protected abstract void initArgumentsData();

    protected abstract void initPresenter();

    protected abstract void initView();

    protected abstract void initToolBar();

    protected abstract void initData();

    /**
     * The loading dialog belongs to the hosting BaseActivity; a detached page shows none.
     */
    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void dismissLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * Paging counter for list pages: the first call after refreshPageNum returns 1.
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

    protected void refreshPageNum() {
        mPageNum = 0;
    }
}
