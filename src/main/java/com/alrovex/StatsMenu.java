/*
 * Menu state that hands the statistics display off to StatsActivity. onShow remembers the view
 * shown before and launches the activity. A back key then restores that view, which falls back to
 * the main menu if onShow never ran.
 */
package com.alrovex;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import javax.microedition.khronos.opengles.GL10;

public class StatsMenu implements Menu {
	private GameManager.RenderView m_viewReturnTo;

	private final GameManager m_gameMgr = GameManager.getInstance();
	
	public StatsMenu() {
		m_viewReturnTo = GameManager.RenderView.MAIN_MENU;		
	}
	
	@Override
	public void onShow(GameManager.RenderView prevView) {
		m_viewReturnTo = prevView;
		
		Intent intent = new Intent(m_gameMgr.m_activityMain, com.alrovex.StatsActivity.class);
		m_gameMgr.m_activityMain.startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int nKeyCode, KeyEvent event) {
		boolean rc = false;
		switch (nKeyCode) {
			case KeyEvent.KEYCODE_BACK: {
				m_gameMgr.setRenderView(m_viewReturnTo);
				rc = true;
				break;
			}
		}
		return rc;
	}
	
	@Override
	public void onRenderSurfaceCreated(GL10 gl, Context context) {
	}

	@Override
	public void onRenderSurfaceChanged(GL10 gl, int nWidth, int nHeight) {
	}

	@Override
	public boolean onTouchEvent(int nPointerId, int nActionType, int x, int y,
			int nWidth, int nHeight) {
		// Every touch is reported as handled, and this menu does nothing else with it.
		boolean rc = true;

		return rc;
	}
}
