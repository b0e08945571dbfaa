package com.alrovex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Class: MainMenu
 * 
 * Main game menu manager.
 */
public class MainMenu implements Menu {
	
	/** List of widgets in our menu. */
	private final ArrayList<Widget> m_alWidgets = new ArrayList<Widget>();
	
	/** Background. */
	private final FadeSprite m_spriteRetroFB = new FadeSprite();
	
	/** Crowd. */
	private final FadeSprite m_spriteCrowd = new FadeSprite();
	
	/** Company logo. */
	private final FadeSprite m_spriteCompanyLogo = new FadeSprite();
	
	/** New game button. */
	private Button m_buttonNewGame = null;
	
	/** Options button. */
	private Button m_buttonOptions = null;
	
	/** About button. */
	private Button m_buttonAbout = null;
	
	/** New game text. */
	private final FadeSprite m_spriteNewGameText = new FadeSprite();
	
	/** Options text. */
	private final FadeSprite m_spriteOptionsText = new FadeSprite();
	
	/** About text. */
	private final FadeSprite m_spriteAboutText = new FadeSprite();
	
	/** Game manager (singleton). */
	private final GameManager m_gameMgr = GameManager.getInstance();
	
	/**
	 * Draws the main menu to the screen.
	 * @param gl The GL interface for drawing.
	 * @param lTimeSinceLastUpdate Time since we last updated the screen.
	 */
	public void draw(GL10 gl, long lTimeSinceLastUpdate) {
		// Draw background elements.
		m_spriteRetroFB.draw(gl, lTimeSinceLastUpdate);
		// Drawn back to front, so each later call lands on top; every text sprite follows its
		// button so the label shows over it.
		m_spriteCrowd.draw(gl, lTimeSinceLastUpdate);
		
		// Draw company logo.
		m_spriteCompanyLogo.draw(gl, lTimeSinceLastUpdate);
		
		// Draw new game button and text.
		m_buttonNewGame.draw(gl);
		m_spriteNewGameText.draw(gl, lTimeSinceLastUpdate);
		
		// Draw options button and text.
		m_buttonOptions.draw(gl);
		m_spriteOptionsText.draw(gl, lTimeSinceLastUpdate);
		
		// Draw about button and text.
		m_buttonAbout.draw(gl);
		m_spriteAboutText.draw(gl, lTimeSinceLastUpdate);
	}
	
	/**
	 * Gets a widget from the specified raw coordinates.
	 * @param x Raw screen x coordinate.
	 * @param y Raw screen y coordinate.
	 * @param nWidth Raw touch width.
	 * @param nHeight Raw touch height.
	 * @return Widget at the specified location.
	 *           null if none found.
	 */
	private Widget getWidgetFromTouch(int x, int y, int nWidth, int nHeight) {
		// Try just getting a widget at the specified coordinates.
		Widget widget = null;
		// An exact hit wins at once. The list holds widgets in creation order: New Game, Options,
		// About.
		for (Widget w : m_alWidgets) {
			if (w.contains(x, y)) {
				return w;
			}
		}
		
		// No widget at specified point, so try using touch size as a bounding box.
		int nHalfWidth = nWidth / 2;
		int nHalfHeight = nHeight / 2;
		int nMinX = x - nHalfWidth, nMinY = y - nHalfHeight;
		int nMaxX = x + nHalfWidth, nMaxY = y + nHalfHeight;
		
		// Try New Game.
		int nOverlapArea = m_buttonNewGame.getIntersectArea(nMinX, nMinY, nMaxX, nMaxY);
		// Overlap is checked in a fixed order. New Game loses only to Options, and only when
		// Options overlaps strictly more; a tie keeps New Game, and About is not compared here.
		if (nOverlapArea > 0) {
			widget = m_buttonNewGame;
			
			// Check the options button.
			int nArea = m_buttonOptions.getIntersectArea(nMinX, nMinY, nMaxX, nMaxY);
			if (nArea > nOverlapArea) {
				widget = m_buttonOptions;
			}
			
			return widget;
		}
		
		// Try Options.
		nOverlapArea = m_buttonOptions.getIntersectArea(nMinX, nMinY, nMaxX, nMaxY);
		// Reached only when New Game has no overlap, so Options is compared against About alone.
		if (nOverlapArea > 0) {
			widget = m_buttonOptions;
			
			// Check other buttons.
			int nArea = m_buttonAbout.getIntersectArea(nMinX, nMinY, nMaxX, nMaxY);
			if (nArea > nOverlapArea) {
				widget = m_buttonAbout;
			}
			
			return widget;
		}
		
		// Try About.
		nOverlapArea = m_buttonAbout.getIntersectArea(nMinX, nMinY, nMaxX, nMaxY);
		if (nOverlapArea > 0) {
			return m_buttonAbout;
		}
		
		// Null means neither the point nor the box touched a button, and onTouchEvent then does
		// nothing.
		return null;
	}
	
