package com.nokia.mid.ui;

/**
 * Stand-in for the phone's backlight control (Nokia UI API), which no package serves: the host
 * has no backlight, so setting the lights does nothing.
 */
public class DeviceControl {

    public static void setLights(int num, int level) {
    }
}
