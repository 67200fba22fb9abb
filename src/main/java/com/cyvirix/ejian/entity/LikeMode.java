/*
 * Adds a data list of Likebean1 records to the fields inherited from CommonJsonreturnModel.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 动态点赞，取消点赞
 */
public class LikeMode extends CommonJsonreturnModel implements Serializable {
    public ArrayList<Likebean1> data;
    public LikeMode() {
        super();
    }
}
