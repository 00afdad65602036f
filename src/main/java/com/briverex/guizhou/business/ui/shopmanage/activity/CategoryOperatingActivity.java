/*
 * Screen that either adds a new category or renames an existing one, chosen by the UI type in the
 * launching intent. goTo packs the type and an optional category into the intent, and
 * initIntentData unpacks them. initView and initToolBar then use those values, so the intent must
 * be read before the views are set up. A click validates the name and sends a create or edit
 * request through the presenter. On completion, setCategoryStatus posts a refresh event and closes
 * the screen.
 */
package com.briverex.guizhou.business.ui.shopmanage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldalin.code.base.BaseActivity;
import com.teldalin.code.manager.UserManager;
import com.teldalin.code.utils.GsonUtil;
import com.teldalin.code.utils.ToastUtils;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.bean.QueryFCategoryListBean;
import com.briverex.guizhou.business.event.RefreshCategoryManageEvent;
import com.briverex.guizhou.business.ui.shopmanage.contract.CategoryOperatingActivityContract;
import com.briverex.guizhou.business.ui.shopmanage.model.CategoryOperatingActivityModel;
import com.briverex.guizhou.business.ui.shopmanage.presenter.CategoryOperatingActivityPresenter;
import com.briverex.guizhou.business.view.utils.ToolbarUtil;

import org.greenrobot.eventbus.EventBus;

public class CategoryOperatingActivity extends BaseActivity<CategoryOperatingActivityModel, CategoryOperatingActivityPresenter>
        implements CategoryOperatingActivityContract.CategoryOperatingActivityView, View.OnClickListener {

    private static final String KEY_UI_TYPE = "UI_TYPE";
    /**
     * Callers pass KEY_ADD or KEY_EDIT as uiType; any value other than KEY_ADD is treated as edit.
     */
    public static final String KEY_EDIT = "EDIT";
    public static final String KEY_ADD = "ADD";

    private static final String KEY_CATEGORY_DATA = "category_data";

    private EditText mEtCategoryInput;
    private TextView mTvCategoryButton;

    private String mUiType;
    private QueryFCategoryListBean.DataBean mCategoryData;

    private ToolbarUtil toolbarUtil;

    private String userId;

    /**
     * @param ctx 上下文
     */
    public static void goTo(Context ctx, String uiType) {
        // Add mode uses this overload, which sends no category data.
        goTo(ctx, uiType, null);
    }

    /**
     * @param ctx  上下文
     * @param data 分类数据
     */
    public static void goTo(Context ctx, String uiType, QueryFCategoryListBean.DataBean data) {
        Intent intent = new Intent(ctx, CategoryOperatingActivity.class);
        intent.putExtra(KEY_UI_TYPE, uiType);
        intent.putExtra(KEY_CATEGORY_DATA, data);
        if (!(ctx instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mEtCategoryInput = (EditText) findViewById(R.id.et_category_input);
        mTvCategoryButton = (TextView) findViewById(R.id.tv_category_button);
        mTvCategoryButton.setOnClickListener(this);
        // When category data was passed, its current name is prefilled; initIntentData must
        // already have read it by this point.
        if (mCategoryData != null) {
            mEtCategoryInput.setText(mCategoryData.getCategoryName());
        }
    }

    @Override
    protected void initIntentData() {
        userId = UserManager.getInstance().getUserId(this);
        mUiType = getIntent().getStringExtra(KEY_UI_TYPE);
        mCategoryData = getIntent().getParcelableExtra(KEY_CATEGORY_DATA);
    }

    @Override
    protected void initToolBar() {
        toolbarUtil = new ToolbarUtil(this);
        // mUiType must be non-null and mTvCategoryButton already found, since both are used here
        // to pick the title and button text.
        if (mUiType.equals(KEY_ADD)) {
            toolbarUtil.setLightBackTheme(R.string.category_operating_add_title);
            mTvCategoryButton.setText(R.string.category_operating_add_button);
        } else {
            toolbarUtil.setLightBackTheme(R.string.category_operating_edit_title);
            mTvCategoryButton.setText(R.string.category_operating_edit_button);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_category_operating;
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_category_button:
                String categoryName = mEtCategoryInput.getText().toString().trim();
                // The name is trimmed first, so whitespace-only input is rejected with a toast and
                // no request is sent.
                if (GsonUtil.isEmpty(categoryName)) {
                    ToastUtils.showLong(this, "分类名不能为空");
                    return;
                }

                if (mUiType.equals(KEY_ADD)) {
                    // 添加分类
                    mPresenter.getCreateFcategory(userId, categoryName);
                } else {
                    // 编辑分类
                    mPresenter.getEditorFcategory(userId, categoryName, String.valueOf(mCategoryData.getId()));
                }
                break;
        }
    }

    @Override
    public void setCategoryStatus(String msg) {
        // The event is posted before finish, so listeners learn of the change even though this
        // screen closes right after.
        EventBus.getDefault().post(new RefreshCategoryManageEvent());
        ToastUtils.showLong(this,msg);
        finish();
    }
}
