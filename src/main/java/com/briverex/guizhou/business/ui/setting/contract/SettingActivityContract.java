/*
 * Declares the view, model and presenter roles of the settings screen so each side depends only on
 * these types. The model only builds the quit request and returns the RequestCall without
 * executing it; the presenter executes it and reports back through the view callbacks.
 */
package com.briverex.guizhou.business.ui.setting.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;
import com.zhy.http.okhttp.request.RequestCall;

public interface SettingActivityContract {

    interface SettingActivityView extends BaseViewInterface {

        void setCacheSize(String cacheSize);

        void setClearCache(String clearCache);

        void setSignOut();
    }

    interface SettingActivityModel extends BaseModelInterface {

        RequestCall postSaveQuitShop(String takeoutShopId);
    }

    abstract class SettingActivityPresenter extends BasePresenter<SettingActivityModel, SettingActivityView> {

        public abstract void getCacheSize(String cachePath);

        public abstract void getClearCache(String cachePath);

        public abstract void getSaveQuitShop(String takeoutShopId);
    }

}
