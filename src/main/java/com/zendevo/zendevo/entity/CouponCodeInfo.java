package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A coupon code and what it is worth.
 */
public class CouponCodeInfo implements java.io.Serializable {

    public long id;
    public String couponCode;
    public String serialName;
    public String currencyDesc;
    public String defaultCurrency = "";
    public int errorCode;
    public List<AmountInfo> amoutListMap = new ArrayList<>();
}
