/*
 * Declares an empty MVP contract for the product management screen; its view, model and presenter
 * add nothing to the base types, so no requests are routed through this contract.
 */
package com.briverex.guizhou.business.ui.shopmanage.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;

public interface ProductManageActivityContract {

    interface ProductManageActivityView extends BaseViewInterface {
    }

    interface ProductManageActivityModel extends BaseModelInterface {
    }

    abstract class ProductManageActivityPresenter extends BasePresenter<ProductManageActivityModel,ProductManageActivityView>{
    }
}
