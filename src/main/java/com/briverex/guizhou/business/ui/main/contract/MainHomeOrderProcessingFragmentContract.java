/*
 * Defines the model, view and presenter roles for the screen that handles incoming orders one at a
 * time. Each presenter get method takes the same user and order ids as a model post method, which
 * returns a prepared HTTP call. The view has a matching set method for each result: order details
 * come as a parsed bean, waiting orders as one string, and receive or refuse outcomes as message
 * strings.
 */
package com.briverex.guizhou.business.ui.main.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;
import com.briverex.guizhou.business.bean.QueryOrderBean;
import com.zhy.http.okhttp.request.RequestCall;

public interface MainHomeOrderProcessingFragmentContract {

    interface MainHomeOrderProcessingFragmentModel extends BaseModelInterface {

        RequestCall postQueryOrder(String userId, String orderId);

        RequestCall postReceiveOrder(String userId, String orderId);

        RequestCall postRefuseOrder(String userId, String orderId);

        RequestCall postQueryWaitingOrder(String userId);
    }

    interface MainHomeOrderProcessingFragmentView extends BaseViewInterface {

        void setQueryWaitingOrder(String data);

        void setQueryOrder(QueryOrderBean.DataBean data);

        void setReceiveOrder(String success);

        void setRefuseOrder(String success);
    }


    abstract class MainHomeOrderProcessingFragmentPresenter extends BasePresenter<MainHomeOrderProcessingFragmentModel, MainHomeOrderProcessingFragmentView> {

        public abstract void getQueryOrder(String userId, String orderId);

        public abstract void getReceiveOrder(String userId, String orderId);

        public abstract void getRefuseOrder(String userId, String orderId);

        public abstract void getQueryWaitingOrder(String userId);

    }

}
