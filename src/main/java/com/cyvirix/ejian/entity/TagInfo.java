/*
 * Serializable tag record holding an id, a display name and a status string, with bean getters and
 * setters and a bracketed toString for logging.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class TagInfo implements Serializable {
    public String tagId;
    public String tagName;
    /**
     * Defaults to "0" when built with the no-argument constructor; the three-argument constructor
     * overwrites it, even with null.
     */
    public String status = "0";

    public TagInfo() {
    }

    public TagInfo(String tagId, String tagName, String status) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTagId() {
        return this.tagId;
    }

    public String getTagName() {
        return this.tagName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Prints all three fields; a null field appears as the text null.
     */
    public String toString() {
        return "TagInfo [tagId=" + this.tagId + ", tagName=" + this.tagName
                + ", status=" + this.status + "]";
    }
}
