/*
 * Declares the pieces of the bank-card list screen. The presenter takes a shop id, has the model
 * build the list request, and hands the returned cards to the view.
 */
package com.briverex.guizhou.business.ui.finance.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;
import com.briverex.guizhou.business.bean.QueryBankCardInfoListBean;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.List;

public interface BankCardActivityContract {

    abstract class BankCardActivityPresenter extends BasePresenter<BankCardActivityModel, BankCardActivityView> {
        public abstract void getQueryBankCardInfoList(String shopId);
    }

    interface BankCardActivityModel extends BaseModelInterface {
        RequestCall postQueryBankCardInfoList(String shopId);
    }

    interface BankCardActivityView extends BaseViewInterface {
        /**
         * On a failed request the presenter passes an empty list here, not null, so this is called
         * on both paths.
         */
        void setQueryBankCardInfoList(List<QueryBankCardInfoListBean.DataBean> dataList);
    }

}
