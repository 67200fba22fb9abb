/*
 * Holds a registration reply shaped like LoginReturn, with code, msg and a UserInfo in data; here
 * data is declared before msg.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class RegisterReturn implements Serializable {

    private static final long serialVersionUID = 1L;
    public String code;
    public UserInfo data;
    public String msg;

    @Override
    public String toString() {
        return "RegisterReturn [code=" + code + ", data=" + data + ", msg="
                + msg + "]";
    }

}
