/*
 * Groups the view, model and presenter types for one screen that loads and saves a shop's details.
 * The presenter is bound to this model and view through BasePresenter's type arguments, so its
 * mModel builds RequestCalls and its mView receives the results.
 */
package com.briverex.guizhou.business.ui.shopmanage.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;
import com.briverex.guizhou.business.bean.QueryFShopInfoBean;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * Contract for loading and saving the shop profile.
 */
public interface ShopManageActivityContract {

    interface ShopManageActivityView extends BaseViewInterface {
        //店铺资料，失败时为 null
        void setQueryFShopInfo(QueryFShopInfoBean.DataBean data);

        //保存店铺资料
        void setSaveShop(String message);
    }

    interface ShopManageActivityModel extends BaseModelInterface {
        /**
         * Returns a built but not yet executed call; the presenter runs it with execute.
         */
        RequestCall postQueryFShopInfo(String shopId);

        /**
         * Every shop field travels as a string, including hours, coordinates and updateFlag.
         */
        RequestCall postSaveShop(String shopId, String shopName, String detailed, String description, String categoryId,
                                 String businessHoursStart, String businessHoursEnd, String telephone, String businessPerson,
                                 String coordinateX, String coordinateY, String updateFlag);
    }

    abstract class ShopManageActivityPresenter extends BasePresenter<ShopManageActivityModel, ShopManageActivityView> {
        public abstract void getQueryFShopInfo(String shopId);

        /**
         * Takes the same twelve parameters in the same order as postSaveShop, so an implementation
         * can forward them unchanged.
         */
        public abstract void getSaveShop(String shopId, String shopName, String detailed, String description, String categoryId,
                                         String businessHoursStart, String businessHoursEnd, String telephone, String businessPerson,
                                         String coordinateX, String coordinateY, String updateFlag);
    }
}
