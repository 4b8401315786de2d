/*
 * Date or time value type that keeps its format text and time zone text as given.
 */
package com.zendevo.zendevo.entity.tsl;

public class DateType extends ValueType {

    private String format;
    private String tz;

    public DateType(String type, String format, String tz) {
        super(type);
        this.format = format;
        this.tz = tz;
    }
}
