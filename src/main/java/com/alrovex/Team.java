/*
 * Holds one side's game tallies as public fields that other code updates directly, with no checks
 * on value or order. The constructor zeroes them through resetStats, clone builds a new Team and
 * copies every field into it, and copy overwrites this object's fields from another Team. All
 * three methods list the same 30 fields by hand, so a new field must be added to each of them or
 * it will be skipped by copies and resets.
 */
package com.alrovex;

//-----------------------------------------------------------------------------
//Name:		Team
//-----------------------------------------------------------------------------
public class Team {
    
    // DATA MEMBERS
	public short m_nScore;
	
	/**
	 * Count fields are shorts, so each holds at most 32767; incrementing past that wraps to a
	 * negative value without any error.
	 */
	public short m_nFirstDownCount;

	// YARDAGE
	public short m_nYardsRushing;
	public short m_nRushAttemptCount;
	/**
	 * Longest-play fields are bytes and hold -128 to 127; storing an int here needs a cast, which
	 * keeps only the low 8 bits.
	 */
	public byte m_cLongestRush;
	public short m_nRushesForTouchdownCount;
	public short m_nYardsPassing;
	public short m_nPassCompletionCount;
	public short m_nPassAttemptCount;
	public byte m_cLongestPass;
	public short m_nPassesForTouchdownCount;
	public short m_nInterceptionsThrownCount;
	/**
	 * The only long field, counting milliseconds; it is copied and reset along with the short
	 * counters.
	 */
	public long m_lTimeOfPossessionInMillis;
	/**
	 * Attempt and success counts are kept as separate pairs, and nothing here keeps success at or
	 * below attempts; a rate such as 3 of 5 = 60% is left to the caller.
	 */
	public short m_nThirdDownAttemptCount;
	public short m_nThirdDownSuccessCount;
	public short m_nFourthDownAttemptCount;
	public short m_nFourthDownSuccessCount;
	public short m_nFieldGoalAttemptCount;
	public short m_nFieldGoalSuccessCount;
	public byte m_cLongestFieldGoal;
	/**
	 * Punts keep a count and a yard total rather than an average: 180 yards over 4 punts averages
	 * 45, and there is no average when the count is zero.
	 */
	public short m_nPuntCount;
	public short m_nTotalPuntYards;
	public byte m_cLongestPunt;
	public short m_nKickOffReturnAttemptCount;
	public short m_nTotalKickOffReturnYards;
	public byte m_cLongestKickOffReturn;
	public short m_nPuntReturnAttemptCount;
	public short m_nTotalPuntReturnYards;
	public byte m_cLongestPuntReturn;
	public short m_nTacklesForLossCount;

	// MEMBER FUNCTIONS
	public Team() {	resetStats(); }               //constructor

	// return a new Team holding a copy of this team's stats
	public Team clone() {
		// Starting from a fresh, zeroed Team means any field left out below would come back as
		// zero instead of this team's value.
		Team team = new Team();
		team.m_nScore = this.m_nScore;
		team.m_nFirstDownCount = this.m_nFirstDownCount;
		team.m_nYardsRushing = this.m_nYardsRushing;
		team.m_nRushAttemptCount = this.m_nRushAttemptCount;
		team.m_cLongestRush = this.m_cLongestRush;
		team.m_nRushesForTouchdownCount = this.m_nRushesForTouchdownCount;
		team.m_nYardsPassing = this.m_nYardsPassing;
		team.m_nPassCompletionCount = this.m_nPassCompletionCount;
		team.m_nPassAttemptCount = this.m_nPassAttemptCount;
		team.m_cLongestPass = this.m_cLongestPass;
		team.m_nPassesForTouchdownCount = this.m_nPassesForTouchdownCount;
		team.m_nInterceptionsThrownCount = this.m_nInterceptionsThrownCount;
		team.m_lTimeOfPossessionInMillis = this.m_lTimeOfPossessionInMillis;
		team.m_nThirdDownAttemptCount = this.m_nThirdDownAttemptCount;
		team.m_nThirdDownSuccessCount = this.m_nThirdDownSuccessCount;
		team.m_nFourthDownAttemptCount = this.m_nFourthDownAttemptCount;
		team.m_nFourthDownSuccessCount = this.m_nFourthDownSuccessCount;
		team.m_nFieldGoalAttemptCount = this.m_nFieldGoalAttemptCount;
		team.m_nFieldGoalSuccessCount = this.m_nFieldGoalSuccessCount;
		team.m_cLongestFieldGoal = this.m_cLongestFieldGoal;
		team.m_nPuntCount = this.m_nPuntCount;
		team.m_nTotalPuntYards = this.m_nTotalPuntYards;
		team.m_cLongestPunt = this.m_cLongestPunt;
		team.m_nKickOffReturnAttemptCount = this.m_nKickOffReturnAttemptCount;
		team.m_nTotalKickOffReturnYards = this.m_nTotalKickOffReturnYards;
		team.m_cLongestKickOffReturn = this.m_cLongestKickOffReturn;
		team.m_nPuntReturnAttemptCount = this.m_nPuntReturnAttemptCount;
		team.m_nTotalPuntReturnYards = this.m_nTotalPuntReturnYards;
		team.m_cLongestPuntReturn = this.m_cLongestPuntReturn;
		team.m_nTacklesForLossCount = this.m_nTacklesForLossCount;		
		// Every field is a primitive, so the result shares no state with this object, and later
		// changes to either one do not affect the other.
		return team;
	}
	
