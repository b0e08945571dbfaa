/*
 * Lets the user pick a quarter length of 1:30, 2:30, 5:00 or 7:30 with radio buttons. A pick
 * writes the length in milliseconds to the game manager, may reset the clock, saves the choice as
 * a string under pref_quarter_length, refreshes whichever menu is showing, and closes. Tapping the
 * button that is already selected closes without changes.
 */
package com.alrovex;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

public class QuarterLengthActivity extends Activity
    implements CompoundButton.OnCheckedChangeListener, View.OnClickListener
{
    private RadioButton m_radio130 = null;
    private RadioButton m_radio230 = null;
    private RadioButton m_radio500 = null;
    private RadioButton m_radio730 = null;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Set only when a button becomes checked. The uncheck event for the old button arrives
        // with isChecked false and falls through.
        boolean bUpdateAndFinish = false;

        GameManager gameMgr = GameManager.getInstance();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
            gameMgr.m_activityMain.getBaseContext() );
        SharedPreferences.Editor editor = preferences.edit();

        // Keeps track of the previous quarter setting in ms so we know if we should
        // change the clock time.
        final long lPrevQuarterLengthInMillis = gameMgr.m_lQuarterLengthInMillis;

        // Clock rule for each length: cut the clock down if it is over the new length, or set it
        // to the new length if it still equals the old full length. Example: the old length is
        // 5:00 with the clock at 300000, and choosing 7:30 sets 450000. A clock at 120000 becomes
        // 90000 on choosing 1:30, and a clock at 60000 stays 60000 on choosing 2:30.
        if( buttonView == m_radio130 && isChecked ) {
            gameMgr.m_lQuarterLengthInMillis = 1000 * 90;
            if( gameMgr.m_lClockTimeInMillis > 1000 * 90 ||
                gameMgr.m_lClockTimeInMillis == lPrevQuarterLengthInMillis ) {
                gameMgr.m_lClockTimeInMillis = 1000 * 90;
            }
            editor.putString( "pref_quarter_length", "1:30" );
            // commit writes at once, before the activity finishes.
            editor.commit();

            bUpdateAndFinish = true;
        } else if( buttonView == m_radio230 && isChecked ) {
            gameMgr.m_lQuarterLengthInMillis = 1000 * 150;
            if( gameMgr.m_lClockTimeInMillis > 1000 * 150 ||
                gameMgr.m_lClockTimeInMillis == lPrevQuarterLengthInMillis ) {
                gameMgr.m_lClockTimeInMillis = 1000 * 150;
            }
            editor.putString( "pref_quarter_length", "2:30" );
            editor.commit();

            bUpdateAndFinish = true;
        } else if( buttonView == m_radio500 && isChecked ) {
            gameMgr.m_lQuarterLengthInMillis = 1000 * 300;
            if( gameMgr.m_lClockTimeInMillis > 1000 * 300 ||
                gameMgr.m_lClockTimeInMillis == lPrevQuarterLengthInMillis ) {
                gameMgr.m_lClockTimeInMillis = 1000 * 300;
            }
            editor.putString( "pref_quarter_length", "5:00" );
            editor.commit();

            bUpdateAndFinish = true;
        } else if( buttonView == m_radio730 && isChecked ) {
            gameMgr.m_lQuarterLengthInMillis = 1000 * 450;
            if( gameMgr.m_lClockTimeInMillis > 1000 * 450 ||
                gameMgr.m_lClockTimeInMillis == lPrevQuarterLengthInMillis ) {
                gameMgr.m_lClockTimeInMillis = 1000 * 450;
            }
            editor.putString( "pref_quarter_length", "7:30" );
            editor.commit();

            bUpdateAndFinish = true;
        }

        // Only the new-game and options menus show the selection, so other views skip the refresh.
        if( bUpdateAndFinish ) {
            if( gameMgr.getRenderView() == GameManager.RenderView.NEW_GAME_MENU ) {
                gameMgr.m_menuNewGame.updateQuarterLengthSelected();
            } else if( gameMgr.getRenderView() == GameManager.RenderView.OPTIONS_MENU ) {
                gameMgr.m_menuOptions.updateQuarterLengthSelected();
            }
            finish();
        }
    }

    @Override
    public void onClick(View v)
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.quarter_length );

        setTitle( R.string.quarter_length );

        m_radio130 = (RadioButton)findViewById( R.id.radio130 );
        m_radio230 = (RadioButton)findViewById( R.id.radio230 );
        m_radio500 = (RadioButton)findViewById( R.id.radio500 );
        m_radio730 = (RadioButton)findViewById( R.id.radio730 );

        GameManager gameMgr = GameManager.getInstance();

        // Check the radio button that matches the current quarter length.
        if( gameMgr.m_lQuarterLengthInMillis == 1000 * 90 ) {
            m_radio130.setChecked( true );
            // Only the checked button gets a click listener. Clicking it again fires no checked
            // change, so this listener is what closes the activity.
            m_radio130.setOnClickListener( this );
        } else if( gameMgr.m_lQuarterLengthInMillis == 1000 * 150 ) {
            m_radio230.setChecked( true );
            m_radio230.setOnClickListener( this );
        } else if( gameMgr.m_lQuarterLengthInMillis == 1000 * 300 ) {
            m_radio500.setChecked( true );
            m_radio500.setOnClickListener( this );
        } else {
            m_radio730.setChecked( true );
            m_radio730.setOnClickListener( this );
        }

        // Checked-change listeners are added after the initial setChecked, so setting up the
        // screen does not save and finish.
        m_radio130.setOnCheckedChangeListener( this );
        m_radio230.setOnCheckedChangeListener( this );
        m_radio500.setOnCheckedChangeListener( this );
        m_radio730.setOnCheckedChangeListener( this );
    }
}
