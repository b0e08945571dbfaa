/*
 * In-game pause menu that slides in from the left edge over a dimming cover layer and slides back
 * out to resume gameplay. onRenderSurfaceCreated builds the buttons once and reloads their
 * textures each time, onRenderSurfaceChanged lays everything out as fractions of the surface and
 * derives the slide bounds and speed, and draw both renders and advances the slide state. The
 * buttons are dereferenced without null checks, so onRenderSurfaceCreated must run before draw,
 * onRenderSurfaceChanged or any input. Key and touch input drive the slide state, switch to other
 * menu views, or toggle sound and save that choice to shared preferences.
 */
package com.alrovex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class InGameMenu implements Menu
{
	/**
	 * NONE means the menu is resting at m_nPosX; the other two states move m_nPosX toward 0 (fully
	 * shown) or toward m_nMinSlidingPosX (fully hidden).
	 */
	private enum SlideAnimation
	{
		NONE,
		SLIDING_OPEN,
		SLIDING_CLOSED
	}
	
	/**
	 * Duration of a full open or close slide, used to derive m_fAnimVelocityX.
	 */
	private static final float		SLIDE_ANIMATION_TIME_IN_MILLIS	= 400.f;
	
	/**
	 * Buttons in creation order: continue, sound, about, stats, options. The exact hit test walks
	 * this order, so an earlier button wins where rectangles overlap.
	 */
	private final ArrayList<Widget>	m_alWidgets				= new ArrayList<Widget>();
	
	private final FadeSprite 		m_spriteCoverLayer		= new FadeSprite();
	
	private Quad					m_quadBackground		= null;
	
	private final FadeSprite 		m_spriteContinue		= new FadeSprite();
	
	private Button					m_buttonContinue		= null;
	private Button					m_buttonSound			= null;
	private Button					m_buttonAbout			= null;
	private Button					m_buttonStats			= null;
	private Button					m_buttonOptions			= null;
	
	/**
	 * Texture ids stay -1 until onRenderSurfaceCreated loads them; toggling sound only swaps
	 * between these two ids.
	 */
	private int 					m_nSoundOnTextureId		= -1;
	private int 					m_nSoundOffTextureId	= -1;
	
	/**
	 * Horizontal offset applied to the whole menu except the cover layer: 0 is fully shown,
	 * m_nMinSlidingPosX (negative) is fully hidden.
	 */
	private int						m_nPosX					= 0;
	private int						m_nMinSlidingPosX		= 0;
	/**
	 * Slide speed in pixels per millisecond.
	 */
	private float					m_fAnimVelocityX		= 0.f;
	
	private SlideAnimation			m_slideAnimation		= SlideAnimation.NONE;
	

	private final GameManager		m_gameMgr				= GameManager.getInstance();

	
	public void draw(GL10 gl, long lTimeSinceLastUpdate)
	{
		// Always draw the covering layer, no matter what.
		m_spriteCoverLayer.draw(gl, lTimeSinceLastUpdate);
		
		// The cover layer is drawn before the push, so it stays fixed while everything after it
		// slides.
		gl.glPushMatrix();
		
		switch (m_slideAnimation)
		{
			case SLIDING_OPEN:
				{
					// Example with an 800-wide surface: velocity is 0.585, so a 16 ms frame gives
					// ceil(9.36) = 10 pixels; ceil makes any positive elapsed time move at least
					// one pixel.
					m_nPosX += (int)Math.ceil(m_fAnimVelocityX * lTimeSinceLastUpdate);
					if (m_nPosX >= 0)
					{
						// Clamp so a large frame step cannot overshoot the open position.
						m_nPosX = 0;
						m_slideAnimation = SlideAnimation.NONE;
					}
				}
				break;
				
			case SLIDING_CLOSED:
				{
					m_nPosX -= (int)Math.ceil(m_fAnimVelocityX * lTimeSinceLastUpdate);
					if (m_nPosX <= m_nMinSlidingPosX)
					{
						m_nPosX = m_nMinSlidingPosX;
						m_slideAnimation = SlideAnimation.NONE;
						// Gameplay resumes only once the menu is fully off screen.
						m_gameMgr.setRenderView(GameManager.RenderView.GAMEPLAY);
					}
				}
				break;
		}
		gl.glTranslatex(m_nPosX, 0, 0);
		
		// Always draw the continue button.
		m_buttonContinue.draw(gl);
		
		// Draw the menu background and the continue icon.
		m_quadBackground.draw(gl);
		// The continue icon is drawn after the tab it sits on, so it stays on top.
		m_spriteContinue.draw(gl, lTimeSinceLastUpdate);
		
		m_buttonSound.draw(gl);
		m_buttonAbout.draw(gl);
		m_buttonStats.draw(gl);
		m_buttonOptions.draw(gl);
		
		gl.glPopMatrix();
	}
	
	
	/**
	 * Returns the button under the touch, or null. An exact hit in m_alWidgets order wins;
	 * otherwise the touch becomes an nWidth by nHeight rectangle centred on the point, and the
	 * button it overlaps most is chosen. Example: a touch at (100, 300) of size 40 by 40 gives the
	 * rectangle 80..120 by 280..320.
	 */
	private Widget getWidgetFromTouch(int x, int y, int nWidth, int nHeight)
	{
		// First check if the touch point is inside any widget.
		for (Widget widget : m_alWidgets)
		{
			if (widget.contains(x, y))
			{
				return widget;
			}
		}
		
		Widget widgetWithFocus  	= null;
		int nMaxIntersectArea		= 0;
		
		int nHalfWidth				= nWidth / 2;
		int nHalfHeight				= nHeight / 2;
		
		int nLeft					= x - nHalfWidth;
		int nTop					= y - nHalfHeight;
		int nRight					= x + nHalfWidth;
		int nBottom					= y + nHalfHeight;
		
		// Buttons are tested from the bottom of the column upward (stats, options, sound, about).
		// The first one with any overlap is compared only with the button just above it and with
		// the continue tab.
		int nIntersectArea			= m_buttonStats.getIntersectArea(nLeft, nTop, nRight, nBottom);
		if (nIntersectArea > 0)
		{
			nMaxIntersectArea	= nIntersectArea;
			widgetWithFocus 	= m_buttonStats;
			
			nIntersectArea		= m_buttonOptions.getIntersectArea(nLeft, nTop, nRight, nBottom);
			// The strict comparison means that on a tie the button found first keeps the focus.
			if (nIntersectArea > nMaxIntersectArea)
			{
				nMaxIntersectArea	= nIntersectArea;
				widgetWithFocus 	= m_buttonOptions;
			}
			
			nIntersectArea		= m_buttonContinue.getIntersectArea(nLeft, nTop, nRight, nBottom);
			if (nIntersectArea > nMaxIntersectArea)
			{
				nMaxIntersectArea	= nIntersectArea;
				widgetWithFocus 	= m_buttonContinue;
			}
		}
		else
		{
			nIntersectArea		= m_buttonOptions.getIntersectArea(nLeft, nTop, nRight, nBottom);
			if (nIntersectArea > 0)
			{
				nMaxIntersectArea	= nIntersectArea;
				widgetWithFocus 	= m_buttonOptions;
				
				nIntersectArea		= m_buttonSound.getIntersectArea(nLeft, nTop, nRight, nBottom);
				if (nIntersectArea > nMaxIntersectArea)
				{
					nMaxIntersectArea	= nIntersectArea;
					widgetWithFocus 	= m_buttonSound;
				}
				
				nIntersectArea		= m_buttonContinue.getIntersectArea(nLeft, nTop, nRight, nBottom);
				if (nIntersectArea > nMaxIntersectArea)
				{
					nMaxIntersectArea	= nIntersectArea;
					widgetWithFocus 	= m_buttonContinue;
				}
			}
			else
			{
				nIntersectArea		= m_buttonSound.getIntersectArea(nLeft, nTop, nRight, nBottom);
				if (nIntersectArea > 0)
				{
					nMaxIntersectArea	= nIntersectArea;
					widgetWithFocus 	= m_buttonSound;
					
					nIntersectArea		= m_buttonAbout.getIntersectArea(nLeft, nTop, nRight, nBottom);
					if (nIntersectArea > nMaxIntersectArea)
					{
						nMaxIntersectArea	= nIntersectArea;
						widgetWithFocus 	= m_buttonAbout;
					}
					
					nIntersectArea		= m_buttonContinue.getIntersectArea(nLeft, nTop, nRight, nBottom);
					if (nIntersectArea > nMaxIntersectArea)
					{
						nMaxIntersectArea	= nIntersectArea;
						widgetWithFocus 	= m_buttonContinue;
					}
				}
				else
				{
					nIntersectArea		= m_buttonAbout.getIntersectArea(nLeft, nTop, nRight, nBottom);
					if (nIntersectArea > 0)
					{
						nMaxIntersectArea	= nIntersectArea;
						widgetWithFocus 	= m_buttonAbout;
						
						nIntersectArea		= m_buttonContinue.getIntersectArea(nLeft, nTop, nRight, nBottom);
						if (nIntersectArea > nMaxIntersectArea)
						{
							nMaxIntersectArea	= nIntersectArea;
							widgetWithFocus 	= m_buttonContinue;
						}
					}
					else
					{
						// The touch area doesn't intersect any other button, so just test to see if it's intersecting the continue button.
						nIntersectArea		= m_buttonContinue.getIntersectArea(nLeft, nTop, nRight, nBottom);
						if (nIntersectArea > 0)
						{
							nMaxIntersectArea	= nIntersectArea;
							widgetWithFocus 	= m_buttonContinue;							
						}
					}
				}
			}
		}
		
		// Still null when the rectangle overlaps no button.
		return widgetWithFocus; 
	}
	
	
	@Override
	public boolean onKeyDown(int nKeyCode, KeyEvent event)
	{
		boolean bHandledEvent = false;
		
		switch (nKeyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				{
					// Back opens QuitGameActivity rather than leaving this view directly.
					Intent intent = new Intent(m_gameMgr.m_activityMain, QuitGameActivity.class);
					m_gameMgr.m_activityMain.startActivity(intent);
					bHandledEvent = true;
				}
				break;

			case KeyEvent.KEYCODE_MENU:
				{
					// From NONE or while opening, the menu key starts closing; while closing it
					// reverses. A reversal mid-slide carries on from the current m_nPosX, because
					// draw only changes direction.
					switch (m_slideAnimation)
					{
						case NONE:
						case SLIDING_OPEN:
							m_slideAnimation = SlideAnimation.SLIDING_CLOSED;
							break;
							
						case SLIDING_CLOSED:
							m_slideAnimation = SlideAnimation.SLIDING_OPEN;
							break;
					}
					bHandledEvent = true;
				}
				break;
		}

		// Other keys return false so the caller can handle them.
		return bHandledEvent;
	}

	
	@Override
	public void onRenderSurfaceChanged(GL10 gl, int nWidth, int nHeight)
	{
		int nItemWidth	= nWidth;
		int nItemHeight	= nHeight;
		int x			= 0;
		int y			= 0;
		
		m_spriteCoverLayer.setSize(nItemWidth, nItemHeight);
		m_spriteCoverLayer.setPosition(x, y);
		
		// The black background strip covers the left 22.8% of the surface at full height.
		nItemWidth	= (int)((float)nWidth * 0.228f);
		nItemHeight	= nHeight;
		x			= 0;
		y			= 0;
		
		m_quadBackground.setSize(nItemWidth, nItemHeight);
		m_quadBackground.setPosition(x, y);
			
		// The continue tab sits right of the background and takes 6.6% of the width.
		nItemWidth			= (int)((float)nWidth * 0.066f);
		nItemHeight			= nHeight;
		x					= (int)((float)nWidth * 0.228f);
		y					= 0;

		m_buttonContinue.setSize(nItemWidth, nItemHeight);
		m_buttonContinue.setPosition(x, y);
		
		// The hidden position moves the tab's right edge to x = 0. Example at width 800: x = 182,
		// width = 52, so the minimum is -234 and the velocity is 234 / 400 = 0.585.
		m_nMinSlidingPosX	= -(x + nItemWidth);
		m_fAnimVelocityX	= ((float)(x + nItemWidth)) / SLIDE_ANIMATION_TIME_IN_MILLIS;
		
		// The continue icon is twice as tall as it is wide, centred vertically and inset slightly
		// inside the tab.
		nItemWidth			= (int)((float)nWidth * 0.05f);
		nItemHeight			= (int)(((float)nItemWidth) * 2.f);
		x					= (int)((float)nWidth * 0.238f);
		y					= (int)((float)nHeight * 0.5f) - (int)(((float)nItemHeight) * 0.5f);
		
		m_spriteContinue.setSize(nItemWidth, nItemHeight);
		m_spriteContinue.setPosition(x, y);
		
		// Menu buttons are 31% of the height but spaced about 25.5% apart, so their rectangles
		// overlap vertically.
		nItemWidth	= (int)((float)nWidth * 0.202f);
		nItemHeight	= (int)((float)nHeight * 0.31f);
		x			= 0;
		y			= 0;
		
		m_buttonAbout.setSize(nItemWidth, nItemHeight);
		m_buttonAbout.setPosition(x, y);
		
		y			= (int)((float)nHeight * 0.255f);
		
		m_buttonSound.setSize(nItemWidth, nItemHeight);
		m_buttonSound.setPosition(x, y);

		y			= (int)((float)nHeight * 0.514f);
		
		m_buttonOptions.setSize(nItemWidth, nItemHeight);
		m_buttonOptions.setPosition(x, y);
		
		// The stats button is placed so that 73% of its height fits above the bottom edge. Example
		// at height 480: item height 148, 0.73 × 148 = 108, y = 372.
		y			= nHeight - (int)((float)nItemHeight * 0.73f);
		
		m_buttonStats.setSize(nItemWidth, nItemHeight);
		m_buttonStats.setPosition(x, y);
	}

	
	@Override
	public void onRenderSurfaceCreated(GL10 gl, Context context)
	{
		// Textures are reloaded on every call, while the null checks below create each object only
		// once, so m_alWidgets never gets duplicate entries.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.overlay);
		m_spriteCoverLayer.setBitmap(gl, bitmap);
		// Each decoded bitmap is recycled straight after its texture has been set.
		bitmap.recycle();

		if (m_quadBackground == null)
		{
			m_quadBackground = new Quad(gl);
	    	m_quadBackground.setColor(0, 0, 0, 256);
		}
		
		if (m_buttonContinue == null)
		{
			m_buttonContinue = new Button(gl);
			
			m_alWidgets.add(m_buttonContinue);
		}
		
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.continue_bgrnd);
		m_buttonContinue.setBitmap(gl, bitmap);
		bitmap.recycle();
		
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_continue);
		m_spriteContinue.setBitmap(gl, bitmap);
		bitmap.recycle();
		
		if (m_buttonSound == null)
		{
			m_buttonSound = new Button(gl);
			m_buttonSound.setPickingExtents(0.f, 0.f, 1.f, 0.73f);
			
			m_alWidgets.add(m_buttonSound);
		}
		
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_sound);
		// Both sound textures are loaded up front so that toggling later only swaps texture ids.
		m_nSoundOnTextureId = Utility.loadTexture(gl, bitmap);
		bitmap.recycle();

		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_sound_dis);
		m_nSoundOffTextureId = Utility.loadTexture(gl, bitmap);
		bitmap.recycle();

		// The starting texture matches the sound manager's current state.
		if (m_gameMgr.m_soundMgr.isSoundEnabled())
		{
			m_buttonSound.setTexture(m_nSoundOnTextureId);
		}
		else
		{
			m_buttonSound.setTexture(m_nSoundOffTextureId);
		}

		if (m_buttonAbout == null)
		{
			m_buttonAbout = new Button(gl);
			m_buttonAbout.setPickingExtents(0.f, 0.f, 1.f, 0.73f);
			
			m_alWidgets.add(m_buttonAbout);
		}
		
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_about);
		m_buttonAbout.setBitmap(gl, bitmap);
		bitmap.recycle();
		
		if (m_buttonStats == null)
		{
			m_buttonStats = new Button(gl);
			m_buttonStats.setPickingExtents(0.f, 0.f, 1.f, 0.73f);
			
			m_alWidgets.add(m_buttonStats);
		}
		
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_stats);
		m_buttonStats.setBitmap(gl, bitmap);
		bitmap.recycle();
		
		if (m_buttonOptions == null)
		{
			m_buttonOptions = new Button(gl);
			m_buttonOptions.setPickingExtents(0.f, 0.f, 1.f, 0.73f);
			
			m_alWidgets.add(m_buttonOptions);
		}
		
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_options);
		m_buttonOptions.setBitmap(gl, bitmap);
		bitmap.recycle();
	}

	
	@Override
	public void onShow(GameManager.RenderView prevView)
	{
		// The sound texture is refreshed from the sound manager every time the menu is shown.
		if (m_gameMgr.m_soundMgr.isSoundEnabled())
		{
			m_buttonSound.setTexture(m_nSoundOnTextureId);
		}
		else
		{
			m_buttonSound.setTexture(m_nSoundOffTextureId);
		}
		
		// Only entering from gameplay starts a slide-in from the hidden position, which relies on
		// onRenderSurfaceChanged having set m_nMinSlidingPosX. Coming back from another view keeps
		// the current position.
		if (prevView == GameManager.RenderView.GAMEPLAY)
		{
			// Initialize translation variables.
			m_slideAnimation 	= SlideAnimation.SLIDING_OPEN;
			m_nPosX				= m_nMinSlidingPosX;
		}
	}

	
	@Override
	public boolean onTouchEvent(int nPointerId, int nActionType, int x, int y, int nWidth, int nHeight)
	{
		boolean bHandledEvent = true;
		
		// Returning false during a slide leaves the touch to the caller.
		if (m_slideAnimation != SlideAnimation.NONE)
		{
			// Ignore touches when the slide animation is active.
			return false;
		}
		
		// Only down actions are acted on, but every other action still returns true.
		switch (nActionType)
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				{
					Widget widgetWithFocus = getWidgetFromTouch(x, y, nWidth, nHeight);
					if (widgetWithFocus == m_buttonContinue)
					{
						m_gameMgr.m_soundMgr.play(SoundManager.SoundType.BUTTON_PRESS, 1.f, 0, 1.f);

						// The slide is always NONE here because of the early return, so this
						// always starts closing.
						switch (m_slideAnimation)
						{
							case NONE:
							case SLIDING_OPEN:
								m_slideAnimation = SlideAnimation.SLIDING_CLOSED;
								break;
								
							case SLIDING_CLOSED:
								m_slideAnimation = SlideAnimation.SLIDING_OPEN;
								break;
						}
					}
					else if (widgetWithFocus == m_buttonOptions)
					{
						m_gameMgr.m_soundMgr.play(SoundManager.SoundType.BUTTON_PRESS, 1.f, 0, 1.f);
						m_gameMgr.setRenderView(GameManager.RenderView.OPTIONS_MENU);
					}
					else if (widgetWithFocus == m_buttonAbout)
					{
						m_gameMgr.m_soundMgr.play(SoundManager.SoundType.BUTTON_PRESS, 1.f, 0, 1.f);
						m_gameMgr.setRenderView(GameManager.RenderView.ABOUT_MENU);
					}
					else if (widgetWithFocus == m_buttonStats)
					{
						m_gameMgr.m_soundMgr.play(SoundManager.SoundType.BUTTON_PRESS, 1.f, 0, 1.f);
						m_gameMgr.setRenderView(GameManager.RenderView.STATS_MENU);
					}
					else if (widgetWithFocus == m_buttonSound)
					{
						// The click plays before sound is disabled and after it is enabled, so
						// each branch depends on where play sits relative to setSoundEnabled.
						boolean bIsSoundEnabled = !m_gameMgr.m_soundMgr.isSoundEnabled();
						if (bIsSoundEnabled == false)
						{
							m_gameMgr.m_soundMgr.play(SoundManager.SoundType.BUTTON_PRESS, 1.f, 0, 1.f);
						}
						m_gameMgr.m_soundMgr.setSoundEnabled(bIsSoundEnabled);
						
						if (bIsSoundEnabled)
						{
							m_buttonSound.setTexture(m_nSoundOnTextureId);
							m_gameMgr.m_soundMgr.play(SoundManager.SoundType.BUTTON_PRESS, 1.f, 0, 1.f);
						}
						else
						{
							m_buttonSound.setTexture(m_nSoundOffTextureId);
						}
						
			            // The new state is saved under "pref_enable_sound"; commit writes it
			            // synchronously.
			            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(m_gameMgr.m_activityMain.getBaseContext());
			            SharedPreferences.Editor editor = prefs.edit();
			            editor.putBoolean("pref_enable_sound", bIsSoundEnabled);
			            editor.commit();
					}
				}
				break;
		}
		
		return bHandledEvent;
	}
}
