/*
 * Extends the product-management contract's presenter base without adding any behaviour or
 * members.
 */
package com.briverex.guizhou.business.ui.shopmanage.presenter;

import com.briverex.guizhou.business.ui.shopmanage.contract.ProductManageActivityContract;

public class ProductManageActivityPresenter extends ProductManageActivityContract.ProductManageActivityPresenter {
}
