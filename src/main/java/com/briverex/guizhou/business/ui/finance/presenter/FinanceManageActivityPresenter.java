/*
 * Drives the finance screen's two requests. Turnover loading is paged: page 1 replaces the view's
 * list and later pages append through loadMoreData with a hasMore flag. The cash request runs with
 * no loading animation and passes null to the view on failure.
 */
package com.briverex.guizhou.business.ui.finance.presenter;

import com.teldalin.code.http.callback.ApiCallBack;
import com.briverex.guizhou.business.bean.QueryShopCashBean;
import com.briverex.guizhou.business.bean.QueryTurnoverListBean;
import com.briverex.guizhou.business.ui.finance.contract.FinanceManageActivityContract;

import java.util.ArrayList;

import okhttp3.Call;

public class FinanceManageActivityPresenter extends FinanceManageActivityContract.FinanceManageActivityPresenter {

    @Override
    public void getQueryTurnoverList(String shopId, int pageNum) {

        // The animation is shown only for pages after the first. stopLoading is still called on
        // every outcome, page 1 included.
        if (pageNum != 1) {
            mView.showAnimationLoading();
        }

        mModel.postQueryTurnoverList(shopId, pageNum)
                .execute(new ApiCallBack<QueryTurnoverListBean>(mContext) {
                    @Override
                    public void onResponse(QueryTurnoverListBean data, String message, int id) {

                        // For example, pageNum 1 replaces the list, while pageNum 3 appends with
                        // hasMore true. On success this method always passes true.
                        if (pageNum == 1) {
                            mView.setQueryTurnoverList(data.getData());
                        } else {
                            mView.loadMoreData(data.getData(), true);
                        }
                        mView.stopLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // A failed later page appends nothing and passes hasMore false. A failed
                        // first page clears the list with an empty one.
                        if (pageNum != 1) {
                            mView.loadMoreData(new ArrayList<>(), false);
                        } else {
                            mView.setQueryTurnoverList(new ArrayList<>());
                        }
                        mView.stopLoading();
                    }
                });

    }

    @Override
    public void getQueryShopCash(String shopId) {

        // No loading animation is shown or stopped for this request.
        mModel.postQueryShopCash(shopId).execute(new ApiCallBack<QueryShopCashBean>(mContext) {
            @Override
            public void onResponse(QueryShopCashBean data, String message, int id) {

                mView.setQueryShopCash(data.getData());
            }

            @Override
            public void onError(Call call, Exception e, int id) {

                // Neither callback calls ApiCallBack's own handling here. The view is given null
                // and must accept it.
                mView.setQueryShopCash(null);

            }
        });
    }
}
