/*
 * Lets the user pick four certification images, previews them, uploads them together to OSS, and
 * returns a result to the caller once every upload has succeeded. On start the presenter is asked
 * for the images already stored for this user, and setQueryFShopImg paints them into the four
 * slots. A slot click records its key in index before opening the picker, and onSelectSuccess
 * files the chosen path under that key in pathMap. Saving needs all four keys, then starts one
 * asynchronous put per entry. The callbacks count down mRequestCount and mRequestFailedCount under
 * the instance lock and post the outcome to mHandler, which updates the screen or finishes.
 */
package com.briverex.guizhou.business.ui.shopmanage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.luck.picture.lib.model.PictureConfig;
import com.teldalin.code.base.BaseActivity;
import com.teldalin.code.glide.ImageLoader;
import com.teldalin.code.manager.UserManager;
import com.teldalin.code.oss.OssCallBack;
import com.teldalin.code.oss.OssService;
import com.teldalin.code.oss.STSGetter;
import com.teldalin.code.utils.SelectPictureUtil;
import com.teldalin.code.utils.ToastUtils;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.bean.QueryFShopImgBean;
import com.briverex.guizhou.business.ui.shopmanage.contract.CertificationInformationActivityContract;
import com.briverex.guizhou.business.ui.shopmanage.model.CertificationInformationActivityModel;
import com.briverex.guizhou.business.ui.shopmanage.presenter.CertificationInformationActivityPresenter;
import com.briverex.guizhou.business.view.utils.ToolbarUtil;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wxc.android.logwriter.L;

