/*
 * Holds an order reply with its own code and msg and an OrderReturndata payload that carries order
 * and payment parameters.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class OrderReturn implements Serializable {

    private static final long serialVersionUID = 1L;
    public String code;
    public String msg;
    public OrderReturndata data;

    @Override
    public String toString() {
        return "OrderReturn [code=" + code + ", msg=" + msg + ", data=" + data
                + "]";
    }

}
