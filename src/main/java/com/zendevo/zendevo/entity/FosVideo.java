package com.zendevo.zendevo.entity;

/**
 * One cloud recording; times in seconds.
 */
public class FosVideo implements java.io.Serializable, java.util.Comparator<FosVideo> {

    private long startTime;
    private long endTime;
    private VideoType videoType;
    private boolean checked;
    private boolean deleted;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public VideoType getVideoType() {
        return videoType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Orders recordings by start time.
     */
    @Override
    public int compare(FosVideo a, FosVideo b) {
        return Long.compare(a.startTime, b.startTime);
    }

    /**
     * Why a recording was made: continuous (LIVE) or the alarm that started it.
     */
    public enum VideoType {
        LIVE, MOTION, SOUND, IO, TEMPERATURE, HUMIDITY, HUMAN, FACE, CrossLine, DoorBellAlarm, DoorBellLeave,
        VideoOcclusion, StayingArea, LinkageAlarm, LeaveTheArea, IllegalParking, EnterArea, DeviceVehicleAlarm
    }
}
