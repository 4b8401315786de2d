/*
 * Currencies offered, each constant named by its three-letter code.
 */
package com.zendevo.zendevo.entity;

public enum ECurrencyType {
    USD, EUR, GBP
}
