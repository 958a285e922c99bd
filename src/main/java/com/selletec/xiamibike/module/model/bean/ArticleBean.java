package com.selletec.xiamibike.module.model.bean;

/**
 * A help or rule article, HTML content.
 */
public class ArticleBean {
    public String article_title;
    public String article_content;
}
