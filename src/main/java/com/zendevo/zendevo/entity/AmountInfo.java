package com.zendevo.zendevo.entity;

/**
 * A price of a coupon in one currency.
 */
public class AmountInfo implements java.io.Serializable {

    public String currency;
}
