/*
 * Holds a single static boolean shared by every user of this class.
 */
package com.zendevo.zendevo.module.setting.view;

public class AudioFlagThread extends Thread
{
    public static boolean flag;
}
