/*
 * Declares empty model, view and presenter types for the order query screen, binding its model and
 * view into the shared presenter base without adding any calls.
 */
package com.briverex.guizhou.business.ui.main.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;

public interface MainHomeOrderQueryFragmentContract {

    interface MainHomeOrderQueryFragmentModel extends BaseModelInterface {
    }

    interface MainHomeOrderQueryFragmentView extends BaseViewInterface {
    }


    abstract class MainHomeOrderQueryFragmentPresenter extends BasePresenter<MainHomeOrderQueryFragmentModel, MainHomeOrderQueryFragmentView> {

    }

}
