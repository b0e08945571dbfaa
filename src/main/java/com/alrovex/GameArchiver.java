/*
 * Snapshots the live game held by the GameManager singleton so it can be put back later. save()
 * copies the teams, the player and football positions, visibility and blink flags, and the down,
 * quarter, field position, play type and clock into this object's fields and sets the save flag.
 * restore() writes those values back into the same GameManager, drops each snapshot and clears the
 * flag. Each save can therefore be restored only once, and restore() does nothing until save() has
 * run.
 */
package com.alrovex;

import java.util.ArrayList;

public class GameArchiver
{
	/**
	 * Holds its own copies of a player's position vectors, so moving the live player after a save
	 * does not change the snapshot.
	 */
	private class PlayerAttributes
	{
		public Vec2i m_vPos;
		public Vec2i m_vFieldPos;
		public boolean m_bIsVisible;
		public boolean m_bIsBlinking;
	}

	/**
	 * Adds the carried flag, which makes Football.draw pick the carried sprite instead of the
	 * plain one.
	 */
	private class FootballAttributes
	{
		public Vec2i m_vPos;
		public Vec2i m_vFieldPos;
		public boolean m_bIsVisible;
		public boolean m_bIsBlinking;
		public boolean m_bCarriedByPlayer;
	}

	/**
	 * True only between a save() and the next restore(); restore() checks it first.
	 */
	private boolean m_bHasSave;
	private Team m_teamHome;
	private Team m_teamVisitors;
	/**
	 * Stored as a reference, not a clone; it points at one of the GameManager's team objects.
	 */
	private Team m_teamWithBall;
	private PlayerAttributes m_player1Attributes;
	private PlayerAttributes m_receiverAttributes;
	/**
	 * Final and reused across saves; entry i belongs to defender i in the GameManager's defender
	 * list.
	 */
	private final ArrayList<PlayerAttributes> m_alDefenderAttributes;
	/**
	 * Kept as a reference to the live player object, not as a copy.
	 */
	private Player m_playerWithBall;
	private FootballAttributes m_footballAttributes;
	private GameState m_GameState;
	private GameMode m_GameMode;
	private byte m_cPlayDown;
	private byte m_cQuarter;
	private short m_sFieldPosition;
	private short m_sFieldPositionBeforePlay;
	private short m_sFirstDownFieldPosition;
	private GameManager.PlayType m_playType;
	private long m_lClockTimeInMillis;
	private boolean m_bQbPastLineOfScrimmage;
	private final GameManager m_gameMgr;

	/**
	 * Default constructor.
	 */
	public GameArchiver()
	{
		m_bHasSave = false;
		m_teamHome = null;
		m_teamVisitors = null;
		m_teamWithBall = null;
		m_player1Attributes = null;
		m_receiverAttributes = null;
		m_alDefenderAttributes = new ArrayList<PlayerAttributes>();
		m_playerWithBall = null;
		m_footballAttributes = null;
		m_GameState = GameState.END_OF_GAME;
		m_GameMode = GameMode.OFF;
		m_cPlayDown = 0;
		m_cQuarter = 0;
		m_sFieldPosition = 0;
		m_sFieldPositionBeforePlay = 0;
		m_sFirstDownFieldPosition = -1;
		m_playType = GameManager.PlayType.NONE;
		m_lClockTimeInMillis = 0;
		m_bQbPastLineOfScrimmage = false;
		m_gameMgr = GameManager.getInstance();
	}

	/**
	 * Returns a football attributes object for the current state.
	 * 
	 * @return a football attributes object
	 */
	private FootballAttributes getFootballAttributes()
	{
		final FootballAttributes footballAttribs = new FootballAttributes();
		footballAttribs.m_bIsBlinking = m_gameMgr.m_football.isBlinking();
		footballAttribs.m_bIsVisible = m_gameMgr.m_football.m_bIsVisible;
		footballAttribs.m_bCarriedByPlayer = m_gameMgr.m_football.m_bCarriedByPlayer;

		try
		{
			// On CloneNotSupportedException the snapshot falls back to position (0, 0) rather than
			// sharing the live vector.
			footballAttribs.m_vFieldPos = m_gameMgr.m_football.m_vFieldPos.clone();
		}
		catch(CloneNotSupportedException e)
		{
			footballAttribs.m_vFieldPos = new Vec2i(0, 0);
		}

		try
		{
			footballAttribs.m_vPos = m_gameMgr.m_football.m_vPos.clone();
		}
		catch(CloneNotSupportedException e)
		{
			footballAttribs.m_vPos = new Vec2i(0, 0);
		}

		return footballAttribs;
	}

