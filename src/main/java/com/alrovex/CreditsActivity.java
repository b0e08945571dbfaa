/*
 * Shows the credits layout; Back is first passed to the main activity's child key handler, then
 * this activity closes, while other keys get default handling.
 */
package com.alrovex;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public class CreditsActivity extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	    setContentView(R.layout.credits);
	    
	    setTitle(R.string.credits);

	}
	
	
	@Override
	public boolean onKeyDown(int nKeyCode, KeyEvent event) 
	{
		boolean bKeyHandled = false;
		
		switch(nKeyCode)
		{	
		    case KeyEvent.KEYCODE_BACK:
		    	// Forwarding lets the game side react to Back before this screen finishes.
		    	GameManager.getInstance().m_activityMain.handleChildOnKeyDown(nKeyCode, event);
		    	
		    	finish();
		    	bKeyHandled = true;
		    	break;
		    	
		    default:
		    	bKeyHandled = super.onKeyDown(nKeyCode, event);
		    	break;
		}
		
		return bKeyHandled;
	}


}
