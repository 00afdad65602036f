/*
 * Shows one text field whose input type and initial text come from the launching intent, and
 * returns the entered text to the caller through setResult. Callers start it with a goTo overload,
 * which also stores the request code in a static field. When the toolbar's right action is tapped
 * with non-empty text, the text goes back at once, unless that stored code is 541. In that case
 * the presenter is asked for the bank card type, and setQueryBankType later returns the number and
 * the type together as one JSON string.
 */
package com.briverex.guizhou.business.ui.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.teldalin.code.base.BaseActivity;
import com.teldalin.code.utils.ToastUtils;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.bean.QueryBankTypeBean;
import com.briverex.guizhou.business.ui.common.contract.CommonContract;
import com.briverex.guizhou.business.ui.common.model.CommonModel;
import com.briverex.guizhou.business.ui.common.presenter.CommonPresenter;
import com.briverex.guizhou.business.ui.finance.activity.AddBankCardActivity;
import com.briverex.guizhou.business.view.utils.ToolbarUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入框界面
 * 可通过传入参数 {@link EditText#setInputType(int)} 类型控制输入框
 */
public class InputTextActivity extends BaseActivity<CommonModel, CommonPresenter> implements CommonContract.CommonView {
    /**
     * 输入文本（初始文本及返回结果）
     */
    public static final String ARGS_TEXT = "text";

    /**
     * 输入类型
     */
    public static final String ARGS_INPUT_TYPE = "input_type";

    private ToolbarUtil mToolbarUtil;

    /**
     * Static, so every instance shares it and it keeps the value from the last goTo call; the
     * right-click handler compares this value, not the request code of the current launch.
     */
    private static int mRequestCode;

    private String text;

    private EditText mTextEt;

    private String mInputText;

    private int mInputType;

    public static void goTo(Activity activity, int requestCode, int inputType) {
        mRequestCode = requestCode;
        goTo(activity, requestCode, null, inputType);
    }

    public static void goTo(Fragment fragment, int requestCode, int inputType) {
        mRequestCode = requestCode;
        goTo(fragment, requestCode, null, inputType);
    }

    /**
     * Puts the initial text (which may be null) and the input type into the intent and starts this
     * activity for a result, so the caller's onActivityResult receives ARGS_TEXT.
     */
    public static void goTo(Activity activity, int requestCode, String text, int inputType) {
        mRequestCode = requestCode;
        Intent intent = new Intent(activity, InputTextActivity.class);
        intent.putExtra(InputTextActivity.ARGS_TEXT, text);
        intent.putExtra(InputTextActivity.ARGS_INPUT_TYPE, inputType);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void goTo(Fragment fragment, int requestCode, String text, int inputType) {
        mRequestCode = requestCode;
        Intent intent = new Intent(fragment.getActivity(), InputTextActivity.class);
        intent.putExtra(InputTextActivity.ARGS_TEXT, text);
        intent.putExtra(InputTextActivity.ARGS_INPUT_TYPE, inputType);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mTextEt = (EditText) findViewById(R.id.et_post_text);
        // Reads mInputType, so initIntentData must have run first; if the extra was not passed,
        // the value is -1.
        mTextEt.setInputType(mInputType);
        if (!TextUtils.isEmpty(text)) {
            // Clearing the field and then appending, rather than calling setText, leaves the
            // cursor after the prefilled text.
            mTextEt.setText("");
            mTextEt.append(text);
        }
    }

    @Override
    protected void initIntentData() {
        text = getIntent().getStringExtra(ARGS_TEXT);
        mInputType = getIntent().getIntExtra(ARGS_INPUT_TYPE, -1);
    }

    @Override
    protected void initToolBar() {
        mToolbarUtil = new ToolbarUtil(this);
        mToolbarUtil.setLightBackTheme("");
        mToolbarUtil.setRightText(R.string.common_complete_text);
        mToolbarUtil.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputText = mTextEt.getText().toString();
                if (TextUtils.isEmpty(mInputText)) {
                    ToastUtils.showShort(InputTextActivity.this, R.string.common_input_text_not_empty);
                } else {
                    // 输入银行卡号时先查询银行卡类型
                    if(mRequestCode == AddBankCardActivity.REQ_CODE_BANK_NUMBER){
                        mPresenter.getQueryBankType(mInputText);
                    } else {
                        // The launching intent is reused as the result, so the caller also gets
                        // ARGS_INPUT_TYPE back alongside the overwritten ARGS_TEXT.
                        Intent intent = getIntent();
                        intent.putExtra(ARGS_TEXT, mInputText);
                        setResult(RESULT_OK, intent);
                        finish();
                    }


                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_input_text;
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
    public void setQueryBankType(QueryBankTypeBean bean) {
        // A null bean leaves the screen open with no result set.
        if (bean != null) {
            String type = bean.getData();
            // For input "123" the caller receives a string like
            // {"bankCardNumber":"123","bankCardNumType":...} in ARGS_TEXT instead of the bare
            // number, so a result for this request code has to be parsed as JSON.
            JSONObject object = new JSONObject();
            try {
                object.put("bankCardNumber", mInputText);
                object.put("bankCardNumType", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent = getIntent();
            intent.putExtra(ARGS_TEXT, object.toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
