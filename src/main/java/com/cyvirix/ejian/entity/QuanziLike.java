/*
 * Holds one liker entry with id, name, userId, icon, remark, appriseType, provider id and time.
 * These are the same scalar fields as ProviderAppriseInfodataList, without replies, likes or
 * images.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class QuanziLike implements Serializable {
    public String id;
    public String name;
    public String userId;
    /****用户头像*/
    public String userIcon;
    public String remark;
    public String appriseType;
    public String providerId;
    public String createTime;
}
