/*
 * Declares the pieces of the card-picking screen. The presenter takes a shop id, has the model
 * build the card-list request, and delivers the cards to the view.
 */
package com.briverex.guizhou.business.ui.finance.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;
import com.briverex.guizhou.business.bean.QueryBankCardInfoListBean;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.List;

public interface SelectBankCardActivityContract {

    abstract class SelectBankCardActivityPresenter extends BasePresenter<SelectBankCardActivityModel, SelectBankCardActivityView> {
        public abstract void getQueryBankCardInfoList(String shopId);
    }

    interface SelectBankCardActivityModel extends BaseModelInterface {
        RequestCall postQueryBankCardInfoList(String shopId);
    }

    interface SelectBankCardActivityView extends BaseViewInterface {
        /**
         * Called with an empty list on failure, so the view always gets a list from the error
         * path.
         */
        void setQueryBankCardInfoList(List<QueryBankCardInfoListBean.DataBean> dataList);
    }

}
