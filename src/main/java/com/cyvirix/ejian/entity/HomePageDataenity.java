/*
 * Holds the home page payload: a tag, an update flag, and four lists for ads, pop-up ads,
 * providers and venues. Each list has its own item class, and a toString renders the object for
 * logs.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HomePageDataenity implements Serializable {

    private static final long serialVersionUID = 1L;
    public String tag;
    /**
     * 是否需要更新首页数据， true 需要更新 ； false不需要更新
     */
    public boolean needUpdate;
    /**
     * 广告数据
     */
    public ArrayList<HomeDataAdList> adList;
    /**
     * 弹出广告数据
     */
    public ArrayList<HomeDataAdList> popAdList;
    /**
     * 服务商数据列表
     */
    public ArrayList<HomeDataProList> providerList;
    /**
     * 场地数据列表
     */
    public ArrayList<HomeDataResList> resourceList;

    @Override
    public String toString() {
        // toString prints tag, needUpdate, adList, providerList and resourceList; popAdList is
        // left out, so its content never appears in this text.
        return "HomePageDataenity [tag=" + tag + ", needUpdate=" + needUpdate
                + ", adList=" + adList + ", providerList=" + providerList
                + ", resourceList=" + resourceList + "]";
    }
}
