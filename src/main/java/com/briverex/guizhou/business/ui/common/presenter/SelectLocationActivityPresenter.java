/*
 * Forwards keyword search to the AmapLocationManager instance for the presenter's context, which
 * reports matching input tips straight to the caller's listener.
 */
package com.briverex.guizhou.business.ui.common.presenter;

import com.amap.api.services.help.Inputtips;
import com.briverex.guizhou.business.location.AmapLocationManager;
import com.briverex.guizhou.business.ui.common.contract.SelectLocationActivityContract;

public class SelectLocationActivityPresenter extends SelectLocationActivityContract.SelectLocationActivityPresenter {


    @Override
    public void getLocationList(String keyWord, String cityName, Inputtips.InputtipsListener inputTipsListener) {
        AmapLocationManager.getInstance(mContext).getLocationList(keyWord, cityName, inputTipsListener);
    }


}
