/*
 * Draws and runs the on-screen controls for a football game on an OpenGL ES surface: seven push
 * buttons and ten decorative images, sized and placed as fractions of the surface, and turns
 * touches and keys into player actions through GameManager. A caller must make the calls in this
 * order: getInstance, then init (creates the objects and reads the layout preference), then
 * onRenderSurfaceCreated (uploads textures), then onRenderSurfaceChanged (sizes and places
 * everything), then draw once per frame. Touches are tracked per pointer id in a list of
 * PointerFocusData entries. A game action fires when a pointer's focus moves onto a button. A
 * release calls onLostFocus unless another pointer still holds the same widget.
 * setKickButtonBlinking and draw share the kick blink timer and texture ids.
 */
package com.alrovex;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Singleton with a private constructor; onKeyDown and onTouchEvent fulfil EventHandler, and both
 * dereference m_gameMgr and the button fields, so they need init to have run first.
 */
public class HUD implements EventHandler {
	/**
	 * init picks a value from the stored preference string, and the switches in
	 * onRenderSurfaceChanged and setButtonLayout map each value to one layout method, with
	 * KICK_PASS_RUN also used as the default branch.
	 */
	public enum ButtonLayout {
		// Specifies the order of the 3 large button groups: kick, pass, run.
		KICK_PASS_RUN,
		PASS_KICK_RUN,
		RUN_PASS_KICK,
		RUN_KICK_PASS,
	}
	
	/**
	 * Half period of the kick blink, in the same units as the lTimeSinceLastUpdate passed to draw;
	 * each expiry swaps the kick face once, so a full on-off cycle takes twice this value.
	 */
	private static final long KICK_BLINK_CHANGE_STATE_TIME = 500;
	
	/**
	 * Created on the first getInstance call and shared for the life of the process.
	 */
	private static HUD m_sInstance = null;
	
	/**
	 * Drawn after the images each frame and searched in insertion order for a direct hit; its size
	 * also serves as the guard that keeps init from running twice.
	 */
	private final ArrayList<Widget> 
		m_alWidgets = new ArrayList<Widget>();
	
	/**
	 * Drawn first each frame in insertion order, so every widget is painted over every image.
	 */
	private final ArrayList<Image> 
		m_alImages = new ArrayList<Image>();
	
	/**
	 * One entry per pointer that is currently down, keyed by pointer id; entries are created on a
	 * down and removed on up, cancel or outside, and several entries may point at the same widget.
	 */
	private final ArrayList<PointerFocusData> 
		m_alPointerFocusData = new ArrayList<PointerFocusData>();
	
	/**
	 * All null until init runs; getWidgetFromTouch and the layout methods dereference them without
	 * checks.
	 */
	public PushButton m_buttonRunRight = null, m_buttonRunLeft = null,
		m_buttonRunUp = null, m_buttonRunDown = null,
		m_buttonPass = null, m_buttonKick = null, m_buttonPunt = null;
	
	private Image m_imageRun = null, m_imagePasser = null, m_imagePassText = null,
		m_imagePlayers = null, m_imageRetroFootballText = null,
		m_imageKickText = null, m_imagePuntText = null,
		m_imageLargeDividerLeft = null, m_imageLargeDividerRight = null,
		m_imageSmallDivider = null;
	
	/**
	 * Stays KICK_PASS_RUN when init finds a preference string that matches none of the four known
	 * values.
	 */
	private ButtonLayout 
		m_ButtonLayout = ButtonLayout.KICK_PASS_RUN;
	
	/**
	 * Last surface size given to onRenderSurfaceChanged; every layout method multiplies its
	 * fractions by these, so a layout applied before the first surface change puts every item at
	 * 0.
	 */
	private int 
		m_nWidth = 0, m_nHeight = 0;
	
	private boolean
		m_bBlinkKickButton = false;
	
	/**
	 * Both stay -1 until onRenderSurfaceCreated uploads the kick textures; draw toggles the kick
	 * button between these two ids.
	 */
	private int
		m_nKickButtonUpTextureId = -1, m_nKickButtonUpHiTextureId = -1;
	
	/**
	 * Countdown until the next blink swap; reloaded to KICK_BLINK_CHANGE_STATE_TIME when blinking
	 * is enabled and after each swap.
	 */
	private long
		m_lKickBlinkChangeStateTimeInMillis = 0;
	
	/**
	 * Taken from GameManager in init; key and touch handling call into it for player moves, ball
	 * actions, sounds and the render view.
	 */
	private GameManager
		m_gameMgr = null;
	
	//------------------------------------------------------------------------
	private HUD() {
	}
	
	//------------------------------------------------------------------------
	private PointerFocusData addPointerFocusData(int nPointerId) {
		// Tries to find an existing PointerFocusData for a pointerId.
		// If it can't be found, it creates a new PointerFocusData.
		PointerFocusData result = null;
		// Returning the existing entry means a second down for the same id does not add a
		// duplicate, and it keeps that entry's current focus so onTouchEvent can compare the new
		// widget against it.
		for (PointerFocusData data: m_alPointerFocusData) {
			if (data.m_nPointerId == nPointerId) {
				result = data;
				break;
			}
		}
		if (result == null) {
			result = new PointerFocusData(nPointerId);
			m_alPointerFocusData.add(result);
		}
		return result;
	}
	
	//------------------------------------------------------------------------
	public void addWidget(Widget widget) {
		// A widget added here is drawn and can win a direct hit in getWidgetFromTouch, but the
		// overlap fallback there only considers the seven buttons.
		m_alWidgets.add(widget);
	}
	
	//------------------------------------------------------------------------
	public void draw(GL10 gl, long lTimeSinceLastUpdate) {
		// Updates the kick button's blink state (if it's blinking).
		if (m_bBlinkKickButton) {
			// Example with 16 per frame: 500 minus 16 per frame reaches -12 on the 32nd frame,
			// which triggers the swap on that frame.
			m_lKickBlinkChangeStateTimeInMillis -= lTimeSinceLastUpdate;
			if (m_lKickBlinkChangeStateTimeInMillis <= 0) {
				// The button's current up texture decides the direction, so each swap flips
				// between the normal and highlighted kick faces.
				if (m_buttonKick.m_nUpTextureId == m_nKickButtonUpTextureId) {
					m_buttonKick.setUpTexture(m_nKickButtonUpHiTextureId);
				}
				else {
					m_buttonKick.setUpTexture(m_nKickButtonUpTextureId);
				}
				
				// Reloaded to the full period rather than adding it to the negative remainder, so
				// any overshoot (the -12 above) is dropped and the period drifts slightly longer.
				m_lKickBlinkChangeStateTimeInMillis = KICK_BLINK_CHANGE_STATE_TIME;
			}
		}
		
		// Arguments are 16.16 fixed point, so 65536 is 1.0 for each channel: opaque white, which
		// leaves textures drawn unmodulated.
		gl.glColor4x(65536, 65536, 65536, 65536);
		// Images first, then widgets, so buttons always sit on top of dividers, labels and
		// artwork.
		for (Image image : m_alImages) {
			image.draw(gl);
		}
		for (Widget widget : m_alWidgets) {
			widget.draw(gl);
		}
	}
	
	//------------------------------------------------------------------------
	public ButtonLayout getButtonLayout() {
		return m_ButtonLayout;
	}
	
