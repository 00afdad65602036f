/*
 * Declares the delivery-settings contract: the model builds a query request and a save request per
 * user, the presenter runs them, and the view gets back either the settings data or the save
 * message.
 */
package com.briverex.guizhou.business.ui.distribution.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;
import com.briverex.guizhou.business.bean.QueryDispatchingBean;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * @类描述：配送管理
 */
public interface DistributionManageActivityContract {

    interface DistributionManageActivityView extends BaseViewInterface {
        /**
         * Receives the DataBean from the query response, which carries the range, delivery fee and
         * minimum order price.
         */
        void setQueryDispatching(QueryDispatchingBean.DataBean responseData);
        void setSaveDispatching(String message);


    }


    interface DistributionManageActivityModel extends BaseModelInterface {
        RequestCall postQueryDispatching(String userId);
        /**
         * All three amounts are passed as strings that the caller has already formatted.
         */
        RequestCall postSaveDispatching(String userId, String postScope, String postAmount, String startAmount);
    }

    abstract class DistributionManageActivityPresenter extends BasePresenter<DistributionManageActivityContract.DistributionManageActivityModel, DistributionManageActivityContract.DistributionManageActivityView> {
        public abstract void getQueryDispatching(String userId);
        public abstract void getSaveDispatching(String userId, String postScope, String postAmount, String startAmount);


    }
}
