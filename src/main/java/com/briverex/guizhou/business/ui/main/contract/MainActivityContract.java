/*
 * Declares empty model, view and presenter types that bind the main activity's model and view into
 * the shared presenter base, with no calls of their own.
 */
package com.briverex.guizhou.business.ui.main.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;

public interface MainActivityContract {

    interface MainActivityModel extends BaseModelInterface {
    }

    interface MainActivityView extends BaseViewInterface {
    }


    abstract class MainActivityPresenter extends BasePresenter<MainActivityModel, MainActivityView> {

    }

}
