/*
 * Lets a shop owner view and edit the shop's profile and send it back to the server. On creation
 * it asks the presenter for the current shop info by user id, and setView copies the answer into
 * the rows. Each row opens an editor: a text input screen, a location picker, a wheel dialog, a
 * time picker, or the certification screen. The result comes back through onActivityResult or a
 * callback and is written into a TextView or into one of the m-prefixed state fields. Saving
 * validates every field first. If the icon is a local file, it is uploaded through OssService
 * before the save request is sent; the upload callback posts to mHandler, which then calls
 * getSaveShop. setSaveShop ends the flow by posting a refresh event and closing the screen.
 */
package com.briverex.guizhou.business.ui.shopmanage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.amap.api.services.help.Tip;
import com.luck.picture.lib.model.PictureConfig;
import com.lvfq.pickerview.TimePickerView;
import com.teldalin.code.base.BaseActivity;
import com.teldalin.code.glide.ImageLoader;
import com.teldalin.code.manager.UserManager;
import com.teldalin.code.oss.OssCallBack;
import com.teldalin.code.oss.OssService;
import com.teldalin.code.oss.STSGetter;
import com.teldalin.code.utils.GsonUtil;
import com.teldalin.code.utils.SelectPictureUtil;
import com.teldalin.code.utils.ToastUtils;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.bean.QueryFShopInfoBean;
import com.briverex.guizhou.business.event.RefreshShopManageEvent;
import com.briverex.guizhou.business.ui.common.activity.InputTextActivity;
import com.briverex.guizhou.business.ui.common.activity.SelectLocationActivity;
import com.briverex.guizhou.business.ui.shopmanage.contract.ShopManageActivityContract;
import com.briverex.guizhou.business.ui.shopmanage.model.ShopManageActivityModel;
import com.briverex.guizhou.business.ui.shopmanage.presenter.ShopManageActivityPresenter;
import com.briverex.guizhou.business.view.utils.PickerViewUtil;
import com.briverex.guizhou.business.view.utils.ToolbarUtil;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view, the click listener for every row, and the receiver of
 * picture-selection results; mPresenter and mModel come from BaseActivity.
 */
public class ShopManageActivity extends BaseActivity<ShopManageActivityModel, ShopManageActivityPresenter> implements ShopManageActivityContract.ShopManageActivityView, View.OnClickListener, PictureConfig.OnSelectResultCallback {

