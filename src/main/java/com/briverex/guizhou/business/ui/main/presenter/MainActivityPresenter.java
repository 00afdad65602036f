/*
 * Presenter for the main activity, adding nothing to its contract's base class.
 */
package com.briverex.guizhou.business.ui.main.presenter;

import com.briverex.guizhou.business.ui.main.contract.MainActivityContract;

public class MainActivityPresenter extends MainActivityContract.MainActivityPresenter {
}
