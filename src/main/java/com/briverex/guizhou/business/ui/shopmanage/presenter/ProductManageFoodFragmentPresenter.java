/*
 * Loads a shop's goods list in pages. The first page replaces the view's list through
 * setQueryMyGoods, and later pages append through loadMoreData with true after a response and
 * false after an error. Only pages after the first show the loading animation, while stopLoading
 * runs on every outcome.
 */
package com.briverex.guizhou.business.ui.shopmanage.presenter;

import com.teldalin.code.http.callback.ApiCallBack;
import com.briverex.guizhou.business.bean.QueryMyGoodsBean;
import com.briverex.guizhou.business.ui.shopmanage.contract.ProductManageFoodFragmentContract;

import java.util.ArrayList;

import okhttp3.Call;

public class ProductManageFoodFragmentPresenter extends ProductManageFoodFragmentContract.ProductManageFoodFragmentPresenter{
    @Override
    public void getQueryMyGoods(String shopId, int pageNum) {
        if (pageNum != 1) mView.showAnimationLoading();
        mModel.postQueryMyGoods(shopId, pageNum).execute(new ApiCallBack<QueryMyGoodsBean>(mContext) {
            @Override
            public void onResponse(QueryMyGoodsBean data, String message, int id) {
                if (pageNum == 1) {
                    mView.setQueryMyGoods(data.getData());
                } else {
                    mView.loadMoreData(data.getData(), true);
                }
                mView.stopLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On error the view still gets an empty list: page 1 is set to empty, and a later
                // page appends nothing with false.
                if (pageNum != 1) {
                    mView.loadMoreData(new ArrayList<QueryMyGoodsBean.DataBean>(), false);
                } else {
                    mView.setQueryMyGoods(new ArrayList<QueryMyGoodsBean.DataBean>());
                }
                mView.stopLoading();
            }
        });
    }
}
