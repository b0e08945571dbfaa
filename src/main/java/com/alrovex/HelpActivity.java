package com.alrovex;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Class for handling the Help activity.
 */
public class HelpActivity extends Activity
{

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		setTitle(R.string.about);
	}

	/**
	 * Called when a hardware button has been pressed.
	 * 
	 * @param nKeyCode
	 *            the hardware button that that was pressed
	 * @param event
	 *            the event for the button
	 * @return true if the key event has been handled, false if the default
	 *         method should handle it
	 */
	@Override
	public boolean onKeyDown(final int nKeyCode, final KeyEvent event)
	{
		boolean bHandled = false;

		switch (nKeyCode)
		{
			// Menu and Back are both passed to the main activity before this one closes.
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_BACK:
			{
				GameManager.getInstance().m_activityMain.handleChildOnKeyDown(nKeyCode, event);
				finish();
				// Returning true stops the default Back handling from running as well.
				bHandled = true;
			}
			break;
			default:
				bHandled = super.onKeyDown(nKeyCode, event);
				break;
		}

		return bHandled;
	}
}