public class CertificationInformationActivity
        extends BaseActivity<CertificationInformationActivityModel, CertificationInformationActivityPresenter>
        implements
        CertificationInformationActivityContract.CertificationInformationActivityView, View.OnClickListener, PictureConfig.OnSelectResultCallback {

    /**
     * Message codes handled by mHandler; the upload callbacks post SUCCESS or ERROR once a whole
     * round is settled.
     */
    private static final int HANDLER_UPLOAD_PROGRESS_WHAT = 0X01;
    private static final int HANDLER_UPLOAD_SUCCESS_WHAT = 0X02;
    private static final int HANDLER_UPLOAD_ERROR_WHAT = 0X03;
    private ToolbarUtil toolbarUtil;
    private Button mBtnShopManageSaveInfo;
    private ImageView mIvCertificationUploadCorporateIdentityCard1;
    private ImageView mIvCertificationUploadCorporateIdentityCard2;
    private ImageView mIvCertificationUploadCorporateHoldIdentityCard;
    private ImageView mIvCertificationUploadBusinessLicense;
    /**
     * Slot key of the picker currently open: 2 business license, 3 hand-held identity card, 4
     * identity card 1, 5 identity card 2. It is set in onClick and read when the picker returns.
     */
    private int index = 0;
    /**
     * Slot key to local file path. Picking again for a slot replaces its earlier path, so size()
     * counts distinct slots and 4 means every slot is filled.
     */
    private Map<Integer, String> pathMap;
    private String uUid = "";

    /**
     * Uploads still outstanding in the current round, reset to pathMap.size() before each save and
     * after a failed round.
     */
    private int mRequestCount = 4;
    private Handler mHandler;
    /**
     * Failed uploads in the current round; only the ERROR branch of mHandler resets it to zero.
     */
    private int mRequestFailedCount;
    /**
     * Result extra key; on success the caller receives "1" under it together with RESULT_OK.
     */
    public static final String KEY_RESULT_STATUS = "result_status";

    /**
     * Called only from the synchronized callbacks, which already hold this lock, so the reentrant
     * lock just guards the decrement itself.
     */
    private synchronized void updateRequestCount() {
        mRequestCount--;
    }

    private synchronized void addRequestCount() {
        mRequestCount++;
    }

    /**
     * Started for a result, so the caller's onActivityResult gets RESULT_OK plus KEY_RESULT_STATUS
     * only after a fully successful upload.
     */
    public static void goTo(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CertificationInformationActivity.class);
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetches the user's stored images; the presenter answers through setQueryFShopImg.
        mPresenter.getQueryFShopImg(UserManager.getInstance().getUserId(this));
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        pathMap = new HashMap<>();
        mIvCertificationUploadBusinessLicense = (ImageView) findViewById(R.id.iv_certification_upload_business_license);
        mIvCertificationUploadBusinessLicense.setOnClickListener(this);

        mIvCertificationUploadCorporateHoldIdentityCard = (ImageView) findViewById(R.id.iv_certification_upload_corporate_hold_identity_card);
        mIvCertificationUploadCorporateHoldIdentityCard.setOnClickListener(this);

        mIvCertificationUploadCorporateIdentityCard1 = (ImageView) findViewById(R.id.iv_certification_upload_corporate_identity_card_1);
        mIvCertificationUploadCorporateIdentityCard1.setOnClickListener(this);

        mIvCertificationUploadCorporateIdentityCard2 = (ImageView) findViewById(R.id.iv_certification_upload_corporate_identity_card_2);
        mIvCertificationUploadCorporateIdentityCard2.setOnClickListener(this);

        mBtnShopManageSaveInfo = (Button) findViewById(R.id.btn_shop_manage_save_info);
        mBtnShopManageSaveInfo.setOnClickListener(this);

        // Created without a looper argument, so it runs on the thread that called initView; upload
        // callbacks post here instead of touching views themselves.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLER_UPLOAD_PROGRESS_WHAT:
                        showLoading();
                        break;
                    case HANDLER_UPLOAD_SUCCESS_WHAT:
                        dismissLoading();
                        Intent intent = new Intent();
                        intent.putExtra(KEY_RESULT_STATUS, "1");
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case HANDLER_UPLOAD_ERROR_WHAT:
                        dismissLoading();
                        ToastUtils.showLong(CertificationInformationActivity.this, "图片上传失败,请重试");

                        // Resets the counters so the next save starts clean. pathMap is kept, so
                        // the user can retry without picking the images again.
                        mRequestCount = pathMap.size();
                        mRequestFailedCount = 0;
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
        toolbarUtil.setLightBackTheme(R.string.shop_manage_header_shop_authentication_information);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_certification_infomation;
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
            case R.id.iv_certification_upload_business_license:
                index = 2;
                SelectPictureUtil.getInstance().selectSinglePictyre(this, this);
                break;
            case R.id.iv_certification_upload_corporate_hold_identity_card:
                index = 3;
                SelectPictureUtil.getInstance().selectSinglePictyre(this, this);
                break;
            case R.id.iv_certification_upload_corporate_identity_card_1:
                index = 4;
                SelectPictureUtil.getInstance().selectSinglePictyre(this, this);
                break;
            case R.id.iv_certification_upload_corporate_identity_card_2:
                index = 5;
                SelectPictureUtil.getInstance().selectSinglePictyre(this, this);
                break;

            case R.id.btn_shop_manage_save_info:
                // Save requires all four slots. For example, with three picked, a toast is shown
                // and nothing is uploaded.
                if (pathMap.size() != 4) {
                    ToastUtils.showLong(this, "请将认证图片选择完整");
                    return;
                }
                showAnimationLoading();
                // The counter is set before uploadImage starts any request, so no callback can
                // decrement a stale value left by an earlier round.
                mRequestCount = pathMap.size();
                uploadImage();
                break;
        }
    }

    /**
     * One credential provider is shared by all puts. Each put sends the file path, uUid, the slot
     * key as a string, the user id and a server callback address, so the slot key tells the images
     * apart. Success and error reports go to hasUpdateSuccess and hasUpdateError; progress is
     * ignored.
     */
    private void uploadImage() {
        OSSCredentialProvider credentialProvider = new STSGetter("https://shop.example/QianGuizhou/foreground/getTst");
        for (Map.Entry<Integer, String> integerStringEntry : pathMap.entrySet()) {
            String path = integerStringEntry.getValue();
            OssService.getInstance().asyncPutFile(this,
                    credentialProvider,
                    path,
                    uUid,
                    String.valueOf(integerStringEntry.getKey()),
                    UserManager.getInstance().getUserId(this),
                    "https://shop.example/QianGuizhou/foreground/shopImgCallback",
                    new OssCallBack() {
                        @Override
                        public void onOssResult(PutObjectRequest request, PutObjectResult result) {
                            hasUpdateSuccess();
                        }

                        @Override
                        public void onOssError(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            hasUpdateError();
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
        // The path is stored under the slot chosen in onClick before the preview is drawn.
        pathMap.put(index, localMedia.getPath());
        setImage(index, localMedia.getPath());
    }

    /**
     * Maps a slot key to its view; keys other than 2 to 5 are ignored.
     */
    private void setImage(int index, String path) {
        switch (index) {
            case 2:
                ImageLoader.getInstance().load(mIvCertificationUploadBusinessLicense, path);
                break;
            case 3:
                ImageLoader.getInstance().load(mIvCertificationUploadCorporateHoldIdentityCard, path);
                break;
            case 4:
                ImageLoader.getInstance().load(mIvCertificationUploadCorporateIdentityCard1, path);
                break;
            case 5:
                ImageLoader.getInstance().load(mIvCertificationUploadCorporateIdentityCard2, path);
                break;
        }
    }

    /**
     * Decrements, then acts only when the count reaches zero. Because these methods share one
     * lock, only the last callback of a round sees zero and posts exactly one message: SUCCESS if
     * no upload failed, otherwise ERROR.
     */
    private synchronized void hasUpdateSuccess() {
        updateRequestCount();
        L.e("ossCallBack: " + mRequestCount + ", " + mRequestFailedCount);
        if (mRequestCount <= 0 && mRequestFailedCount <= 0) {
            // 请求成功
            mHandler.obtainMessage(HANDLER_UPLOAD_SUCCESS_WHAT).sendToTarget();
        } else {
            if (mRequestCount <= 0 && mRequestFailedCount > 0) {
                // 但出现了错误
                mHandler.obtainMessage(HANDLER_UPLOAD_ERROR_WHAT).sendToTarget();
            }
        }
    }

    /**
     * Counts one finished request and one failure, but posts ERROR only when it is the last
     * outstanding request. Example: four uploads, the first fails and leaves (3, 1), so no message
     * is sent; the other three succeed, and the last one in hasUpdateSuccess sees (0, 1) and posts
     * ERROR.
     */
    private synchronized void hasUpdateError() {
        updateRequestCount();
        mRequestFailedCount++;
        L.e("ossCallBack error: " + mRequestCount + ", " + mRequestFailedCount);
        if (mRequestCount <= 0 && mRequestFailedCount > 0) {
            // 但出现了错误
            mHandler.obtainMessage(HANDLER_UPLOAD_ERROR_WHAT).sendToTarget();
        }
    }

    @Override
    public void setQueryFShopImg(QueryFShopImgBean.DataBean data) {
        // On null the slots keep their layout images. Images loaded here are never added to
        // pathMap, so Save still requires picking all four.
        if (data != null) {
            ImageLoader.getInstance().loadFitCenter(mIvCertificationUploadBusinessLicense, data.getBusinessLicense());
            ImageLoader.getInstance().loadFitCenter(mIvCertificationUploadCorporateHoldIdentityCard, data.getIdcardHandheldPic());
            ImageLoader.getInstance().loadFitCenter(mIvCertificationUploadCorporateIdentityCard1, data.getIdentityCardFront());
            ImageLoader.getInstance().loadFitCenter(mIvCertificationUploadCorporateIdentityCard2, data.getIdentityCardBack());
        }
    }
}