	// copy elements of copyTeam to this Team object
	public void copy(Team copyTeam) {
		// Copies in place, so anyone holding a reference to this object sees the new values; a
		// null argument throws NullPointerException on the first read.
		m_nScore = copyTeam.m_nScore;
		m_nFirstDownCount = copyTeam.m_nFirstDownCount;
		m_nYardsRushing = copyTeam.m_nYardsRushing;
		m_nRushAttemptCount = copyTeam.m_nRushAttemptCount;
		m_cLongestRush = copyTeam.m_cLongestRush;
		m_nRushesForTouchdownCount = copyTeam.m_nRushesForTouchdownCount;
		m_nYardsPassing = copyTeam.m_nYardsPassing;
		m_nPassCompletionCount = copyTeam.m_nPassCompletionCount;
		m_nPassAttemptCount = copyTeam.m_nPassAttemptCount;
		m_cLongestPass = copyTeam.m_cLongestPass;
		m_nPassesForTouchdownCount = copyTeam.m_nPassesForTouchdownCount;
		m_nInterceptionsThrownCount = copyTeam.m_nInterceptionsThrownCount;
		m_lTimeOfPossessionInMillis = copyTeam.m_lTimeOfPossessionInMillis;
		m_nThirdDownAttemptCount = copyTeam.m_nThirdDownAttemptCount;
		m_nThirdDownSuccessCount = copyTeam.m_nThirdDownSuccessCount;
		m_nFourthDownAttemptCount = copyTeam.m_nFourthDownAttemptCount;
		m_nFourthDownSuccessCount = copyTeam.m_nFourthDownSuccessCount;
		m_nFieldGoalAttemptCount = copyTeam.m_nFieldGoalAttemptCount;
		m_nFieldGoalSuccessCount = copyTeam.m_nFieldGoalSuccessCount;
		m_cLongestFieldGoal = copyTeam.m_cLongestFieldGoal;
		m_nPuntCount = copyTeam.m_nPuntCount;
		m_nTotalPuntYards = copyTeam.m_nTotalPuntYards;
		m_cLongestPunt = copyTeam.m_cLongestPunt;
		m_nKickOffReturnAttemptCount = copyTeam.m_nKickOffReturnAttemptCount;
		m_nTotalKickOffReturnYards = copyTeam.m_nTotalKickOffReturnYards;
		m_cLongestKickOffReturn = copyTeam.m_cLongestKickOffReturn;
		m_nPuntReturnAttemptCount = copyTeam.m_nPuntReturnAttemptCount;
		m_nTotalPuntReturnYards = copyTeam.m_nTotalPuntReturnYards;
		m_cLongestPuntReturn = copyTeam.m_cLongestPuntReturn;
		m_nTacklesForLossCount = copyTeam.m_nTacklesForLossCount;	
	}

	/**
	 * Sets all 30 fields back to zero; the constructor calls it, and it can be called again to
	 * reuse the same object.
	 */
	public void resetStats() {
		// TEAM STATS
		m_nScore = 0;
		m_nFirstDownCount = 0;

		// YARDAGE
		m_nYardsRushing = 0;
		m_nRushAttemptCount = 0;
		m_cLongestRush = 0;
		m_nRushesForTouchdownCount = 0;
		m_nYardsPassing = 0;
		m_nPassCompletionCount = 0;
		m_nPassAttemptCount = 0;
		m_cLongestPass = 0;
		m_nPassesForTouchdownCount = 0;
		m_nInterceptionsThrownCount = 0;
		m_lTimeOfPossessionInMillis = 0;
		m_nThirdDownAttemptCount = 0;
		m_nThirdDownSuccessCount = 0;
		m_nFourthDownAttemptCount = 0;
		m_nFourthDownSuccessCount = 0;
		m_nFieldGoalAttemptCount = 0;
		m_nFieldGoalSuccessCount = 0;
		m_cLongestFieldGoal = 0;
		m_nPuntCount = 0;
		m_nTotalPuntYards = 0;
		m_cLongestPunt = 0;
		m_nKickOffReturnAttemptCount = 0;
		m_nTotalKickOffReturnYards = 0;
		m_cLongestKickOffReturn = 0;
		m_nPuntReturnAttemptCount = 0;
		m_nTotalPuntReturnYards = 0;
		m_cLongestPuntReturn = 0;
		m_nTacklesForLossCount = 0;
	}
}
