package com.teldalin.code.base;

/**
 * Loading hooks every MVP view offers its presenter; presenters call stopLoading on both the
 * success and the error path.
 */
public interface BaseViewInterface {

    void stopLoading();

    void showAnimationLoading();
}
