/*
 * Shows one product for editing, or an empty form for a new one, and saves it to the server
 * through the presenter. Tapping a row opens an input or category screen, and onActivityResult
 * writes the returned text back into the matching TextView. On save, the form is checked field by
 * field. A picked local picture is uploaded with OssService before the insert request, and the OSS
 * callback reaches getInsertGoods through the Handler. After a successful insert, a
 * RefreshFoodManageEvent is posted and the screen closes. For an existing product,
 * setQueryOneGoods fills the form and sets the shelf state that the shelf button reads.
 */
package com.briverex.guizhou.business.ui.shopmanage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.teldalin.code.utils.GsonUtil;
import com.teldalin.code.utils.SelectPictureUtil;
import com.teldalin.code.utils.ToastUtils;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.bean.QueryOneGoodsBean;
import com.briverex.guizhou.business.event.RefreshFoodManageEvent;
import com.briverex.guizhou.business.ui.common.activity.InputTextActivity;
import com.briverex.guizhou.business.ui.shopmanage.contract.ProductDetailActivityContract;
import com.briverex.guizhou.business.ui.shopmanage.model.ProductDetailActivityModel;
import com.briverex.guizhou.business.ui.shopmanage.presenter.ProductDetailActivityPresenter;
import com.briverex.guizhou.business.view.AutoRadioGroup;
import com.briverex.guizhou.business.view.utils.ToolbarUtil;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:  商品详情
 * <br/>
 */
public class ProductDetailActivity extends BaseActivity<ProductDetailActivityModel, ProductDetailActivityPresenter> implements ProductDetailActivityContract.ProductDetailActivityView, View.OnClickListener, RadioGroup.OnCheckedChangeListener, PictureConfig.OnSelectResultCallback {


    /**
     * Extra key that goTo writes and initIntentData reads, so the two must keep using the same
     * constant.
     */
    private static final String KEY_PRODUCT_ID = "product_id";
    private ToolbarUtil toolbarUtil;//标题

    private ImageView mIvProductDetailAddImage;                       // 商品图片
    private TextView mTvProductDetailCategoryText;                    // 分类
    private LinearLayout mLlProductDetailCategoryText;                // 整个分类选项
    private TextView mTvProductDetailNameText;                        // 商品名称
    private LinearLayout mLlProductDetailNameText;                    // 商品名称选项
    private TextView mTvProductDetailPriceText;                       // 商品价格
    private LinearLayout mLlProductDetailPriceText;                   // 商品价格选项
    private TextView mTvMainHomeOrderProcessingBoxFee;               // 餐盒费
    private LinearLayout mLlMainHomeOrderProcessingBoxFee;           // 餐盒费选项
    private RadioButton mRbProductDetailNormalProduct;               // 普通商品单选按钮
    private RadioButton mRbProductDetailSellingProduct;              // 时价商品单选按钮
    private RadioButton mRbProductDetailDiscountProduct;             // 促销商品单选按钮
    private AutoRadioGroup mRgProductDetail;                              // 商品类型选项
    private EditText mEdProductDetailDescribe;                        // 商品描述布局
    private TextView mTvProductDetailOffTheShelf;                    // 下架
    private TextView mTvProductDetailSave;                           // 保存
    private LinearLayout mLlBottomBar;


    /**
     * Request codes for the screens started from onClick. They only need to be distinct so
     * onActivityResult can tell the results apart.
     */
    private static final int REQ_CODE_CATEGORY = 0x00000389;// 商品选择分类
    private static final int REQ_CODE_NAME = 0x0000033c;    // 商品名称
    private static final int REQ_CODE_PRICE = 0x0000011d;
    private static final int REQ_CODE_BOX_PRICE = 0x000002ac;
    /**
     * Last product loaded by setQueryOneGoods. It stays null for a new product.
     */
    private QueryOneGoodsBean.DataBean mData;

