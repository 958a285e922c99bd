/*
 * One page of messages as ItemsBean entries. ItemsBean has getters only for title, type and time,
 * so its id and content are read through the public fields.
 */
package com.selletec.xiamibike.module.model.bean;

import java.util.List;

/**
 * A page of messages.
 */
public class MessageBean {
    public List<ItemsBean> items;

    public static class ItemsBean {
        public String msg_id;
        public String msg_title;
        public String msg_content;
        public String msg_type;
        public String msg_time;

        public String getMsg_title() {
            return msg_title;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public String getMsg_time() {
            return msg_time;
        }
    }
}
