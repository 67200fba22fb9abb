/*
 * Holds one item of a reservation result: start time, duration, count and total amount, all
 * strings, so any arithmetic on them needs parsing first.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class OrderReturnNewItems implements Serializable {

    public String startTime;
    public String duration;
    public String count;
    public String totalAmt;

    @Override
    public String toString() {
        return "OrderReturnNewItems{" +
                "startTime='" + startTime + '\'' +
                ", duration='" + duration + '\'' +
                ", count='" + count + '\'' +
                ", totalAmt='" + totalAmt + '\'' +
                '}';
    }
}
