/*
 * Pairs one reserveId with a list of OrderReturnNewItems. Each item records a start time,
 * duration, count and total amount.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderReturnNew implements Serializable {

    public String reserveId;
    public ArrayList<OrderReturnNewItems> reserveList;

    @Override
    public String toString() {
        return "OrderReturnNew{" +
                "reserveId='" + reserveId + '\'' +
                ", reserveList=" + reserveList +
                '}';
    }
}
