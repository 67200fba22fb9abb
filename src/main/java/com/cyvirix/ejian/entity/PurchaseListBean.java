/*
 * Holds a list of PurchaseList records and an overall balance string; toString prints only the
 * list, under the label data.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PurchaseListBean implements Serializable {

    public ArrayList<PurchaseList> list;
    public String balance;



    @Override
    public String toString() {
        return "PurchaseListBean{" +
                "data=" + list +
                '}';
    }
}