    /**
     * Request codes are handed to the started screens and matched in onActivityResult, so their
     * values only need to differ from each other.
     */
    private static final int REQ_CODE_NAME = 916;
    private static final int REQ_CODE_ADDRESS = 474;
    private static final int REQ_CODE_DES = 295;
    private static final int REQ_CODE_CATEGORY = 229;
    private static final int REQ_CODE_START_TIME = 997;
    private static final int REQ_CODE_END_TIME = 285;
    private static final int REQ_CODE_PHONE = 551;
    private static final int REQ_CODE_BUSINESS_LICENSE_LEGAL_PERSON_NAME = 833;
    private static final int REQ_STATUS = 490;
    /**
     * Message codes the upload callbacks send to mHandler, so the follow-up work runs on the
     * handler's thread.
     */
    private static final int HANDLER_SUCCESS_WHAT = 101;
    private static final int HANDLER_ERROR_WHAT = 102;
    private ToolbarUtil toolbarUtil;
    private ImageView mIvShopManageHeaderIcon;
    private RelativeLayout mRlShopManageHeaderIcon;
    private TextView mTvShopManageHeaderShopName;
    private RelativeLayout mRlShopManageHeaderShopName;
    private TextView mTvShopManageHeaderShopAddress;
    private RelativeLayout mRlShopManageHeaderShopAddress;
    private TextView mTvShopManageHeaderShopIntroduce;
    private RelativeLayout mRlShopManageHeaderShopIntroduce;
    private TextView mTvShopManageHeaderShopCategory;
    private RelativeLayout mRlShopManageHeaderShopCategory;
    private TextView mTvShopManageHeaderShopOnTime;
    private RelativeLayout mRlShopManageHeaderShopOnTime;
    private TextView mTvShopManageHeaderShopOffTime;
    private RelativeLayout mRlShopManageHeaderShopOffTime;
    private TextView mTvShopManageHeaderShopOrderPhone;
    private RelativeLayout mRlShopManageHeaderShopOrderPhone;
    private TextView mTvShopManageHeaderShopBusinessLicenseLegalPerson;
    private RelativeLayout mRlShopManageHeaderShopBusinessLicenseLegalPerson;
    private TextView mTvShopManageHeaderShopAuthenticationInformation;
    private RelativeLayout mRlShopManageHeaderShopAuthenticationInformation;
    private Button mBtnShopManageSaveInfo;
    /**
     * Holds the last non-null shop info from the presenter; only setView reads it.
     */
    private QueryFShopInfoBean.DataBean mData;
    private String userId;
    /**
     * The 1-based position of the chosen entry in R.array.common_shop_category, kept as a string.
     * While it is empty, saving is blocked.
     */
    private String mCategoryId = "";
    /**
     * Either a remote URL set by setView or a local file path from the picker; saveShopInfo uses
     * the "http" prefix to decide whether an upload is needed.
     */
    private String mShopIconPath = "";
    //0 未认证  1已认证  其他 处理中
    private String mCertificationinfoStatus = "0";
    /**
     * X receives the latitude and Y the longitude of the picked location, formatted by
     * GsonUtil.format; setView overwrites both with the server's values.
     */
    private String mCoordinateX = "";
    private String mCoordinateY = "";
    private Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = UserManager.getInstance().getUserId(this);
        // Issued once per creation. The answer arrives asynchronously at setQueryFShopInfo, so the
        // rows stay blank until then.
        mPresenter.getQueryFShopInfo(this.userId);
    }

    @Override
    protected void initPresenter() {
        // Registers this activity as the presenter's view, so its results come back through
        // setQueryFShopInfo and setSaveShop.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mIvShopManageHeaderIcon = (ImageView) findViewById(R.id.iv_shop_manage_header_icon);
        mRlShopManageHeaderIcon = (RelativeLayout) findViewById(R.id.rl_shop_manage_header_icon);
        mRlShopManageHeaderIcon.setOnClickListener(this);
        mTvShopManageHeaderShopName = (TextView) findViewById(R.id.tv_shop_manage_header_shop_name);
        mRlShopManageHeaderShopName = (RelativeLayout) findViewById(R.id.rl_shop_manage_header_shop_name);
        mRlShopManageHeaderShopName.setOnClickListener(this);
        mTvShopManageHeaderShopAddress = (TextView) findViewById(R.id.tv_shop_manage_header_shop_address);
        mRlShopManageHeaderShopAddress = (RelativeLayout) findViewById(R.id.rl_shop_manage_header_shop_address);
        mRlShopManageHeaderShopAddress.setOnClickListener(this);
        mTvShopManageHeaderShopIntroduce = (TextView) findViewById(R.id.tv_shop_manage_header_shop_introduce);
        mRlShopManageHeaderShopIntroduce = (RelativeLayout) findViewById(R.id.rl_shop_manage_header_shop_introduce);
        mRlShopManageHeaderShopIntroduce.setOnClickListener(this);
        mTvShopManageHeaderShopCategory = (TextView) findViewById(R.id.tv_shop_manage_header_shop_category);
        mRlShopManageHeaderShopCategory = (RelativeLayout) findViewById(R.id.rl_shop_manage_header_shop_category);
        mRlShopManageHeaderShopCategory.setOnClickListener(this);
        mTvShopManageHeaderShopOnTime = (TextView) findViewById(R.id.tv_shop_manage_header_shop_on_time);
        mRlShopManageHeaderShopOnTime = (RelativeLayout) findViewById(R.id.rl_shop_manage_header_shop_on_time);
        mRlShopManageHeaderShopOnTime.setOnClickListener(this);
        mTvShopManageHeaderShopOffTime = (TextView) findViewById(R.id.tv_shop_manage_header_shop_off_time);
        mRlShopManageHeaderShopOffTime = (RelativeLayout) findViewById(R.id.rl_shop_manage_header_shop_off_time);
        mRlShopManageHeaderShopOffTime.setOnClickListener(this);
        mTvShopManageHeaderShopOrderPhone = (TextView) findViewById(R.id.tv_shop_manage_header_shop_order_phone);
        mRlShopManageHeaderShopOrderPhone = (RelativeLayout) findViewById(R.id.rl_shop_manage_header_shop_order_phone);
        mRlShopManageHeaderShopOrderPhone.setOnClickListener(this);
        mTvShopManageHeaderShopBusinessLicenseLegalPerson = (TextView) findViewById(R.id.tv_shop_manage_header_shop_business_license_legal_person);
        mRlShopManageHeaderShopBusinessLicenseLegalPerson = (RelativeLayout) findViewById(R.id.rl_shop_manage_header_shop_business_license_legal_person);
        mRlShopManageHeaderShopBusinessLicenseLegalPerson.setOnClickListener(this);
        mTvShopManageHeaderShopAuthenticationInformation = (TextView) findViewById(R.id.tv_shop_manage_header_shop_authentication_information);
        mRlShopManageHeaderShopAuthenticationInformation = (RelativeLayout) findViewById(R.id.rl_shop_manage_header_shop_authentication_information);
        mRlShopManageHeaderShopAuthenticationInformation.setOnClickListener(this);
        mBtnShopManageSaveInfo = (Button) findViewById(R.id.btn_shop_manage_save_info);
        mBtnShopManageSaveInfo.setOnClickListener(this);
        // A Handler built without a Looper binds to the thread that runs initView. The upload
        // callbacks only send messages here, so reading the TextViews, calling the presenter and
        // showing toasts all happen on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case HANDLER_SUCCESS_WHAT:
                        // The field values are read when the message is handled, not when save was
                        // tapped. This argument list must stay identical to the direct call in
                        // saveShopInfo, so a new field has to be added in both places.
                        mPresenter.getSaveShop(userId,
                                mTvShopManageHeaderShopName.getText().toString().trim(),
                                mTvShopManageHeaderShopAddress.getText().toString().trim(),
                                mTvShopManageHeaderShopIntroduce.getText().toString().trim(),
                                mCategoryId,
                                mTvShopManageHeaderShopOnTime.getText().toString().trim(),
                                mTvShopManageHeaderShopOffTime.getText().toString().trim(),
                                mTvShopManageHeaderShopOrderPhone.getText().toString().trim(),
                                mTvShopManageHeaderShopBusinessLicenseLegalPerson.getText().toString().trim(),
                                mCoordinateX,
                                mCoordinateY,
                                mCertificationinfoStatus);
                        break;
                    case HANDLER_ERROR_WHAT:
                        // Dismisses the loading shown by saveShopInfo and keeps the screen open,
                        // so the user can tap save again to retry the upload.
                        stopLoading();
                        ToastUtils.showLong(ShopManageActivity.this, "图片上传失败，请重试");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initToolBar() {
        toolbarUtil = new ToolbarUtil(this);
        toolbarUtil.setLightBackTheme(R.string.shop_manage_title);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_shop_manage;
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens are ignored and leave every field unchanged. On RESULT_OK the code
        // reads extras from data without a null check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_NAME:
                    // InputTextActivity returns its text under ARGS_TEXT; the description,
                    // phone and legal-person branches read the same key.
                    String name = data.getStringExtra(InputTextActivity.ARGS_TEXT);
                    mTvShopManageHeaderShopName.setText(name);
                    break;
                case REQ_CODE_ADDRESS:
                    //地址选择
                    Tip tip = data.getParcelableExtra(SelectLocationActivity.KEY_LOCATION_DATA);
                    String address = tip.getName();
                    mCoordinateX = GsonUtil.format(tip.getPoint().getLatitude());
                    mCoordinateY = GsonUtil.format(tip.getPoint().getLongitude());
                    mTvShopManageHeaderShopAddress.setText(address);
                    break;
                case REQ_CODE_DES:
                    String des = data.getStringExtra(InputTextActivity.ARGS_TEXT);
                    mTvShopManageHeaderShopIntroduce.setText(des);
                    break;
                case REQ_CODE_PHONE:
                    String phone = data.getStringExtra(InputTextActivity.ARGS_TEXT);
                    mTvShopManageHeaderShopOrderPhone.setText(phone);
                    break;
                case REQ_CODE_BUSINESS_LICENSE_LEGAL_PERSON_NAME:
                    String person = data.getStringExtra(InputTextActivity.ARGS_TEXT);
                    mTvShopManageHeaderShopBusinessLicenseLegalPerson.setText(person);
                    break;
                case REQ_STATUS:
                    // Only the status string is stored here. The certification row's label keeps
                    // whatever setView last wrote.
                    mCertificationinfoStatus = data.getStringExtra(CertificationInformationActivity.KEY_RESULT_STATUS);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shop_manage_header_icon:
                // The picked image arrives at onSelectSuccess(LocalMedia), which replaces
                // mShopIconPath.
                SelectPictureUtil.getInstance().selectSinglePictyre(this, this);
                break;
            case R.id.rl_shop_manage_header_shop_name:
                InputTextActivity.goTo(this, REQ_CODE_NAME, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.rl_shop_manage_header_shop_address:
                SelectLocationActivity.goTo(this, true, REQ_CODE_ADDRESS);
                break;
            case R.id.rl_shop_manage_header_shop_introduce:
                InputTextActivity.goTo(this, REQ_CODE_DES, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.rl_shop_manage_header_shop_category:
                // Built from the same array resource that setView uses, so the position chosen
                // here and the id decoded there refer to the same entry.
                ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.common_shop_category)));
                PickerViewUtil.alertBottomWheelOption(this, arrayList, new PickerViewUtil.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int position) {
                        // Wheel positions start at 0 and category ids at 1. For example, the first
                        // entry (position 0) is stored as "1", and setView subtracts 1 to get back
                        // to index 0.
                        mCategoryId = String.valueOf(position + 1);
                        mTvShopManageHeaderShopCategory.setText(arrayList.get(position));
                    }
                });
                break;
            case R.id.rl_shop_manage_header_shop_on_time:
                // Only the formatted "HH:mm" text is kept; save later sends exactly what the
                // TextView shows.
                PickerViewUtil.alertTimerPicker(this, TimePickerView.Type.HOURS_MINS, "HH:mm", new PickerViewUtil.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        mTvShopManageHeaderShopOnTime.setText(date);
                    }
                });
                break;
            case R.id.rl_shop_manage_header_shop_off_time:
                PickerViewUtil.alertTimerPicker(this, TimePickerView.Type.HOURS_MINS, "HH:mm", new PickerViewUtil.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        mTvShopManageHeaderShopOffTime.setText(date);
                    }
                });
                break;
            case R.id.rl_shop_manage_header_shop_order_phone:
                InputTextActivity.goTo(this, REQ_CODE_PHONE, InputType.TYPE_CLASS_PHONE);
                break;
            case R.id.rl_shop_manage_header_shop_business_license_legal_person:
                InputTextActivity.goTo(this, REQ_CODE_BUSINESS_LICENSE_LEGAL_PERSON_NAME, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.rl_shop_manage_header_shop_authentication_information:
                // The status chosen there comes back under REQ_STATUS.
                CertificationInformationActivity.goTo(this, REQ_STATUS);
                break;
            case R.id.btn_shop_manage_save_info:
                saveShopInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 保存店铺信息
     */
    private void saveShopInfo() {
        //1.店铺图标
        if (GsonUtil.isEmpty(mShopIconPath)) {
            // The checks run in on-screen order and return at the first empty value, so only one
            // toast appears. No loading is shown and nothing is sent until all ten pass.
            ToastUtils.showLong(this, "请选择店铺头像");
            return;
        }
        //2.店铺名称
        if (GsonUtil.isEmpty(mTvShopManageHeaderShopName.getText().toString().trim())) {
            ToastUtils.showLong(this, "请输入店铺名称");
            return;
        }
        //3.店铺地址
        if (GsonUtil.isEmpty(mTvShopManageHeaderShopAddress.getText().toString().trim())) {
            ToastUtils.showLong(this, "请输入店铺地址");
            return;
        }
        //4.店铺介绍
        if (GsonUtil.isEmpty(mTvShopManageHeaderShopIntroduce.getText().toString().trim())) {
            ToastUtils.showLong(this, "请输入店铺介绍");
            return;
        }
        //5.店铺分类
        if (GsonUtil.isEmpty(mCategoryId)) {
            ToastUtils.showLong(this, "请选择店铺分类");
            return;
        }
        //6.开店时间
        if (GsonUtil.isEmpty(mTvShopManageHeaderShopOnTime.getText().toString().trim())) {
            ToastUtils.showLong(this, "请选择开店时间");
            return;
        }
        //7.闭店时间
        if (GsonUtil.isEmpty(mTvShopManageHeaderShopOffTime.getText().toString().trim())) {
            ToastUtils.showLong(this, "请选择闭店时间");
            return;
        }
        //8.订餐电话
        if (GsonUtil.isEmpty(mTvShopManageHeaderShopOrderPhone.getText().toString().trim())) {
            ToastUtils.showLong(this, "请输入订餐电话");
            return;
        }
        //9.营业执照-法人姓名
        if (GsonUtil.isEmpty(mTvShopManageHeaderShopBusinessLicenseLegalPerson.getText().toString().trim())) {
            ToastUtils.showLong(this, "请输入法人姓名");
            return;
        }
        //10.认证信息
        if (GsonUtil.isEmpty(mCertificationinfoStatus)) {
            // With the default "0" this check passes; it fails only if the certification screen
            // returned a value that isEmpty rejects.
            ToastUtils.showLong(this, "请上传认证信息");
            return;
        }

        // Shown before either branch. It is dismissed by setSaveShop on success, or by the
        // handler's error case if the upload fails.
        showAnimationLoading();
        // A remote URL means the icon is already stored, so the save goes out directly. A local
        // path is uploaded first. The icon is not among getSaveShop's arguments; the upload is
        // given the shop id and a callback address instead.
        if (mShopIconPath.startsWith("http")) {
            mPresenter.getSaveShop(userId,
                    mTvShopManageHeaderShopName.getText().toString().trim(),
                    mTvShopManageHeaderShopAddress.getText().toString().trim(),
                    mTvShopManageHeaderShopIntroduce.getText().toString().trim(),
                    mCategoryId,
                    mTvShopManageHeaderShopOnTime.getText().toString().trim(),
                    mTvShopManageHeaderShopOffTime.getText().toString().trim(),
                    mTvShopManageHeaderShopOrderPhone.getText().toString().trim(),
                    mTvShopManageHeaderShopBusinessLicenseLegalPerson.getText().toString().trim(),
                    mCoordinateX,
                    mCoordinateY,
                    mCertificationinfoStatus);
        } else {
            // Supplies the temporary credentials the OSS client uses for this upload, fetched from
            // the given endpoint.
            OSSCredentialProvider credentialProvider = new STSGetter("https://shop.example/QianGuizhou/foreground/getTst");
            String objectKey = "";
            String isMapImg = "1";
            String shopId = userId;
            String callBackUrl = "https://shop.example/QianGuizhou/foreground/shopImgCallback";
            OssService.getInstance().asyncPutFile(this, credentialProvider, mShopIconPath, objectKey, isMapImg, shopId, callBackUrl, new OssCallBack() {
                @Override
                public void onOssResult(PutObjectRequest request, PutObjectResult result) {
                    // Success only posts a message; the save request itself is sent from mHandler.
                    mHandler.sendEmptyMessage(HANDLER_SUCCESS_WHAT);
                }

                @Override
                public void onOssError(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    mHandler.sendEmptyMessage(HANDLER_ERROR_WHAT);
                }

                @Override
                public void onOssProgress(PutObjectRequest request, long currentSize, long totalSize) {

                }
            });
        }
    }

    @Override
    public void onSelectSuccess(List<LocalMedia> list) {

    }

    @Override
    public void onSelectSuccess(LocalMedia localMedia) {
        // A newly picked local path replaces any remote URL, so the next save will upload the file
        // before saving. The preview updates right away.
        mShopIconPath = localMedia.getPath();
        ImageLoader.getInstance().load(mIvShopManageHeaderIcon, mShopIconPath);
    }

    @Override
    public void setQueryFShopInfo(QueryFShopInfoBean.DataBean data) {
        // A null result is ignored, leaving the rows empty; the save checks then block submission
        // until the user fills them in.
        if (data != null) {
            mData = data;
            setView();
        }
    }

    @Override
    public void setSaveShop(String message) {
        stopLoading();
        // Posted before finish so that screens listening for RefreshShopManageEvent can reload the
        // shop info.
        EventBus.getDefault().post(new RefreshShopManageEvent());
        ToastUtils.showLong(this, message);
        finish();
    }

    private void setView() {
        // Converts the server's numeric id into the string form that the wheel callback produces.
        mCategoryId = String.valueOf(mData.getCategoryId());
        // Loading a remote URL here means a save without a new picture skips the upload.
        mShopIconPath = mData.getPicUrl();
        ImageLoader.getInstance().load(mIvShopManageHeaderIcon, mShopIconPath);
        String shopName = mData.getShopName();
        mTvShopManageHeaderShopName.setText(shopName);
        String address = mData.getAddress();
        mTvShopManageHeaderShopAddress.setText(address);
        String description = mData.getDescription();
        mTvShopManageHeaderShopIntroduce.setText(description);
        final ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.common_shop_category)));
        //分类id从1开始
        int categoryIndex = mData.getCategoryId() - 1;
        final String categoryName = categoryIndex >= 0 && categoryIndex < arrayList.size() ? arrayList.get(categoryIndex) : "";
        mTvShopManageHeaderShopCategory.setText(categoryName);
        String businessHoursStart = mData.getBusinessHoursStart();
        mTvShopManageHeaderShopOnTime.setText(businessHoursStart);
        String businessHoursEnd = mData.getBusinessHoursEnd();
        mTvShopManageHeaderShopOffTime.setText(businessHoursEnd);
        String phone = mData.getTelephone();
        mTvShopManageHeaderShopOrderPhone.setText(phone);
        String businessPerson = mData.getBusinessPerson();
        mTvShopManageHeaderShopBusinessLicenseLegalPerson.setText(businessPerson);
        String state = mData.getCertificationState();
        // "0" and "1" keep the row clickable. Any other state disables it, so the certification
        // screen cannot be opened while the state is neither of those.
        if (state.equals("0")) {
            mRlShopManageHeaderShopAuthenticationInformation.setEnabled(true);
            mTvShopManageHeaderShopAuthenticationInformation.setText("未认证");
        } else if (state.equals("1")) {
            mRlShopManageHeaderShopAuthenticationInformation.setEnabled(true);
            mTvShopManageHeaderShopAuthenticationInformation.setText("已认证");
        } else {
            mRlShopManageHeaderShopAuthenticationInformation.setEnabled(false);
            mTvShopManageHeaderShopAuthenticationInformation.setText("处理中");
        }
        //更新下坐标
        mCoordinateX = mData.getCoordinateX();
        mCoordinateY = mData.getCoordinateY();
    }
}
