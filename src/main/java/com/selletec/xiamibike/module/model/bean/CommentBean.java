/*
 * Tag id and name, plus an isCheck flag that starts false.
 */
package com.selletec.xiamibike.module.model.bean;

/**
 * A rating tag.
 */
public class CommentBean {
    public String comment_tag_id;
    public String comment_tag_name;
    public boolean isCheck;
}
