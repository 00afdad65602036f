/*
 * Drives the order processing screen. Each method shows the loading animation, executes the
 * matching request from mModel with an ApiCallBack, and always stops the loading in both outcomes.
 * The two queries pass the response data to mView, or null after an error so the view can show an
 * empty state. Accept and refuse pass only the server message and tell the view nothing on error.
 * mView, mModel and mContext come from the contract's presenter base.
 */
package com.briverex.guizhou.business.ui.main.presenter;

import com.teldalin.code.http.callback.ApiCallBack;
import com.briverex.guizhou.business.bean.CommonBean;
import com.briverex.guizhou.business.bean.QueryOrderBean;
import com.briverex.guizhou.business.ui.main.contract.MainHomeOrderProcessingFragmentContract;

import okhttp3.Call;

/**
 * 订单处理：失败时查询类回调给界面 null（显示空状态），接单和拒单只提示错误。
 */
public class MainHomeOrderProcessingFragmentPresenter extends MainHomeOrderProcessingFragmentContract.MainHomeOrderProcessingFragmentPresenter {

    @Override
    public void getQueryOrder(String userId, String orderId) {
        mView.showAnimationLoading();
        mModel.postQueryOrder(userId, orderId).execute(new ApiCallBack<QueryOrderBean>(mContext) {
            @Override
            public void onResponse(QueryOrderBean data, String message, int id) {
                // Here the view gets the data before loading stops, the reverse of the other
                // methods.
                mView.setQueryOrder(data.getData());
                mView.stopLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base callback's error handling runs first, then the view gets null so it can
                // clear the order.
                super.onError(call, e, id);
                mView.setQueryOrder(null);
                mView.stopLoading();
            }
        });
    }

    @Override
    public void getReceiveOrder(String userId, String orderId) {
        mView.showAnimationLoading();
        mModel.postReceiveOrder(userId, orderId).execute(new ApiCallBack<CommonBean>(mContext) {
            @Override
            public void onResponse(CommonBean data, String message, int id) {
                mView.stopLoading();
                // Only the message is passed; the returned body is not used.
                mView.setReceiveOrder(message);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mView.stopLoading();
            }
        });
    }

    @Override
    public void getRefuseOrder(String userId, String orderId) {
        mView.showAnimationLoading();
        mModel.postRefuseOrder(userId, orderId).execute(new ApiCallBack<CommonBean>(mContext) {
            @Override
            public void onResponse(CommonBean data, String message, int id) {
                mView.stopLoading();
                mView.setRefuseOrder(message);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mView.stopLoading();
            }
        });
    }

    @Override
    public void getQueryWaitingOrder(String userId) {
        mView.showAnimationLoading();
        mModel.postQueryWaitingOrder(userId).execute(new ApiCallBack<CommonBean>(mContext) {
            @Override
            public void onResponse(CommonBean data, String message, int id) {
                // data 为逗号分隔的待接单 id
                mView.stopLoading();
                // A string of comma-separated order ids, e.g. "12,15"; the view splits it.
                mView.setQueryWaitingOrder(data.getData());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mView.stopLoading();
                // null means the query failed, so the view cannot tell it from an empty result
                // unless it checks.
                mView.setQueryWaitingOrder(null);
            }
        });
    }
}
