/*
 * Drives the delivery settings screen between its view and model. Each method shows the loading
 * animation, executes the model's RequestCall and hands the result to the view. It stops loading
 * on both the success and the error path. mView, mModel and mContext are inherited fields, and
 * they must refer to a view and model before either method is called.
 */
package com.briverex.guizhou.business.ui.distribution.presenter;

import com.teldalin.code.http.callback.ApiCallBack;
import com.briverex.guizhou.business.bean.CommonBean;
import com.briverex.guizhou.business.bean.QueryDispatchingBean;
import com.briverex.guizhou.business.ui.distribution.contract.DistributionManageActivityContract;

import okhttp3.Call;

public class DistributionManageActivityPresenter extends DistributionManageActivityContract.DistributionManageActivityPresenter {
    @Override
    public void getQueryDispatching(String shopId) {
        mView.showAnimationLoading();
        mModel.postQueryDispatching(shopId).execute(new ApiCallBack<QueryDispatchingBean>(mContext) {
            @Override
            public void onResponse(QueryDispatchingBean data, String message, int id) {
                // Only the inner payload from getData() reaches the view. On error the view
                // receives nothing and just has its loading stopped.
                mView.setQueryDispatching(data.getData());
                mView.stopLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mView.stopLoading();
            }
        });
    }

    @Override
    public void getSaveDispatching(String shopId, String postScope, String postAmount, String startAmount) {
        mView.showAnimationLoading();
        mModel.postSaveDispatching(shopId,postScope,postAmount,startAmount).execute(new ApiCallBack<CommonBean>(mContext) {
            @Override
            public void onResponse(CommonBean data, String message, int id) {
                // Only the server message text is forwarded; the parsed CommonBean body is not
                // used.
                mView.setSaveDispatching(message);
                mView.stopLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mView.stopLoading();
            }
        });
    }
}
