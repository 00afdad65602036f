/*
 * Has no fields, so only its type identifies this event.
 */
package com.briverex.guizhou.business.event;

public class RefreshCategoryManageEvent {
}
