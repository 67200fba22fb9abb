/*
 * Adds an OrderReturnNew payload, a reserve id with its items, to the fields inherited from
 * CommonReturn.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class OrderResultBean extends CommonReturn  implements Serializable {
    public OrderReturnNew data;

    @Override
    public String toString() {
        return "OrderResultBean{" +
                "data=" + data +
                '}';
    }
}
