package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Look of the app: theme and the accent colours.
 */
public class AppSetting {

    public int addDeviceType;
    public int appThemeMode;
    public int essentialColorMode;
    public int themeStyle;
    public String variableColorNor = "#1E88E5";
    public String variableColorPress = "#1565C0";
    public String variableColorDisable = "#90CAF9";
    public List<String[]> blocks = new ArrayList<>();

    /**
     * Picks the accent colours of the chosen colour mode (a block) for the current theme style
     * (0 light, 1 dark). Colours missing from the block stay as they are.
     */
    public void resetVariableColor() {
        if (blocks == null || blocks.isEmpty()) {
            return;
        }
        String[] block = blocks.get(essentialColorMode >= 0 && essentialColorMode < blocks.size() ? essentialColorMode : 0);
        int base = themeStyle * 3;
        if (base + 2 >= block.length) {
            base = 0;
        }
        if (base + 2 >= block.length) {
            return;
        }
        if (block[base] != null) {
            variableColorNor = block[base];
        }
        if (block[base + 1] != null) {
            variableColorPress = block[base + 1];
        }
        if (block[base + 2] != null) {
            variableColorDisable = block[base + 2];
        }
    }
}
