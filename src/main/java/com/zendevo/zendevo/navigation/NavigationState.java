package com.zendevo.zendevo.navigation;

/** Flags of a pending page jump from a notification or link. */
public class NavigationState {
    public static boolean pageFlag;
    public static boolean jumpFlag;
}
