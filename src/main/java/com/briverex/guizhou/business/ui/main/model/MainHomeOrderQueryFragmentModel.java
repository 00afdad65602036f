/*
 * Model for the order query fragment; it declares no members of its own.
 */
package com.briverex.guizhou.business.ui.main.model;

import com.briverex.guizhou.business.ui.main.contract.MainHomeOrderQueryFragmentContract;

public class MainHomeOrderQueryFragmentModel implements MainHomeOrderQueryFragmentContract.MainHomeOrderQueryFragmentModel {
}
