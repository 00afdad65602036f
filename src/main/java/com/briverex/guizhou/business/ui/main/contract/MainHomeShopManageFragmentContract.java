/*
 * Defines the model, view and presenter roles for the shop management screen. It covers loading
 * the user's shop details and switching the shop's operating status, and the view is told only
 * whether the switch succeeded.
 */
package com.briverex.guizhou.business.ui.main.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;
import com.briverex.guizhou.business.bean.ShopInfoBean;
import com.zhy.http.okhttp.request.RequestCall;

public interface MainHomeShopManageFragmentContract {

    interface MainHomeShopManageFragmentModel extends BaseModelInterface {

        RequestCall postQueryShop(String userId);

        RequestCall postUpdateOperatingStatus(String status,String shopId);

    }

    interface MainHomeShopManageFragmentView extends BaseViewInterface {

        void setQueryShop(ShopInfoBean.DataBean data);

        void setUpdateOperatingStatus(boolean isSuccess);
    }


    abstract class MainHomeShopManageFragmentPresenter extends BasePresenter<MainHomeShopManageFragmentModel, MainHomeShopManageFragmentView> {

        public abstract void getQueryShop(String userId);

        /**
         * Takes the shop id first and the status second, the reverse order of the model's
         * postUpdateOperatingStatus.
         */
        public abstract void getUpdateOperatingStatus(String shopId, String status);
    }

}
