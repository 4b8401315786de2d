/*
 * Carries the account's do-not-disturb settings between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: userId,
 * startTime, endTime, isOpen, then exceptSwitch. CREATOR is the hook Android uses to rebuild
 * instances.
 */
package com.zendevo.zendevo.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The do-not-disturb period of the account; times "HH:mm:ss".
 */
public class UserDisturbTimeInfo implements Parcelable {

    public String userId;
    public String startTime;
    public String endTime;
    public boolean isOpen;
    public int exceptSwitch;

    /**
     * Leaves exceptSwitch at 0, which matches neither value described for the five-argument
     * constructor.
     */
    public UserDisturbTimeInfo(String userId, String startTime, String endTime, boolean isOpen) {
        this.userId = userId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isOpen = isOpen;
    }

    /**
     * exceptSwitch 1: doorbell calls still ring during the period; 2: they do not.
     */
    public UserDisturbTimeInfo(String userId, String startTime, String endTime, boolean isOpen, int exceptSwitch) {
        this(userId, startTime, endTime, isOpen);
        this.exceptSwitch = exceptSwitch;
    }

    protected UserDisturbTimeInfo(Parcel in) {
        // Reads in exactly the order writeToParcel writes; reordering either side would put
        // strings into the wrong fields. A byte of 1 becomes true, and any nonzero byte would too.
        this(in.readString(), in.readString(), in.readString(), in.readByte() != 0, in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(startTime);
        dest.writeString(endTime);
        // Parcel has no boolean writer used here, so isOpen goes out as the byte 1 or 0.
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeInt(exceptSwitch);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up this static field by name to unparcel the class, so it must stay public
     * static final and named CREATOR.
     */
    public static final Creator<UserDisturbTimeInfo> CREATOR = new Creator<UserDisturbTimeInfo>() {
        @Override
        public UserDisturbTimeInfo createFromParcel(Parcel in) {
            return new UserDisturbTimeInfo(in);
        }

        @Override
        public UserDisturbTimeInfo[] newArray(int size) {
            return new UserDisturbTimeInfo[size];
        }
    };
}
