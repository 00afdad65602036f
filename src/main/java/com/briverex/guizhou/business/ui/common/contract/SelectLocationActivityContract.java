/*
 * Declares the location-search contract, where view and model add nothing to their base interfaces
 * and only the presenter carries the keyword lookup.
 */
package com.briverex.guizhou.business.ui.common.contract;

import com.amap.api.services.help.Inputtips;
import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;

public interface SelectLocationActivityContract {
    interface SelectLocationActivityView extends BaseViewInterface {

    }


    interface SelectLocationActivityModel extends BaseModelInterface {

    }

    abstract class SelectLocationActivityPresenter extends BasePresenter<SelectLocationActivityContract.SelectLocationActivityModel, SelectLocationActivityContract.SelectLocationActivityView> {
        /**
         * Results go to the given listener rather than to the view, so a caller must pass one to
         * receive the tips.
         */
        public abstract void getLocationList(String keyWord,String cityName,Inputtips.InputtipsListener inputTipsListener);
    }
}
