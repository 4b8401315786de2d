/*
 * Serializable holder for a daylight saving rule built from four nested pairs, month, week, day
 * and hour, each with a start value s and an end value e. The s values of the four beans together
 * give the start of the period, and the e values give its end. Every accessor stores or returns
 * references directly, and the beans are null until set.
 */
package com.zendevo.zendevo.entity;

/**
 * Daylight saving period of a device: month, week, day and hour of start (s) and end (e).
 */
public class DSTTime implements java.io.Serializable {

    /**
     * Null until setMonth is called, so getMonth().getS() throws before then.
     */
    private DSTTime.MonthBean month;
    private DSTTime.WeekBean week;
    private DSTTime.DayBean day;
    private DSTTime.HourBean hour;

    public DSTTime.MonthBean getMonth() {
        return month;
    }

    public void setMonth(DSTTime.MonthBean month) {
        this.month = month;
    }

    public DSTTime.WeekBean getWeek() {
        return week;
    }

    public void setWeek(DSTTime.WeekBean week) {
        this.week = week;
    }

    public DSTTime.DayBean getDay() {
        return day;
    }

    public void setDay(DSTTime.DayBean day) {
        this.day = day;
    }

    public DSTTime.HourBean getHour() {
        return hour;
    }

    public void setHour(DSTTime.HourBean hour) {
        this.hour = hour;
    }

    /**
     * Start and end month; the ints default to 0 and no range is checked.
     */
    public static class MonthBean implements java.io.Serializable {
        private int s;
        private int e;

        public int getS() {
            return s;
        }

        public void setS(int s) {
            this.s = s;
        }

        public int getE() {
            return e;
        }

        public void setE(int e) {
            this.e = e;
        }
    }

    /**
     * Start and end week, stored unchecked.
     */
    public static class WeekBean implements java.io.Serializable {
        private int s;
        private int e;

        public int getS() {
            return s;
        }

        public void setS(int s) {
            this.s = s;
        }

        public int getE() {
            return e;
        }

        public void setE(int e) {
            this.e = e;
        }
    }

    /**
     * Start and end day, stored unchecked.
     */
    public static class DayBean implements java.io.Serializable {
        private int s;
        private int e;

        public int getS() {
            return s;
        }

        public void setS(int s) {
            this.s = s;
        }

        public int getE() {
            return e;
        }

        public void setE(int e) {
            this.e = e;
        }
    }

    /**
     * Start and end hour, stored unchecked.
     */
    public static class HourBean implements java.io.Serializable {
        private int s;
        private int e;

        public int getS() {
            return s;
        }

        public void setS(int s) {
            this.s = s;
        }

        public int getE() {
            return e;
        }

        public void setE(int e) {
            this.e = e;
        }
    }
}
