package com.nokia.mid.ui;

/**
 * Stand-in for the Nokia UI API's DeviceControl, which no registry serves.
 * The backlight is the phone's own device: on the emulator there is none to set.
 */
public class DeviceControl
{
	/**
	 * Does nothing here; Nokia's DeviceControl sets light num to the level given.
	 */
	public static void setLights(int num, int level)
	{
	}
}
