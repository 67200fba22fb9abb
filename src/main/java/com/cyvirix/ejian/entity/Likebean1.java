/*
 * Plain record of one like: the liker's id, name and icon, the like time and a userId, with an
 * empty public constructor.
 */
package com.cyvirix.ejian.entity;

public class Likebean1 {
    public String likeUserId;
    public String likeUserName;
    public String likeUserIcon;
    public String likeTime;
    public String userId;

    public Likebean1(){}
}
