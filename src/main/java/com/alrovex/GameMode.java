package com.alrovex;

/**
 * enum Game modes
 */
public enum GameMode
{
	/**
	 * OFF is also the value GameArchiver holds before any save.
	 */
	OFF, ROOKIE, PRO, ALL_STAR
}
