package com.teldalin.code.bean;

/**
 * One waiting order in the local queue; two entries are equal when their order ids are.
 */
public class OrderQueueBean {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OrderQueueBean)) {
            return false;
        }
        String other = ((OrderQueueBean) o).orderId;
        return orderId == null ? other == null : orderId.equals(other);
    }

    @Override
    public int hashCode() {
        return orderId == null ? 0 : orderId.hashCode();
    }
}
