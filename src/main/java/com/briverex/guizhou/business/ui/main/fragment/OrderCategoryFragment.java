/*
 * Shows one category of shop orders as a paged, pull-to-refresh list with an expandable goods
 * section on each row. The data type passed to newInstance is sent with the user id and a page
 * value on every fetch through the presenter. The presenter answers through setQueryOrdShopList
 * for a first page or refresh, and through loadMoreData for later pages. The inner adapter binds
 * each order, tracks which rows are expanded, and lets the user call the customer or the rider.
 * For state "2" it also sends a rider request, whose reply reloads the list.
 */
package com.briverex.guizhou.business.ui.main.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldalin.code.base.BaseFragment;
import com.teldalin.code.base.BaseViewHolder;
import com.teldalin.code.manager.UserManager;
import com.teldalin.code.utils.GsonUtil;
import com.teldalin.code.utils.ToastUtils;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.bean.QueryOrdShopListBean;
import com.briverex.guizhou.business.ui.main.contract.OrderCategoryFragmentContract;
import com.briverex.guizhou.business.ui.main.model.OrderCategoryFragmentModel;
import com.briverex.guizhou.business.ui.main.presenter.OrderCategoryFragmentPresenter;
import com.briverex.guizhou.business.view.CommonLayout;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view of the order-category contract and also listens for swipe refresh and adapter
 * load-more. Every fetch goes through the same presenter call with userId, the formatted data type
 * and loadNextPageNum().
 */
