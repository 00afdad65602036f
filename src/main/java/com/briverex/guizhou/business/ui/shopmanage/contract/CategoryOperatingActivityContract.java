/*
 * Defines the MVP contract for creating and renaming a product category: the presenter takes the
 * user's request, the model builds the add or edit HTTP call, and the view receives one result
 * string through setCategoryStatus.
 */
package com.briverex.guizhou.business.ui.shopmanage.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;
import com.zhy.http.okhttp.request.RequestCall;

public interface CategoryOperatingActivityContract {

    interface CategoryOperatingActivityView extends BaseViewInterface {
        void setCategoryStatus(String result);
    }

    interface CategoryOperatingActivityModel extends BaseModelInterface {
        //添加分类
        RequestCall postCreateFcategory(String userId, String categoryName);
        //编辑分类
        RequestCall postEditorFcategory(String userId, String categoryName, String categoryId);
    }

    abstract class CategoryOperatingActivityPresenter extends BasePresenter<CategoryOperatingActivityModel,CategoryOperatingActivityView>{
        public abstract void getCreateFcategory(String userId, String categoryName);
        /**
         * Takes categoryId before categoryName, while the model's postEditorFcategory takes
         * categoryName before categoryId.
         */
        public abstract void getEditorFcategory(String userId, String categoryId, String categoryName);
    }
}
