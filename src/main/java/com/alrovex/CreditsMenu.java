/*
 * A Menu for the credits view. onShow remembers the view it came from and starts CreditsActivity
 * over the main activity. Back switches the render view to that remembered view, touches are all
 * consumed, and the surface callbacks do nothing.
 */
package com.alrovex;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import javax.microedition.khronos.opengles.GL10;

public class CreditsMenu implements Menu
{
	// Back view.
	private GameManager.RenderView m_viewReturnTo = GameManager.RenderView.MAIN_MENU;
	
	private final GameManager m_gameMgr = GameManager.getInstance();
	

	public boolean onTouchEvent(int nPointerId, int nActionType, int x, int y, int nScreenWidth, int nScreenHeight)
	{
		// Returns true for every touch, so none pass through to the view behind.
		return true;
		
	} // onTouchEvent.


	public boolean onKeyDown(int nKeyCode, KeyEvent ev) 
	{
		boolean bKeyHandled = false;

		switch(nKeyCode)
		{
		    case KeyEvent.KEYCODE_BACK:
		    	m_gameMgr.setRenderView(m_viewReturnTo);
				bKeyHandled = true;
				
				break;
		}
		
		// Keys other than Back return false and stay unhandled.
		return bKeyHandled;

	} // onKeyDown


	public void onShow(GameManager.RenderView prevView)
	{
		m_viewReturnTo = prevView;
		
		Intent intent = new Intent(m_gameMgr.m_activityMain, CreditsActivity.class);
		m_gameMgr.m_activityMain.startActivity(intent);
		
	} // onShow.


	public void onRenderSurfaceChanged(GL10 gl, int nWidth, int nHeight) 
	{	
	} // onRenderSurfaceChanged
	

	public void onRenderSurfaceCreated(GL10 gl, Context context)
	{
	} // onRenderSurfaceCreated.


} // class CreditsMenu.
