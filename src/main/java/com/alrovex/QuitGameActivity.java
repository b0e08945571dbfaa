/*
 * Yes/no dialog for quitting the current game. Yes switches the game manager's render view to the
 * main menu, and either button closes the dialog.
 */
package com.alrovex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class QuitGameActivity extends Activity implements View.OnClickListener
{
    private android.widget.Button m_buttonYes = null;
    private android.widget.Button m_buttonNo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.quit_game );

        setTitle( R.string.quit_game_title );

        m_buttonYes = (android.widget.Button)findViewById( R.id.buttonYes );
        m_buttonYes.setOnClickListener( this );

        m_buttonNo = (android.widget.Button)findViewById( R.id.buttonNo );
        m_buttonNo.setOnClickListener( this );
    }

    @Override
    public void onClick(View v)
    {
        GameManager gameMgr = GameManager.getInstance();

        // Any click other than Yes, including No, leaves the render view untouched.
        if( v == m_buttonYes ) {
            gameMgr.setRenderView( GameManager.RenderView.MAIN_MENU );
        }

        finish();
    }
}
