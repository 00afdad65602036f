/*
 * Settings screen that shows the size of the image disk cache, clears that cache after a
 * confirmation dialog, and signs the user out. On creation it builds the cache path and asks the
 * presenter for the size. The presenter calls back setCacheSize or setClearCache when its
 * background work finishes. The exit row sends a server request, and only a successful response
 * calls setSignOut. The activity only forwards events and renders results; all file and network
 * work lives in the presenter.
 */
package com.briverex.guizhou.business.ui.setting.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldalin.code.base.BaseActivity;
import com.teldalin.code.manager.UserManager;
import com.teldalin.code.utils.ToastUtils;
import com.teldalin.code.view.CommonDialog;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.ui.login.activity.LoginActivity;
import com.briverex.guizhou.business.ui.setting.contract.SettingActivityContract;
import com.briverex.guizhou.business.ui.setting.model.SettingActivityModel;
import com.briverex.guizhou.business.ui.setting.presenter.SettingActivityPresenter;
import com.briverex.guizhou.business.view.utils.ToolbarUtil;

public class SettingActivity extends BaseActivity<SettingActivityModel, SettingActivityPresenter>
        implements SettingActivityContract.SettingActivityView, View.OnClickListener, CommonDialog.OnDialogClickListener {

    private TextView mTvSettingCacheSize;
    private RelativeLayout mRlSettingClearCache;
    private RelativeLayout mRlSettingExit;
    private CommonDialog mDialog;
    private ToolbarUtil toolbarUtil;

    /**
     * Absolute path of the image disk cache under the app's cache directory. It is set once in
     * onCreate and reused by doConfirm, so sizing and clearing always target the same folder.
     */
    private String mCachePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCachePath = this.getCacheDir().getAbsolutePath() + "/image_manager_disk_cache";
        mPresenter.getCacheSize(mCachePath);
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mDialog = new CommonDialog(this);
        // Outside touches do not close the dialog, so it ends only through doConfirm or doCancel.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnClickListener(this);
        mTvSettingCacheSize = (TextView) findViewById(R.id.tv_setting_cache_size);
        mRlSettingClearCache = (RelativeLayout) findViewById(R.id.rl_setting_clear_cache);
        mRlSettingClearCache.setOnClickListener(this);
        mRlSettingExit = (RelativeLayout) findViewById(R.id.rl_setting_exit);
        mRlSettingExit.setOnClickListener(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initToolBar() {
        toolbarUtil = new ToolbarUtil(this);
        toolbarUtil.setLightBackTheme(R.string.setting_title);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public void stopLoading() {
        dismissLoading();
    }

    @Override
    public void showAnimationLoading() {
        showLoading();
    }

    @Override
    public void setCacheSize(String cacheSize) {
        mTvSettingCacheSize.setText(cacheSize);
    }

    @Override
    public void setClearCache(String clearCache) {
        mTvSettingCacheSize.setText(clearCache);
        // The text comes from the presenter, which passes 0M after clearing without measuring the
        // folder again.
        ToastUtils.showLong(this, getString(R.string.setting_cleared_cache_warm));
    }

    @Override
    public void setSignOut() {
        // Local logout runs only after the quit request succeeds; if the request fails, the
        // presenter just stops the loading indicator and the user stays signed in.
        UserManager.getInstance().logout(this);
        startActivity(LoginActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_setting_clear_cache:
                mDialog.show();
                // The message is set after show on the single reused dialog instance, so the
                // clear-cache warning is what the user sees each time.
                mDialog.updateMessage(getString(R.string.setting_clear_cache_warm));
                break;
            case R.id.rl_setting_exit:
                mPresenter.getSaveQuitShop(UserManager.getInstance().getUserId(this));
                break;
        }
    }

    @Override
    public void doConfirm() {
        mPresenter.getClearCache(mCachePath);
        mDialog.dismiss();
    }

    @Override
    public void doCancel() {
        mDialog.dismiss();
    }
}
