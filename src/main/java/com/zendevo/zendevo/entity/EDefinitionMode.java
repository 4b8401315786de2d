/*
 * Definition modes named by chip model; the constants carry no data.
 */
package com.zendevo.zendevo.entity;

public enum EDefinitionMode {
    HISI_3518C, HISI_3518E_100, HISI_3518E_200, HISI_3518E_200_1080, HISI_3518A, JZHENG, Anba_200, Anba_400
}
