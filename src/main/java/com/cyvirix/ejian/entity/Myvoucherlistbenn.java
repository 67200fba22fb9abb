/*
 * Adds a list of MyVoucherlistdate vouchers as data to the fields inherited from CommonReturn.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Myvoucherlistbenn extends CommonReturn implements Serializable {
    public ArrayList<MyVoucherlistdate> data;
    @Override
    public String toString() {
        // Only data is printed, and each voucher appears through MyVoucherlistdate.toString.
        return "myvoucherlistbenn{" +
                "data=" + data +

                '}';
    }
}