	/*
	 * @see com.alrovex.EventHandler#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int nKeyCode, KeyEvent event) {
		boolean bEventHandled = false;
		switch (nKeyCode) {
			case KeyEvent.KEYCODE_BACK:
				// The view is set to STARTUP before the activity finishes.
				m_gameMgr.setRenderView(GameManager.RenderView.STARTUP);
				m_gameMgr.m_activityMain.finish();
				bEventHandled = true;
				break;
		}//switch
		// Only the back key is consumed; every other key returns false.
		return bEventHandled;
	}
	
	/*
	 * @see com.alrovex.Menu#onRenderSurfaceChanged(javax.microedition.khronos.opengles.GL10, int, int)
	 */
	@Override
	public void onRenderSurfaceChanged(GL10 gl, int nWidth, int nHeight) {
		int nSpriteWidth, nSpriteHeight, x, y;
		
		// Retro-future background as a percent of the total width.
		float fBasePercentage = 0.56f;
		// Width and height scale separately, so the sprite stretches with the screen. For 800x480:
		// width 448, height 480*0.28*1.5 = 201.6, truncated to 201.
		nSpriteWidth = (int) (nWidth * fBasePercentage);
		nSpriteHeight = (int) (nHeight * (fBasePercentage * 0.5f) * 1.5f);
		x = (int) (nWidth * 0.04f);
		y = (int) (nHeight * 0.54f);
		m_spriteRetroFB.setSize(nSpriteWidth, nSpriteHeight);
		m_spriteRetroFB.setPosition(x, y);
		
		// Crowd as a percent of the total width.
		fBasePercentage = 0.469f;
		nSpriteWidth = (int) (nWidth * fBasePercentage);
		nSpriteHeight = (int) (nHeight * (fBasePercentage * 1.0f) * 1.5f);
		// Flush with the right edge of the screen.
		x = nWidth - nSpriteWidth;
		y = (int) (nHeight * 0.4f);
		m_spriteCrowd.setSize(nSpriteWidth, nSpriteHeight);
		m_spriteCrowd.setPosition(x, y);
		
		// Logo as percent of the total width.
		fBasePercentage = 0.2f;
		nSpriteWidth = (int) (nWidth * fBasePercentage);
		nSpriteHeight = (int) (nHeight * (fBasePercentage * 0.5f) * 1.5f);
		x = (int) (nWidth * 0.04f);
		y = (int) (nHeight * 0.035f);
		m_spriteCompanyLogo.setSize(nSpriteWidth, nSpriteHeight);
		m_spriteCompanyLogo.setPosition(x, y);
		
		// Buttons as a percent of the total width.
		fBasePercentage = 0.518f;
		int nButtonWidth = (int) (nWidth * fBasePercentage);
		int nButtonHeight = (int) (nHeight * 0.08375f * 1.5f);
		// Buttons are right-aligned. For width 800: 800*0.518 = 414.4 gives 414, so x = 386.
		int nButtonX = nWidth - nButtonWidth;
		
		// Touch y is flipped to count from the bottom, so New Game, with the largest y, is the top
		// button and About is the bottom one.
		y = (int) (nHeight * 0.345f);
		m_buttonNewGame.setSize(nButtonWidth, nButtonHeight);
		m_buttonNewGame.setPosition(nButtonX, y);
		
		y = (int) (nHeight * 0.19f);
		m_buttonOptions.setSize(nButtonWidth, nButtonHeight);
		m_buttonOptions.setPosition(nButtonX, y);
		
		y = (int) (nHeight * 0.035f);
		m_buttonAbout.setSize(nButtonWidth, nButtonHeight);
		m_buttonAbout.setPosition(nButtonX, y);
		
		// Button text as a percent of the total width.
		fBasePercentage = 0.28f;
		nSpriteWidth = (int) (nWidth * fBasePercentage);
		nSpriteHeight = (int) (nHeight * (fBasePercentage * 0.25f) * 1.5f);
		// Labels are inset 5% of the button width. Each label y sits just above its button's y
		// (0.35 vs 0.345 and so on).
		x = nButtonX + (int) (nButtonWidth * 0.05f);
		y = (int) (nHeight * 0.35f);
		m_spriteNewGameText.setSize(nSpriteWidth, nSpriteHeight);
		m_spriteNewGameText.setPosition(x, y);
		
		y = (int) (nHeight * 0.196f);
		m_spriteOptionsText.setSize(nSpriteWidth, nSpriteHeight);
		m_spriteOptionsText.setPosition(x, y);
		
		y = (int) (nHeight * 0.04f);
		m_spriteAboutText.setSize(nSpriteWidth, nSpriteHeight);
		m_spriteAboutText.setPosition(x, y);
	}
	
