package com.zendevo.zendevo.entity;

/**
 * The cloud zone an account lives in. toString gives the zone text that the server uses.
 */
public enum EFosCloudZone {
    COM("com"), CN("cn");

    private final String zone;

    EFosCloudZone(String zone) {
        this.zone = zone;
    }

    @Override
    public String toString() {
        return zone;
    }

    /**
     * The zone whose text the given text is or ends with; null when none matches.
     */
    public static EFosCloudZone getZoneOf(String text) {
        if (text == null) {
            return null;
        }
        for (EFosCloudZone z : values()) {
            if (text.equalsIgnoreCase(z.zone) || text.toLowerCase().endsWith("." + z.zone)
                    || text.equalsIgnoreCase(z.name())) {
                return z;
            }
        }
        return null;
    }
}
