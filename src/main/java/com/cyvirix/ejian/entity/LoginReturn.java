/*
 * Holds a login reply with code and msg strings and a UserInfo in data, declared here rather than
 * inherited from a shared base.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class LoginReturn implements Serializable {

    private static final long serialVersionUID = 1L;
    public String code;
    public String msg;
    public UserInfo data;

    @Override
    public String toString() {
        return "LoginReturn [code=" + code + ", msg=" + msg + ", data=" + data
                + "]";
    }

}
