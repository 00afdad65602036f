/*
 * Defines the MVP contract for a paged category list: the presenter requests one page per call,
 * and the view gets either a first-page list or a further page together with a success flag.
 */
package com.briverex.guizhou.business.ui.shopmanage.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;
import com.briverex.guizhou.business.bean.QueryFCategoryListBean;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.List;

public interface ProductCategoryActivityContract {

    interface ProductCategoryActivityView extends BaseViewInterface {
        void setQueryFCategoryList(List<QueryFCategoryListBean.DataBean> result);
        /**
         * Paging callback where isLoadSuccessFul tells a failed request apart from a successful
         * but empty page.
         */
        void loadMoreData(List<QueryFCategoryListBean.DataBean> result, boolean isLoadSuccessFul);
    }

    interface ProductCategoryActivityModel extends BaseModelInterface {

        //商品分类列表
        RequestCall postQueryFCategoryList(String userId,int page);
    }

    abstract class ProductCategoryActivityPresenter extends BasePresenter<ProductCategoryActivityModel,ProductCategoryActivityView>{
    public abstract  void getQueryFCategoryList(String userId, int page);
    }
}
