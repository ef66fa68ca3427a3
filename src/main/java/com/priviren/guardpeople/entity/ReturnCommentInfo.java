/*
 * Wraps the list of CommentInfo entries carried under the answer's msg field.
 */
package com.priviren.guardpeople.entity;

import java.util.List;

/**
 * Answer of querycomment: the comments of a place, newest first.
 */
public class ReturnCommentInfo {
    public List<CommentInfo> msg;
}
