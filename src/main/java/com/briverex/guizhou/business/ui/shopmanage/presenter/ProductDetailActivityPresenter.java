/*
 * Handles one product: fetching its details, switching its shelf state, and saving it. The first
 * two show the loading animation and stop it on both success and error, while the save shows none
 * and never calls stopLoading. On success the view gets the parsed data for details and the server
 * message for the other two.
 */
package com.briverex.guizhou.business.ui.shopmanage.presenter;

import com.teldalin.code.http.callback.ApiCallBack;
import com.briverex.guizhou.business.bean.CommonBean;
import com.briverex.guizhou.business.bean.QueryOneGoodsBean;
import com.briverex.guizhou.business.ui.shopmanage.contract.ProductDetailActivityContract;

import okhttp3.Call;

public class ProductDetailActivityPresenter extends ProductDetailActivityContract.ProductDetailActivityPresenter{

    @Override
    public void getQueryOneGoods(String shopId, String goodId) {
        mView.showAnimationLoading();
        mModel.postQueryOneGoods(shopId, goodId).execute(new ApiCallBack<QueryOneGoodsBean>(mContext) {
            @Override
            public void onResponse(QueryOneGoodsBean data, String message, int id) {
                mView.setQueryOneGoods(data.getData());
                mView.stopLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Calling super.onError lets ApiCallBack apply its own error handling. Apart from
                // stopLoading, the view receives nothing here.
                super.onError(call, e, id);
                mView.stopLoading();
            }
        });
    }

    @Override
    public void getUpLowShelves(String shopId, String goodId, String state) {
        mView.showAnimationLoading();
        mModel.postUpLowShelves(shopId, goodId, state).execute(new ApiCallBack<CommonBean>(mContext) {
            @Override
            public void onResponse(CommonBean data, String message, int id) {
                mView.setUpLowShelves(message);
                mView.stopLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mView.stopLoading();
            }
        });
    }

    @Override
    public void getInsertGoods(String shopId, String id, String goodsName, String uuid, String categoryId, String price, String boxesPrice, String goodsType, String description) {
        // Prices are passed through unchanged because the model strips their first character, so
        // they must still carry the leading sign here.
        mModel.postInsertGoods(shopId, id, goodsName, uuid, categoryId, price, boxesPrice, goodsType, description).execute(new ApiCallBack<CommonBean>(mContext) {
            @Override
            public void onResponse(CommonBean data, String message, int id) {
                // The id visible in this callback is the callback's parameter, not the product id
                // argument of getInsertGoods.
                mView.setInsertGoods(message);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }
}
