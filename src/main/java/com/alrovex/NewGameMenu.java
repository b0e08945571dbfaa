/*
 * The new-game menu screen: it builds its sprites and buttons when the GL surface is created, and
 * sizes and places them as fractions of the surface whenever the surface changes. It draws them
 * each frame and turns back-key and touch input into screen changes, a new game, or launched
 * activities. Touches are matched first by exact containment against the button list, then by
 * overlap area between buttons and a rectangle centred on the touch. The quarter-length and
 * difficulty indicator textures are read from the shared GameManager state, both at surface
 * creation and each time the menu is shown. onRenderSurfaceCreated must run before
 * onRenderSurfaceChanged, draw or onTouchEvent, because those dereference fields that start out
 * null.
 */
package com.alrovex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alrovex.GameManager.RenderView;
import com.alrovex.SoundManager.SoundType;
import com.alrovex.TextureManager.TextureType;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class NewGameMenu implements Menu
{
	/**
	 * Holds only the five buttons, each added once when it is first created: back, quarter length,
	 * difficulty, tutorial, start game. The exact-hit loop in getWidgetFromTouch tests them in
	 * that order, so the first button containing the point wins.
	 */
	private final ArrayList<Widget> m_alWidgets = new ArrayList<Widget>();
	private SpriteEx m_spriteRetroFB = null;
	private SpriteEx m_spriteTitle = null;
	private SpriteEx m_spriteBackground = null;
	private Button m_buttonQuarterLength = null;
	private Button m_buttonDifficulty = null;
	private Button m_buttonTutorial = null;
	private Button m_buttonStartGame = null;
	private Button m_buttonBack = null;
	private SpriteEx m_spriteQuarterLengthText = null;
	private SpriteEx m_spriteDifficultyText = null;
	private SpriteEx m_spriteTutorialText = null;
	private SpriteEx m_spriteStartGameText = null;
	/**
	 * Has no texture until updateQuarterLengthSelected runs; m_spriteDifficultySelected likewise
	 * depends on updateDifficultySelected.
	 */
	private SpriteEx m_spriteQuarterLengthSelected = null;
	private SpriteEx m_spriteDifficultySelected = null;
	private SpriteEx m_spriteQuarterLengthList = null;
	private SpriteEx m_spriteDifficultyList = null;
	private SpriteEx m_spriteQuarterLengthLine = null;
	private SpriteEx m_spriteDifficultyLine = null;
	/**
	 * The shared singleton through which this menu reads the game settings, plays sounds, starts
	 * activities and switches render views.
	 */
	private final GameManager m_gameMgr = GameManager.getInstance();
	
	public void draw(GL10 gl, long lTimeSinceLastUpdate)
	{
		// Calls run back to front: each button is drawn before the label, indicator and line
		// sprites placed over it, so those stay visible on top.
		m_spriteRetroFB.draw(gl);
		m_spriteTitle.draw(gl);
		m_spriteBackground.draw(gl);
		m_buttonQuarterLength.draw(gl);
		m_spriteQuarterLengthSelected.draw(gl);
		m_spriteQuarterLengthList.draw(gl);
		m_spriteQuarterLengthText.draw(gl);
		m_spriteQuarterLengthLine.draw(gl);
		m_buttonDifficulty.draw(gl);
		m_spriteDifficultySelected.draw(gl);
		m_spriteDifficultyList.draw(gl);
		m_spriteDifficultyText.draw(gl);
		m_spriteDifficultyLine.draw(gl);
		m_buttonTutorial.draw(gl);
		m_spriteTutorialText.draw(gl);
		m_buttonStartGame.draw(gl);
		m_spriteStartGameText.draw(gl);
		m_buttonBack.draw(gl);
	}
	
	/**
	 * Helper method to determine which widget is in focus
	 * @param x X-coordinate of touch location
	 * @param y Y-coordinate of touch location
	 * @param nWidth Width of the touched area
	 * @param nHeight Height of the touched area
	 * @return Widget on focus or null if no widget in focus
	 */
	private Widget getWidgetFromTouch(int x, int y, int nWidth, int nHeight)
	{
		Widget widget = null;
		
		// An exact hit takes priority over the overlap fallback below.
		for (Widget widgetTemp : m_alWidgets)
		{
			if (widgetTemp.contains(x, y))
			{
				widget = widgetTemp;
				break;
			}
		}
		
		if (widget == null)
		{
			// no widget on focus, determine which widget has the most intersect region with the touched rectangle
			int nHalfWidth = nWidth / 2;
			int nHalfHeight = nHeight / 2;
			final int nMinX = x - nHalfWidth;
			final int nMinY = y - nHalfHeight;
			final int nMaxX = x + nHalfWidth;
			final int nMaxY = y + nHalfHeight;
			
			// The four stacked buttons are checked in falling y order (0.566, 0.345, 0.19, 0.035
			// of the height). The first one overlapped is compared only with the next one down,
			// and it keeps the tie; e.g. quarter length 300 and difficulty 450 give difficulty,
			// while difficulty 200 and tutorial 200 give difficulty. The back button is tried only
			// when none of the four overlap.
			final int nIntersectArea1 = m_buttonQuarterLength.getIntersectArea(nMinX, nMinY, nMaxX, nMaxY);
			if (nIntersectArea1 > 0)
			{
				final int nIntersectArea2 = m_buttonDifficulty.getIntersectArea(nMinX, nMinY, nMaxX, nMaxY);
				if (nIntersectArea2 > nIntersectArea1)
				{
					widget = m_buttonDifficulty;
				}
				else
				{
					widget = m_buttonQuarterLength;
				}
			}
			else
			{
				final int nIntersectArea3 = m_buttonDifficulty.getIntersectArea(nMinX, nMinY, nMaxX, nMaxY);
				if (nIntersectArea3 > 0)
				{
					final int nIntersectArea4 = m_buttonTutorial.getIntersectArea(nMinX, nMinY, nMaxX, nMaxY);
					if (nIntersectArea4 > nIntersectArea3)
					{
						widget = m_buttonTutorial;
					}
					else
					{
						widget = m_buttonDifficulty;
					}
				}
				else
				{
					final int nIntersectArea5 = m_buttonTutorial.getIntersectArea(nMinX, nMinY, nMaxX, nMaxY);
					if (nIntersectArea5 > 0)
					{
						final int nIntersectArea6 = m_buttonStartGame.getIntersectArea(nMinX, nMinY, nMaxX, nMaxY);
						if (nIntersectArea6 > nIntersectArea5)
						{
							widget = m_buttonStartGame;
						}
						else
						{
							widget = m_buttonTutorial;
						}
					}
					else
					{
						final int nIntersectArea7 = m_buttonStartGame.getIntersectArea(nMinX, nMinY, nMaxX, nMaxY);
						if (nIntersectArea7 > 0)
						{
							widget = m_buttonStartGame;
						}
						else
						{
							final int nIntersectArea8 = m_buttonBack.getIntersectArea(nMinX, nMinY, nMaxX, nMaxY);
							if (nIntersectArea8 > 0)
							{
								widget = m_buttonBack;
							}
						}
					}
				}
			}
		}
		
		return widget;
	}
	
	@Override
	public boolean onKeyDown(int nKeyCode, KeyEvent event)
	{
		// The back key returns to the main menu and reports the key handled, while every other key
		// returns false so it can be handled elsewhere.
		boolean bEventHandled = false;
		
		switch (nKeyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				bEventHandled = true;
				m_gameMgr.setRenderView(RenderView.MAIN_MENU);
				break;
			default:
				break;
		}
		
		return bEventHandled;
	}
	
	@Override
	public void onRenderSurfaceChanged(GL10 gl, int nWidth, int nHeight)
	{
		// set the sprite size and sprite position
		int nSpriteWidth = (int) (nWidth * 0.11f);
		int nSpriteHeight = nSpriteWidth;
		int nPosX = (int) (nWidth * 0.04f);
		int nPosY = (int) (nHeight * 0.035f);
		m_buttonBack.setSize(nSpriteWidth, nSpriteHeight);
		m_buttonBack.setPosition(nPosX, nPosY);
		
		// button quarter length
		nSpriteWidth = (int) (nWidth * 0.518f);
		// All four main buttons share this size and are right-aligned because x = nWidth - width;
		// for 800x480 that is 414x60 at x 386, since 480*0.08375*1.5 = 60.3 truncates to 60.
		nSpriteHeight = (int) (nHeight * 0.08375f * 1.5f);
		nPosX = nWidth - nSpriteWidth;
		nPosY = (int) (nHeight * 0.566f);
		// Kept because nSpriteWidth and nPosX are reused for other sprites below, and the label
		// positions are derived from the button column.
		final int nButtonWidth = nSpriteWidth;
		final int nButtonX = nPosX;
		m_buttonQuarterLength.setSize(nSpriteWidth, nSpriteHeight);
		m_buttonQuarterLength.setPosition(nPosX, nPosY);
		
		// button difficulty
		nPosY = (int) (nHeight * 0.345f);
		m_buttonDifficulty.setSize(nSpriteWidth, nSpriteHeight);
		m_buttonDifficulty.setPosition(nPosX, nPosY);
		
		// button tutorial
		nPosY = (int) (nHeight * 0.19f);
		m_buttonTutorial.setSize(nSpriteWidth, nSpriteHeight);
		m_buttonTutorial.setPosition(nPosX, nPosY);
		
		// button start game
		nPosY = (int) (nHeight * 0.035f);
		m_buttonStartGame.setSize(nSpriteWidth, nSpriteHeight);
		m_buttonStartGame.setPosition(nPosX, nPosY);
		
		// retro fb
		nSpriteWidth = (int) (nWidth * 0.37f);
		nSpriteHeight = (int) (nHeight * 0.04625f * 1.5f);
		nPosX = (int) (nWidth * 0.04f);
		nPosY = (int) (nHeight * 0.88f);
		m_spriteRetroFB.setSize(nSpriteWidth, nSpriteHeight);
		m_spriteRetroFB.setPosition(nPosX, nPosY);
		
		// title
		nSpriteWidth = (int) (nWidth * 0.25f);
		nSpriteHeight = (int) (nHeight * 0.03125f * 1.5f);
		nPosX = (int) (nWidth * 0.04f);
		nPosY = (int) (nHeight * 0.8f);
		m_spriteTitle.setSize(nSpriteWidth, nSpriteHeight);
		m_spriteTitle.setPosition(nPosX, nPosY);
		
		// background
		nSpriteWidth = (int) (nWidth * 0.54f);
		nSpriteHeight = (int) (nHeight * 0.8f);
		nPosX = (int) (nWidth * 0.08f);
		nPosY = (int) (nHeight * 0.035f);
		m_spriteBackground.setSize(nSpriteWidth, nSpriteHeight);
		m_spriteBackground.setPosition(nPosX, nPosY);
		
		// quarter length text
		nSpriteWidth = (int) (nWidth * 0.34f);
		nSpriteHeight = (int) (nHeight * 0.0425f * 1.5f);
		// Labels start 5% of the button width inside the button, e.g. 386 + 20 = 406 for an
		// 800-wide surface. This nPosX is shared by the selected, difficulty, tutorial and
		// start-game sprites below until the list indicators reset it.
		nPosX = nButtonX + (int) (nButtonWidth * 0.05f);
		nPosY = (int) (nHeight * 0.700f);
		m_spriteQuarterLengthText.setSize(nSpriteWidth, nSpriteHeight);
		m_spriteQuarterLengthText.setPosition(nPosX, nPosY);
		
		// quarter length (selected)
		nSpriteWidth = (int) (nWidth * 0.14f);
		nSpriteHeight = (int) (nHeight * 0.07f * 1.5f);
		nPosY = (int) (nHeight * 0.586f);
		m_spriteQuarterLengthSelected.setSize(nSpriteWidth, nSpriteHeight);
		m_spriteQuarterLengthSelected.setPosition(nPosX, nPosY);
		
		// difficulty text
		nSpriteWidth = (int) (nWidth * 0.298f);
		nSpriteHeight = (int) (nHeight * 0.03725f * 1.5f);
		nPosY = (int) (nHeight * 0.485f);
		m_spriteDifficultyText.setSize(nSpriteWidth, nSpriteHeight);
		m_spriteDifficultyText.setPosition(nPosX, nPosY);
		
		//difficulty (selected)
		nSpriteWidth = (int) (nWidth * 0.280f);
		nSpriteHeight = (int) (nHeight * 0.07f * 1.5f);
		nPosY = (int) (nHeight * 0.364f);
		m_spriteDifficultySelected.setSize(nSpriteWidth, nSpriteHeight);
		m_spriteDifficultySelected.setPosition(nPosX, nPosY);
		
		// tutorial text
		nSpriteWidth = (int) (nWidth * 0.280f);
		nSpriteHeight = (int) (nHeight * 0.07f * 1.5f);	
		nPosY = (int) (nHeight * 0.196f);
		m_spriteTutorialText.setSize(nSpriteWidth, nSpriteHeight);
		m_spriteTutorialText.setPosition(nPosX, nPosY);
		
		// start game text
		nPosY = (int) (nHeight * 0.040f);
		// Shares the width and height just set for the tutorial label; only the y position
		// changes.
		m_spriteStartGameText.setSize(nSpriteWidth, nSpriteHeight);
		m_spriteStartGameText.setPosition(nPosX, nPosY);
		
		// quarter length list
		nSpriteWidth = (int) (nWidth * 0.06f);
		nSpriteHeight = (int) (nHeight * 0.06f * 1.5f);	
		// Both list indicators sit at 93% of the width, to the right of the text column.
		nPosX = (int) (nWidth * 0.93f);
		nPosY = (int) (nHeight * 0.578f);
		m_spriteQuarterLengthList.setSize(nSpriteWidth, nSpriteHeight);
		m_spriteQuarterLengthList.setPosition(nPosX, nPosY);
		
		// difficulty list
		nSpriteWidth = (int) (nWidth * 0.06f);
		nSpriteHeight = (int) (nHeight * 0.06f * 1.5f);	
		nPosX = (int) (nWidth * 0.93f);
		nPosY = (int) (nHeight * 0.358f);
		m_spriteDifficultyList.setSize(nSpriteWidth, nSpriteHeight);
		m_spriteDifficultyList.setPosition(nPosX, nPosY);
		
		// quarter length line indicator
		nSpriteWidth = (int) (nWidth * 0.143f);
		nSpriteHeight = (int) (nHeight * 0.017875f * 1.5f);	
		// Line indicators are right-aligned the same way as the buttons, so they end exactly at
		// the surface edge.
		nPosX = nWidth - nSpriteWidth;
		nPosY = (int) (nHeight * 0.714f);
		m_spriteQuarterLengthLine.setSize(nSpriteWidth, nSpriteHeight);
		m_spriteQuarterLengthLine.setPosition(nPosX, nPosY);
		
		// difficulty line indicator
		nSpriteWidth = (int) (nWidth * 0.262f);
		nSpriteHeight = (int) (nHeight * 0.016375f * 1.5f);	
		nPosX = nWidth - nSpriteWidth;
		nPosY = (int) (nHeight * 0.492f);
		m_spriteDifficultyLine.setSize(nSpriteWidth, nSpriteHeight);
		m_spriteDifficultyLine.setPosition(nPosX, nPosY);
	}
	
	@Override
	public void onRenderSurfaceCreated(GL10 gl, Context context)
	{
		// Each object is created only when null, so a new GL surface reuses the existing objects
		// but reloads their textures. Buttons are added to m_alWidgets only on creation, which
		// keeps the list free of duplicates across surface recreations.
		if (m_spriteRetroFB == null)
		{
			m_spriteRetroFB = new SpriteEx(gl);
		}
		m_spriteRetroFB.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.RETRO_FB_HZ));
		
		if (m_spriteTitle == null)
		{
			m_spriteTitle = new SpriteEx(gl);
		}
		// The decoded bitmap is recycled right after setBitmap, so setBitmap must not hold on to
		// it for later use.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.new_game_title);
		m_spriteTitle.setBitmap(gl, bitmap);
		bitmap.recycle();
		
		if (m_spriteBackground == null)
		{
			m_spriteBackground = new SpriteEx(gl);
		}
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.chalk_play);
		m_spriteBackground.setBitmap(gl, bitmap);
		bitmap.recycle();
		
		if (m_buttonBack == null)
		{
			m_buttonBack = new Button(gl);
			m_alWidgets.add(m_buttonBack);
		}
		m_buttonBack.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.MENU_BACK));
		
		if (m_buttonQuarterLength == null)
		{
			m_buttonQuarterLength = new Button(gl);
			m_alWidgets.add(m_buttonQuarterLength);
		}
		m_buttonQuarterLength.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.BUTTON_BLUE));
		
		if (m_buttonDifficulty == null)
		{
			m_buttonDifficulty = new Button(gl);
			m_alWidgets.add(m_buttonDifficulty);
		}
		m_buttonDifficulty.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.BUTTON_BLUE));
		
		if (m_buttonTutorial == null)
		{
			m_buttonTutorial = new Button(gl);
			m_alWidgets.add(m_buttonTutorial);
		}
		m_buttonTutorial.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.BUTTON_YELLOW));
		
		if (m_buttonStartGame == null)
		{
			m_buttonStartGame = new Button(gl);
			m_alWidgets.add(m_buttonStartGame);
		}
		m_buttonStartGame.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.BUTTON_ORANGE));
		
		if (m_spriteQuarterLengthText == null)
		{
			m_spriteQuarterLengthText = new SpriteEx(gl);
		}
		m_spriteQuarterLengthText.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.QUARTER_LENGTH_TEXT));
		
		if (m_spriteQuarterLengthList == null)
		{
			m_spriteQuarterLengthList = new SpriteEx(gl);
		}
		m_spriteQuarterLengthList.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.LIST_INDICATOR));
		
		if (m_spriteDifficultyText == null)
		{
			m_spriteDifficultyText = new SpriteEx(gl);
		}
		m_spriteDifficultyText.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.DIFFICULTY_TEXT));
		
		if (m_spriteDifficultyList == null)
		{
			m_spriteDifficultyList = new SpriteEx(gl);
		}
		m_spriteDifficultyList.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.LIST_INDICATOR));
		
		if (m_spriteTutorialText == null)
		{
			m_spriteTutorialText = new SpriteEx(gl);
		}
		m_spriteTutorialText.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.TUTORIAL_TEXT));
		
		if (m_spriteStartGameText == null)
		{
			m_spriteStartGameText = new SpriteEx(gl);
		}
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.start_game);
		m_spriteStartGameText.setBitmap(gl, bitmap);
		bitmap.recycle();
		
		if (m_spriteQuarterLengthLine == null)
		{
			m_spriteQuarterLengthLine = new SpriteEx(gl);
		}
		m_spriteQuarterLengthLine.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.ORANGE_LINE));
		
		if (m_spriteDifficultyLine == null)
		{
			m_spriteDifficultyLine = new SpriteEx(gl);
		}
		m_spriteDifficultyLine.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.YELLOW_LINE));
		
		// The two selected-option sprites get no texture here; updateSelectableOptions at the end
		// supplies it, so that call must stay after both sprites exist.
		if (m_spriteQuarterLengthSelected == null)
		{
			m_spriteQuarterLengthSelected = new SpriteEx(gl);
		}
		
		if (m_spriteDifficultySelected == null)
		{
			m_spriteDifficultySelected = new SpriteEx(gl);
		}
		
		updateSelectableOptions();
	}
	
	@Override
	public void onShow(RenderView prevView)
	{
		// Re-reads the GameManager settings so the indicators match their current values whenever
		// this menu is shown again.
		updateSelectableOptions();
	}
	
	@Override
	public boolean onTouchEvent(int nPointerId, int nActionType, int x, int y, int nWidth, int nHeight)
	{
		// Only down events act; move, up and any other action fall through and do nothing but
		// still return true.
		switch (nActionType)
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
			{
				// A null result matches none of the branches below, so a touch away from every
				// button is ignored.
				final Widget widgetWithFocus = getWidgetFromTouch(x, y, nWidth, nHeight);
				if (widgetWithFocus == m_buttonQuarterLength)
				{
					m_gameMgr.m_soundMgr.play(SoundType.BUTTON_PRESS, 1.0f, 0, 1.0f); // quarter length activity
					
					// The new activity is started from the main activity held by GameManager,
					// since this class has no Context of its own.
					Intent intent = new Intent(m_gameMgr.m_activityMain, QuarterLengthActivity.class);
					m_gameMgr.m_activityMain.startActivity(intent);
				}
				else if (widgetWithFocus == m_buttonDifficulty)
				{
					m_gameMgr.m_soundMgr.play(SoundType.BUTTON_PRESS, 1.0f, 0, 1.0f);
					
					Intent intent = new Intent(m_gameMgr.m_activityMain, DifficultyActivity.class);
					m_gameMgr.m_activityMain.startActivity(intent);
				}
				else if (widgetWithFocus == m_buttonTutorial)
				{
					m_gameMgr.m_soundMgr.play(SoundType.BUTTON_PRESS, 1.0f, 0, 1.0f);
					m_gameMgr.setRenderView(RenderView.TUTORIAL);
				}
				else if (widgetWithFocus == m_buttonStartGame)
				{
					m_gameMgr.m_soundMgr.play(SoundType.BUTTON_PRESS, 1.0f, 0, 1.0f);
					// The new game is set up before the view switches, so the gameplay view starts
					// from fresh state.
					m_gameMgr.startNewGame();
					m_gameMgr.setRenderView(RenderView.GAMEPLAY);
				}
				else if (widgetWithFocus == m_buttonBack)
				{
					m_gameMgr.m_soundMgr.play(SoundType.BUTTON_PRESS, 1.0f, 0, 1.0f);
					m_gameMgr.setRenderView(RenderView.MAIN_MENU);
				}
			}
			default:
				break;
		}
		
		// Every touch event is reported as consumed, including misses and non-down actions.
		return true;
	}
	
	public void updateDifficultySelected()
	{
		TextureType type;
		
		// ROOKIE and any unlisted mode both map to the rookie texture, so the sprite always
		// receives a texture.
		switch (m_gameMgr.m_GameMode)
		{
			case PRO:
				type = TextureType.PRO;
				break;
			case ALL_STAR:
				type = TextureType.ALL_STAR;
				break;
			case ROOKIE:
			default:
				type = TextureType.ROOKIE;
				break;
		}
		m_spriteDifficultySelected.setTexture(m_gameMgr.m_textureMgr.getTexture(type));
	}
	
	public void updateQuarterLengthSelected()
	{
		// Exact matches on 90000, 150000 and 300000 ms pick their own textures; any other value,
		// including zero, falls to TIME730.
		if (m_gameMgr.m_lQuarterLengthInMillis == 90000)
		{
			m_spriteQuarterLengthSelected.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.TIME130));
		}
		else if (m_gameMgr.m_lQuarterLengthInMillis == 150000)
		{
			m_spriteQuarterLengthSelected.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.TIME230));
		}
		else if (m_gameMgr.m_lQuarterLengthInMillis == 300000)
		{
			m_spriteQuarterLengthSelected.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.TIME500));
		}
		else
		{
			// all other values get the default time730
			m_spriteQuarterLengthSelected.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.TIME730));
		}
	}
	
	/**
	 * Called from onRenderSurfaceCreated and onShow. The two updates touch different sprites, so
	 * their order does not matter.
	 */
	public void updateSelectableOptions()
	{
		updateQuarterLengthSelected();
		updateDifficultySelected();
	}
}
