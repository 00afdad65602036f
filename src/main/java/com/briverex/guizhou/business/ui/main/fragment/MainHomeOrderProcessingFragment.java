/*
 * Shows one incoming order at a time and lets the shop accept or refuse it. Order ids sit in a
 * queue read from UserManager. initData queries the details of the head order, or asks the server
 * for waiting ids when the queue is empty; setQueryWaitingOrder then appends those ids and queries
 * the new head. setQueryOrder removes the shown order from the queue when its answer arrives, so
 * after an accept or refuse answer, or a refresh event from EventBus, initData moves on to the
 * next order. mOrderId keeps the shown order after its removal, so the two action views still act
 * on it.
 */
package com.briverex.guizhou.business.ui.main.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teldalin.code.base.BaseFragment;
import com.teldalin.code.bean.OrderQueueBean;
import com.teldalin.code.manager.UserManager;
import com.teldalin.code.utils.GsonUtil;
import com.teldalin.code.utils.ToastUtils;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.bean.QueryOrderBean;
import com.briverex.guizhou.business.event.RefreshOrderDetailEvent;
import com.briverex.guizhou.business.ui.main.contract.MainHomeOrderProcessingFragmentContract;
import com.briverex.guizhou.business.ui.main.model.MainHomeOrderProcessingFragmentModel;
import com.briverex.guizhou.business.ui.main.presenter.MainHomeOrderProcessingFragmentPresenter;
import com.briverex.guizhou.business.view.CommonLayout;
import com.briverex.guizhou.business.view.utils.ToolbarUtil;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainHomeOrderProcessingFragment extends BaseFragment<MainHomeOrderProcessingFragmentModel, MainHomeOrderProcessingFragmentPresenter> implements MainHomeOrderProcessingFragmentContract.MainHomeOrderProcessingFragmentView, View.OnClickListener {


    private TextView mTvMainHomeOrderProcessingNumber;
    private TextView mTvMainHomeOrderProcessingCode;
    private TextView mTvMainHomeOrderProcessingCreateOrderTime;
    private TextView mTvMainHomeOrderProcessingName;
    private TextView mTvMainHomeOrderProcessingSex;
    private TextView mTvMainHomeOrderProcessingPhone;
    private TextView mTvMainHomeOrderProcessingDistance;
    private TextView mTvMainHomeOrderProcessingAddress;
    private TextView mTvMainHomeOrderProcessingRemarks;
    private TextView mTvItemGoodsListName;
    private TextView mTvItemGoodsListPrice;
    private TextView mTvItemGoodsListCount;
    private LinearLayout mLlMainHomeOrderProcessingGoodsList;
    private TextView mTvMainHomeOrderProcessingBoxFee;
    private TextView mTvMainHomeOrderProcessingDistributionFee;
    private TextView mMainHomeOrderProcessingTotalPrice;
    private TextView mTvMainHomeOrderProcessingToSingle;
    private TextView mTvMainHomeOrderProcessingOrders;
    /**
     * Read once in initArgumentsData and sent with every presenter request in this fragment.
     */
    private String userId;
    private ToolbarUtil toolbarUtil;
    /**
     * Local queue of order ids; the head is the order on screen and is removed once its details
     * arrive, or once the server has none for it.
     */
    private List<OrderQueueBean> mOrderQueue;
    /**
     * Id of the order last requested for display. It stays set after the order leaves the queue,
     * and the accept and refuse actions send it while it is non-empty.
     */
    private String mOrderId;
    private ScrollView mCommonContent;
    private CommonLayout mCommonLayout;
    /**
     * Bottom bar that is made visible along with order details and set to INVISIBLE, keeping its
     * space, whenever the empty state is shown.
     */
    private LinearLayout ll_bottom_bar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDetach, so refresh events arrive only while the
        // fragment is attached; EventBus throws if the same subscriber registers twice without
        // unregistering.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, so it may touch views. A null queue is first reloaded from
     * UserManager, and then initData either queries the head order or fetches waiting ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderDetailEvent(RefreshOrderDetailEvent event) {
        // 刷新数据
        if (mOrderQueue == null) {
            mOrderQueue = UserManager.getInstance().getOrderQueue(getContext());
        }
        initData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_main_home_order_processing;
    }


    @Override
    protected void initPresenter() {
        // Binds this fragment as the view and mModel as the model to the presenter, which every
        // presenter call below relies on.
        mPresenter.setVM(this, mModel);

    }

    @Override
    protected void initView() {
        // CommonLayout switches the screen between the order content and the empty state.
        mCommonLayout = (CommonLayout) mRootView.findViewById(R.id.common_layout);
        ll_bottom_bar = (LinearLayout) mRootView.findViewById(R.id.ll_bottom_bar);
        mCommonContent = (ScrollView) mRootView.findViewById(R.id.common_content);
        mTvMainHomeOrderProcessingNumber = (TextView) mRootView.findViewById(R.id.tv_main_home_order_processing_number);
        mTvMainHomeOrderProcessingCode = (TextView) mRootView.findViewById(R.id.tv_main_home_order_processing_code);
        mTvMainHomeOrderProcessingCreateOrderTime = (TextView) mRootView.findViewById(R.id.tv_main_home_order_processing_create_order_time);
        mTvMainHomeOrderProcessingName = (TextView) mRootView.findViewById(R.id.tv_main_home_order_processing_name);
        mTvMainHomeOrderProcessingSex = (TextView) mRootView.findViewById(R.id.tv_main_home_order_processing_sex);
        mTvMainHomeOrderProcessingPhone = (TextView) mRootView.findViewById(R.id.tv_main_home_order_processing_phone);
        mTvMainHomeOrderProcessingDistance = (TextView) mRootView.findViewById(R.id.tv_main_home_order_processing_distance);
        mTvMainHomeOrderProcessingAddress = (TextView) mRootView.findViewById(R.id.tv_main_home_order_processing_address);
        mTvMainHomeOrderProcessingRemarks = (TextView) mRootView.findViewById(R.id.tv_main_home_order_processing_remarks);
        mTvItemGoodsListName = (TextView) mRootView.findViewById(R.id.tv_item_goods_list_name);
        mTvItemGoodsListPrice = (TextView) mRootView.findViewById(R.id.tv_item_goods_list_price);
        mTvItemGoodsListCount = (TextView) mRootView.findViewById(R.id.tv_item_goods_list_count);
        mLlMainHomeOrderProcessingGoodsList = (LinearLayout) mRootView.findViewById(R.id.ll_main_home_order_processing_goods_list);
        mTvMainHomeOrderProcessingBoxFee = (TextView) mRootView.findViewById(R.id.tv_main_home_order_processing_box_fee);
        mTvMainHomeOrderProcessingDistributionFee = (TextView) mRootView.findViewById(R.id.tv_main_home_order_processing_distribution_fee);
        mMainHomeOrderProcessingTotalPrice = (TextView) mRootView.findViewById(R.id.main_home_order_processing_total_price);
        mTvMainHomeOrderProcessingToSingle = (TextView) mRootView.findViewById(R.id.tv_main_home_order_processing_to_single);
        // Both action views share this fragment's onClick, which routes by id: to_single refuses
        // the shown order and orders receives it.
        mTvMainHomeOrderProcessingToSingle.setOnClickListener(this);
        mTvMainHomeOrderProcessingOrders = (TextView) mRootView.findViewById(R.id.tv_main_home_order_processing_orders);
        mTvMainHomeOrderProcessingOrders.setOnClickListener(this);
    }

    @Override
    protected void initToolBar() {
        toolbarUtil = new ToolbarUtil(mRootView);
        toolbarUtil.setLightBackTheme(R.string.main_home_button_order_processing);
        // INVISIBLE rather than GONE hides the left toolbar item while keeping its space.
        toolbarUtil.setLeftVisibility(View.INVISIBLE);
    }

    @Override
    protected void initArgumentsData() {
        userId = UserManager.getInstance().getUserId(getContext());
        // The fragment reads, appends to and removes from this list in place for the rest of its
        // life.
        mOrderQueue = UserManager.getInstance().getOrderQueue(getContext());
    }

    @Override
    protected void initData() {
        // If the queue is null or empty, the fragment asks for waiting ids, and the answer goes to
        // setQueryWaitingOrder. Otherwise it queries the head order, and the answer goes to
        // setQueryOrder. For example, queue [A, B] queries A; once A's answer removes it, the next
        // initData queries B.
        if (mOrderQueue == null || mOrderQueue.isEmpty()) {
            mPresenter.getQueryWaitingOrder(userId);
        } else {
            mOrderId = mOrderQueue.get(0).getOrderId();
            mPresenter.getQueryOrder(userId, mOrderId);
        }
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
    public void setReceiveOrder(String success) {
        ToastUtils.showLong(getContext(), success);
        // Re-runs initData. The accepted order was already removed when its details arrived, so
        // this shows the next queued order or asks for waiting ids.
        initData();
    }

    @Override
    public void setRefuseOrder(String success) {
        ToastUtils.showLong(getContext(), success);
        // Same follow-up as an accept: initData moves on to the next order.
        initData();
    }

    @Override
    public void setQueryOrder(QueryOrderBean.DataBean data) {
        // The queried order is dropped as soon as its answer arrives, with details or without, so
        // the next initData moves on to the next order; a second answer for it (two quick
        // refreshes) drops nothing.
        OrderQueueBean shownOrder = new OrderQueueBean();
        // Only the id is set, and remove finds the queued entry through OrderQueueBean's equality.
        shownOrder.setOrderId(mOrderId);
        mOrderQueue.remove(shownOrder);
        if (data != null) {
            mCommonLayout.showContent();
            ll_bottom_bar.setVisibility(View.VISIBLE);
            mTvMainHomeOrderProcessingNumber.setText(GsonUtil.format(data.getSerialNo()));
            mTvMainHomeOrderProcessingCode.setText(getString(R.string.main_home_order_query_category_order_code, data.getOrderCode()));
            mTvMainHomeOrderProcessingCreateOrderTime.setText(getString(R.string.main_home_order_query_category_create_time, data.getDate()));
            // 判断单位
            int distance = data.getDistance();
            // Distances over 1000 m show in kilometres with two decimals, for example 1234 gives
            // 1.234 and then "1.23km", and 2500 gives "2.50km". Exactly 1000 stays "1000m".
            if (distance > 1000) {
                // BigDecimal on the double's shortest decimal form rounds half up to two decimals.
                double v = distance * 0.001;
                BigDecimal bd = BigDecimal.valueOf(v).setScale(2, BigDecimal.ROUND_HALF_UP);
                mTvMainHomeOrderProcessingDistance.setText(bd + "km");
            } else {
                mTvMainHomeOrderProcessingDistance.setText(data.getDistance() + "m");
            }
            mTvMainHomeOrderProcessingName.setText(data.getContactName());
            mTvMainHomeOrderProcessingPhone.setText(data.getPhone());
            mTvMainHomeOrderProcessingAddress.setText(data.getDetailed());
            mTvMainHomeOrderProcessingRemarks.setText(getString(R.string.main_home_order_processing_remarks, data.getDescription()));

            // Clears the rows of the previous order first; otherwise each answer would append to
            // the old list.
            mLlMainHomeOrderProcessingGoodsList.removeAllViews();
            // Inflates one row per goods entry, filled with the entry's name, total price and
            // quantity.
            for (QueryOrderBean.DataBean.GoodsListBean bean : data.getGoodsList()) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_goods_list, null);

                TextView goodsName = (TextView) view.findViewById(R.id.tv_item_goods_list_name);
                goodsName.setText(bean.getGoodsName());
                TextView goodsPrice = (TextView) view.findViewById(R.id.tv_item_goods_list_price);
                goodsPrice.setText(getString(R.string.common_money, GsonUtil.format0(bean.getTotalPrice())));
                TextView goodsCount = (TextView) view.findViewById(R.id.tv_item_goods_list_count);
                goodsCount.setText(getString(R.string.common_count, GsonUtil.format0(bean.getGoodsNum())));

                mLlMainHomeOrderProcessingGoodsList.addView(view);
            }
            mTvMainHomeOrderProcessingBoxFee.setText(getString(R.string.common_money, GsonUtil.format(data.getBoxesPrice())));
            mTvMainHomeOrderProcessingDistributionFee.setText(getString(R.string.common_money, GsonUtil.format(data.getPostPrice())));
            mMainHomeOrderProcessingTotalPrice.setText(getString(R.string.common_money, GsonUtil.format(data.getAmount())));
        } else {
            // No details came for this order, so the empty state is shown; the order was already
            // dropped from the queue above.
            ll_bottom_bar.setVisibility(View.INVISIBLE);
            mCommonLayout.showOrderEmpty();
        }
    }

    @Override
    public void setQueryWaitingOrder(String data) {
        // data is a comma-separated list of order ids. An empty answer shows the empty state and
        // queries nothing.
        if (GsonUtil.isEmpty(data)) {
            ll_bottom_bar.setVisibility(View.INVISIBLE);
            mCommonLayout.showOrderEmpty();
        } else {
            // String.split drops trailing empty strings, so "A,B," yields [A, B]. Ids already
            // queued are skipped, so "A,B" against queue [B] gives [B, A].
            String[] split = data.split(",");
            List<String> list = Arrays.asList(split);
            for (String s : list) {
                OrderQueueBean orderQueueBean = new OrderQueueBean();
                orderQueueBean.setOrderId(s);
                if (!mOrderQueue.contains(orderQueueBean)) {
                    mOrderQueue.add(orderQueueBean);
                }
            }
            if (mOrderQueue == null || mOrderQueue.isEmpty()) {
                mCommonLayout.showOrderEmpty();
                ll_bottom_bar.setVisibility(View.INVISIBLE);
            } else {
                // The head is queried next, and it may be an order queued earlier rather than one
                // from this answer.
                mOrderId = mOrderQueue.get(0).getOrderId();
                mPresenter.getQueryOrder(userId, mOrderId);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each action sends mOrderId only when it is non-empty, and its answer arrives in
        // setReceiveOrder or setRefuseOrder.
        switch (view.getId()) {
            case R.id.tv_main_home_order_processing_orders:
                if (!GsonUtil.isEmpty(mOrderId)) {
                    mPresenter.getReceiveOrder(userId, mOrderId);
                }
                break;
            case R.id.tv_main_home_order_processing_to_single:
                if (!GsonUtil.isEmpty(mOrderId)) {
                    mPresenter.getRefuseOrder(userId, mOrderId);
                }
                break;
            default:
                break;
        }
    }
}
