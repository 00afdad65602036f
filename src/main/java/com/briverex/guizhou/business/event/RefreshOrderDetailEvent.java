/*
 * Carries one order id, which MyReceiver fills from push extras and posts.
 */
package com.briverex.guizhou.business.event;

public class RefreshOrderDetailEvent {
    public String orderId;
}
