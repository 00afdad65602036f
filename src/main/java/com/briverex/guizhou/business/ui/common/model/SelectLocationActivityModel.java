/*
 * Empty model for location search; the presenter queries AmapLocationManager directly instead.
 */
package com.briverex.guizhou.business.ui.common.model;

import com.briverex.guizhou.business.ui.common.contract.SelectLocationActivityContract;

public class SelectLocationActivityModel implements SelectLocationActivityContract.SelectLocationActivityModel {

}
