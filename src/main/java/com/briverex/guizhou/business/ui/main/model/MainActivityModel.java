/*
 * Model for the main activity with no members of its own.
 */
package com.briverex.guizhou.business.ui.main.model;

import com.briverex.guizhou.business.ui.main.contract.MainActivityContract;

public class MainActivityModel implements MainActivityContract.MainActivityModel {
}
