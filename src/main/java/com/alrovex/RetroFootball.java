/*
 * Hosts the game as a single full-screen GL surface and routes Android events into it. onCreate
 * registers the activity with the GameManager singleton and then creates the view. Lifecycle
 * callbacks notify the manager before the view, and back and menu presses are forwarded to the
 * view's key handling. Toasts are posted through a Handler, so any thread can show or cancel them
 * on the thread that created the activity.
 */
package com.alrovex;

import android.app.Activity;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Toast;

public class RetroFootball extends Activity
{
    ////////////////////
    //  Member Variables
    ////////////////////
    private GLSurfaceView m_GLView;
    
    private GameManager m_gameMgr;
    
    //For Toasts to use when needing to show alerts from a separate thread
    public Handler m_handler;
    
    //Keeps track of the last toast shown so it can be quickly cancelled
    private volatile Toast m_lastToastShown;
    
    ////////////////////
    //  Member Functions
    ////////////////////
    public void cancelLastToast()
    {
        // The null check runs on the caller's thread, while the posted Runnable reads the field
        // later on the handler's thread.
        if(m_lastToastShown != null)
        {
            m_handler.post(new Runnable()
            {
                public void run()
                {
                    m_lastToastShown.cancel();
                }
            });
        }
    }
    
    public void handleChildOnKeyDown(int _nKeyCode, KeyEvent _event)
    {
        m_GLView.onKeyDown(_nKeyCode, _event);
    }
    
    @Override
    public void onBackPressed()
    {
        // Passed with a null KeyEvent, so only the key code reaches the view.
        m_GLView.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }
    
    @Override
    public void onConfigurationChanged(Configuration _newConfig)
    {
        super.onConfigurationChanged(_newConfig);
    }
    
    @Override
    public void onCreate(Bundle _savedInstanceState)
    {
        super.onCreate(_savedInstanceState);
        
        //Creates a Handler to use for Toast notifications
        m_handler = new Handler();
        
        m_lastToastShown = null;
        
        m_gameMgr = GameManager.getInstance();
        
        //Let the GameManager know about the main activity
        m_gameMgr.m_activityMain = this;
        
        m_GLView = new MainSurfaceView(this);
        setContentView(m_GLView);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu _menu)
    {
        m_GLView.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        
        // Returning false stops the system options menu from showing; the menu key goes to the
        // view instead.
        return false;
    }
    
    @Override
    protected void onDestroy()
    {
        m_gameMgr.onDestroy();
        
        super.onDestroy();
    }
    
    @Override
    protected void onPause()
    {
        // The manager is paused before the GL view pauses its render thread.
        m_gameMgr.onPause();
        
        super.onPause();
        
        m_GLView.onPause();
    }
    
    @Override
    protected void onResume()
    {
        m_gameMgr.onResume();
        
        super.onResume();
        
        m_GLView.onResume();
    }
    
    public void showToast(final String _strMsg, final int _nDuration)
    {
        m_handler.post(new Runnable()
        {
            public void run()
            {
                Toast toast = Toast.makeText(getApplicationContext(), _strMsg, _nDuration);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                
                // Stored so that cancelLastToast can cancel it.
                m_lastToastShown = toast;
            }
        });
    }
}
