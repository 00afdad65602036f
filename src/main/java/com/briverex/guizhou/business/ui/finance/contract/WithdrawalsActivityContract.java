/*
 * Declares the pieces of the withdrawal screen. The presenter sends a shop id, a card id and an
 * amount through the model and reports the server's message to the view.
 */
package com.briverex.guizhou.business.ui.finance.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;
import com.zhy.http.okhttp.request.RequestCall;

public interface WithdrawalsActivityContract {

    abstract class WithdrawalsActivityPresenter extends BasePresenter<WithdrawalsActivityModel, WithdrawalsActivityView> {
        /**
         * The amount stays a String all the way into the form parameters.
         */
        public abstract void getSavePostal(String shopId, String bankId, String postalCash);
    }

    interface WithdrawalsActivityModel extends BaseModelInterface {
        RequestCall postSavePostal(String shopId, String bankId, String postalCash);
    }

    interface WithdrawalsActivityView extends BaseViewInterface {

        /**
         * Only called on success, with the server's message.
         */
        void setSavePostal(String message);
    }

}
