/*
 * Holds a country code, a display name and a zone, all set once by the constructor. With no
 * setters, they can only be read afterwards.
 */
package com.zendevo.zendevo.entity;

/**
 * A country to register in, and its cloud zone.
 */
public class RegisterCountry implements java.io.Serializable {

    private String code;
    private String countryName;
    private String zone;

    public RegisterCountry(String code, String countryName, String zone) {
        this.code = code;
        this.countryName = countryName;
        this.zone = zone;
    }

    public String getCode() {
        return code;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getZone() {
        return zone;
    }
}
