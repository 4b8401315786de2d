package com.zendevo.zendevo.entity;

/**
 * Events and actions of IoT smart rules, each a model function key with its input value.
 */
public enum EIOTEventMode {
    DOOR_OPEN("door_state", 1),
    DOOR_CLOSE("door_state", 0),
    HUMAN_DETECTED("human_detect", 1),
    SOS("sos", 1),
    DISARM("arming_mode", 0),
    ARM_AWAY("arming_mode", 1),
    ARM_HOME("arming_mode", 2),
    GOTO_PRESET("goto_preset", 1);

    private final String funcKey;
    private final int inputValue;

    EIOTEventMode(String funcKey, int inputValue) {
        this.funcKey = funcKey;
        this.inputValue = inputValue;
    }

    /**
     * The mode for a function key and input value; null when none matches.
     */
    public static EIOTEventMode getIOTEventMode(String funcKey, int inputValue) {
        for (EIOTEventMode mode : values()) {
            if (mode.funcKey.equals(funcKey) && mode.inputValue == inputValue) {
                return mode;
            }
        }
        return null;
    }
}
