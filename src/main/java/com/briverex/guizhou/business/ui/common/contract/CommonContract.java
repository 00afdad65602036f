/*
 * Defines the bank-card type lookup as a view, model and presenter set: the presenter takes a card
 * number, asks the model for an HTTP call, and hands the parsed result back to the view.
 */
package com.briverex.guizhou.business.ui.common.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;
import com.briverex.guizhou.business.bean.QueryBankTypeBean;
import com.zhy.http.okhttp.request.RequestCall;

public interface CommonContract {
    interface CommonView extends BaseViewInterface {
        void setQueryBankType(QueryBankTypeBean queryBankTypeBean);
    }


    interface CommonModel extends BaseModelInterface {
        RequestCall postQueryBankType(String bankCardNo);
    }

    abstract class CommonPresenter extends BasePresenter<CommonContract.CommonModel, CommonContract.CommonView> {
        public abstract void getQueryBankType(String bankCardNo);
    }
}