	/*
	 * @see com.alrovex.Menu#onRenderSurfaceCreated(javax.microedition.khronos.opengles.GL10, android.content.Context)
	 */
	@Override
	public void onRenderSurfaceCreated(GL10 gl, Context context) {
		// Background.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.menuretrofb);
		m_spriteRetroFB.setBitmap(gl, bitmap);
		// The bitmap is recycled as soon as setBitmap returns, so a sprite must not keep using the
		// Bitmap object after that call.
		bitmap.recycle();
		
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.menucrowd);
		m_spriteCrowd.setBitmap(gl, bitmap);
		bitmap.recycle();
		
		// Company logo.
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.company_logo_sm);
		m_spriteCompanyLogo.setBitmap(gl, bitmap);
		bitmap.recycle();
		
		// Buttons.
		if (m_buttonNewGame == null) {
			m_buttonNewGame = new Button(gl);
			m_alWidgets.add(m_buttonNewGame);
		}
		// The texture is fetched again on every call because images are reloaded after an EGL
		// context loss.
		m_buttonNewGame.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureManager.TextureType.BUTTON_ORANGE));
		
		if (m_buttonOptions == null) {
			m_buttonOptions = new Button(gl);
			m_alWidgets.add(m_buttonOptions);
		}
		m_buttonOptions.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureManager.TextureType.BUTTON_YELLOW));
		
		if (m_buttonAbout == null) {
			m_buttonAbout = new Button(gl);
			m_alWidgets.add(m_buttonAbout);
		}
		m_buttonAbout.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureManager.TextureType.BUTTON_ORANGE));
		
		// Button text.
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.newgame);
		m_spriteNewGameText.setBitmap(gl, bitmap);
		bitmap.recycle();
		
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.options);
		m_spriteOptionsText.setBitmap(gl, bitmap);
		bitmap.recycle();
		
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.about);
		m_spriteAboutText.setBitmap(gl, bitmap);
		bitmap.recycle();
	}

	/*
	 * @see com.alrovex.Menu#onShow(com.alrovex.GameManager.RenderView)
	 */
	@Override
	public void onShow(GameManager.RenderView prevView) {
	}
	
	/*
	 * @see com.alrovex.EventHandler#onTouchEvent(int, int, int, int, int, int)
	 */
	@Override
	public boolean onTouchEvent(int nPointerId, int nActionType, int x, int y, int nWidth, int nHeight) {
		switch (nActionType) {
			// The first finger and any extra finger can both press a button. Other actions are
			// ignored but still reported as handled.
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_DOWN:
				// Get widget touched.
				Widget widgetWithFocus = getWidgetFromTouch(x, y, nWidth, nHeight);
				if (widgetWithFocus == m_buttonNewGame) {
					// New game.
					m_gameMgr.m_soundMgr.play(SoundManager.SoundType.BUTTON_PRESS, 1.0f, 0, 1.0f);
					m_gameMgr.setRenderView(GameManager.RenderView.NEW_GAME_MENU);
				}
				else if (widgetWithFocus == m_buttonOptions) {
					// Options menu.
					m_gameMgr.m_soundMgr.play(SoundManager.SoundType.BUTTON_PRESS, 1.0f, 0, 1.0f);
					m_gameMgr.setRenderView(GameManager.RenderView.OPTIONS_MENU);
				}
				else if (widgetWithFocus == m_buttonAbout) {
					// About menu.
					m_gameMgr.m_soundMgr.play(SoundManager.SoundType.BUTTON_PRESS, 1.0f, 0, 1.0f);
					m_gameMgr.setRenderView(GameManager.RenderView.ABOUT_MENU);
				}
				break;
		}//switch
		
		// Touches are always consumed, even when no button was hit.
		return true;
	}

}
