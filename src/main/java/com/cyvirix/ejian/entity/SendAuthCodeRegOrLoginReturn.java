/*
 * Holds only code and msg, with no data payload, so the reply's status is the whole result.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class SendAuthCodeRegOrLoginReturn implements Serializable {

    private static final long serialVersionUID = 1L;
    public String code;
    public String msg;

    @Override
    public String toString() {
        return "SendAuthCodeRegOrLoginReturn [code=" + code + ", msg=" + msg
                + "]";
    }

}