	/**
	 * Returns a player attributes object for the current state.
	 * 
	 * @param player
	 *            the player to get the attributes from
	 * @return a players attributes object
	 */
	private PlayerAttributes getPlayerAttributes(final Player player)
	{
		final PlayerAttributes playerAttribs = new PlayerAttributes();
		playerAttribs.m_bIsBlinking = player.isBlinking();
		playerAttribs.m_bIsVisible = player.m_bIsVisible;

		try
		{
			playerAttribs.m_vFieldPos = player.m_vFieldPos.clone();
		}
		catch(CloneNotSupportedException e)
		{
			playerAttribs.m_vFieldPos = new Vec2i(0, 0);
		}

		try
		{
			playerAttribs.m_vPos = player.m_vPos.clone();
		}
		catch(CloneNotSupportedException e)
		{
			playerAttribs.m_vPos = new Vec2i(0, 0);
		}

		return playerAttribs;
	}

	/**
	 * Returns whether or not there is a save.
	 * 
	 * @return true if there is a save, false otherwise
	 */
	public boolean hasSave()
	{
		return m_bHasSave;
	}

	/**
	 * Restores an archived game.
	 */
	public void restore()
	{
		// Without a save this is a no-op, so a second restore() in a row changes nothing.
		if (m_bHasSave)
		{
			if (m_teamHome != null)
			{
				// Copies into the existing team object instead of replacing it, so the saved
				// team-with-ball reference and identity checks such as m_teamWithBall ==
				// m_teamHome still match.
				m_gameMgr.m_teamHome.copy(m_teamHome);
				m_teamHome = null;
			}

			if (m_teamVisitors != null)
			{
				m_gameMgr.m_teamVisitors.copy(m_teamVisitors);
				m_teamVisitors = null;
			}

			m_gameMgr.m_teamWithBall = m_teamWithBall;

			if (m_player1Attributes != null)
			{
				m_gameMgr.m_player1.m_bIsVisible = m_player1Attributes.m_bIsVisible;
				// setBlinking(true) restarts the blink cycle in its visible phase with the full
				// delay, so the exact blink phase at save time is not kept.
				m_gameMgr.m_player1.setBlinking(m_player1Attributes.m_bIsBlinking);
				m_gameMgr.m_player1.m_vFieldPos.set(m_player1Attributes.m_vFieldPos);
				m_gameMgr.m_player1.m_vPos.set(m_player1Attributes.m_vPos);
				m_player1Attributes = null;
			}

			if (m_receiverAttributes != null)
			{
				m_gameMgr.m_receiver.m_bIsVisible = m_receiverAttributes.m_bIsVisible;
				m_gameMgr.m_receiver.setBlinking(m_receiverAttributes.m_bIsBlinking);
				m_gameMgr.m_receiver.m_vFieldPos.set(m_receiverAttributes.m_vFieldPos);
				m_gameMgr.m_receiver.m_vPos.set(m_receiverAttributes.m_vPos);
				m_receiverAttributes = null;
			}

			// Assumes the GameManager still holds at least as many defenders, in the same order,
			// as when save() ran; with fewer, get(i) throws IndexOutOfBoundsException.
			for (int i = 0; i < m_alDefenderAttributes.size(); i++)
			{
				final Player defender = m_gameMgr.m_alDefenders.get(i);
				final PlayerAttributes defenderAttribs = m_alDefenderAttributes.get(i);
				defender.m_bIsVisible = defenderAttribs.m_bIsVisible;
				defender.setBlinking(defenderAttribs.m_bIsBlinking);
				defender.m_vFieldPos.set(defenderAttribs.m_vFieldPos);
				defender.m_vPos.set(defenderAttribs.m_vPos);
			}

			// Emptied so a later restore() without a new save() cannot apply these defender values
			// again.
			m_alDefenderAttributes.clear();
			m_gameMgr.m_playerWithBall = m_playerWithBall;
			m_playerWithBall = null;

			if (m_footballAttributes != null)
			{
				m_gameMgr.m_football.m_bIsVisible = m_footballAttributes.m_bIsVisible;
				m_gameMgr.m_football.setBlinking(m_footballAttributes.m_bIsBlinking);
				m_gameMgr.m_football.m_vFieldPos.set(m_footballAttributes.m_vFieldPos);
				m_gameMgr.m_football.m_vPos.set(m_footballAttributes.m_vPos);
				m_gameMgr.m_football.m_bCarriedByPlayer = m_footballAttributes.m_bCarriedByPlayer;
				m_footballAttributes = null;
			}

			m_gameMgr.m_GameState = m_GameState;
			m_gameMgr.m_GameMode = m_GameMode;
			m_gameMgr.m_cPlayDown = m_cPlayDown;
			m_gameMgr.m_cQuarter = m_cQuarter;
			m_gameMgr.m_sFieldPosition = m_sFieldPosition;
			m_gameMgr.m_sFieldPositionBeforePlay = m_sFieldPositionBeforePlay;
			m_gameMgr.m_firstDownIndicator.m_sFieldPosition = m_sFirstDownFieldPosition;
			m_gameMgr.m_playType = m_playType;
			m_gameMgr.m_lClockTimeInMillis = m_lClockTimeInMillis;
			m_gameMgr.m_bQbPastLineOfScrimmage = m_bQbPastLineOfScrimmage;
			// Called after every field has been written back, so it sees the restored state.
			m_gameMgr.resetRunTime();
			m_bHasSave = false; // after a restore, we no longer have a save
		}
	}

