/*
 * Extends CommonReturn with a string data field and a list of MyVoucherBalanceData entries.
 */
package com.cyvirix.ejian.entity;

import com.cyvirix.ejian.fragment.MyVoucherBalanceData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and any field
 * change breaks reading older serialized instances.
 */
public class KZhuoBalanceBean extends CommonReturn implements Serializable {

    public String data;
    public ArrayList<MyVoucherBalanceData> lists;


    public KZhuoBalanceBean() {
        super();
    }

    @Override
    public String toString() {
        // toString prints only data; lists is left out.
        return "KZhuoBalanceBean{" +
                "data='" + data + '\'' +
                '}';
    }

}
