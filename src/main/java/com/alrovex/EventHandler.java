/*
 * Key and touch callbacks; each returns whether the event was handled.
 */
package com.alrovex;

import android.view.KeyEvent;

public interface EventHandler 
{
	
	public boolean onKeyDown(int nKeyCode, KeyEvent event);
	
	
	public boolean onTouchEvent(int nPointerId, int nActionType, int x, int y, int nWidth, int nHeight);
	

} // interface EventHandler.
