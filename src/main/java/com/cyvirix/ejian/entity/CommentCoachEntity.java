/*
 * Holds one coach comment: its text, the author's username and its time, as strings.
 */
package com.cyvirix.ejian.entity;

public class CommentCoachEntity {
    public String coach_comment_contents;
    public String coach_comment_username;
    public String coach_comment_time;
}
