package com.zendevo.zendevo.entity;

/**
 * A message handed to observers: a key and its object.
 */
public class ObservableMessage {

    public String key;
    public Object object;
}
