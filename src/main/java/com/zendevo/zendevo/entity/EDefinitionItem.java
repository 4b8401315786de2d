/*
 * Maps each camera model to the definitions it offers in live view and turns them into display
 * text. Each constant holds an ordered array of EResolutionMode values, and each mode holds a
 * string resource id. getResolutionItem looks the ids up through a Context to build labels in the
 * same order.
 */
package com.zendevo.zendevo.entity;

import android.content.Context;

import com.acculenz.acculenz.R;

/**
 * The definitions a camera model offers in live view, best first.
 */
public enum EDefinitionItem {
    NORMAL(EResolutionMode.HD, EResolutionMode.SD),
    LOWEST(EResolutionMode.HD, EResolutionMode.SD),
    LOWPOWER(EResolutionMode.HD, EResolutionMode.SD),
    R4(EResolutionMode.FHD, EResolutionMode.SD),
    R5(EResolutionMode.FHD, EResolutionMode.HD, EResolutionMode.SD),
    IVY_R3(EResolutionMode.FHD, EResolutionMode.HD, EResolutionMode.SD),
    MSTAR_313E(EResolutionMode.FHD, EResolutionMode.HD, EResolutionMode.SD),
    MSTAR_400W(EResolutionMode.QHD, EResolutionMode.HD, EResolutionMode.SD),
    Mstar_337DE_300W(EResolutionMode.QHD, EResolutionMode.HD, EResolutionMode.SD),
    Mstar_337DE_300W_NEW(EResolutionMode.QHD, EResolutionMode.HD, EResolutionMode.SD),
    Mstar_337DE_400W(EResolutionMode.QHD, EResolutionMode.HD, EResolutionMode.SD),
    Mstar_337DE_400W_NEW(EResolutionMode.QHD, EResolutionMode.HD, EResolutionMode.SD),
    Mstar_337DE_500W(EResolutionMode.UHD, EResolutionMode.HD, EResolutionMode.SD),
    Mstar_337DE_500W_NEW(EResolutionMode.UHD, EResolutionMode.HD, EResolutionMode.SD),
    Mstar_377D_500W_NEW(EResolutionMode.UHD, EResolutionMode.HD, EResolutionMode.SD),
    Mstar_30KD_500W(EResolutionMode.UHD, EResolutionMode.HD, EResolutionMode.SD),
    Mstar_378DE(EResolutionMode.UHD, EResolutionMode.HD, EResolutionMode.SD),
    SSC338Q_800W(EResolutionMode.UHD, EResolutionMode.HD, EResolutionMode.SD);

    /**
     * Position is kept in getResolutionItem's result: label i always belongs to modes[i].
     */
    private final EResolutionMode[] modes;

    EDefinitionItem(EResolutionMode... modes) {
        // The varargs array is stored as given, without a copy.
        this.modes = modes;
    }

    /**
     * The display names of this item's definitions.
     */
    public String[] getResolutionItem(Context context) {
        String[] items = new String[modes.length];
        for (int i = 0; i < modes.length; i++) {
            // getString resolves in the context's current locale. For R5 the result has three
            // entries: the FHD, HD and SD labels.
            items[i] = context.getString(modes[i].getResId());
        }
        return items;
    }

    /**
     * Each mode carries only the resource id of its label; no pixel sizes are stored.
     */
    public enum EResolutionMode {
        UHD(R.string.resolution_uhd),
        QHD(R.string.resolution_qhd),
        FHD(R.string.resolution_fhd),
        HD(R.string.resolution_hd),
        SD(R.string.resolution_sd);

        private final int resId;

        EResolutionMode(int resId) {
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }
    }
}
