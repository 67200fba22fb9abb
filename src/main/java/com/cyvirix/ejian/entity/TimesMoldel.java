/*
 * Plain holder for a time string plus a result code and message, with public fields and no
 * behaviour.
 */
package com.cyvirix.ejian.entity;

public class TimesMoldel {
    public String time;
    public String code;
    public String msg;
}
