/*
 * Implements the product-management contract's model interface without adding any members or
 * requests.
 */
package com.briverex.guizhou.business.ui.shopmanage.model;

import com.briverex.guizhou.business.ui.shopmanage.contract.ProductManageActivityContract;

public class ProductManageActivityModel implements ProductManageActivityContract.ProductManageActivityModel {
}
