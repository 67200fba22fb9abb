/*
 * Plain holder of a display name and an integer icon id.
 */
package com.cyvirix.ejian.moudel.dynamic.bean;

public class LoveBean
{
    public String name;
    
    public int iconId;
}
