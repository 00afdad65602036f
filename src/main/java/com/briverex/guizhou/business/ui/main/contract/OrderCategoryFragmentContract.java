/*
 * Defines the model, view and presenter roles for one order category list: a paged query by user
 * and status, and a call for a rider on one order.
 */
package com.briverex.guizhou.business.ui.main.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;
import com.briverex.guizhou.business.bean.QueryOrdShopListBean;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.List;

public interface OrderCategoryFragmentContract {

    interface OrderCategoryFragmentModel extends BaseModelInterface {

        RequestCall postQueryOrdShopList(String userId, String status, int page);

        RequestCall postCallRider(String userId, String orderId);
    }

    interface OrderCategoryFragmentView extends BaseViewInterface {

        void setQueryOrdShopList(List<QueryOrdShopListBean.DataBean> data);

       /**
        * Takes a page of rows together with a flag marking loading as complete, while
        * setQueryOrdShopList takes rows without that flag.
        */
       void loadMoreData(List<QueryOrdShopListBean.DataBean> data, boolean isComplete);

       void setCallRider(String message);
    }


    abstract class OrderCategoryFragmentPresenter extends BasePresenter<OrderCategoryFragmentModel, OrderCategoryFragmentView> {

        public abstract void getQueryOrdShopList(String userId, String status, int page);

        public abstract void getCallRider(String userId, String orderId);

    }

}
