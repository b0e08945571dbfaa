/*
 * Lets the player choose Rookie, Pro or All Star difficulty. onCreate checks the radio button for
 * the GameManager's current mode before attaching the change listeners. Checking a different
 * button sets the game mode, saves it under "pref_difficulty", refreshes whichever of the new game
 * or options menus is showing, and closes the activity. Tapping the already selected button just
 * closes it.
 */
package com.alrovex;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

public class DifficultyActivity extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener
{
	// Radio Buttons.
	private RadioButton m_radioRookie;
	private RadioButton m_radioPro;
	private RadioButton m_radioAllStar;
	
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		GameManager gameMgr = GameManager.getInstance();
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(gameMgr.m_activityMain.getBaseContext());
		SharedPreferences.Editor editor = prefs.edit();
		
		// True only when a newly checked button was handled; unchecked events leave it false, so
		// nothing is refreshed or closed.
		boolean bUpdateAndFinish = false;

		if(buttonView == m_radioRookie && isChecked)
		{
			gameMgr.setGameMode(GameMode.ROOKIE);
			
			editor.putString("pref_difficulty", "Rookie");
			editor.commit();
			
			bUpdateAndFinish = true;
		}
		else if(buttonView == m_radioPro && isChecked)
		{
			gameMgr.setGameMode(GameMode.PRO);
			
			editor.putString("pref_difficulty", "Pro");
			editor.commit();
			
			bUpdateAndFinish = true;
		}
		else if(buttonView == m_radioAllStar && isChecked)
		{
			gameMgr.setGameMode(GameMode.ALL_STAR);
			
			editor.putString("pref_difficulty", "All Star");
			editor.commit();
			
			bUpdateAndFinish = true;
		}
		
		if(bUpdateAndFinish)
		{
			// Only the menu that is the current render view is updated; from any other view just
			// the mode and preference change.
			if(gameMgr.getRenderView() == GameManager.RenderView.NEW_GAME_MENU)
			{
			    gameMgr.m_menuNewGame.updateDifficultySelected();
			}
			else if(gameMgr.getRenderView() == GameManager.RenderView.OPTIONS_MENU)
			{
			    gameMgr.m_menuOptions.updateDifficultySelected();
			}
			
			finish();
		}

	} // onCheckedChanged.
	
	

	/**
	 * Only the initially checked button gets this listener, since re-tapping it produces no
	 * checked-change event.
	 */
	public void onClick(View v)
	{
		finish();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	    setContentView(R.layout.difficulty);
	    
	    setTitle(R.string.difficulty);
	    
	    m_radioRookie = (RadioButton) findViewById(R.id.radioRookie);
	    m_radioPro = (RadioButton) findViewById(R.id.radioPro);
	    m_radioAllStar = (RadioButton) findViewById(R.id.radioAllStar);
	    
	    GameManager gameMgr = GameManager.getInstance();
	    
	    switch(gameMgr.m_GameMode)
	    {
	        case PRO:
	        	m_radioPro.setChecked(true);
	        	m_radioPro.setOnClickListener(this);
	        	break;
	        
	        case ALL_STAR:
	        	m_radioAllStar.setChecked(true);
	        	m_radioAllStar.setOnClickListener(this);
	        	break;
	        
	        case ROOKIE:
	        // Any mode other than PRO or ALL_STAR, ROOKIE included, preselects Rookie.
	        default:
	        	m_radioRookie.setChecked(true);
	        	m_radioRookie.setOnClickListener(this);
	        	break;
	    }
	    
	    // Attached after setChecked so preselecting the current mode does not trigger a save and
	    // immediate finish.
	    m_radioRookie.setOnCheckedChangeListener(this);
	    m_radioPro.setOnCheckedChangeListener(this);
	    m_radioAllStar.setOnCheckedChangeListener(this);
	}

}
