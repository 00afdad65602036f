/*
 * Defines the MVP contract for the category management list: a paged category query plus deletion
 * of one category, each routed presenter to model to view. The view gets the first page, later
 * pages with a success flag, and a result string after a delete.
 */
package com.briverex.guizhou.business.ui.shopmanage.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;
import com.briverex.guizhou.business.bean.QueryFCategoryListBean;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.List;

public interface ProductManageCategoryFragmentContract {

    interface ProductManageCategoryFragmentView extends BaseViewInterface {
        //商品分类列表
        void setQueryFCategoryList(List<QueryFCategoryListBean.DataBean> result);
        /**
         * Carries only a message and no category id, so any row removal has to be tracked on the
         * view side.
         */
        void setDeleteFCategoryInfo(String result);
        void loadMoreData(List<QueryFCategoryListBean.DataBean> result, boolean isLoadSuccessFul);
    }

    interface ProductManageCategoryFragmentModel extends BaseModelInterface {
        //商品分类列表
        RequestCall postQueryFCategoryList(String userId,int page);
        //删除商品分类
        RequestCall postDeleteFCategoryInfo(String userId, String categoryId);
    }

    abstract class ProductManageCategoryFragmentPresenter extends BasePresenter<ProductManageCategoryFragmentModel,ProductManageCategoryFragmentView>{
        public abstract  void getQueryFCategoryList(String userId, int page);
        public abstract void getDeleteFCategoryInfo(String userId, String categoryId);
    }
}