public class OrderCategoryFragment extends BaseFragment<OrderCategoryFragmentModel, OrderCategoryFragmentPresenter> implements OrderCategoryFragmentContract.OrderCategoryFragmentView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Bundle key that carries the data type from newInstance to initArgumentsData.
     */
    private static final String KEY_DATA_TYPE = "data_type";
    private SwipeRefreshLayout mCommonContent;
    private RecyclerView mRecyclerView;
    private OrderCategoryAdapter mAdapter;
    private CommonLayout mCommonLayout;
    /**
     * Category code read from the arguments; it is sent as a string on every fetch, and the
     * adapter compares it with 4 to hide the serial number.
     */
    private int mDataType;
    private String userId;

    /**
     * Builds the fragment with the data type in its arguments, so the value is kept in the Bundle
     * and not in a constructor field.
     */
    public static OrderCategoryFragment newInstance(int dataType) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DATA_TYPE, dataType);
        OrderCategoryFragment orderCategoryFragment = new OrderCategoryFragment();
        orderCategoryFragment.setArguments(bundle);
        return orderCategoryFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_order_category;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mCommonContent = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe_refresh);
        mCommonContent.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommonLayout = (CommonLayout) mRootView.findViewById(R.id.common_layout);

        mAdapter = new OrderCategoryAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        // Hooks this fragment's onLoadMoreRequested to the adapter's scroll-to-end detection on
        // this RecyclerView.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected void initArgumentsData() {
        // userId and mDataType are filled here and read by initData, onRefresh,
        // onLoadMoreRequested and the adapter, so this must run before any fetch.
        userId = UserManager.getInstance().getUserId(getActivity());
        mDataType = getArguments().getInt(KEY_DATA_TYPE);
    }

    @Override
    protected void initData() {
        mPresenter.getQueryOrdShopList(userId, GsonUtil.format(mDataType), loadNextPageNum());
        // Marks the first fetch as started right after the request is sent; the list itself is
        // filled later by the presenter callbacks.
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

    /**
     * 初次加载
     */
    @Override
    public void setQueryOrdShopList(List<QueryOrdShopListBean.DataBean> data) {
        // Ends the swipe spinner first, because this method also receives the result of onRefresh.
        if (mCommonContent.isRefreshing()) {
            mCommonContent.setRefreshing(false);
        }
        // An empty result shows the empty layout and leaves the adapter's old rows as they are;
        // load more is turned back on only when rows arrive.
        if (data.isEmpty()) {
            mCommonLayout.showEmpty();
        } else {
            mAdapter.setNewData(data);
            mAdapter.setEnableLoadMore(true);
            mCommonLayout.showContent();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMoreData(List<QueryOrdShopListBean.DataBean> data, boolean isLoadSuccessFul) {
        // An empty page ends paging; a failed one shows the fail footer.
        if (data.isEmpty() && isLoadSuccessFul) {
            mAdapter.loadMoreEnd(false);
        } else {
            if (isLoadSuccessFul) {
                mAdapter.addData(data);
                mAdapter.loadMoreComplete();
            } else {
                // On a failed page the swipe spinner is cleared too, and retryPageNum() runs
                // before the fail footer appears.
                if (mCommonContent.isRefreshing()) {
                    mCommonContent.setRefreshing(false);
                }
                retryPageNum();
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void setCallRider(String message) {
        ToastUtils.showLong(getActivity(), message);
        // Reloads the list after the rider call so the rows show the state the server returns.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // refreshPageNum() runs before loadNextPageNum(), so the page value sent is read after the
        // reset.
        refreshPageNum();
        mPresenter.getQueryOrdShopList(userId, GsonUtil.format(mDataType), loadNextPageNum());
    }

    @Override
    public void onLoadMoreRequested() {
        // Same request as the first load; only the page value from loadNextPageNum() moves the
        // list forward.
        mPresenter.getQueryOrdShopList(userId, GsonUtil.format(mDataType), loadNextPageNum());
    }

    private class OrderCategoryAdapter extends BaseQuickAdapter<QueryOrdShopListBean.DataBean, BaseViewHolder> {

        /**
         * Maps an adapter position to View.GONE or View.VISIBLE for that row's goods list; convert
         * reads it and the toggle click writes it.
         */
        private Map<Integer, Integer> disPlayMap = new HashMap<>();

        public OrderCategoryAdapter() {
            super(R.layout.item_category_order);
        }

        @Override
        public void setNewData(@Nullable List<QueryOrdShopListBean.DataBean> data) {
            // Every new row starts collapsed. Keys past the new size are left in the map and are
            // overwritten when addData reaches those positions.
            super.setNewData(data);
            for (int i = 0; i < data.size(); i++) {
                disPlayMap.put(i, View.GONE);
            }
        }

        @Override
        public void addData(@NonNull Collection<? extends QueryOrdShopListBean.DataBean> newData) {
            // The keys are filled before super.addData, so mData.size() stays at the old count
            // during the loop. For example, 10 rows plus 5 new ones mark positions 10 to 14 as
            // GONE.
            for (int i = mData.size(); i < mData.size() + newData.size(); i++) {
                disPlayMap.put(i, View.GONE);
            }
            super.addData(newData);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(BaseViewHolder helper, final QueryOrdShopListBean.DataBean data) {
            //打开状态
            final CheckBox openStatusImage = (CheckBox) helper.getView(R.id.cb_item_category_order_open);
            final TextView openStatusText = (TextView) helper.getView(R.id.tv_item_category_order_open);
            //编号
            TextView number = (TextView) helper.getView(R.id.tv_item_category_order_number);
            number.setText(GsonUtil.format(data.getSerialNo()));
            //收货人
            TextView name = (TextView) helper.getView(R.id.tv_item_category_order_name);
            name.setText(data.getContactName());
            //收货人地址
            TextView address = (TextView) helper.getView(R.id.tv_item_category_order_address);
            address.setText(data.getDetailed());
            //打电话
            helper.getView(R.id.tv_item_category_order_call_contact_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + data.getMobile()));
                    // The call starts only if CALL_PHONE is already granted; otherwise the click
                    // does nothing, because no permission request is made here.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        getActivity().startActivity(intent);
                    }
                }
            });
            //商品件数
            TextView count = (TextView) helper.getView(R.id.tv_item_category_order_count);
            count.setText(getString(R.string.main_home_order_query_category_good_num,GsonUtil.format0(data.getGoodsNum())));
            //订单编号
            TextView orderCode = (TextView) helper.getView(R.id.tv_item_category_order_code);
            orderCode.setText(getString(R.string.main_home_order_query_category_order_code,data.getOrderCode()));
            //下单时间
            TextView createTime = (TextView) helper.getView(R.id.tv_item_category_order_create_time);
            createTime.setText(getString(R.string.main_home_order_query_category_create_time,data.getCreateDate()));
            //下单价格
            TextView price = (TextView) helper.getView(R.id.tv_item_category_order_create_price);
            price.setText(GsonUtil.format(data.getAmount()));
            // The saved visibility for this position decides the checkbox, its label and whether
            // the goods list shows.
            Integer visibility = disPlayMap.get(helper.getPosition());

            LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_item_category_order_content);
            // Rows are recycled, so goods views from an earlier binding are cleared before this
            // order's goods are added.
            linearLayout.removeAllViews();
            if (visibility == View.GONE) {
                openStatusImage.setChecked(false);
                openStatusText.setText("打开");
            } else {
                openStatusImage.setChecked(true);
                openStatusText.setText("收起");
            }
            LinearLayout open = (LinearLayout) helper.getView(R.id.ll_item_category_order_open);
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox state set at bind time shows the current state, so a checked
                    // row is stored as GONE (collapse) and an unchecked one as VISIBLE.
                    if (openStatusImage.isChecked()) {
                        disPlayMap.put(helper.getPosition(), View.GONE);
                    } else {
                        disPlayMap.put(helper.getPosition(), View.VISIBLE);
                    }
                    // Rebinding every row makes convert apply the new map value to the checkbox,
                    // the label and the goods list.
                    notifyDataSetChanged();
                }
            });
            // One inflated row per goods entry, with total price and count put into the common
            // money and count string templates.
            for (QueryOrdShopListBean.DataBean.GoodsListBean goodData : data.getGoodsList()) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_list, null);
                TextView goodsName = (TextView) view.findViewById(R.id.tv_item_goods_list_name);
                goodsName.setText(goodData.getGoodsName());
                TextView goodsPrice = (TextView) view.findViewById(R.id.tv_item_goods_list_price);
                goodsPrice.setText(getString(R.string.common_money,GsonUtil.format0(goodData.getTotalPrice())));
                TextView goodsCount = (TextView) view.findViewById(R.id.tv_item_goods_list_count);
                goodsCount.setText(getString(R.string.common_count,GsonUtil.format0(goodData.getGoodsNum())));
                linearLayout.addView(view);
            }
            // Applied after the goods views are added, so a collapsed row still holds its views
            // but hides them.
            linearLayout.setVisibility(visibility);
            //配送中和完成
            RelativeLayout riderLayout = (RelativeLayout) helper.getView(R.id.rl_item_category_order_rider);
            // The rider area starts hidden on every bind, so only states "2" and "5" show it, even
            // on a recycled row.
            riderLayout.setVisibility(View.GONE);
            final TextView riderNameTV = (TextView) helper.getView(R.id.tv_item_category_order_rider_name);
            final TextView riderCall = (TextView) helper.getView(R.id.tv_item_category_order_call_rider);
            // For data type 4 the serial number is set to INVISIBLE, so it still takes up its
            // space in the layout.
            if(mDataType == 4){
                riderLayout.setVisibility(View.GONE);
                number.setVisibility(View.INVISIBLE);
            }
            TextView status = (TextView) helper.getView(R.id.tv_item_category_order_status);
            //订单状态0-待付款，1-待接单，2-待出餐，3-待配送，4-取货中，5-配送中，6-已送达，7-订单取消，8-已拒单
            switch (data.getState()) {
                case "0":
                    status.setText("待付款");
                    break;
                case "1":
                    status.setText("待接单");
                    break;
                case "2":
                    //调用骑手
                    riderLayout.setVisibility(View.VISIBLE);
                    status.setText("待出餐");
                    riderCall.setText("呼叫骑手");
                    riderNameTV.setVisibility(View.INVISIBLE);
                    riderCall.setTextColor(ContextCompat.getColor(getContext(), R.color.white_ffffff));
                    riderCall.setBackground(getResources().getDrawable(R.drawable.item_call_rider_red));
                    riderCall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The order id is sent as a string, and the reply comes back through
                            // setCallRider.
                            mPresenter.getCallRider(userId, String.valueOf(data.getId()));
                        }
                    });
                    break;
                case "3":
                    status.setText("待配送");
                    break;
                case "4":
                    status.setText("取货中");
                    break;
                case "5":
                    riderCall.setText("联系骑手");
                    riderNameTV.setVisibility(View.VISIBLE);
                    riderCall.setTextColor(ContextCompat.getColor(getContext(), R.color.red_f32b47));
                    //联系骑手
                    riderLayout.setVisibility(View.VISIBLE);
                    // The rider name goes into a string template, and the button dials
                    // getHorseManPhone(), not the customer's number.
                    riderNameTV.setText(getString(R.string.main_home_order_query_category_rider_name, data.getRiderName()));
                    status.setText("配送中");
                    riderCall.setBackground(getResources().getDrawable(R.drawable.item_call_rider_white));
                    riderCall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + data.getHorseManPhone()));
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                getActivity().startActivity(intent);
                            }
                        }
                    });
                    break;
                case "6":
                    status.setText("已送达");
                    break;
                case "7":
                    status.setText("订单取消");
                    break;
                case "8":
                    status.setText("已拒单");
                    break;
            }
        }
    }
}
