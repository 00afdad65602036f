/*
 * Declares the pieces of the finance screen, which makes two independent requests. One loads a
 * paged turnover list and the other loads the shop's cash balance. The presenter routes each
 * result to its own view method.
 */
package com.briverex.guizhou.business.ui.finance.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;
import com.briverex.guizhou.business.bean.QueryShopCashBean;
import com.briverex.guizhou.business.bean.QueryTurnoverListBean;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.List;

public interface FinanceManageActivityContract {

    abstract class FinanceManageActivityPresenter extends BasePresenter<FinanceManageActivityModel, FinanceManageActivityView> {
        /**
         * pageNum 1 replaces the list through setQueryTurnoverList. Any other page number appends
         * through loadMoreData.
         */
        public abstract void getQueryTurnoverList(String shopId,int pageNum);
        public abstract void getQueryShopCash(String shopId);
    }

    interface FinanceManageActivityModel extends BaseModelInterface {
        RequestCall postQueryTurnoverList(String shopId,int pageNum);
        RequestCall postQueryShopCash(String shopId);
    }

    interface FinanceManageActivityView extends BaseViewInterface {
        void setQueryTurnoverList(List<QueryTurnoverListBean.DataBean> dataList);
        /**
         * hasMore is true after a successful page load. It is false, with an empty list, after a
         * failed one.
         */
        void loadMoreData(List<QueryTurnoverListBean.DataBean> dataList, boolean hasMore);
        /**
         * Receives null when the cash request fails.
         */
        void setQueryShopCash(QueryShopCashBean.DataBean data);
    }

}
