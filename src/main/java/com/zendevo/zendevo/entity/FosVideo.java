package com.zendevo.zendevo.entity;

/**
 * One cloud recording; times in seconds.
 */
public class FosVideo implements java.io.Serializable, java.util.Comparator<FosVideo> {

    private long startTime;
    private long endTime;
    private int videoType;
    private boolean checked;
    private boolean deleted;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getVideoType() {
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
}
