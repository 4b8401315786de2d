/*
 * Pairs a title with a list of MessageAlarm. The list is stored and returned as given, without a
 * copy, and is null until setMessageAlarms is called.
 */
package com.zendevo.zendevo.entity;

import java.util.List;

/**
 * The alarm messages of one day.
 */
public class MessageAlarms {

    private String title;
    private List<MessageAlarm> messageAlarms;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MessageAlarm> getMessageAlarms() {
        return messageAlarms;
    }

    public void setMessageAlarms(List<MessageAlarm> messageAlarms) {
        this.messageAlarms = messageAlarms;
    }
}
