/*
 * Holds one comment on a place: its text, its time and its author's user name, each kept exactly
 * as the string the answer gives.
 */
package com.priviren.guardpeople.entity;

/**
 * A comment on a place (querycomment).
 */
public class CommentInfo {
    private String comment;
    /**
     * Kept as received text; nothing here parses or checks its format.
     */
    private String time;
    private String username;

    public String getComment() {
        return comment;
    }

    public void setComment(String mComment) {
        this.comment = mComment;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String mTime) {
        this.time = mTime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String mUsername) {
        this.username = mUsername;
    }
}
