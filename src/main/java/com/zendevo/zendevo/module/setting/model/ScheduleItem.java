package com.zendevo.zendevo.module.setting.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a weekly schedule: the day it stands for and its time values ("HH:mm", start and end
 * in turn).
 */
public class ScheduleItem {
    public int index;

    public List<String> timeValues = new ArrayList<>();
}