    /**
     * Product type sent with the insert: "0", "1" or "2", as set by setView or onCheckedChanged.
     * It defaults to "0", so a new product that never touches the radio group saves as type "0".
     */
    private String mGoodsType = "0";            // 商品类型
    /**
     * An empty id means the screen is creating a product. This decides whether the product is
     * fetched in onCreate and how saveProductInfo handles the picture.
     */
    private String mProductId = "";
    private String userId = "";
    /**
     * Either the server picture URL set by setView or a local path from the picker.
     * saveProductInfo uploads it only when it does not start with "http".
     */
    private String mProductIconPath = "";
    private String mCategoryId = "";
    /**
     * Filled from UserManager at the start of each save and passed to both the OSS upload and the
     * insert request.
     */
    private String uUid = "";


    /**
     * What-codes that the OSS callback posts to the Handler. The values only need to be distinct.
     */
    private static final int HANDLER_SUCCESS_WHAT = 0x000001b9; // 获得正确的结果集
    private static final int HANDLER_ERROR_WHAT = 0x000001ed;   // 网络请求失败的消息
    private Handler handler;
    /**
     * Shelf state from the last query. "1" (or none yet) makes the shelf button send "2", and any
     * other value makes it send "1".
     */
    private String state;


    /**
     * Opens the detail screen for productID, or for a new product when the id is empty
     * (GsonUtil.format is applied to the extra on read). FLAG_ACTIVITY_NEW_TASK is added only for
     * a non-Activity context, because Android refuses to start an activity from such a context
     * without it.
     */
    public static void goTo(Context context, String productID) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_PRODUCT_ID, productID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The checks below need mProductId and the view fields to be set by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        // An existing product is fetched and its shelf button enabled. A new product has nothing
        // to put on or take off the shelf, so the button stays disabled.
        if (!GsonUtil.isEmpty(mProductId)) {
            mPresenter.getQueryOneGoods(userId, mProductId);
            mTvProductDetailOffTheShelf.setEnabled(true);
        } else {
            mTvProductDetailOffTheShelf.setEnabled(false);
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // The Handler is created here and bound to this thread's Looper, so OSS upload results are
        // handled on that thread rather than inside the OSS callback.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case HANDLER_SUCCESS_WHAT:
                        // Upload finished: this sends the same insert request as the non-upload
                        // save path, reading the form values as they are at this moment.
                        mPresenter.getInsertGoods(userId, mProductId, mTvProductDetailNameText.getText().toString().trim(),uUid,
                                mCategoryId,mTvProductDetailPriceText.getText().toString().trim(),mTvMainHomeOrderProcessingBoxFee.getText().toString().trim(),
                                mGoodsType, GsonUtil.format(mEdProductDetailDescribe.getText().toString().trim()));
                        break;
                    case HANDLER_ERROR_WHAT:
                        // Upload failed: this hides the loading shown by saveProductInfo and asks
                        // the user to retry. No insert is sent.
                        stopLoading();
                        ToastUtils.showLong(ProductDetailActivity.this, "图片上传失败,请重试");
                        break;
                    default:
                        break;
                }
            }
        };
        mIvProductDetailAddImage = findViewById(R.id.iv_product_detail_add_image);
        mIvProductDetailAddImage.setOnClickListener(this);
        mTvProductDetailCategoryText = findViewById(R.id.tv_product_detail_category_text);
        mLlProductDetailCategoryText = findViewById(R.id.ll_product_detail_category_text);
        mLlProductDetailCategoryText.setOnClickListener(this);
        mTvProductDetailNameText = findViewById(R.id.tv_product_detail_name_text);
        mLlProductDetailNameText = findViewById(R.id.ll_product_detail_name_text);
        mLlProductDetailNameText.setOnClickListener(this);
        mTvProductDetailPriceText = findViewById(R.id.tv_product_detail_price_text);
        mLlProductDetailPriceText = findViewById(R.id.ll_product_detail_price_text);
        mLlProductDetailPriceText.setOnClickListener(this);
        mTvMainHomeOrderProcessingBoxFee = findViewById(R.id.tv_main_home_order_processing_box_fee);
        mLlMainHomeOrderProcessingBoxFee = findViewById(R.id.ll_main_home_order_processing_box_fee);
        mLlMainHomeOrderProcessingBoxFee.setOnClickListener(this);
        mRbProductDetailNormalProduct = findViewById(R.id.rb_product_detail_normal_product);
        mRbProductDetailSellingProduct = findViewById(R.id.rb_product_detail_selling_product);
        mRbProductDetailDiscountProduct = findViewById(R.id.rb_product_detail_discount_product);
        mRgProductDetail = findViewById(R.id.rg_product_detail);
        mRgProductDetail.setOnCheckedChangeListener(this);
        mEdProductDetailDescribe = findViewById(R.id.ed_product_detail_describe);
        mTvProductDetailOffTheShelf = findViewById(R.id.tv_product_detail_off_the_shelf);
        mTvProductDetailOffTheShelf.setOnClickListener(this);
        mTvProductDetailSave = findViewById(R.id.tv_product_detail_save);
        mTvProductDetailSave.setOnClickListener(this);
        mLlBottomBar = findViewById(R.id.ll_bottom_bar);
        // The bottom bar gets this listener, but onClick has no case for its id, so a tap on it
        // falls to default.
        mLlBottomBar.setOnClickListener(this);
    }

    @Override
    protected void initIntentData() {
        // The user id is read once here and reused for every presenter call on this screen.
        userId = UserManager.getInstance().getUserId(this);
        mProductId = GsonUtil.format(getIntent().getStringExtra(KEY_PRODUCT_ID));
    }

    @Override
    protected void initToolBar() {
        toolbarUtil = new ToolbarUtil(this);
        toolbarUtil.setLightBackTheme(R.string.product_detail_title);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_product_detail;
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
        // Cancelled or failed child screens are ignored, so the form keeps its previous values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_CATEGORY:
                    // The category screen returns both a display text and an id. Only the id is
                    // sent on save, and the text is what the empty-category check looks at.
                    String categoryTitle = data.getStringExtra(ProductCategoryActivity.ARGS_TEXT);
                    mCategoryId = data.getStringExtra(ProductCategoryActivity.ARGS_ID);
                    mTvProductDetailCategoryText.setText(categoryTitle);
                    break;
                case REQ_CODE_NAME:// 商品名称
                    String name = data.getStringExtra(InputTextActivity.ARGS_TEXT);
                    mTvProductDetailNameText.setText(name);
                    break;
                case REQ_CODE_PRICE://商品价格
                    String price = data.getStringExtra(InputTextActivity.ARGS_TEXT);
                    // Prices are shown through the common_money string. The displayed, formatted
                    // text is what saveProductInfo validates and sends.
                    mTvProductDetailPriceText.setText(getString(R.string.common_money, price));
                    break;
                case REQ_CODE_BOX_PRICE://餐盒费
                    String boxPrice = data.getStringExtra(InputTextActivity.ARGS_TEXT);
                    mTvMainHomeOrderProcessingBoxFee.setText(getString(R.string.common_money, boxPrice));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_product_detail_add_image://添加图片
                // The picked picture comes back through onSelectSuccess(LocalMedia), because this
                // activity is the callback.
                SelectPictureUtil.getInstance().selectSinglePictyre(this, this);
                break;
            case R.id.ll_product_detail_name_text://商品名称
                InputTextActivity.goTo(this, REQ_CODE_NAME, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.ll_product_detail_price_text://商品价格
                // Price and box fee both open the same input screen, limited to decimal numbers.
                InputTextActivity.goTo(this, REQ_CODE_PRICE, InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.ll_main_home_order_processing_box_fee://餐盒单价
                InputTextActivity.goTo(this, REQ_CODE_BOX_PRICE, InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.ll_product_detail_category_text://分类
                ProductCategoryActivity.goTo(this, REQ_CODE_CATEGORY);
                break;
            case R.id.tv_product_detail_save://保存
                saveProductInfo();
                break;
            case R.id.tv_product_detail_off_the_shelf://修改上下架信息
                // state is filled only by setView. When it is "1", or not loaded yet (the button
                // then still reads 下架), the product is taken off the shelf with "2", otherwise it
                // is put back with "1". setUpLowShelves then re-queries, and setView relabels the
                // button from the new state.
                if (state == null || state.equals("1")) {
                    mPresenter.getUpLowShelves(userId, mProductId, "2");
                } else {
                    mTvProductDetailOffTheShelf.setText("上架");
                    mPresenter.getUpLowShelves(userId, mProductId, "1");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Bridges OSS upload results to the Handler: success triggers the insert, and error shows a
     * retry toast. Progress is ignored.
     */
    private OssCallBack ossCallBack = new OssCallBack() {


        @Override
        public void onOssResult(PutObjectRequest request, PutObjectResult result) {
            handler.sendEmptyMessage(HANDLER_SUCCESS_WHAT);
        }

        @Override
        public void onOssError(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
            handler.sendEmptyMessage(HANDLER_ERROR_WHAT);
        }

        @Override
        public void onOssProgress(PutObjectRequest request, long currentSize, long totalSize) {


        }
    };


    /**
     * 保存商品信息
     */
    private void saveProductInfo() {
        // Validation runs in a fixed order and stops at the first empty field: category, name,
        // price, box fee, then type. Only the first failure is toasted.
        uUid = UserManager.getUUid();
        if (GsonUtil.isEmpty(mTvProductDetailCategoryText.getText().toString().trim())) {
            ToastUtils.showLong(this, "请选择分类");
        } else if (GsonUtil.isEmpty(mTvProductDetailNameText.getText().toString().trim())) {
            ToastUtils.showLong(this, "商品名称不能为空");
        } else if (GsonUtil.isEmpty(mTvProductDetailPriceText.getText().toString().trim())) {
            ToastUtils.showLong(this, "请填写商品价格");
        } else if (GsonUtil.isEmpty( mTvMainHomeOrderProcessingBoxFee.getText().toString().trim())) {
                ToastUtils.showLong(this, "请填写餐盒费");
        } else if (GsonUtil.isEmpty(mGoodsType)) {
            ToastUtils.showLong(this, "请选择商品状态");
        } else if (GsonUtil.isEmpty(mProductId)) {
            // A new product must have a picture, because its insert is sent only from the Handler
            // after the upload succeeds.
            if (GsonUtil.isEmpty(mProductIconPath)) {
                ToastUtils.showLong(this, "请选择商品图片");
            } else {
                showAnimationLoading();
                // Upload credentials come from an STSGetter pointed at the server's token
                // endpoint. The second endpoint passed to asyncPutFile is the server callback for
                // the goods image.
                OSSCredentialProvider credentialProvider = new STSGetter(
                        "https://shop.example/app/foreground/getTst");
                OssService.getInstance().asyncPutFile(this, credentialProvider, mProductIconPath,
                        uUid, "", UserManager.getInstance().getUserId(this), "https://shop.example/app/foreground/fGoodsImgCallback", ossCallBack);
            }
        } else {
            showAnimationLoading();
            // An existing product whose picture is still the server URL from setView skips the
            // upload and is inserted at once. A newly picked local path is uploaded first and
            // inserted from the Handler.
            if (mProductIconPath.startsWith("http")) {
                mPresenter.getInsertGoods(userId, mProductId, mTvProductDetailNameText.getText().toString().trim(),uUid,
                        mCategoryId,mTvProductDetailPriceText.getText().toString().trim(),mTvMainHomeOrderProcessingBoxFee.getText().toString().trim(),
                        mGoodsType, GsonUtil.format(mEdProductDetailDescribe.getText().toString().trim()));
            } else {
                OSSCredentialProvider credentialProvider = new STSGetter(
                        "https://shop.example/app/foreground/getTst");
                OssService.getInstance().asyncPutFile(this, credentialProvider, mProductIconPath,
                        uUid, "", UserManager.getInstance().getUserId(this), "https://shop.example/app/foreground/fGoodsImgCallback", ossCallBack);
            }
        }
    }


    @Override
    public void setQueryOneGoods(QueryOneGoodsBean.DataBean data) {
        // Keeps the loaded product and its category id, so a save without re-picking the category
        // still sends the original category.
        mData = data;
        mCategoryId = String.valueOf(mData.getCategoryId());
        setView();
    }

    @Override
    public void setUpLowShelves(String message) {
        ToastUtils.showLong(this, message);
        // Reloads the product so the shelf state and button label follow the server's new state.
        mPresenter.getQueryOneGoods(userId, mProductId);
    }

    @Override
    public void setInsertGoods(String message) {
        stopLoading();
        // Subscribers to RefreshFoodManageEvent get the chance to reload their product lists
        // before this screen closes.
        EventBus.getDefault().post(new RefreshFoodManageEvent());
        ToastUtils.showLong(this, message);
        finish();
    }

    private void setView() {
        // 商品状态
        state = mData.getState();
        // The button label shows the action available: "下架" when state is "1", otherwise "上架".
        if (state.equals("1")) {
            mTvProductDetailOffTheShelf.setText("下架");
        } else {
            mTvProductDetailOffTheShelf.setText("上架");
        }
        // The server type also drives the radio buttons below. Any value other than "0", "1" or
        // "2" is kept in mGoodsType but checks no button.
        mGoodsType = mData.getGoodsType();
        // 普通：0 时价：1 促销：2
        switch (mGoodsType) {
            case "0":
                mRbProductDetailNormalProduct.setChecked(true);
                mRbProductDetailSellingProduct.setChecked(false);
                mRbProductDetailDiscountProduct.setChecked(false);
                break;
            case "1":
                mRbProductDetailNormalProduct.setChecked(false);
                mRbProductDetailSellingProduct.setChecked(true);
                mRbProductDetailDiscountProduct.setChecked(false);
                break;
            case "2":
                mRbProductDetailNormalProduct.setChecked(false);
                mRbProductDetailSellingProduct.setChecked(false);
                mRbProductDetailDiscountProduct.setChecked(true);
                break;
            default:
                break;
        }
        // 商品图片
        mProductIconPath = mData.getPicUrl();
        ImageLoader.getInstance().load(mIvProductDetailAddImage, mData.getPicUrl());
        //分类
        mTvProductDetailCategoryText.setText(mData.getCategoryName());
        // 商品名字
        mTvProductDetailNameText.setText(mData.getGoodsName());
        // 商品价格
        mTvProductDetailPriceText.setText(getString(R.string.common_money, GsonUtil.format(mData.getPrice())));
        //餐盒费
        mTvMainHomeOrderProcessingBoxFee.setText(getString(R.string.common_money, GsonUtil.format(mData.getBoxesPrice())));
        // 商品详情
        mEdProductDetailDescribe.setText(mData.getDescription());

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Maps the checked radio button's id to the type string. Any other id leaves mGoodsType
        // as it was.
        switch (checkedId) {
            case R.id.rb_product_detail_normal_product:// 普通商品
                mGoodsType = "0";
                break;
            case R.id.rb_product_detail_selling_product:// 时价商品
                mGoodsType = "1";
                break;
            case R.id.rb_product_detail_discount_product:// 促销商品
                mGoodsType = "2";
                break;
            default:
                break;
        }
    }

    /**
     * Only single-picture selection is used here, so the list callback does nothing.
     */
    @Override
    public void onSelectSuccess(List<LocalMedia> resultList) {

    }

    @Override
    public void onSelectSuccess(LocalMedia media) {
        // A local path replaces any server URL, so the next save uploads this picture before the
        // insert.
        mProductIconPath = media.getPath();
        ImageLoader.getInstance().load(mIvProductDetailAddImage, mProductIconPath);
    }
}
