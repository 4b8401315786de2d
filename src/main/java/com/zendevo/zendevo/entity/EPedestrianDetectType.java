/*
 * Pedestrian detection types, with UNKNOW at ordinal 0 before OML and AHYT.
 */
package com.zendevo.zendevo.entity;

public enum EPedestrianDetectType {
    UNKNOW, OML, AHYT
}
