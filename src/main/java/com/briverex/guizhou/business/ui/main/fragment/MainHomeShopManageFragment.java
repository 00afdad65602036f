/*
 * Shows a shop dashboard with the shop's name, notice, icon, blurred header image, turnover and
 * order figures, an operating-status switch and a certification badge. initData reads the current
 * user id and asks the presenter to query the shop, and the view callback setQueryShop passes the
 * result to setView, which fills every widget. Tapping the business-state frame asks the presenter
 * to flip the status, and setUpdateOperatingStatus answers by querying the shop again, so the
 * screen always redraws from fresh data. While attached, the fragment is subscribed to EventBus so
 * that a RefreshShopManageEvent reloads the same way.
 */
package com.briverex.guizhou.business.ui.main.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.teldalin.code.base.BaseFragment;
import com.teldalin.code.glide.ImageLoader;
import com.teldalin.code.manager.UserManager;
import com.teldalin.code.utils.FastBlurUtil;
import com.teldalin.code.utils.ImageUtils;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.bean.ShopInfoBean;
import com.briverex.guizhou.business.event.RefreshShopManageEvent;
import com.briverex.guizhou.business.ui.distribution.activity.DistributionManageActivity;
import com.briverex.guizhou.business.ui.finance.activity.FinanceManageActivity;
import com.briverex.guizhou.business.ui.main.contract.MainHomeShopManageFragmentContract;
import com.briverex.guizhou.business.ui.main.model.MainHomeShopManageFragmentModel;
import com.briverex.guizhou.business.ui.main.presenter.MainHomeShopManageFragmentPresenter;
import com.briverex.guizhou.business.ui.setting.activity.SettingActivity;
import com.briverex.guizhou.business.ui.shopmanage.activity.ProductManageActivity;
import com.briverex.guizhou.business.ui.shopmanage.activity.ShopManageActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainHomeShopManageFragment extends BaseFragment<MainHomeShopManageFragmentModel, MainHomeShopManageFragmentPresenter> implements MainHomeShopManageFragmentContract.MainHomeShopManageFragmentView, View.OnClickListener {
    private ImageView mIvHeaderBg;
    private ImageView mSetting;
    private ImageView mIvMainHomeShopManageShopManage;
    private LinearLayout mLlMainHomeShopManageProductManage;
    private LinearLayout mLlMainHomeShopManageFinanceManage, mLlMainHomeShopManageDistributionManage;
    private RelativeLayout mBgaMainHomeShopManageShopManage;
    private LinearLayout mLlMainHomeShopManageShopManage;
    private TextView mTvMainHomeShopManage;
    private TextView mTvMainHomeShopManageTodayPrice, mTvMainHomeShopManageTotalPrice, mTvMainHomeShopManageTodayOrderCount, mTvMainHomeShopManageTotalOrderCount;
    private TextView mTvMainHomeOrderShopManageBusinessState;
    /**
     * Set in initData and reused as the id for every later status update and re-query, so those
     * calls depend on initData having run first.
     */
    private String mUserId;
    /**
     * Mirrors the operating status; its listener only restyles the header and sends nothing to the
     * presenter.
     */
    private SwitchButton mSwMainHomeOrderShopManageBusinessState;
    /**
     * Tap target for toggling the operating status; its click listener is attached only in
     * setView, and only for a certified shop.
     */
    private FrameLayout fl_main_home_order_shop_manage_business_state;
    private TextView mTvMainHomeShopManageName;
    private TextView mTvMainHomeShopManageNotice;
    private ImageView mIvMainHomeManageIcon;
    /**
     * Last operating status code from setView ("1" open, "2" resting); it is null until the first
     * query result arrives.
     */
    private String operatingStatus;
    private ImageView mTvMainHomeShopManageShopStatus;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here is paired with unregistration in onDetach, so refresh events are
        // delivered only while the fragment is attached.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, so the reload it starts can safely update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshShopManageEvent(RefreshShopManageEvent refreshShopManageEvent) {
        initData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_main_home_shop_manage;
    }

    @Override
    protected void initPresenter() {
        // Hands the presenter this view and the model before any query is made.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initToolBar() {
    }

    @Override
    protected void initView() {
        // Click listeners are attached here to the setting icon and the product, finance, shop and
        // distribution panels, but not to the business-state frame.
        mIvHeaderBg = (ImageView) mRootView.findViewById(R.id.iv_header_bg);
        mSetting = (ImageView) mRootView.findViewById(R.id.iv_main_home_manage_setting);
        mSetting.setOnClickListener(this);
        mIvMainHomeShopManageShopManage = (ImageView) mRootView.findViewById(R.id.iv_main_home_shop_manage_shop_manage);
        fl_main_home_order_shop_manage_business_state = (FrameLayout) mRootView.findViewById(R.id.fl_main_home_order_shop_manage_business_state);
        mIvMainHomeManageIcon = (ImageView) mRootView.findViewById(R.id.iv_main_home_manage_icon);
        mTvMainHomeShopManageName = (TextView) mRootView.findViewById(R.id.tv_main_home_shop_manage_name);
        mTvMainHomeShopManageNotice = (TextView) mRootView.findViewById(R.id.tv_main_home_shop_manage_notice);
        mTvMainHomeShopManageShopStatus = (ImageView) mRootView.findViewById(R.id.tv_main_home_shop_manage_shop_status);
        mLlMainHomeShopManageProductManage = (LinearLayout) mRootView.findViewById(R.id.ll_main_home_shop_manage_product_manage);
        mLlMainHomeShopManageProductManage.setOnClickListener(this);
        mLlMainHomeShopManageFinanceManage = (LinearLayout) mRootView.findViewById(R.id.ll_main_home_shop_manage_finance_manage);
        mLlMainHomeShopManageFinanceManage.setOnClickListener(this);
        mBgaMainHomeShopManageShopManage = (RelativeLayout) mRootView.findViewById(R.id.bga_main_home_shop_manage_shop_manage);
        mLlMainHomeShopManageShopManage = (LinearLayout) mRootView.findViewById(R.id.ll_main_home_shop_manage_shop_manage);
        mLlMainHomeShopManageShopManage.setOnClickListener(this);
        mLlMainHomeShopManageDistributionManage = (LinearLayout) mRootView.findViewById(R.id.ll_main_home_shop_manage_distribution_manage);
        mLlMainHomeShopManageDistributionManage.setOnClickListener(this);
        mTvMainHomeShopManage = (TextView) mRootView.findViewById(R.id.tv_main_home_shop_manage_);
        mTvMainHomeShopManageTodayPrice = (TextView) mRootView.findViewById(R.id.tv_main_home_shop_manage_today_price);
        mTvMainHomeShopManageTotalPrice = (TextView) mRootView.findViewById(R.id.tv_main_home_shop_manage_total_price);
        mTvMainHomeShopManageTodayOrderCount = (TextView) mRootView.findViewById(R.id.tv_main_home_shop_manage_today_order_count);
        mTvMainHomeShopManageTotalOrderCount = (TextView) mRootView.findViewById(R.id.tv_main_home_shop_manage_total_order_count);
        mTvMainHomeOrderShopManageBusinessState = (TextView) mRootView.findViewById(R.id.tv_main_home_order_shop_manage_business_state);
        mSwMainHomeOrderShopManageBusinessState = (SwitchButton) mRootView.findViewById(R.id.sw_main_home_order_shop_manage_business_state);
        // Restyles the status icon, switch colour and label whenever the checked state changes;
        // setChecked in setView changes that state, so the header follows the server value too.
        mSwMainHomeOrderShopManageBusinessState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked shows the open icon on a green switch, and unchecked shows the closed
                // icon on a grey one; the status icon is made visible in both branches.
                if (isChecked) {
                    mTvMainHomeShopManageShopStatus.setImageResource(R.drawable.icon_main_shop_manage_on);
                    mSwMainHomeOrderShopManageBusinessState.setBackColor(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.green_38dd35)));
                    mTvMainHomeShopManageShopStatus.setVisibility(View.VISIBLE);
                    mTvMainHomeOrderShopManageBusinessState.setText(R.string.shop_manage_header_shop_business);
                } else {
                    mTvMainHomeShopManageShopStatus.setImageResource(R.drawable.icon_main_shop_manage_off);
                    mSwMainHomeOrderShopManageBusinessState.setBackColor(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.grey_c6c6c6)));
                    mTvMainHomeShopManageShopStatus.setVisibility(View.VISIBLE);
                    mTvMainHomeOrderShopManageBusinessState.setText(R.string.shop_manage_header_shop_at_rest);
                }
            }
        });
    }

    @Override
    protected void initArgumentsData() {

    }

    @Override
    protected void initData() {
        mUserId = UserManager.getInstance().getUserId(getActivity());
        // The result comes back asynchronously through setQueryShop; each call to initData,
        // including from the refresh event, sends a new query.
        mPresenter.getQueryShop(mUserId);
        setDataInitiated(true);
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
    public void onClick(View view) {
        // Dispatches by view id; every branch opens an activity except the business-state frame,
        // which sends a status update.
        switch (view.getId()) {

            case R.id.iv_main_home_manage_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.ll_main_home_shop_manage_product_manage:
                startActivity(ProductManageActivity.class);
                break;
            case R.id.ll_main_home_shop_manage_finance_manage:
                startActivity(FinanceManageActivity.class);
                break;
            case R.id.ll_main_home_shop_manage_shop_manage:
                startActivity(ShopManageActivity.class);
                break;
            case R.id.fl_main_home_order_shop_manage_business_state:
                // Sends the opposite code: "1" becomes "2" and "2" becomes "1"; any other value
                // sends nothing, and operatingStatus is already set because the listener is
                // attached only after setView has assigned it.
                if (operatingStatus.equals("1")) {
                    mPresenter.getUpdateOperatingStatus(mUserId, "2");
                } else if (operatingStatus.equals("2")) {
                    mPresenter.getUpdateOperatingStatus(mUserId, "1");
                }
                break;

            case R.id.ll_main_home_shop_manage_distribution_manage:
                startActivity(DistributionManageActivity.class);
                break;
        }
    }

    @Override
    public void setQueryShop(ShopInfoBean.DataBean dataBean) {
        setView(dataBean);
    }

    @Override
    public void setUpdateOperatingStatus(boolean isSuccess) {
        // The success flag is ignored; re-querying lets the switch and icon reflect whatever
        // status the server now holds, whether or not the update went through.
        mPresenter.getQueryShop(mUserId);
    }

    private void setView(ShopInfoBean.DataBean dataBean) {
        //店铺名称：
        String shopName = dataBean.getShopName();
        mTvMainHomeShopManageName.setText(shopName);
        //店铺公告：
        String description = dataBean.getDescription();
        mTvMainHomeShopManageNotice.setText(description);
        //营业状态：1-营业，2-休息
        operatingStatus = dataBean.getOperatingStatus();
        // operatingStatus must be non-null here because equals is called on it; "1" checks the
        // switch, "2" unchecks it, and any other value also disables the switch and hides the
        // status icon.
        if (operatingStatus.equals("1")) {
            mSwMainHomeOrderShopManageBusinessState.setChecked(true);
            mTvMainHomeShopManageShopStatus.setImageResource(R.drawable.icon_main_shop_manage_on);
            mTvMainHomeShopManageShopStatus.setVisibility(View.VISIBLE);
        } else if (operatingStatus.equals("2")) {
            mSwMainHomeOrderShopManageBusinessState.setChecked(false);
            mTvMainHomeShopManageShopStatus.setImageResource(R.drawable.icon_main_shop_manage_off);
            mTvMainHomeShopManageShopStatus.setVisibility(View.VISIBLE);
        } else {
            mSwMainHomeOrderShopManageBusinessState.setChecked(false);
            // The switch stays disabled unless the certification check below re-enables it; for
            // example, status "0" with state "2" disables it here and then turns it on again.
            mSwMainHomeOrderShopManageBusinessState.setEnabled(false);
            mTvMainHomeShopManageShopStatus.setVisibility(View.INVISIBLE);
        }
        //店铺图标：
        String picUrl = dataBean.getPicUrl();
        ImageLoader.getInstance().loadWithRound(mIvMainHomeManageIcon, picUrl, 3);
        //设置模糊效果
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads picUrl from dataBean again rather than using the local picUrl; each
                // setView starts its own thread, so when two loads overlap the one that finishes
                // last sets the header.
                Bitmap blurBitmap = FastBlurUtil.GetUrlBitmap(ImageUtils.getFullPath(dataBean.getPicUrl()), 10);
                mIvHeaderBg.post(new Runnable() {
                    @Override
                    public void run() {
                        mIvHeaderBg.setImageBitmap(blurBitmap);
                    }
                });
            }
        }).start();
        //今日成交额：元
        String todayTurnover = dataBean.getTodayTurnover();
        // Today's turnover is shown as received, while the total below is passed through a
        // formatted string resource.
        mTvMainHomeShopManageTodayPrice.setText(todayTurnover);
        //总交易额：元
        String businessSales = dataBean.getBusinessSales();
        mTvMainHomeShopManageTotalPrice.setText(getString(R.string.main_home_order_shop_manage_total_price, businessSales));
        //今日订单数：笔
        String todayOrder = dataBean.getTodayOrder();
        mTvMainHomeShopManageTodayOrderCount.setText(todayOrder);
        //总订单数：笔
        String totalOrder = dataBean.getTotalOrder();
        // Like the total turnover, the total order count is formatted through a string resource,
        // while today's count is set directly.
        mTvMainHomeShopManageTotalOrderCount.setText(getString(R.string.main_home_order_shop_manage_total_order_count, totalOrder));
        //认证状态：0-未认证,1-认证申请中,2-已认证,3-认证被拒绝
        String state = dataBean.getState();
        // state must be non-null, because a switch on a null String throws; a value outside "0" to
        // "3" leaves the badge unchanged.
        switch (state) {
            case "0":
                mIvMainHomeShopManageShopManage.setVisibility(View.VISIBLE);
                mIvMainHomeShopManageShopManage.setImageResource(R.drawable.icon_main_home_shop_manage_uncertified);
                break;
            case "1":
                mIvMainHomeShopManageShopManage.setVisibility(View.VISIBLE);
                mIvMainHomeShopManageShopManage.setImageResource(R.drawable.icon_main_home_shop_manage_application);
                break;
            case "2":
                // Only a certified shop hides the badge, enables the switch and makes the
                // business-state frame clickable, so a shop in any other state cannot toggle its
                // status from here.
                mIvMainHomeShopManageShopManage.setVisibility(View.INVISIBLE);
                mSwMainHomeOrderShopManageBusinessState.setEnabled(true);
                // Once attached, this listener stays on the frame even if a later query returns a
                // different certification state.
                fl_main_home_order_shop_manage_business_state.setOnClickListener(this);
                break;
            case "3":
                mIvMainHomeShopManageShopManage.setVisibility(View.VISIBLE);
                mIvMainHomeShopManageShopManage.setImageResource(R.drawable.icon_main_home_shop_manage_have_refused);
                break;
        }


    }
}
