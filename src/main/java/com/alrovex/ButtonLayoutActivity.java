/*
 * Lets the player pick one of four HUD button orders from radio buttons. onCreate checks the
 * button for the layout the shared GameManager's HUD currently uses and only then attaches the
 * change listener. Checking a different button applies that layout to the HUD, saves it under
 * "pref_button_layout", refreshes the options menu if it is on screen, and closes the activity.
 * Tapping the button that was already selected only closes it.
 */
package com.alrovex;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

public class ButtonLayoutActivity extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener
{
	// Radio Buttons.
	private RadioButton m_radioKPR;
	private RadioButton m_radioPKR;
	private RadioButton m_radioRPK;
	private RadioButton m_radioRKP;
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		GameManager gameMgr = GameManager.getInstance();
	
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(gameMgr.m_activityMain.getBaseContext());
		SharedPreferences.Editor editor = prefs.edit();

		// Set by whichever branch handles a newly checked button, so the refresh and finish below
		// run for exactly one of the four layouts.
		boolean bUpdateAndFinish = false;

		// Calls with isChecked false, such as a button being unchecked, match no branch and change
		// nothing.
		if(buttonView == m_radioKPR && isChecked)
		{
			gameMgr.m_hud.setButtonLayout(HUD.ButtonLayout.KICK_PASS_RUN);
			
			editor.putString("pref_button_layout", "kick, pass, run");
			// commit writes the preference synchronously before the activity finishes.
			editor.commit();
			
			bUpdateAndFinish = true;
		}
		else if(buttonView == m_radioPKR && isChecked)
		{
			gameMgr.m_hud.setButtonLayout(HUD.ButtonLayout.PASS_KICK_RUN);
			
			editor.putString("pref_button_layout", "pass, kick, run");
			editor.commit();
			
			bUpdateAndFinish = true;
		}
		else if(buttonView == m_radioRPK && isChecked)
		{
			gameMgr.m_hud.setButtonLayout(HUD.ButtonLayout.RUN_PASS_KICK);
			
			editor.putString("pref_button_layout", "run, pass, kick");
			editor.commit();
			
			bUpdateAndFinish = true;
		}
		else if(buttonView == m_radioRKP && isChecked)
		{
			gameMgr.m_hud.setButtonLayout(HUD.ButtonLayout.RUN_KICK_PASS);
			
			editor.putString("pref_button_layout", "run, kick, pass");
			editor.commit();
			
			bUpdateAndFinish = true;
		}
		
		if(bUpdateAndFinish)
		{
			// The options menu is refreshed only while it is the current render view; from any
			// other view the saved HUD layout is enough.
			if(gameMgr.getRenderView() == GameManager.RenderView.OPTIONS_MENU)
			{
				gameMgr.m_menuOptions.updateButtonLayoutSelected();
			}
			
			finish();
		}
		
	} // onCheckedChanged.
	
	
	/**
	 * Re-tapping an already checked radio button does not change its state, so onCheckedChanged
	 * never fires; this click handler closes the activity in that case.
	 */
	public void onClick(View v)
	{
		finish();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	    setContentView(R.layout.button_layout);
	    
	    setTitle(R.string.button_layout);
	    
	    m_radioKPR = (RadioButton) findViewById(R.id.radioKPR);
	    m_radioPKR = (RadioButton) findViewById(R.id.radioPKR);
	    m_radioRPK = (RadioButton) findViewById(R.id.radioRPK);
	    m_radioRKP = (RadioButton) findViewById(R.id.radioRKP);
	    
	    GameManager gameMgr = GameManager.getInstance();
	    
	    switch(gameMgr.m_hud.getButtonLayout())
	    {
	        case KICK_PASS_RUN:
	        	m_radioKPR.setChecked(true);
	        	m_radioKPR.setOnClickListener(this);
	        	break;
	        
	        case PASS_KICK_RUN:
	        	m_radioPKR.setChecked(true);
	        	m_radioPKR.setOnClickListener(this);
	        	break;
	        
	        case RUN_PASS_KICK:
	        	m_radioRPK.setChecked(true);
	        	m_radioRPK.setOnClickListener(this);
	        	break;
	        
	        case RUN_KICK_PASS:
	        // Any layout value not matched above falls back to checking the run, kick, pass
	        // button.
	        default:
	        	m_radioRKP.setChecked(true);
	        	m_radioRKP.setOnClickListener(this);
	        	break;
	    }
	    
	    // The change listeners are attached only after the initial setChecked, so preselecting the
	    // current layout does not save it or finish the activity at once.
	    m_radioKPR.setOnCheckedChangeListener(this);
	    m_radioPKR.setOnCheckedChangeListener(this);
	    m_radioRPK.setOnCheckedChangeListener(this);
	    m_radioRKP.setOnCheckedChangeListener(this);
	}

}
