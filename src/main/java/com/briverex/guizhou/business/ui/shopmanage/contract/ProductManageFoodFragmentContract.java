/*
 * Defines the MVP contract for the shop's paged goods list: the presenter requests a page for a
 * user, the model builds the call, and the view receives the first page or a later page with its
 * outcome.
 */
package com.briverex.guizhou.business.ui.shopmanage.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;
import com.briverex.guizhou.business.bean.QueryMyGoodsBean;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.List;

public interface ProductManageFoodFragmentContract {

    interface ProductManageFoodFragmentView extends BaseViewInterface {
        //商品菜品列表
        void setQueryMyGoods(List<QueryMyGoodsBean.DataBean> result);
        /**
         * isLoadSuccessFul separates a failed page request from one that returned no items.
         */
        void loadMoreData(List<QueryMyGoodsBean.DataBean> result, boolean isLoadSuccessFul);
    }

    interface ProductManageFoodFragmentModel extends BaseModelInterface {
        //商品菜品列表
        RequestCall postQueryMyGoods(String userId,int page);
    }

    abstract class ProductManageFoodFragmentPresenter extends BasePresenter<ProductManageFoodFragmentModel,ProductManageFoodFragmentView>{
        public abstract void getQueryMyGoods(String userId, int page);
    }
}
