/*
 * Shows a small screen with two radio buttons that switch game sound on or off. onCreate checks
 * the button matching the SoundManager's current flag, and only then attaches the change
 * listeners. When a button becomes checked, the SoundManager is updated, the choice is saved under
 * "pref_enable_sound" in the default shared preferences, the options menu is refreshed if it is
 * showing, and the screen closes. Tapping the button that is already selected closes the screen
 * with no change.
 */
package com.alrovex;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

public class SoundOptionsActivity extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener
{
	@Override
	public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
	{
		GameManager gameMgr = GameManager.getInstance();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( gameMgr.m_activityMain.getBaseContext() );			
		SharedPreferences.Editor editor = prefs.edit();
		boolean bUpdateAndFinish = false;
		
		// Only a button becoming checked counts; callbacks that report a button turning off are
		// ignored, so a switch is handled once.
		if( (buttonView == m_radioSoundOn) && (isChecked) )
		{
			gameMgr.m_soundMgr.setSoundEnabled( true );
			editor.putBoolean( "pref_enable_sound", true );
			// commit writes the preference synchronously before returning, so the choice is stored
			// before finish runs.
			editor.commit();
			bUpdateAndFinish = true;
		}
		else
		if( (buttonView == m_radioSoundOff) && (isChecked) )
		{
			gameMgr.m_soundMgr.setSoundEnabled( false );
			editor.putBoolean( "pref_enable_sound", false );
			editor.commit();
			bUpdateAndFinish = true;
		}

		if( bUpdateAndFinish == true )
		{
			GameManager.RenderView view = gameMgr.getRenderView();
			
			// The options menu's sound indicator is refreshed only when that menu is the current
			// render view.
			if( view == GameManager.RenderView.OPTIONS_MENU )
				gameMgr.m_menuOptions.updateSoundSelected();

			finish();
		}
	}
	
	@Override
	public void onClick( View v )
	{
		finish();
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.sound );
		setTitle( "Game Sounds" );
        m_radioSoundOn = (RadioButton) findViewById( R.id.radioSoundOn );
        m_radioSoundOff = (RadioButton) findViewById( R.id.radioSoundOff );
        
        GameManager gameMgr = GameManager.getInstance();
        
        if( gameMgr.m_soundMgr.isSoundEnabled() == true )
        {
        	m_radioSoundOn.setChecked( true );
        	// Clicking the already-checked button fires no checked-change event, so only that
        	// button gets a click listener, and onClick simply closes the screen.
        	m_radioSoundOn.setOnClickListener( this );
        }
        else
        {
        	m_radioSoundOff.setChecked( true );
        	m_radioSoundOff.setOnClickListener( this );
        }
        
        // Listeners are attached after setChecked so the initial selection does not trigger a save
        // and finish.
        m_radioSoundOn.setOnCheckedChangeListener( this );
        m_radioSoundOff.setOnCheckedChangeListener( this );
	}

	private RadioButton m_radioSoundOn;
	private RadioButton m_radioSoundOff;
}
