/*
 * Phases of play and game end, stored and restored with saves.
 */
package com.alrovex;

/**
 * enum Game states
 */
public enum GameState
{
	START_OF_PLAY, MIDDLE_OF_PLAY, PASSING, KICKING_OFF, KICKED_OFF, RETURNING_KICK, KICKING_FIELD_GOAL, PUNTED, END_OF_PLAY, END_OF_GAME
}