	/**
	 * Saves an active game.
	 */
	public void save()
	{
		// Cloned so play after the save cannot alter the snapshot; restore() copies these back
		// into the live teams.
		m_teamHome = m_gameMgr.m_teamHome.clone();
		m_teamVisitors = m_gameMgr.m_teamVisitors.clone();
		m_teamWithBall = m_gameMgr.m_teamWithBall;
		m_player1Attributes = getPlayerAttributes(m_gameMgr.m_player1);
		// Player positions are taken from the live objects at this moment, including both field
		// and world coordinates.
		m_receiverAttributes = getPlayerAttributes(m_gameMgr.m_receiver);

		// drop defenders from an earlier save that was never restored
		m_alDefenderAttributes.clear();

		// Iteration order sets the index that restore() uses to match each snapshot to its
		// defender.
		for (Player defender : m_gameMgr.m_alDefenders)
		{
			m_alDefenderAttributes.add(getPlayerAttributes(defender));
		}

		m_playerWithBall = m_gameMgr.m_playerWithBall;
		m_footballAttributes = getFootballAttributes();
		m_GameState = m_gameMgr.m_GameState;
		m_GameMode = m_gameMgr.m_GameMode;
		m_cPlayDown = m_gameMgr.m_cPlayDown;
		m_cQuarter = m_gameMgr.m_cQuarter;
		m_sFieldPosition = m_gameMgr.m_sFieldPosition;
		m_sFieldPositionBeforePlay = m_gameMgr.m_sFieldPositionBeforePlay;
		// Taken from the first-down indicator, not from GameManager itself.
		m_sFirstDownFieldPosition = m_gameMgr.m_firstDownIndicator.m_sFieldPosition;
		m_playType = m_gameMgr.m_playType;
		m_lClockTimeInMillis = m_gameMgr.m_lClockTimeInMillis;
		m_bQbPastLineOfScrimmage = m_gameMgr.m_bQbPastLineOfScrimmage;
		m_bHasSave = true; // after a save, we obviously have a save
	}
}