	//------------------------------------------------------------------------
	public static HUD getInstance() {
		// Lazy creation; every later call returns the same object, including its widgets and
		// pointer state.
		if (m_sInstance == null)
			m_sInstance = new HUD();
		
		return m_sInstance;
	}
	
	//------------------------------------------------------------------------
	private PointerFocusData getPointerFocusData(int nPointerId) {
		PointerFocusData result = null;
		// Returns null for a pointer id with no recorded down; onTouchEvent then ignores the move.
		for (PointerFocusData data: m_alPointerFocusData) {
			if (data.m_nPointerId == nPointerId) {
				result = data;
				break;
			}
		}
		return result;
	}
	
	//------------------------------------------------------------------------
	private Widget getWidgetFromTouch(int nTouchX, int nTouchY,
			int nTouchWidth, int nTouchHeight) {
		Widget result = null;
		// A direct hit takes the first widget in list order whose contains test passes, with no
		// area comparison.
		for (Widget widget : m_alWidgets) {
			if (widget.contains(nTouchX, nTouchY)) {
				result = widget;
				break;
			}
		}
		
		if (result == null) {
			// If the finger press didn't hit any widget directly, provide
			// input to the widget that hit it's rectangular area the most.
			final int HALF_SCREEN_TOUCH_WIDTH = nTouchWidth / 2;
			final int HALF_SCREEN_TOUCH_HEIGHT = nTouchHeight / 2;
			final int HALF_SCREEN_TOUCH_MIN_POINT_X = nTouchX
					- HALF_SCREEN_TOUCH_WIDTH;
			final int HALF_SCREEN_TOUCH_MIN_POINT_Y = nTouchY
					- HALF_SCREEN_TOUCH_HEIGHT;
			final int HALF_SCREEN_TOUCH_MAX_POINT_X = nTouchX
					+ HALF_SCREEN_TOUCH_WIDTH;
			final int HALF_SCREEN_TOUCH_MAX_POINT_Y = nTouchY
					+ HALF_SCREEN_TOUCH_HEIGHT;
			int nWidgetIntersectAreaWithTouch = 0;
			
			// Checks the the likely buttons first.
			nWidgetIntersectAreaWithTouch = m_buttonRunRight.getIntersectArea(
					HALF_SCREEN_TOUCH_MIN_POINT_X, HALF_SCREEN_TOUCH_MIN_POINT_Y,
					HALF_SCREEN_TOUCH_MAX_POINT_X, HALF_SCREEN_TOUCH_MAX_POINT_Y);
			// With RunRight as the candidate, RunUp and then RunDown can take over only with a
			// strictly larger overlap than RunRight's. RunDown is measured against RunRight's
			// area, not RunUp's. RunLeft is never weighed in this branch.
			if (nWidgetIntersectAreaWithTouch > 0) {
				// Checks whether RUN_UP or RUN_DOWN has a larger intersect area.
				int nRunDownIntersectAreaWithTouch = m_buttonRunUp.getIntersectArea(
								HALF_SCREEN_TOUCH_MIN_POINT_X, HALF_SCREEN_TOUCH_MIN_POINT_Y,
								HALF_SCREEN_TOUCH_MAX_POINT_X, HALF_SCREEN_TOUCH_MAX_POINT_Y);
				if (nRunDownIntersectAreaWithTouch > nWidgetIntersectAreaWithTouch) {
					result = m_buttonRunUp;
				}
				else
				{
					int nRunUpIntersectAreaWithTouch = m_buttonRunDown.getIntersectArea(
									HALF_SCREEN_TOUCH_MIN_POINT_X, HALF_SCREEN_TOUCH_MIN_POINT_Y,
									HALF_SCREEN_TOUCH_MAX_POINT_X, HALF_SCREEN_TOUCH_MAX_POINT_Y);
					if (nRunUpIntersectAreaWithTouch > nWidgetIntersectAreaWithTouch) {
						result = m_buttonRunDown;
					}
					else {
						result = m_buttonRunRight;
					}
				}
			}
			else
			{
				// RunLeft is only tested when RunRight has no overlap, and it is then weighed
				// against RunUp and RunDown in the same way.
				nWidgetIntersectAreaWithTouch = m_buttonRunLeft.getIntersectArea(
						HALF_SCREEN_TOUCH_MIN_POINT_X, HALF_SCREEN_TOUCH_MIN_POINT_Y,
						HALF_SCREEN_TOUCH_MAX_POINT_X, HALF_SCREEN_TOUCH_MAX_POINT_Y);
				if (nWidgetIntersectAreaWithTouch > 0) {
					// Checks whether RUN_UP or RUN_DOWN has a larger intersect area.
					int nRunDownIntersectAreaWithTouch = m_buttonRunUp.getIntersectArea(
									HALF_SCREEN_TOUCH_MIN_POINT_X, HALF_SCREEN_TOUCH_MIN_POINT_Y,
									HALF_SCREEN_TOUCH_MAX_POINT_X, HALF_SCREEN_TOUCH_MAX_POINT_Y);
					if (nRunDownIntersectAreaWithTouch > nWidgetIntersectAreaWithTouch) {
						result = m_buttonRunUp;
					}
					else
					{
						int nRunUpIntersectAreaWithTouch = m_buttonRunDown.getIntersectArea(
										HALF_SCREEN_TOUCH_MIN_POINT_X, HALF_SCREEN_TOUCH_MIN_POINT_Y,
										HALF_SCREEN_TOUCH_MAX_POINT_X, HALF_SCREEN_TOUCH_MAX_POINT_Y);
						if (nRunUpIntersectAreaWithTouch > nWidgetIntersectAreaWithTouch) {
							result = m_buttonRunDown;
						}
						else {
							result = m_buttonRunLeft;
						}
					}
				}
				else
				{
					// RunUp becomes the candidate only when neither horizontal run button
					// overlaps, and it is weighed against RunRight and RunLeft; both of those had
					// zero overlap to get here.
					nWidgetIntersectAreaWithTouch = m_buttonRunUp.getIntersectArea(
							HALF_SCREEN_TOUCH_MIN_POINT_X, HALF_SCREEN_TOUCH_MIN_POINT_Y,
							HALF_SCREEN_TOUCH_MAX_POINT_X, HALF_SCREEN_TOUCH_MAX_POINT_Y);
					if (nWidgetIntersectAreaWithTouch > 0) {
						// Checks whether RUN_RIGHT or RUN_LEFT has a larger intersect area.
						int nRunDownIntersectAreaWithTouch = m_buttonRunRight.getIntersectArea(
										HALF_SCREEN_TOUCH_MIN_POINT_X, HALF_SCREEN_TOUCH_MIN_POINT_Y,
										HALF_SCREEN_TOUCH_MAX_POINT_X, HALF_SCREEN_TOUCH_MAX_POINT_Y);
						if (nRunDownIntersectAreaWithTouch > nWidgetIntersectAreaWithTouch) {
							result = m_buttonRunRight;
						}
						else
						{
							int nRunUpIntersectAreaWithTouch = m_buttonRunLeft.getIntersectArea(
											HALF_SCREEN_TOUCH_MIN_POINT_X, HALF_SCREEN_TOUCH_MIN_POINT_Y,
											HALF_SCREEN_TOUCH_MAX_POINT_X, HALF_SCREEN_TOUCH_MAX_POINT_Y);
							if (nRunUpIntersectAreaWithTouch > nWidgetIntersectAreaWithTouch) {
								result = m_buttonRunLeft;
							}
							else {
								result = m_buttonRunUp;
							}
						}
					}
					else
					{
						// Last run candidate: RunDown, again weighed against the horizontal pair,
						// which both had zero overlap to reach this point.
						nWidgetIntersectAreaWithTouch = m_buttonRunDown.getIntersectArea(
								HALF_SCREEN_TOUCH_MIN_POINT_X, HALF_SCREEN_TOUCH_MIN_POINT_Y,
								HALF_SCREEN_TOUCH_MAX_POINT_X, HALF_SCREEN_TOUCH_MAX_POINT_Y);
						if (nWidgetIntersectAreaWithTouch > 0) {
							// Checks whether RUN_RIGHT or RUN_LEFT has a larger intersect area.
							int nRunDownIntersectAreaWithTouch = m_buttonRunRight.getIntersectArea(
											HALF_SCREEN_TOUCH_MIN_POINT_X, HALF_SCREEN_TOUCH_MIN_POINT_Y,
											HALF_SCREEN_TOUCH_MAX_POINT_X, HALF_SCREEN_TOUCH_MAX_POINT_Y);
							if (nRunDownIntersectAreaWithTouch > nWidgetIntersectAreaWithTouch) {
								result = m_buttonRunRight;
							}
							else
							{
								int nRunUpIntersectAreaWithTouch = m_buttonRunLeft.getIntersectArea(
												HALF_SCREEN_TOUCH_MIN_POINT_X, HALF_SCREEN_TOUCH_MIN_POINT_Y,
												HALF_SCREEN_TOUCH_MAX_POINT_X, HALF_SCREEN_TOUCH_MAX_POINT_Y);
								if (nRunUpIntersectAreaWithTouch > nWidgetIntersectAreaWithTouch) {
									result = m_buttonRunLeft;
								}
								else {
									result = m_buttonRunDown;
								}
							}
						}
						else
						{
							// If no RUN buttons intersect with the touch, check the remaining buttons.
							nWidgetIntersectAreaWithTouch = m_buttonPass.getIntersectArea(
									HALF_SCREEN_TOUCH_MIN_POINT_X, HALF_SCREEN_TOUCH_MIN_POINT_Y,
									HALF_SCREEN_TOUCH_MAX_POINT_X, HALF_SCREEN_TOUCH_MAX_POINT_Y);
							// A tie keeps the candidate, because each challenger needs a strictly
							// larger overlap than pass.
							if (nWidgetIntersectAreaWithTouch > 0) {
								// When pass is the candidate, it is compared against kick and then
								// punt.
								int nKickIntersectAreaWithTouch = m_buttonKick.getIntersectArea(
										HALF_SCREEN_TOUCH_MIN_POINT_X, HALF_SCREEN_TOUCH_MIN_POINT_Y,
										HALF_SCREEN_TOUCH_MAX_POINT_X, HALF_SCREEN_TOUCH_MAX_POINT_Y);
								if (nKickIntersectAreaWithTouch > nWidgetIntersectAreaWithTouch) {
									result = m_buttonKick;
								}
								else
								{
									int nPuntIntersectAreaWithTouch = m_buttonPunt.getIntersectArea(
											HALF_SCREEN_TOUCH_MIN_POINT_X, HALF_SCREEN_TOUCH_MIN_POINT_Y,
											HALF_SCREEN_TOUCH_MAX_POINT_X, HALF_SCREEN_TOUCH_MAX_POINT_Y);
									if (nPuntIntersectAreaWithTouch > nWidgetIntersectAreaWithTouch) {
										result = m_buttonPunt;
									}
									else {
										result = m_buttonPass;
									}
								}
							}
							else
							{
								// If the KICK button intersects, then check which button has the most intersect area.
								nWidgetIntersectAreaWithTouch = m_buttonKick.getIntersectArea(
										HALF_SCREEN_TOUCH_MIN_POINT_X, HALF_SCREEN_TOUCH_MIN_POINT_Y,
										HALF_SCREEN_TOUCH_MAX_POINT_X, HALF_SCREEN_TOUCH_MAX_POINT_Y);
								// Kick is only the candidate when pass has no overlap, so the
								// later pass comparison here sees a zero area for pass.
								if (nWidgetIntersectAreaWithTouch > 0) {
									// Checks whether PUNT or PASS has a larger intersect area.
									int nRunDownIntersectAreaWithTouch = m_buttonPunt.getIntersectArea(
													HALF_SCREEN_TOUCH_MIN_POINT_X, HALF_SCREEN_TOUCH_MIN_POINT_Y,
													HALF_SCREEN_TOUCH_MAX_POINT_X, HALF_SCREEN_TOUCH_MAX_POINT_Y);
									if (nRunDownIntersectAreaWithTouch > nWidgetIntersectAreaWithTouch) {
										result = m_buttonPunt;
									}
									else
									{
										int nRunUpIntersectAreaWithTouch = m_buttonPass.getIntersectArea(
														HALF_SCREEN_TOUCH_MIN_POINT_X, HALF_SCREEN_TOUCH_MIN_POINT_Y,
														HALF_SCREEN_TOUCH_MAX_POINT_X, HALF_SCREEN_TOUCH_MAX_POINT_Y);
										if (nRunUpIntersectAreaWithTouch > nWidgetIntersectAreaWithTouch) {
											result = m_buttonPass;
										}
										else {
											result = m_buttonKick;
										}
									}
								}
								else
								{
									// If the PUNT button intersects, then check which button has the most intersect area.
									nWidgetIntersectAreaWithTouch = m_buttonPunt.getIntersectArea(
											HALF_SCREEN_TOUCH_MIN_POINT_X, HALF_SCREEN_TOUCH_MIN_POINT_Y,
											HALF_SCREEN_TOUCH_MAX_POINT_X, HALF_SCREEN_TOUCH_MAX_POINT_Y);
									// Punt is the last candidate and is only tested when pass and
									// kick both had zero overlap.
									if (nWidgetIntersectAreaWithTouch > 0) {
										// Checks whether KICK or PASS has a larger intersect area.
										int nRunDownIntersectAreaWithTouch = m_buttonKick.getIntersectArea(
														HALF_SCREEN_TOUCH_MIN_POINT_X, HALF_SCREEN_TOUCH_MIN_POINT_Y,
														HALF_SCREEN_TOUCH_MAX_POINT_X, HALF_SCREEN_TOUCH_MAX_POINT_Y);
										if (nRunDownIntersectAreaWithTouch > nWidgetIntersectAreaWithTouch) {
											result = m_buttonKick;
										}
										else
										{
											int nRunUpIntersectAreaWithTouch = m_buttonPass.getIntersectArea(
															HALF_SCREEN_TOUCH_MIN_POINT_X, HALF_SCREEN_TOUCH_MIN_POINT_Y,
															HALF_SCREEN_TOUCH_MAX_POINT_X, HALF_SCREEN_TOUCH_MAX_POINT_Y);
											if (nRunUpIntersectAreaWithTouch > nWidgetIntersectAreaWithTouch) {
												result = m_buttonPass;
											}
											else {
												result = m_buttonPunt;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Null when neither a direct hit nor any overlap with the seven buttons was found; callers
		// treat that as touching nothing.
		return result;
	}
	
	//------------------------------------------------------------------------
	public void init(GL10 gl, Context context) {
		// Returns early on later calls, so objects, lists and the layout read from preferences are
		// only built once per instance.
		if (m_alWidgets.size() > 0) return;
		
		m_gameMgr = GameManager.getInstance();
		
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		// The default string is used when no preference is stored; matching ignores case, so
		// "Kick, Pass, Run" also selects KICK_PASS_RUN.
		String strButtonLayout = p.getString("pref_button_layout", "kick, pass, run");
		if (strButtonLayout.equalsIgnoreCase("kick, pass, run")) {
			m_ButtonLayout = ButtonLayout.KICK_PASS_RUN;
		}
		else if (strButtonLayout.equalsIgnoreCase("pass, kick, run")) {
			m_ButtonLayout = ButtonLayout.PASS_KICK_RUN;
		}
		else if (strButtonLayout.equalsIgnoreCase("run, pass, kick")) {
			m_ButtonLayout = ButtonLayout.RUN_PASS_KICK;
		}
		else if (strButtonLayout.equalsIgnoreCase("run, kick, pass")) {
			m_ButtonLayout = ButtonLayout.RUN_KICK_PASS;
		}
		
		// Insertion order here is the draw order of the images: the three dividers first, then the
		// artwork and text labels.
		m_imageLargeDividerLeft = new Image(gl); m_alImages.add(m_imageLargeDividerLeft);
		m_imageLargeDividerRight = new Image(gl); m_alImages.add(m_imageLargeDividerRight);
		m_imageSmallDivider = new Image(gl); m_alImages.add(m_imageSmallDivider);
		m_imageRun = new Image(gl); m_alImages.add(m_imageRun);
		m_imagePlayers = new Image(gl); m_alImages.add(m_imagePlayers);
		m_imagePasser = new Image(gl); m_alImages.add(m_imagePasser);
		m_imagePassText = new Image(gl); m_alImages.add(m_imagePassText);
		m_imageKickText = new Image(gl); m_alImages.add(m_imageKickText);
		m_imagePuntText = new Image(gl); m_alImages.add(m_imagePuntText);
		m_imageRetroFootballText = new Image(gl); m_alImages.add(m_imageRetroFootballText);

		// Insertion order also decides direct hits: if two buttons both contain a point, the one
		// added earlier (run right first, punt last) wins.
		m_buttonRunRight = new PushButton(gl);
		// Every button gets the same picking extents (0.125, 0, 0.875, 1), so any change here
		// applies to all seven buttons.
		m_buttonRunRight.setPickingExtents(0.125f, 0, 1 - 0.125f, 1);
		addWidget(m_buttonRunRight);

		m_buttonRunLeft = new PushButton(gl);
		m_buttonRunLeft.setPickingExtents(0.125f, 0, 1 - 0.125f, 1);
		addWidget(m_buttonRunLeft);

		m_buttonRunUp = new PushButton(gl);
		m_buttonRunUp.setPickingExtents(0.125f, 0, 1 - 0.125f, 1);
		addWidget(m_buttonRunUp);

		m_buttonRunDown = new PushButton(gl);
		m_buttonRunDown.setPickingExtents(0.125f, 0, 1 - 0.125f, 1);
		addWidget(m_buttonRunDown);

		m_buttonPass = new PushButton(gl);
		m_buttonPass.setPickingExtents(0.125f, 0, 1 - 0.125f, 1);
		addWidget(m_buttonPass);

		m_buttonKick = new PushButton(gl);
		m_buttonKick.setPickingExtents(0.125f, 0, 1 - 0.125f, 1);
		addWidget(m_buttonKick);
		
		m_buttonPunt = new PushButton(gl);
		m_buttonPunt.setPickingExtents(0.125f, 0, 1 - 0.125f, 1);
		addWidget(m_buttonPunt);
	}
	
	//------------------------------------------------------------------------
	private void layoutKickPassRun() {
		// top right corner
		int nButtonX = (int)(m_nWidth * 0.81f);
		int nButtonY = (int)(m_nHeight * 0.126f);
		m_buttonRunRight.setPosition(nButtonX, nButtonY);

		nButtonX = (int)(m_nWidth * 0.53f);
		nButtonY = (int)(m_nHeight * 0.126f);
		m_buttonRunLeft.setPosition(nButtonX, nButtonY);

		nButtonX = (int)(m_nWidth * 0.67f);
		nButtonY = (int)(m_nHeight * 0.225f);
		m_buttonRunUp.setPosition(nButtonX, nButtonY);

		nButtonX = (int)(m_nWidth * 0.67f);
		nButtonY = (int)(m_nHeight * 0.015f);
		m_buttonRunDown.setPosition(nButtonX, nButtonY);

		// top middle
		nButtonX = (int)(m_nWidth * 0.36f);
		nButtonY = (int)(m_nHeight * 0.058f);
		// In this layout the pass column is in the middle and kick with punt on the left, as the
		// section comments state.
		m_buttonPass.setPosition(nButtonX, nButtonY);

		// top left corner
		nButtonX = (int)(m_nWidth * 0.185f);
		nButtonY = (int)(m_nHeight * 0.058f);
		m_buttonKick.setPosition(nButtonX, nButtonY);
		
		nButtonX = (int)(m_nWidth * 0.185f);
		nButtonY = (int)(m_nHeight * 0.220f);
		m_buttonPunt.setPosition(nButtonX, nButtonY);
		
		int nImageX = (int) (m_nWidth * 0.702f);
		int nImageY = (int) (m_nHeight * 0.112f);
		m_imageRun.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.34f);
		nImageY = (int) (m_nHeight * 0.12f);
		m_imagePasser.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.404f);
		nImageY = (int) (m_nHeight * 0.012f);
		m_imagePassText.setPosition(nImageX, nImageY);

		nImageX = (int) (m_nWidth * 0.03f);
		// A negative fraction gives a negative Y; at height 480 this is -14.4, and the int cast
		// truncates toward zero to -14.
		nImageY = (int) (m_nHeight * -0.03f);
		m_imagePlayers.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.04f);
		nImageY = (int) (m_nHeight * 0.25f);
		m_imageRetroFootballText.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.23f);
		nImageY = (int) (m_nHeight * 0.012f);
		m_imageKickText.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.227f);
		nImageY = (int) (m_nHeight * 0.171f);
		m_imagePuntText.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.514f);
		nImageY = (int) (m_nHeight * 0f);
		m_imageLargeDividerLeft.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.96f);
		nImageY = (int) (m_nHeight * 0f);
		m_imageLargeDividerRight.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.342f);
		nImageY = (int) (m_nHeight * 0f);
		m_imageSmallDivider.setPosition(nImageX, nImageY);
	}
	
	//------------------------------------------------------------------------
	private void layoutPassKickRun() {
		// top right corner
		int nButtonX = (int)(m_nWidth * 0.81f);
		int nButtonY = (int)(m_nHeight * 0.126f);
		// The four run button positions are identical to layoutKickPassRun; only the pass and
		// kick/punt columns and their text labels swap places.
		m_buttonRunRight.setPosition(nButtonX, nButtonY);

		nButtonX = (int)(m_nWidth * 0.53f);
		nButtonY = (int)(m_nHeight * 0.126f);
		m_buttonRunLeft.setPosition(nButtonX, nButtonY);

		nButtonX = (int)(m_nWidth * 0.67f);
		nButtonY = (int)(m_nHeight * 0.225f);
		m_buttonRunUp.setPosition(nButtonX, nButtonY);

		nButtonX = (int)(m_nWidth * 0.67f);
		nButtonY = (int)(m_nHeight * 0.015f);
		m_buttonRunDown.setPosition(nButtonX, nButtonY);

		// top left corner
		nButtonX = (int)(m_nWidth * 0.185f);
		nButtonY = (int)(m_nHeight * 0.058f);
		// Pass takes the 0.185 column that kick used in the kick-first layout, and kick with punt
		// move to 0.36.
		m_buttonPass.setPosition(nButtonX, nButtonY);

		// top middle
		nButtonX = (int)(m_nWidth * 0.36f);
		nButtonY = (int)(m_nHeight * 0.058f);
		m_buttonKick.setPosition(nButtonX, nButtonY);
		
		nButtonX = (int)(m_nWidth * 0.36f);
		nButtonY = (int)(m_nHeight * 0.220f);
		m_buttonPunt.setPosition(nButtonX, nButtonY);
		
		int nImageX = (int) (m_nWidth * 0.702f);
		int nImageY = (int) (m_nHeight * 0.112f);
		m_imageRun.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.175f);
		nImageY = (int) (m_nHeight * 0.12f);
		m_imagePasser.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.229f);
		nImageY = (int) (m_nHeight * 0.012f);
		m_imagePassText.setPosition(nImageX, nImageY);

		nImageX = (int) (m_nWidth * 0.03f);
		nImageY = (int) (m_nHeight * -0.03f);
		m_imagePlayers.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.04f);
		nImageY = (int) (m_nHeight * 0.25f);
		m_imageRetroFootballText.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.405f);
		nImageY = (int) (m_nHeight * 0.012f);
		m_imageKickText.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.402f);
		nImageY = (int) (m_nHeight * 0.171f);
		m_imagePuntText.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.514f);
		nImageY = (int) (m_nHeight * 0f);
		m_imageLargeDividerLeft.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.96f);
		nImageY = (int) (m_nHeight * 0f);
		m_imageLargeDividerRight.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.342f);
		nImageY = (int) (m_nHeight * 0f);
		m_imageSmallDivider.setPosition(nImageX, nImageY);
	}
	
	//------------------------------------------------------------------------
	private void layoutRunPassKick() {
		// top left corner
		int nButtonX = (int)(m_nWidth * 0.33f);
		int nButtonY = (int)(m_nHeight * 0.126f);
		// The run cluster moves to the left (0.05 to 0.33 across), and the players artwork and
		// title move to the right side, mirroring the run-last layouts.
		m_buttonRunRight.setPosition(nButtonX, nButtonY);

		nButtonX = (int)(m_nWidth * 0.05f);
		nButtonY = (int)(m_nHeight * 0.126f);
		m_buttonRunLeft.setPosition(nButtonX, nButtonY);

		nButtonX = (int)(m_nWidth * 0.19f);
		nButtonY = (int)(m_nHeight * 0.225f);
		m_buttonRunUp.setPosition(nButtonX, nButtonY);

		nButtonX = (int)(m_nWidth * 0.19f);
		nButtonY = (int)(m_nHeight * 0.015f);
		m_buttonRunDown.setPosition(nButtonX, nButtonY);

		// top middle
		nButtonX = (int)(m_nWidth * 0.51f);
		nButtonY = (int)(m_nHeight * 0.058f);
		m_buttonPass.setPosition(nButtonX, nButtonY);

		// top right corner
		nButtonX = (int)(m_nWidth * 0.683f);
		nButtonY = (int)(m_nHeight * 0.058f);
		m_buttonKick.setPosition(nButtonX, nButtonY);
		
		nButtonX = (int)(m_nWidth * 0.683f);
		nButtonY = (int)(m_nHeight * 0.220f);
		m_buttonPunt.setPosition(nButtonX, nButtonY);
		
		int nImageX = (int) (m_nWidth * 0.222f);
		int nImageY = (int) (m_nHeight * 0.112f);
		m_imageRun.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.49f);
		nImageY = (int) (m_nHeight * 0.12f);
		m_imagePasser.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.554f);
		nImageY = (int) (m_nHeight * 0.012f);
		m_imagePassText.setPosition(nImageX, nImageY);

		nImageX = (int) (m_nWidth * 0.8f);
		nImageY = (int) (m_nHeight * -0.03f);
		m_imagePlayers.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.85f);
		nImageY = (int) (m_nHeight * 0.25f);
		m_imageRetroFootballText.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.728f);
		nImageY = (int) (m_nHeight * 0.012f);
		m_imageKickText.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.725f);
		nImageY = (int) (m_nHeight * 0.171f);
		m_imagePuntText.setPosition(nImageX, nImageY);

		nImageX = (int) (m_nWidth * 0.034f);
		nImageY = (int) (m_nHeight * 0f);
		// Divider positions also shift so they fall between the relocated groups: 0.034, 0.48 and
		// 0.667 instead of 0.514, 0.96 and 0.342.
		m_imageLargeDividerLeft.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.48f);
		nImageY = (int) (m_nHeight * 0f);
		m_imageLargeDividerRight.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.667f);
		nImageY = (int) (m_nHeight * 0f);
		m_imageSmallDivider.setPosition(nImageX, nImageY);
	}
	
	//------------------------------------------------------------------------
	private void layoutRunKickPass() {
		// top left corner
		int nButtonX = (int)(m_nWidth * 0.33f);
		int nButtonY = (int)(m_nHeight * 0.126f);
		// Same run cluster as layoutRunPassKick; here kick with punt take the 0.51 middle column
		// and pass the 0.683 right column.
		m_buttonRunRight.setPosition(nButtonX, nButtonY);

		nButtonX = (int)(m_nWidth * 0.05f);
		nButtonY = (int)(m_nHeight * 0.126f);
		m_buttonRunLeft.setPosition(nButtonX, nButtonY);

		nButtonX = (int)(m_nWidth * 0.19f);
		nButtonY = (int)(m_nHeight * 0.225f);
		m_buttonRunUp.setPosition(nButtonX, nButtonY);

		nButtonX = (int)(m_nWidth * 0.19f);
		nButtonY = (int)(m_nHeight * 0.015f);
		m_buttonRunDown.setPosition(nButtonX, nButtonY);

		// top right corner
		nButtonX = (int)(m_nWidth * 0.683f);
		nButtonY = (int)(m_nHeight * 0.058f);
		m_buttonPass.setPosition(nButtonX, nButtonY);

		// top middle
		nButtonX = (int)(m_nWidth * 0.51f);
		nButtonY = (int)(m_nHeight * 0.058f);
		m_buttonKick.setPosition(nButtonX, nButtonY);
		
		nButtonX = (int)(m_nWidth * 0.51f);
		nButtonY = (int)(m_nHeight * 0.220f);
		m_buttonPunt.setPosition(nButtonX, nButtonY);
		
		int nImageX = (int) (m_nWidth * 0.222f);
		int nImageY = (int) (m_nHeight * 0.112f);
		m_imageRun.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.663f);
		nImageY = (int) (m_nHeight * 0.12f);
		m_imagePasser.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.727f);
		nImageY = (int) (m_nHeight * 0.012f);
		m_imagePassText.setPosition(nImageX, nImageY);

		nImageX = (int) (m_nWidth * 0.8f);
		nImageY = (int) (m_nHeight * -0.03f);
		m_imagePlayers.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.85f);
		nImageY = (int) (m_nHeight * 0.25f);
		m_imageRetroFootballText.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.555f);
		nImageY = (int) (m_nHeight * 0.012f);
		m_imageKickText.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.552f);
		nImageY = (int) (m_nHeight * 0.171f);
		m_imagePuntText.setPosition(nImageX, nImageY);

		nImageX = (int) (m_nWidth * 0.034f);
		nImageY = (int) (m_nHeight * 0f);
		m_imageLargeDividerLeft.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.48f);
		nImageY = (int) (m_nHeight * 0f);
		m_imageLargeDividerRight.setPosition(nImageX, nImageY);
		
		nImageX = (int) (m_nWidth * 0.667f);
		nImageY = (int) (m_nHeight * 0f);
		m_imageSmallDivider.setPosition(nImageX, nImageY);
	}
	
	//------------------------------------------------------------------------
	@Override
	public boolean onKeyDown(int nKeyCode, KeyEvent event) {
		// Stays false for any key not listed below, which tells the caller the key was not
		// consumed.
		boolean bEventUsedForInput = false;
		switch (nKeyCode) {
		// If the back button or menu button is pressed, then show the in-game menu.
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_BACK:
			// Menu and back both open the in-game menu and report the key as consumed.
			m_gameMgr.setRenderView(GameManager.RenderView.IN_GAME_MENU);
			bEventUsedForInput = true;
			break;
			
		// p1u
		case (KeyEvent.KEYCODE_DPAD_UP):
		case (KeyEvent.KEYCODE_W): {
			// Keyboard and d-pad moves go straight to the player, with no button press sound,
			// unlike the touch path in setWidgetWithFocus.
			m_gameMgr.m_player1.moveUp();
			bEventUsedForInput = true;
			break;
		}
		
		// p1d
		case (KeyEvent.KEYCODE_DPAD_DOWN):
		case (KeyEvent.KEYCODE_S): {
			m_gameMgr.m_player1.moveDown();
			bEventUsedForInput = true;
			break;
		}
		
		// p1l
		case (KeyEvent.KEYCODE_DPAD_LEFT):
		case (KeyEvent.KEYCODE_A): {
			m_gameMgr.m_player1.moveLeft();
			bEventUsedForInput = true;
			break;
		}
		
		// p1r
		case (KeyEvent.KEYCODE_DPAD_RIGHT):
		case (KeyEvent.KEYCODE_D): {
			m_gameMgr.m_player1.moveRight();
			bEventUsedForInput = true;
			break;
		}
		}
		
		return bEventUsedForInput;
	}
	
	//------------------------------------------------------------------------
	public void onRenderSurfaceChanged(GL10 gl, int nWidth, int nHeight) {
		// Stored so that a later setButtonLayout call can re-run a layout method with the current
		// size.
		m_nWidth = nWidth;
		m_nHeight = nHeight;

		// Example at 800 by 480: buttons are (int)(118.4) = 118 wide and (int)(52.8) = 52 high;
		// all seven share this size.
		int nStandardButtonWidth = (int) (nWidth * 0.148f);
		int nStandardButtonHeight = (int) (nHeight * 0.110f);
		m_buttonRunRight.setSize(nStandardButtonWidth, nStandardButtonHeight);
		m_buttonRunLeft.setSize(nStandardButtonWidth, nStandardButtonHeight);
		m_buttonRunUp.setSize(nStandardButtonWidth, nStandardButtonHeight);
		m_buttonRunDown.setSize(nStandardButtonWidth, nStandardButtonHeight);
		m_buttonPass.setSize(nStandardButtonWidth, nStandardButtonHeight);
		m_buttonKick.setSize(nStandardButtonWidth, nStandardButtonHeight);
		m_buttonPunt.setSize(nStandardButtonWidth, nStandardButtonHeight);
		
		int nItemWidth = (int) (nWidth * 0.084f);
		// Heights of the items scale with the surface height times an extra 1.5, for example 480 *
		// 0.084 * 1.5 = 60.48, giving 60 for the run image.
		int nItemHeight = (int) (nHeight * .084f * 1.5f);
		m_imageRun.setSize(nItemWidth, nItemHeight);
		
		nItemWidth = (int) (nWidth * 0.16f);
		nItemHeight = (int) (nHeight * .16f * 1.5f);
		m_imagePasser.setSize(nItemWidth, nItemHeight);
		
		nItemWidth = (int) (nWidth * 0.06f);
		nItemHeight = (int) (nHeight * .03f * 1.5f);
		m_imagePassText.setSize(nItemWidth, nItemHeight);
		
		nItemWidth = (int) (nWidth * 0.2f);
		nItemHeight = (int) (nHeight * .2f * 1.5f);
		m_imagePlayers.setSize(nItemWidth, nItemHeight);
		
		nItemWidth = (int) (nWidth * 0.12f);
		nItemHeight = (int) (nHeight * .06f * 1.5f);
		m_imageRetroFootballText.setSize(nItemWidth, nItemHeight);
		
		nItemWidth = (int) (nWidth * 0.06f);
		nItemHeight = (int) (nHeight * .03f * 1.5f);
		m_imageKickText.setSize(nItemWidth, nItemHeight);
		
		nItemWidth = (int) (nWidth * 0.064f);
		nItemHeight = (int) (nHeight * .032f * 1.5f);
		m_imagePuntText.setSize(nItemWidth, nItemHeight);
		
		nItemWidth = (int) (nWidth * 0.008f);
		// Narrow surfaces could truncate the divider width to 0; for example a width of 100 gives
		// 0.8, which becomes 0 and is raised to 1 so the divider stays visible.
		if (nItemWidth < 1) nItemWidth = 1;
		nItemHeight = (int) (nHeight * 0.346f);
		m_imageLargeDividerLeft.setSize(nItemWidth, nItemHeight);
		
		nItemWidth = (int) (nWidth * 0.008f);
		if (nItemWidth < 1) nItemWidth = 1;
		nItemHeight = (int) (nHeight * 0.346f);
		m_imageLargeDividerRight.setSize(nItemWidth, nItemHeight);
		
		nItemWidth = (int) (nWidth * 0.006f);
		if (nItemWidth < 1) nItemWidth = 1;
		nItemHeight = (int) (nHeight * 0.166f);
		m_imageSmallDivider.setSize(nItemWidth, nItemHeight);

		// Sizes are set before positions; each layout method only places items and relies on the
		// sizes set above.
		switch(m_ButtonLayout) {
		case KICK_PASS_RUN:
			layoutKickPassRun();
			break;
		case PASS_KICK_RUN:
			layoutPassKickRun();
			break;
		case RUN_PASS_KICK:
			layoutRunPassKick();
			break;
		case RUN_KICK_PASS:
			layoutRunKickPass();
			break;
		default:
			layoutKickPassRun();
			break;
		}
	}
	
	//------------------------------------------------------------------------
	public void onRenderSurfaceCreated(GL10 gl, Context parentContext) {
		// Needs init first, since it fills objects that init created. Each decoded Bitmap is
		// recycled right after the upload call, so the widgets must not keep using the Bitmap
		// objects themselves.
		Bitmap bmpRunRightUp = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.runrightup);
		Bitmap bmpRunRightDown = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.runrightdown);
		m_buttonRunRight.setImages(gl, bmpRunRightUp, bmpRunRightDown);
		bmpRunRightUp.recycle();
		bmpRunRightDown.recycle();
		
		Bitmap bmpRunLeftUp = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.runleftup);
		Bitmap bmpRunLeftDown = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.runleftdown);
		m_buttonRunLeft.setImages(gl, bmpRunLeftUp, bmpRunLeftDown);
		bmpRunLeftUp.recycle();
		bmpRunLeftDown.recycle();
		
		Bitmap bmpRunUpUp = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.runtopup);
		Bitmap bmpRunUpDown = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.runtopdown);
		m_buttonRunUp.setImages(gl, bmpRunUpUp, bmpRunUpDown);
		bmpRunUpUp.recycle();
		bmpRunUpDown.recycle();
		
		Bitmap bmpRunDownUp = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.runbottomup);
		Bitmap bmpRunDownDown = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.runbottomdown);
		m_buttonRunDown.setImages(gl, bmpRunDownUp, bmpRunDownDown);
		bmpRunDownUp.recycle();
		bmpRunDownDown.recycle();
		
		Bitmap bmpPassUp = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.passup);
		Bitmap bmpPassDown = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.passdown);
		m_buttonPass.setImages(gl, bmpPassUp, bmpPassDown);
		bmpPassUp.recycle();
		bmpPassDown.recycle();
		
		Bitmap bmpKickUp = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.kickup);
		Bitmap bmpKickDown = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.kickdown);
		m_buttonKick.setImages(gl, bmpKickUp, bmpKickDown);
		// The normal kick up texture id is read back after setImages so draw and
		// setKickButtonBlinking can restore it.
		m_nKickButtonUpTextureId = m_buttonKick.m_nUpTextureId;
		bmpKickUp.recycle();
		bmpKickDown.recycle();
		
		Bitmap bmpKickUpHi = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.kick_up_hi);
		// The highlighted face is loaded as a separate texture and never attached to the button
		// here; draw swaps it in while blinking.
		m_nKickButtonUpHiTextureId = Utility.loadTexture(gl, bmpKickUpHi);
		bmpKickUpHi.recycle();
		
		Bitmap bmpPuntUp = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.kickup);
		Bitmap bmpPuntDown = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.kickdown);
		m_buttonPunt.setImages(gl, bmpPuntUp, bmpPuntDown);
		bmpPuntUp.recycle();
		bmpPuntDown.recycle();
		
		Bitmap bmpRun = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.run);
		m_imageRun.setBitmap(gl, bmpRun);
		bmpRun.recycle();
		
		Bitmap bmpPasser = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.passing);
		m_imagePasser.setBitmap(gl, bmpPasser);
		bmpPasser.recycle();
		
		Bitmap bmpPassText = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.pass);
		m_imagePassText.setBitmap(gl, bmpPassText);
		bmpPassText.recycle();
		
		Bitmap bmpPlayers = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.players);
		m_imagePlayers.setBitmap(gl, bmpPlayers);
		bmpPlayers.recycle();
		
		Bitmap bmpRF = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.retrofootball);
		m_imageRetroFootballText.setBitmap(gl, bmpRF);
		bmpRF.recycle();
		
		Bitmap bmpKick = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.kick);
		m_imageKickText.setBitmap(gl, bmpKick);
		bmpKick.recycle();
		
		Bitmap bmpPunt = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.punt);
		m_imagePuntText.setBitmap(gl, bmpPunt);
		bmpPunt.recycle();
		
		Bitmap bmpDividerLg = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.dividerlg);
		m_imageLargeDividerLeft.setBitmap(gl, bmpDividerLg);
		bmpDividerLg.recycle();
		
		// The bitmap variable is reused for the right divider after the left one was recycled.
		bmpDividerLg = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.dividerlg2);
		m_imageLargeDividerRight.setBitmap(gl, bmpDividerLg);
		bmpDividerLg.recycle();
		
		Bitmap bmpDividerSm = BitmapFactory.decodeResource(parentContext.getResources(),
				R.drawable.dividersm);
		m_imageSmallDivider.setBitmap(gl, bmpDividerSm);
		bmpDividerSm.recycle();
	}
	
	//------------------------------------------------------------------------
	@Override
	public boolean onTouchEvent(int nPointerId, int nTouchMask,
			int nTouchEventX, int nTouchEventY, int nTouchWidth, int nTouchHeight) {
		// Returns whether the event was handled by the Widget.
		boolean bEventUsedForInput = false;
		// Primary and secondary pointer actions are handled alike, so every finger goes through
		// the same focus tracking by its pointer id.
		switch (nTouchMask) {
			// When a finger presses, find the widget (if any)
			// that it's focused on.
			case (MotionEvent.ACTION_DOWN):
			case (MotionEvent.ACTION_POINTER_DOWN):
				Widget widgetWithFocus = getWidgetFromTouch(
							nTouchEventX, nTouchEventY, nTouchWidth, nTouchHeight);
						
				PointerFocusData pointerFocusData =
									addPointerFocusData(nPointerId);
				
				// If the widget has changed, then call the Widget.onGainFocus method.
				if (widgetWithFocus != pointerFocusData.m_widgetWithFocus) {
					// Focus is set, which fires the button's game action and sound, before the
					// widget's onGainFocus is called.
					setWidgetWithFocus(pointerFocusData, widgetWithFocus);
					
					if (widgetWithFocus != null) {
						bEventUsedForInput = true;
						widgetWithFocus.onGainFocus(nTouchMask);
					}
				}
				break;
				
			// When a finger releases, call the Widget.onLostFocus
			// method.
			case (MotionEvent.ACTION_UP):
			case (MotionEvent.ACTION_OUTSIDE):
			case (MotionEvent.ACTION_CANCEL):
			case (MotionEvent.ACTION_POINTER_UP):
				// Every kind of release or cancel ends tracking for that pointer; onLostFocus is
				// skipped when another finger still holds the same widget.
				removePointerFocusData(nPointerId);
				break;
				
			// If the finger moves from widget to widget, then
			// call the Widget.onLostFocus method for the
			// old Widget and call the Widget.onGainFocus
			// method for the new Widget.
			case (MotionEvent.ACTION_MOVE):
				PointerFocusData pointerFocusDataWithFilter =
					getPointerFocusData(nPointerId);
				
				// Moves for pointers with no recorded down are ignored and report false.
				if (pointerFocusDataWithFilter != null) {
					if (pointerFocusDataWithFilter.m_widgetWithFocus != null) {
						// If the Widget that previously had focus is still
						// a valid Widget, then simply call it's onDrag method.
						final int QUAD_SCREEN_TOUCH_WIDTH = nTouchWidth / 2;
						final int QUAD_SCREEN_TOUCH_HEIGHT = nTouchHeight / 2;
						final int QUAD_SCREEN_TOUCH_MIN_POINT_X = nTouchEventX - QUAD_SCREEN_TOUCH_WIDTH;
						final int QUAD_SCREEN_TOUCH_MIN_POINT_Y = nTouchEventY - QUAD_SCREEN_TOUCH_HEIGHT;
						final int QUAD_SCREEN_TOUCH_MAX_POINT_X = nTouchEventX + QUAD_SCREEN_TOUCH_WIDTH;
						final int QUAD_SCREEN_TOUCH_MAX_POINT_Y = nTouchEventY + QUAD_SCREEN_TOUCH_HEIGHT;
						
						// Focus is kept while the point is inside the widget or the finger box
						// still overlaps it, so sliding slightly off a button does not release it
						// or retrigger its action.
						if (pointerFocusDataWithFilter.m_widgetWithFocus.contains(nTouchEventX, nTouchEventY) ||
							pointerFocusDataWithFilter.m_widgetWithFocus.getIntersectArea(
									QUAD_SCREEN_TOUCH_MIN_POINT_X, QUAD_SCREEN_TOUCH_MIN_POINT_Y,
									QUAD_SCREEN_TOUCH_MAX_POINT_X, QUAD_SCREEN_TOUCH_MAX_POINT_Y) > 0) {
							bEventUsedForInput = true;
							pointerFocusDataWithFilter.m_widgetWithFocus.onDrag(
									nTouchEventX, nTouchEventY);
							// This break leaves the whole switch, so no new widget search is done
							// while focus is held.
							break;
						}
						else {
							// Leaving the widget clears focus, which calls its onLostFocus before
							// a new widget is searched.
							setWidgetWithFocus(pointerFocusDataWithFilter, null);
						}
					}

					// Finds the Widget currently being touched.
					widgetWithFocus = getWidgetFromTouch(
							nTouchEventX, nTouchEventY, nTouchWidth, nTouchHeight);
					
					// If a new Widget has been found, then call it's
					// onGainFocus method.
					if (widgetWithFocus != null) {
						// Here onGainFocus runs before setWidgetWithFocus fires the action, the
						// reverse of the order in the down case.
						bEventUsedForInput = true;
						widgetWithFocus.onGainFocus(nTouchMask);
						setWidgetWithFocus(pointerFocusDataWithFilter, widgetWithFocus);
					}
				}
				break;
		}
		
		return bEventUsedForInput;
	}
	
	//------------------------------------------------------------------------
	private void removePointerFocusData(int nPointerId) {
		// Same search as getPointerFocusData; an unknown id leaves the list and all widgets
		// untouched.
		PointerFocusData pfocusdata = null;
		for (PointerFocusData data: m_alPointerFocusData) {
			if (data.m_nPointerId == nPointerId) {
				pfocusdata = data;
				break;
			}
		}
		
		if (pfocusdata != null) {
			// The entry is removed before the scan below, so the scan only sees the pointers that
			// remain.
			m_alPointerFocusData.remove(pfocusdata);
			if (pfocusdata.m_widgetWithFocus != null) {
				// Example: two fingers on the pass button and one lifts; the other entry still
				// points at pass, so pass stays pressed until the last finger leaves.
				boolean bHasFocusWithAnotherPointer = false;
				for (PointerFocusData data: m_alPointerFocusData) {
					if (data.m_widgetWithFocus ==
						pfocusdata.m_widgetWithFocus) {
						bHasFocusWithAnotherPointer = true;
						break;
					}
				}
				
				if (!bHasFocusWithAnotherPointer) {
					pfocusdata.m_widgetWithFocus.onLostFocus();
				}
			}
		}
	}
	
	//------------------------------------------------------------------------
	public void setButtonLayout(ButtonLayout buttonLayout) {
		// Setting the current layout again does nothing; otherwise items are repositioned using
		// the size stored by onRenderSurfaceChanged.
		if (buttonLayout != m_ButtonLayout) {
			m_ButtonLayout = buttonLayout;
			switch(m_ButtonLayout) {
			case KICK_PASS_RUN:
				layoutKickPassRun();
				break;
			case PASS_KICK_RUN:
				layoutPassKickRun();
				break;
			case RUN_PASS_KICK:
				layoutRunPassKick();
				break;
			case RUN_KICK_PASS:
				layoutRunKickPass();
				break;
			default:
				layoutKickPassRun();
				break;
			}
		}
	}	
	
	//------------------------------------------------------------------------
	public void setKickButtonBlinking(boolean bIsBlinking) {
		m_bBlinkKickButton = bIsBlinking;
		if (m_bBlinkKickButton) {
			// The countdown is only reloaded when blinking starts, so the first swap comes one
			// full period later.
			m_lKickBlinkChangeStateTimeInMillis = KICK_BLINK_CHANGE_STATE_TIME;
		}
		// Runs whether blinking is turned on or off, so stopping mid-blink always leaves the
		// normal kick face showing.
		m_buttonKick.setUpTexture(m_nKickButtonUpTextureId);
	}
	
	//------------------------------------------------------------------------
	private void setWidgetWithFocus(
			PointerFocusData pointerFocusData, Widget widget) {
		// Nothing happens when the widget is unchanged, so a button's game action and sound fire
		// at most once per focus change.
		if (pointerFocusData.m_widgetWithFocus != widget) {
			if (widget == null) {
				// The previous widget is non-null here, because it differs from the null passed
				// in.
				pointerFocusData.m_widgetWithFocus.onLostFocus();
				pointerFocusData.m_widgetWithFocus = null;
			}
			else {
				// A direct switch from one non-null widget to another only reassigns the field;
				// onLostFocus is called only in the null branch above.
				pointerFocusData.m_widgetWithFocus = widget;

				// Only the seven buttons trigger an action. Any other widget takes focus
				// silently.
				if (pointerFocusData.m_widgetWithFocus == m_buttonRunRight) {
					// Each button fires exactly one game call and one button press sound per focus
					// gain; holding a finger still does not repeat it, but leaving and re-entering
					// a button does.
					m_gameMgr.m_player1.moveRight();
					m_gameMgr.m_soundMgr.play(SoundManager.SoundType.BUTTON_PRESS,
												0.1f, 0, 1.0f);
				}
				else if (pointerFocusData.m_widgetWithFocus == m_buttonRunLeft) {
					m_gameMgr.m_player1.moveLeft();
					m_gameMgr.m_soundMgr.play(SoundManager.SoundType.BUTTON_PRESS,
												0.1f, 0, 1.0f);
				}
				else if (pointerFocusData.m_widgetWithFocus == m_buttonRunUp) {
					m_gameMgr.m_player1.moveUp();
					m_gameMgr.m_soundMgr.play(SoundManager.SoundType.BUTTON_PRESS,
												0.1f, 0, 1.0f);
				}
				else if (pointerFocusData.m_widgetWithFocus == m_buttonRunDown) {
					m_gameMgr.m_player1.moveDown();
					m_gameMgr.m_soundMgr.play(SoundManager.SoundType.BUTTON_PRESS,
												0.1f, 0, 1.0f);
				}
				else if (pointerFocusData.m_widgetWithFocus == m_buttonKick) {
					m_gameMgr.kickBall();
					m_gameMgr.m_soundMgr.play(SoundManager.SoundType.BUTTON_PRESS,
												0.1f, 0, 1.0f);
				}
				else if (pointerFocusData.m_widgetWithFocus == m_buttonPunt) {
					m_gameMgr.puntBall();
					m_gameMgr.m_soundMgr.play(SoundManager.SoundType.BUTTON_PRESS,
												0.1f, 0, 1.0f);
				}
				else if (pointerFocusData.m_widgetWithFocus == m_buttonPass) {
					m_gameMgr.passBall();
					m_gameMgr.m_soundMgr.play(SoundManager.SoundType.BUTTON_PRESS,
												0.1f, 0, 1.0f);
				}
			}
		}
	}
}
