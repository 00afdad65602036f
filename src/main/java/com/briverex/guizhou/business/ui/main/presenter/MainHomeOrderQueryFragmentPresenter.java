/*
 * Empty concrete presenter that declares nothing beyond the contract presenter it extends.
 */
package com.briverex.guizhou.business.ui.main.presenter;

import com.briverex.guizhou.business.ui.main.contract.MainHomeOrderQueryFragmentContract;

public class MainHomeOrderQueryFragmentPresenter extends MainHomeOrderQueryFragmentContract.MainHomeOrderQueryFragmentPresenter {
}
