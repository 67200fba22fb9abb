/*
 * Holds a client sync reply with its own code and msg and an UPDate payload in data, all printed
 * by toString.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class SyncClientInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String code;
    public String msg;
    public UPDate data;

    @Override
    public String toString() {
        return "SyncClientInfo [code=" + code + ", msg=" + msg + ", data="
                + data + "]";
    }

}
