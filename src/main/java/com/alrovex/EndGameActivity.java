/*
 * Shows the end-of-game summary from the GameManager's home and visitor teams: scores, passing,
 * rushing and total yards. Total yards is passing plus rushing, for example 120 passing and 85
 * rushing shows 205. Start New Game asks the GameManager for a new game, and More Stats starts
 * StatsActivity from the main activity. Either button then closes this screen.
 */
package com.alrovex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class EndGameActivity extends Activity implements View.OnClickListener
{
	private Button m_buttonStartNewGame = null; 
	private Button m_buttonMoreStats = null; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	    setContentView(R.layout.end_game);
	    
	    setTitle(R.string.end_of_game);
	    
	    GameManager gameMgr = GameManager.getInstance();
	    
	    TextView textHomeScore = (TextView) findViewById(R.id.textHomeScore);
	    // Concatenating with the empty string turns the int into text for setText.
	    textHomeScore.setText("" + gameMgr.m_teamHome.m_nScore);
	    
	    TextView textAwayScore = (TextView) findViewById(R.id.textAwayScore);
	    textAwayScore.setText("" + gameMgr.m_teamVisitors.m_nScore);
	    
	    TextView textHomeTotalYards = (TextView) findViewById(R.id.textHomeTotalYards);
	    textHomeTotalYards.setText("" + (gameMgr.m_teamHome.m_nYardsPassing + gameMgr.m_teamHome.m_nYardsRushing));
	    
	    TextView textAwayTotalYards = (TextView) findViewById(R.id.textAwayTotalYards);
	    textAwayTotalYards.setText("" + (gameMgr.m_teamVisitors.m_nYardsPassing + gameMgr.m_teamVisitors.m_nYardsRushing));
	    
	    TextView textHomePassing = (TextView) findViewById(R.id.textHomePassing);
	    textHomePassing.setText("" + gameMgr.m_teamHome.m_nYardsPassing);
	    
	    TextView textAwayPassing = (TextView) findViewById(R.id.textAwayPassing);
	    textAwayPassing.setText("" + gameMgr.m_teamVisitors.m_nYardsPassing);
	    
	    TextView textHomeRushing = (TextView) findViewById(R.id.textHomeRushing);
	    textHomeRushing.setText("" + gameMgr.m_teamHome.m_nYardsRushing);
	    
	    TextView textAwayRushing = (TextView) findViewById(R.id.textAwayRushing);
	    textAwayRushing.setText("" + gameMgr.m_teamVisitors.m_nYardsRushing);
	    
	    
	    m_buttonStartNewGame = (Button)findViewById(R.id.buttonStartNewGame);
	    m_buttonStartNewGame.setOnClickListener(this);
	    
	    m_buttonMoreStats = (Button)findViewById(R.id.buttonMoreStats);
	    m_buttonMoreStats.setOnClickListener(this);
	}
	
	
	public void onClick(View v)
	{
		GameManager gameMgr = GameManager.getInstance();
		
		if(v == m_buttonStartNewGame)
		{
			gameMgr.startNewGame();
		}
		else if(v == m_buttonMoreStats)
		{
		    // The stats screen is started with the main activity as its context, not this one,
		    // which closes right after.
		    Intent intent = new Intent(gameMgr.m_activityMain, StatsActivity.class);
		    gameMgr.m_activityMain.startActivity(intent);
		}
		
		// Runs for both buttons, so this summary never stays open under the next screen.
		finish();
	}

}
