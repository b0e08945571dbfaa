/*
 * Builds a read-only box score for the home and visiting teams. onCreate inflates the stats layout
 * and reads the shared GameManager singleton. It then writes each team counter into its TextView,
 * working out totals, averages, percentages, a passer rating and a minutes:seconds possession time
 * along the way. Values are read only once, at creation, so the screen is a snapshot of the game
 * at that moment. Pressing back hands the key to the main activity's handler first and then closes
 * this activity.
 */
package com.alrovex;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class StatsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call. Otherwise every lookup below
		// returns null and the first setText throws.
		setContentView(R.layout.stats);
		setTitle(R.string.menu_game_stats);
		
		// Every figure comes from the two team objects on this shared instance. Home values fill
		// the textHome views and visitor values fill the textAway views.
		GameManager gameMgr = GameManager.getInstance();
		
		TextView textHomeScore	= (TextView)this.findViewById(R.id.textHomeScore);
		// Each counter is cast to int and joined to an empty string so setText gets a String. A
		// bare int would be taken as a string resource id instead.
		textHomeScore.setText("" + (int)gameMgr.m_teamHome.m_nScore);

		TextView textAwayScore	= (TextView)this.findViewById(R.id.textAwayScore);
		textAwayScore.setText("" + (int)gameMgr.m_teamVisitors.m_nScore);
		
		TextView textHomeFirstDowns	= (TextView)this.findViewById(R.id.textHomeFirstDowns);
		textHomeFirstDowns.setText("" + (int)gameMgr.m_teamHome.m_nFirstDownCount);

		TextView textAwayFirstDowns	= (TextView)this.findViewById(R.id.textAwayFirstDowns);
		textAwayFirstDowns.setText("" + (int)gameMgr.m_teamVisitors.m_nFirstDownCount);
		
		TextView textHome3rdDownEfficiency	= (TextView)this.findViewById(R.id.textHome3rdDownEfficiency);
		// Down efficiency reads as successes-attempts, so 3 conversions on 7 tries shows 3-7. No
		// percentage is worked out here.
		textHome3rdDownEfficiency.setText("" + (int)gameMgr.m_teamHome.m_nThirdDownSuccessCount + "-" + (int)gameMgr.m_teamHome.m_nThirdDownAttemptCount);

		TextView textAway3rdDownEfficiency	= (TextView)this.findViewById(R.id.textAway3rdDownEfficiency);
		textAway3rdDownEfficiency.setText("" + (int)gameMgr.m_teamVisitors.m_nThirdDownSuccessCount + "-" + (int)gameMgr.m_teamVisitors.m_nThirdDownAttemptCount);

		TextView textHome4thDownEfficiency	= (TextView)this.findViewById(R.id.textHome4thDownEfficiency);
		textHome4thDownEfficiency.setText("" + (int)gameMgr.m_teamHome.m_nFourthDownSuccessCount + "-" + (int)gameMgr.m_teamHome.m_nFourthDownAttemptCount);

		TextView textAway4thDownEfficiency	= (TextView)this.findViewById(R.id.textAway4thDownEfficiency);
		textAway4thDownEfficiency.setText("" + (int)gameMgr.m_teamVisitors.m_nFourthDownSuccessCount + "-" + (int)gameMgr.m_teamVisitors.m_nFourthDownAttemptCount);

		TextView textHomeTotalYards	= (TextView)this.findViewById(R.id.textHomeTotalYards);
		// Total yards is passing plus rushing, so 180 passing and 95 rushing shows 275. Return
		// yards are left out.
		textHomeTotalYards.setText("" + (gameMgr.m_teamHome.m_nYardsPassing + gameMgr.m_teamHome.m_nYardsRushing));

		TextView textAwayTotalYards	= (TextView)this.findViewById(R.id.textAwayTotalYards);
		textAwayTotalYards.setText("" + (gameMgr.m_teamVisitors.m_nYardsPassing + gameMgr.m_teamVisitors.m_nYardsRushing));
		
		TextView textHomePassing	= (TextView)this.findViewById(R.id.textHomePassing);
		textHomePassing.setText("" + (int)gameMgr.m_teamHome.m_nYardsPassing);

		TextView textAwayPassing	= (TextView)this.findViewById(R.id.textAwayPassing);
		textAwayPassing.setText("" + (int)gameMgr.m_teamVisitors.m_nYardsPassing);
		
		TextView textHomeCompAttInt	= (TextView)this.findViewById(R.id.textHomeCompAttInt);
		// Shown as completions-attempts-interceptions, for example 12-20-1.
		textHomeCompAttInt.setText("" + (int)gameMgr.m_teamHome.m_nPassCompletionCount + "-" + (int)gameMgr.m_teamHome.m_nPassAttemptCount + "-" + (int)gameMgr.m_teamHome.m_nInterceptionsThrownCount);

		TextView textAwayCompAttInt	= (TextView)this.findViewById(R.id.textAwayCompAttInt);
		textAwayCompAttInt.setText("" + (int)gameMgr.m_teamVisitors.m_nPassCompletionCount + "-" + (int)gameMgr.m_teamVisitors.m_nPassAttemptCount + "-" + (int)gameMgr.m_teamVisitors.m_nInterceptionsThrownCount);
		
		TextView textHomePassingAvg	= (TextView)this.findViewById(R.id.textHomePassingAvg);
		// This single "0.0" formatter serves every average, percentage and rating below. Each
		// shows exactly one decimal place, so 12.345 becomes 12.3.
		NumberFormat formatterAvg = new DecimalFormat("0.0");
		// fAvg is reused by every average that follows. After this first block, each block sets it
		// in both branches so an earlier team's value never reaches the next cell.
		float fAvg = 0;
		// The average is per completion, not per attempt: 150 yards on 10 completions gives 15.0.
		// With no completions the starting 0 stays and the cell shows 0.0.
		if (gameMgr.m_teamHome.m_nPassCompletionCount > 0)
		{
			fAvg = (float)gameMgr.m_teamHome.m_nYardsPassing / gameMgr.m_teamHome.m_nPassCompletionCount;
		}
		textHomePassingAvg.setText("" + formatterAvg.format(fAvg));

		TextView textAwayPassingAvg	= (TextView)this.findViewById(R.id.textAwayPassingAvg);
		if (gameMgr.m_teamVisitors.m_nPassCompletionCount > 0)
		{
			fAvg = (float)gameMgr.m_teamVisitors.m_nYardsPassing / gameMgr.m_teamVisitors.m_nPassCompletionCount;
		}
		else
		{
			// This reset is needed because fAvg still holds the home average at this point.
			fAvg = 0;
		}
		textAwayPassingAvg.setText("" + formatterAvg.format(fAvg));
		
		TextView textHomePassingLong	= (TextView)this.findViewById(R.id.textHomePassingLong);
		textHomePassingLong.setText("" + (int)gameMgr.m_teamHome.m_cLongestPass);

		TextView textAwayPassingLong	= (TextView)this.findViewById(R.id.textAwayPassingLong);
		textAwayPassingLong.setText("" + (int)gameMgr.m_teamVisitors.m_cLongestPass);
		
		TextView textHomePassingTDs	= (TextView)this.findViewById(R.id.textHomePassingTDs);
		textHomePassingTDs.setText("" + (int)gameMgr.m_teamHome.m_nPassesForTouchdownCount);

		TextView textAwayPassingTDs	= (TextView)this.findViewById(R.id.textAwayPassingTDs);
		textAwayPassingTDs.setText("" + (int)gameMgr.m_teamVisitors.m_nPassesForTouchdownCount);

		// Passer rating from yards, touchdowns, completions and interceptions per attempt
		float fQbRating = 0;
		// With no attempts the rating stays 0 rather than dividing by zero. Worked case: 150
		// yards, 1 touchdown, 12 completions and 1 interception on 20 attempts gives (1260 + 330 +
		// 1200 - 200) / 20 = 129.5.
		if (gameMgr.m_teamHome.m_nPassAttemptCount > 0)
		{
			fQbRating = ((8.4f * gameMgr.m_teamHome.m_nYardsPassing) + (330.0f * gameMgr.m_teamHome.m_nPassesForTouchdownCount) + (100.0f * gameMgr.m_teamHome.m_nPassCompletionCount) - (200.0f * gameMgr.m_teamHome.m_nInterceptionsThrownCount)) / gameMgr.m_teamHome.m_nPassAttemptCount;
		}
		TextView textHomePasserRating	= (TextView)this.findViewById(R.id.textHomePasserRating);
		textHomePasserRating.setText("" + formatterAvg.format(fQbRating));

		// Cleared so a visiting team with no attempts does not show the home rating.
		fQbRating = 0;
		if (gameMgr.m_teamVisitors.m_nPassAttemptCount > 0)
		{
			fQbRating = ((8.4f * gameMgr.m_teamVisitors.m_nYardsPassing) + (330.0f * gameMgr.m_teamVisitors.m_nPassesForTouchdownCount) + (100.0f * gameMgr.m_teamVisitors.m_nPassCompletionCount) - (200.0f * gameMgr.m_teamVisitors.m_nInterceptionsThrownCount)) / gameMgr.m_teamVisitors.m_nPassAttemptCount;
		}
		TextView textAwayPasserRating	= (TextView)this.findViewById(R.id.textAwayPasserRating);
		textAwayPasserRating.setText("" + formatterAvg.format(fQbRating));
		
		TextView textHomeRushing	= (TextView)this.findViewById(R.id.textHomeRushing);
		textHomeRushing.setText("" + (int)gameMgr.m_teamHome.m_nYardsRushing);

		TextView textAwayRushing	= (TextView)this.findViewById(R.id.textAwayRushing);
		textAwayRushing.setText("" + (int)gameMgr.m_teamVisitors.m_nYardsRushing);
		
		TextView textHomeRushingAttempts	= (TextView)this.findViewById(R.id.textHomeRushingAttempts);
		textHomeRushingAttempts.setText("" + (int)gameMgr.m_teamHome.m_nRushAttemptCount);

		TextView textAwayRushingAttempts	= (TextView)this.findViewById(R.id.textAwayRushingAttempts);
		textAwayRushingAttempts.setText("" + (int)gameMgr.m_teamVisitors.m_nRushAttemptCount);
		
		TextView textHomeRushingAvg	= (TextView)this.findViewById(R.id.textHomeRushingAvg);
		// Yards per carry. The zero guard keeps the cell at 0.0 instead of the NaN or infinity
		// that float division by zero gives. 95 yards on 20 carries is 4.75, shown as 4.8.
		if (gameMgr.m_teamHome.m_nRushAttemptCount > 0)
		{
			fAvg = (float)gameMgr.m_teamHome.m_nYardsRushing / gameMgr.m_teamHome.m_nRushAttemptCount;
		}
		else
		{
			fAvg = 0;
		}
		textHomeRushingAvg.setText("" + formatterAvg.format(fAvg));
		
		TextView textAwayRushingAvg	= (TextView)this.findViewById(R.id.textAwayRushingAvg);
		// The else branch matters because fAvg still holds the home rushing average.
		if (gameMgr.m_teamVisitors.m_nRushAttemptCount > 0)
		{
			fAvg = (float)gameMgr.m_teamVisitors.m_nYardsRushing / gameMgr.m_teamVisitors.m_nRushAttemptCount;
		}
		else
		{
			fAvg = 0;
		}
		textAwayRushingAvg.setText("" + formatterAvg.format(fAvg));

		TextView textHomeRushingLong	= (TextView)this.findViewById(R.id.textHomeRushingLong);
		textHomeRushingLong.setText("" + (int)gameMgr.m_teamHome.m_cLongestRush);

		TextView textAwayRushingLong	= (TextView)this.findViewById(R.id.textAwayRushingLong);
		textAwayRushingLong.setText("" + (int)gameMgr.m_teamVisitors.m_cLongestRush);
		
		TextView textHomeRushingTDs	= (TextView)this.findViewById(R.id.textHomeRushingTDs);
		textHomeRushingTDs.setText("" + (int)gameMgr.m_teamHome.m_nRushesForTouchdownCount);

		TextView textAwayRushingTDs	= (TextView)this.findViewById(R.id.textAwayRushingTDs);
		textAwayRushingTDs.setText("" + (int)gameMgr.m_teamVisitors.m_nRushesForTouchdownCount);
		
		TextView textHomeTimeOfPossession	= (TextView)this.findViewById(R.id.textHomeTimeOfPossession);
		// Milliseconds become whole seconds, with the fraction cut off, then split into minutes
		// and leftover seconds. 125,400 ms gives 125 s, which is 2 minutes and 5 seconds, shown as
		// 02:05.
		int nTimeInSecs = (int) (gameMgr.m_teamHome.m_lTimeOfPossessionInMillis * 0.001f);
		int nMinutes = (int) (nTimeInSecs / 60.0f);
		int nSeconds = nTimeInSecs - (nMinutes * 60);
		// The "00" pattern pads each part to at least two digits, so 5 seconds shows as 05. A
		// value of 100 or more still prints all its digits.
		NumberFormat formatterTime = new DecimalFormat("00");						
		textHomeTimeOfPossession.setText(formatterTime.format(nMinutes) + ":" + formatterTime.format(nSeconds));
		
		TextView textAwayTimeOfPossession	= (TextView)this.findViewById(R.id.textAwayTimeOfPossession);
		// The same conversion runs for the visitors, reusing these variables and the padded
		// formatter.
		nTimeInSecs = (int) (gameMgr.m_teamVisitors.m_lTimeOfPossessionInMillis * 0.001f);
		nMinutes = (int) (nTimeInSecs / 60.0f);
		nSeconds = nTimeInSecs - (nMinutes * 60);
		textAwayTimeOfPossession.setText(formatterTime.format(nMinutes) + ":" + formatterTime.format(nSeconds));

		TextView textHomePuntNumber	= (TextView)this.findViewById(R.id.textHomePuntNumber);
		textHomePuntNumber.setText("" + (int)gameMgr.m_teamHome.m_nPuntCount);

		TextView textAwayPuntNumber	= (TextView)this.findViewById(R.id.textAwayPuntNumber);
		textAwayPuntNumber.setText("" + (int)gameMgr.m_teamVisitors.m_nPuntCount);
		
		TextView textHomePuntYards	= (TextView)this.findViewById(R.id.textHomePuntYards);
		textHomePuntYards.setText("" + (int)gameMgr.m_teamHome.m_nTotalPuntYards);

		TextView textAwayPuntYards	= (TextView)this.findViewById(R.id.textAwayPuntYards);
		textAwayPuntYards.setText("" + (int)gameMgr.m_teamVisitors.m_nTotalPuntYards);
		
		TextView textHomePuntAvg	= (TextView)this.findViewById(R.id.textHomePuntAvg);
		// Gross punt average: 180 yards on 4 punts shows 45.0. No punts shows 0.0.
		if (gameMgr.m_teamHome.m_nPuntCount > 0)
		{
			fAvg = (float)gameMgr.m_teamHome.m_nTotalPuntYards / gameMgr.m_teamHome.m_nPuntCount;
		}
		else
		{
			fAvg = 0;
		}
		textHomePuntAvg.setText("" + formatterAvg.format(fAvg));
		
		TextView textAwayPuntAvg	= (TextView)this.findViewById(R.id.textAwayPuntAvg);
		if (gameMgr.m_teamVisitors.m_nPuntCount > 0)
		{
			fAvg = (float)gameMgr.m_teamVisitors.m_nTotalPuntYards / gameMgr.m_teamVisitors.m_nPuntCount;
		}
		else
		{
			fAvg = 0;
		}
		textAwayPuntAvg.setText("" + formatterAvg.format(fAvg));

		TextView textHomePuntLong	= (TextView)this.findViewById(R.id.textHomePuntLong);
		textHomePuntLong.setText("" + (int)gameMgr.m_teamHome.m_cLongestPunt);

		TextView textAwayPuntLong	= (TextView)this.findViewById(R.id.textAwayPuntLong);
		textAwayPuntLong.setText("" + (int)gameMgr.m_teamVisitors.m_cLongestPunt);
		
		TextView textHomeFieldGoalMadeAtt	= (TextView)this.findViewById(R.id.textHomeFieldGoalMadeAtt);
		// Shown as made-attempted, for example 2-3.
		textHomeFieldGoalMadeAtt.setText("" + (int)gameMgr.m_teamHome.m_nFieldGoalSuccessCount + "-" + (int)gameMgr.m_teamHome.m_nFieldGoalAttemptCount);

		TextView textAwayFieldGoalMadeAtt	= (TextView)this.findViewById(R.id.textAwayFieldGoalMadeAtt);
		textAwayFieldGoalMadeAtt.setText("" + (int)gameMgr.m_teamVisitors.m_nFieldGoalSuccessCount + "-" + (int)gameMgr.m_teamVisitors.m_nFieldGoalAttemptCount);
		
		TextView textHomeFieldGoalPercent	= (TextView)this.findViewById(R.id.textHomeFieldGoalPercent);
		if (gameMgr.m_teamHome.m_nFieldGoalAttemptCount > 0)
		{
			// Success rate as a percentage: 2 of 3 gives 66.666..., shown as 66.7. The float cast
			// on the divisor stops the ratio being cut to 0 or 1 when the counts are whole
			// numbers.
			fAvg = gameMgr.m_teamHome.m_nFieldGoalSuccessCount / (float)gameMgr.m_teamHome.m_nFieldGoalAttemptCount * 100.0f;
		}
		else
		{
			fAvg = 0;
		}
		textHomeFieldGoalPercent.setText("" + formatterAvg.format(fAvg));
		
		TextView textAwayFieldGoalPercent	= (TextView)this.findViewById(R.id.textAwayFieldGoalPercent);
		if (gameMgr.m_teamVisitors.m_nFieldGoalAttemptCount > 0)
		{
			// Same percentage for the visitors. The else branch clears the home value that fAvg
			// still holds.
			fAvg = gameMgr.m_teamVisitors.m_nFieldGoalSuccessCount / (float)gameMgr.m_teamVisitors.m_nFieldGoalAttemptCount * 100.0f;
		}
		else
		{
			fAvg = 0;
		}
		textAwayFieldGoalPercent.setText("" + formatterAvg.format(fAvg));

		TextView textHomeFieldGoalLong	= (TextView)this.findViewById(R.id.textHomeFieldGoalLong);
		textHomeFieldGoalLong.setText("" + (int)gameMgr.m_teamHome.m_cLongestFieldGoal);

		TextView textAwayFieldGoalLong	= (TextView)this.findViewById(R.id.textAwayFieldGoalLong);
		textAwayFieldGoalLong.setText("" + (int)gameMgr.m_teamVisitors.m_cLongestFieldGoal);
		
		TextView textHomePuntReturnNumber	= (TextView)this.findViewById(R.id.textHomePuntReturnNumber);
		textHomePuntReturnNumber.setText("" + (int)gameMgr.m_teamHome.m_nPuntReturnAttemptCount);

		TextView textAwayPuntReturnNumber	= (TextView)this.findViewById(R.id.textAwayPuntReturnNumber);
		textAwayPuntReturnNumber.setText("" + (int)gameMgr.m_teamVisitors.m_nPuntReturnAttemptCount);
		
		TextView textHomePuntReturnYards	= (TextView)this.findViewById(R.id.textHomePuntReturnYards);
		textHomePuntReturnYards.setText("" + (int)gameMgr.m_teamHome.m_nTotalPuntReturnYards);
		
		TextView textAwayPuntReturnYards	= (TextView)this.findViewById(R.id.textAwayPuntReturnYards);
		textAwayPuntReturnYards.setText("" + (int)gameMgr.m_teamVisitors.m_nTotalPuntReturnYards);
		
		TextView textHomePuntReturnAvg	= (TextView)this.findViewById(R.id.textHomePuntReturnAvg);
		// Return averages follow the same pattern: total return yards over the number of returns,
		// or 0.0 when there were none.
		if (gameMgr.m_teamHome.m_nPuntReturnAttemptCount > 0)
		{
			fAvg = (float)gameMgr.m_teamHome.m_nTotalPuntReturnYards / gameMgr.m_teamHome.m_nPuntReturnAttemptCount;
		}
		else
		{
			fAvg = 0;
		}
		textHomePuntReturnAvg.setText("" + formatterAvg.format(fAvg));

		TextView textAwayPuntReturnAvg	= (TextView)this.findViewById(R.id.textAwayPuntReturnAvg);
		if (gameMgr.m_teamVisitors.m_nPuntReturnAttemptCount > 0)
		{
			fAvg = (float)gameMgr.m_teamVisitors.m_nTotalPuntReturnYards / gameMgr.m_teamVisitors.m_nPuntReturnAttemptCount;
		}
		else
		{
			fAvg = 0;
		}
		textAwayPuntReturnAvg.setText("" + formatterAvg.format(fAvg));

		TextView textHomePuntReturnLong	= (TextView)this.findViewById(R.id.textHomePuntReturnLong);
		textHomePuntReturnLong.setText("" + (int)gameMgr.m_teamHome.m_cLongestPuntReturn);
		
		TextView textAwayPuntReturnLong	= (TextView)this.findViewById(R.id.textAwayPuntReturnLong);
		textAwayPuntReturnLong.setText("" + (int)gameMgr.m_teamVisitors.m_cLongestPuntReturn);

		TextView textHomeKickoffReturnNumber	= (TextView)this.findViewById(R.id.textHomeKickoffReturnNumber);
		textHomeKickoffReturnNumber.setText("" + (int)gameMgr.m_teamHome.m_nKickOffReturnAttemptCount);

		TextView textAwayKickoffReturnNumber	= (TextView)this.findViewById(R.id.textAwayKickoffReturnNumber);
		textAwayKickoffReturnNumber.setText("" + (int)gameMgr.m_teamVisitors.m_nKickOffReturnAttemptCount);

		TextView textHomeKickoffReturnYards	= (TextView)this.findViewById(R.id.textHomeKickoffReturnYards);
		textHomeKickoffReturnYards.setText("" + (int)gameMgr.m_teamHome.m_nTotalKickOffReturnYards);

		TextView textAwayKickoffReturnYards	= (TextView)this.findViewById(R.id.textAwayKickoffReturnYards);
		textAwayKickoffReturnYards.setText("" + (int)gameMgr.m_teamVisitors.m_nTotalKickOffReturnYards);

		TextView textHomeKickoffReturnAvg	= (TextView)this.findViewById(R.id.textHomeKickoffReturnAvg);
		// Kickoff return average, for example 110 yards on 5 returns shows 22.0.
		if (gameMgr.m_teamHome.m_nKickOffReturnAttemptCount> 0)
		{
			fAvg = (float)gameMgr.m_teamHome.m_nTotalKickOffReturnYards / gameMgr.m_teamHome.m_nKickOffReturnAttemptCount;
		}
		else
		{
			fAvg = 0;
		}
		textHomeKickoffReturnAvg.setText("" + formatterAvg.format(fAvg));

		TextView textAwayKickoffReturnAvg	= (TextView)this.findViewById(R.id.textAwayKickoffReturnAvg);
		if (gameMgr.m_teamVisitors.m_nKickOffReturnAttemptCount > 0)
		{
			fAvg = (float)gameMgr.m_teamVisitors.m_nTotalKickOffReturnYards / gameMgr.m_teamVisitors.m_nKickOffReturnAttemptCount;
		}
		else
		{
			fAvg = 0;
		}
		textAwayKickoffReturnAvg.setText("" + formatterAvg.format(fAvg));

		TextView textHomeKickoffReturnLong	= (TextView)this.findViewById(R.id.textHomeKickoffReturnLong);
		textHomeKickoffReturnLong.setText("" + (int)gameMgr.m_teamHome.m_cLongestKickOffReturn);
		
		TextView textAwayKickoffReturnLong	= (TextView)this.findViewById(R.id.textAwayKickoffReturnLong);
		textAwayKickoffReturnLong.setText("" + (int)gameMgr.m_teamVisitors.m_cLongestKickOffReturn);
		
		TextView textHomeTacklesForLoss	= (TextView)this.findViewById(R.id.textHomeTacklesForLoss);
		textHomeTacklesForLoss.setText("" + (int)gameMgr.m_teamHome.m_nTacklesForLossCount);
		
		TextView textAwayTacklesForLoss	= (TextView)this.findViewById(R.id.textAwayTacklesForLoss);
		textAwayTacklesForLoss.setText("" + (int)gameMgr.m_teamVisitors.m_nTacklesForLossCount);
		
		// A team's interceptions are the ones thrown by the other team
		TextView textHomeInterceptions	= (TextView)this.findViewById(R.id.textHomeInterceptions);
		textHomeInterceptions.setText("" + (int)gameMgr.m_teamVisitors.m_nInterceptionsThrownCount);

		TextView textAwayInterceptions	= (TextView)this.findViewById(R.id.textAwayInterceptions);
		textAwayInterceptions.setText("" + (int)gameMgr.m_teamHome.m_nInterceptionsThrownCount);
	}
	
    /**
     * Back is sent to the main activity's child key handler before finish() closes this screen,
     * and the key is then reported as handled. Any other key goes to the default Activity
     * handling, whose result is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean rc = false;
        switch(keyCode){
	        case KeyEvent.KEYCODE_BACK: {
	        	GameManager gameMgr = GameManager.getInstance();
	        	gameMgr.m_activityMain.handleChildOnKeyDown(keyCode, event);
	        	// finish() comes after the forward, so the main activity has already received the
	        	// key when this one closes.
	        	finish();
				rc = true;
	            break;
	        }
	        
	        default: {
	        	rc = super.onKeyDown(keyCode, event);
	        }
        }
        return rc;
    }
}
