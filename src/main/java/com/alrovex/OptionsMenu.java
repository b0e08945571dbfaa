/*
 * Runs the game's options screen. It draws a fixed set of OpenGL sprites and buttons, sized and
 * placed as fractions of the render surface. A touch on one of four option buttons starts a
 * separate Android activity, and Back (button or key) returns to whichever view opened the screen.
 * onRenderSurfaceCreated must run before draw, onRenderSurfaceChanged or updateSelectableOptions,
 * because it creates every sprite and button those methods dereference. The four "selected"
 * sprites show current settings read from the shared GameManager singleton; they are refreshed
 * when the surface is created and on each onShow.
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
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

/**
 * Implements Menu, so the game manager drives it through draw, surface, show, key and touch
 * callbacks.
 */
public class OptionsMenu implements Menu {
	/**
	 * Holds only the five buttons, each added once when first created, in the order back, quarter
	 * length, difficulty, button layout, sound. getWidgetFromTouch searches for an exact hit in
	 * this order.
	 */
	private final ArrayList<Widget>			m_alWidgets 							= new ArrayList<Widget>();
	private SpriteEx 						m_spriteRetroFB							= null;
	private SpriteEx 						m_spriteTitle							= null;
	private SpriteEx 						m_spriteBackground						= null;	
	private Button							m_buttonQuarterLength					= null;
	private Button							m_buttonDifficulty						= null;
	private Button							m_buttonButtonLayout					= null;
	private Button							m_buttonSound							= null;
	private Button							m_buttonBack							= null;
	private SpriteEx						m_spriteQuarterLengthText				= null;
	private SpriteEx						m_spriteQuarterLengthLine				= null;
	private SpriteEx						m_spriteQuarterLengthList				= null;
	private SpriteEx						m_spriteQuarterLengthSelected			= null;
	private SpriteEx						m_spriteDifficultyText					= null;
	private SpriteEx						m_spriteDifficultyLine					= null;
	private SpriteEx						m_spriteDifficultyList					= null;
	private SpriteEx						m_spriteDifficultySelected				= null;
	private SpriteEx						m_spriteButtonLayoutText				= null;
	private SpriteEx						m_spriteButtonLayoutLine				= null;
	private SpriteEx						m_spriteButtonLayoutList				= null;
	private SpriteEx						m_spriteButtonLayoutSelected			= null;
	private SpriteEx						m_spriteSoundText						= null;
	private SpriteEx						m_spriteSoundLine						= null;
	private SpriteEx						m_spriteSoundList						= null;
	private SpriteEx						m_spriteSoundSelected					= null;
	/**
	 * Set by onShow to the view that opened this screen and used by both the Back key and the Back
	 * button; until onShow is called it is MAIN_MENU.
	 */
	private RenderView						m_viewReturnTo							= RenderView.MAIN_MENU;
	private final GameManager 				m_gameMgr								= GameManager.getInstance();

	/**
	 * Draws in a fixed order: header sprites and background first, then each option's button
	 * followed by its label, line, list indicator and selected value, and the Back button last.
	 * Every field must already be non-null.
	 */
	public void draw(GL10 gl, long lTimeSinceLastUpdate) {
		m_spriteRetroFB.draw(gl);
		m_spriteTitle.draw(gl);
		m_spriteBackground.draw(gl);		
		m_buttonQuarterLength.draw(gl);
		m_spriteQuarterLengthText.draw(gl);
		m_spriteQuarterLengthLine.draw(gl);
		m_spriteQuarterLengthList.draw(gl);
		m_spriteQuarterLengthSelected.draw(gl);
		m_buttonDifficulty.draw(gl);
		m_spriteDifficultyText.draw(gl);
		m_spriteDifficultyLine.draw(gl);
		m_spriteDifficultyList.draw(gl);
		m_spriteDifficultySelected.draw(gl);
		m_buttonButtonLayout.draw(gl);
		m_spriteButtonLayoutText.draw(gl);
		m_spriteButtonLayoutLine.draw(gl);
		m_spriteButtonLayoutList.draw(gl);
		m_spriteButtonLayoutSelected.draw(gl);
		m_buttonSound.draw(gl);
		m_spriteSoundText.draw(gl);
		m_spriteSoundLine.draw(gl);
		m_spriteSoundList.draw(gl);
		m_spriteSoundSelected.draw(gl);
		m_buttonBack.draw(gl);
	}

	/**
	 * Returns the first widget whose bounds contain the point. If none does, it treats the touch
	 * as an nWidth by nHeight box centred on (x, y) and picks an option button by overlap. It
	 * returns null when nothing is hit or overlapped.
	 */
	private Widget getWidgetFromTouch(int x, int y, int nWidth, int nHeight) {
		Widget widget = null;
		
		Iterator<Widget> iter = m_alWidgets.iterator();
		while (iter.hasNext()) {
			widget = iter.next();
			// break keeps the hit widget in the variable that is returned.
			if (widget.contains(x, y)) {
				break;
			} else {
				// Reset so that a miss on the last widget in the list leaves null rather than that
				// widget.
				widget = null;
			}
		}
		
		// No exact hit: pick the button overlapping most with the touch area
		if (widget == null) {
			// Integer halves, so an odd size loses a pixel: a 41-pixel-wide touch gives nHalfWidth
			// 20.
			int nHalfWidth = (nWidth / 2);
			int nHalfHeight = (nHeight / 2);
			
			int nAreaX = x - nHalfWidth;
			int nAreaY = y - nHalfHeight;
			// The last two values passed to getIntersectArea are the box's far edges (x + half, y
			// + half), not a width and height. For a 40x40 touch at (100, 100) the call gets 80,
			// 80, 120, 120.
			int nAreaWidth = x + nHalfWidth;
			int nAreaHeight = y + nHalfHeight;

			// Checks the option buttons in layout order. The first one with positive overlap is
			// compared only with the next button, and a tie goes to the first. Example: quarter
			// length overlaps 300 and difficulty 500, so difficulty wins. The sound button is
			// never compared with Back, and Back is chosen only when no option button overlaps at
			// all.
			int nArea1 = m_buttonQuarterLength.getIntersectArea(nAreaX, nAreaY, nAreaWidth, nAreaHeight);
			if (nArea1 > 0) {
				int nArea2 = m_buttonDifficulty.getIntersectArea(nAreaX, nAreaY, nAreaWidth, nAreaHeight);
				if (nArea2 > nArea1) {
					widget = m_buttonDifficulty;
				} else {
					widget = m_buttonQuarterLength;
				}
			} else {
				nArea1 = m_buttonDifficulty.getIntersectArea(nAreaX, nAreaY, nAreaWidth, nAreaHeight);
				if (nArea1 > 0) {
					int nArea2 = m_buttonButtonLayout.getIntersectArea(nAreaX, nAreaY, nAreaWidth, nAreaHeight);
					if (nArea2 > nArea1) {
						widget = m_buttonButtonLayout;
					} else {
						widget = m_buttonDifficulty;
					}
				} else {
					nArea1 = m_buttonButtonLayout.getIntersectArea(nAreaX, nAreaY, nAreaWidth, nAreaHeight);
					if (nArea1 > 0) {
						int nArea2 = m_buttonSound.getIntersectArea(nAreaX, nAreaY, nAreaWidth, nAreaHeight);
						if (nArea2 > nArea1) {
							widget = m_buttonSound;
						} else {
							widget = m_buttonButtonLayout;
						}
					} else {
						nArea1 = m_buttonSound.getIntersectArea(nAreaX, nAreaY, nAreaWidth, nAreaHeight);
						if (nArea1 > 0) {
							widget = m_buttonSound;
						} else {
							nArea1 = m_buttonBack.getIntersectArea(nAreaX, nAreaY, nAreaWidth, nAreaHeight);
							if (nArea1 > 0) {
								widget = m_buttonBack;
							}
						}
					}
				}
			}
		}
		
		return widget;
	}

	/**
	 * Consumes only KEYCODE_BACK, which returns to m_viewReturnTo. Every other key returns false
	 * so the caller can handle it.
	 */
	public boolean onKeyDown(int nKeyCode, KeyEvent event) {
		boolean bConsumeEvent = false;
		
		switch (nKeyCode) {
			case KeyEvent.KEYCODE_BACK:
				bConsumeEvent = true;
				m_gameMgr.setRenderView(m_viewReturnTo);
				break;
		}

		return bConsumeEvent;
	}

	/**
	 * Every size and position is a fraction of the surface size, and most heights carry an extra
	 * 1.5 factor. Casts to int truncate. Example for 800x480: the Back button is 88x88 (0.110 *
	 * 800, square because its height reuses the length) at (32, 16), since 0.035 * 480 = 16.8
	 * truncates to 16.
	 */
	public void onRenderSurfaceChanged(GL10 gl, int nWidth, int nHeight) {
		int nButtonLength = (int) (nWidth * 0.110f);
		int nButtonHeight = nButtonLength;
		int nButtonX = (int) (nWidth * 0.040f);
		int nButtonY = (int) (nHeight * 0.035f);
		m_buttonBack.setSize(nButtonLength, nButtonHeight);
		m_buttonBack.setPosition(nButtonX, nButtonY);
		
		// Option buttons are right-aligned: 0.518 * 800 = 414 wide, so x = 800 - 414 = 386 and the
		// right edge meets the surface edge. Height at 480 is 0.08375 * 1.5 * 480 = 60.3,
		// truncated to 60.
		nButtonLength = (int) (nWidth * 0.518f);
		nButtonHeight = (int) (nHeight * 0.08375f * 1.5f);
		nButtonX = nWidth - nButtonLength;
		nButtonY = (int) (nHeight * 0.698f);
		m_buttonQuarterLength.setSize(nButtonLength, nButtonHeight);
		m_buttonQuarterLength.setPosition(nButtonX, nButtonY);
		
		// Option buttons share width and x; labels are placed relative to them
		int nOptionButtonLength = nButtonLength;
		int nOptionButtonX = nButtonX;
		
		// The four option buttons are stacked at 0.698, 0.477, 0.256 and 0.035 of the height,
		// 0.221 apart, with the same width, height and x.
		nButtonY = (int) (nHeight * 0.477f);
		m_buttonDifficulty.setSize(nButtonLength, nButtonHeight);
		m_buttonDifficulty.setPosition(nButtonX, nButtonY);
				
		nButtonY = (int) (nHeight * 0.256f);
		m_buttonButtonLayout.setSize(nButtonLength, nButtonHeight);
		m_buttonButtonLayout.setPosition(nButtonX, nButtonY);

		nButtonY = (int) (nHeight * 0.035f);
		m_buttonSound.setSize(nButtonLength, nButtonHeight);
		m_buttonSound.setPosition(nButtonX, nButtonY);
		
		// The following sprites reuse the nButton* variables only as scratch values for size and
		// position; none of them is a button.
		nButtonLength = (int) (nWidth * 0.370f);
		nButtonHeight = (int) (nHeight * 0.04625f * 1.5f);
		nButtonX = (int) (nWidth * 0.040f);
		nButtonY = (int) (nHeight * 0.88f);
		m_spriteRetroFB.setSize(nButtonLength, nButtonHeight);
		m_spriteRetroFB.setPosition(nButtonX, nButtonY);
		
		nButtonLength = (int) (nWidth * 0.25f);
		nButtonHeight = (int) (nHeight * 0.03125f * 1.5f);
		nButtonX = (int) (nWidth * 0.040f);
		nButtonY = (int) (nHeight * 0.80f);
		m_spriteTitle.setSize(nButtonLength, nButtonHeight);
		m_spriteTitle.setPosition(nButtonX, nButtonY);
		
		nButtonLength = (int) (nWidth * 0.50f);
		nButtonHeight = (int) (nHeight * 0.82f);
		nButtonX = (int) (nWidth * 0.10f);
		nButtonY = (int) (nHeight * 0.035f);
		m_spriteBackground.setSize(nButtonLength, nButtonHeight);
		m_spriteBackground.setPosition(nButtonX, nButtonY);
		
		nButtonLength = (int) (nWidth * 0.340f);
		nButtonHeight = (int) (nHeight * 0.0425f * 1.5f);
		// Labels and selected values are inset 5% of the option button width from its left edge.
		// For 800 wide: 386 + (int)(414 * 0.05) = 386 + 20 = 406.
		nButtonX = nOptionButtonX + (int) (nOptionButtonLength * 0.05f);
		nButtonY = (int) (nHeight * 0.838f);
		m_spriteQuarterLengthText.setSize(nButtonLength, nButtonHeight);
		m_spriteQuarterLengthText.setPosition(nButtonX, nButtonY);
		
		nButtonLength = (int) (nWidth * 0.143f);
		nButtonHeight = (int) (nHeight * 0.017875f * 1.5f);
		// The decorative line is right-aligned like the buttons: x equals the surface width minus
		// the line's own length.
		nButtonX = nWidth - nButtonLength; 
		nButtonY = (int) (nHeight * 0.852f);
		m_spriteQuarterLengthLine.setSize(nButtonLength, nButtonHeight);
		m_spriteQuarterLengthLine.setPosition(nButtonX, nButtonY);
		
		nButtonLength = (int) (nWidth * 0.060f);
		nButtonHeight = (int) (nHeight * 0.060f * 1.5f);
		// List indicators start at 93% of the width and are 6% wide, so they end at 99%, inside
		// the option button's span.
		nButtonX = (int) (nWidth * 0.93f); 
		nButtonY = (int) (nHeight * 0.71f);
		m_spriteQuarterLengthList.setSize(nButtonLength, nButtonHeight);
		m_spriteQuarterLengthList.setPosition(nButtonX, nButtonY);
		
		nButtonLength = (int) (nWidth * 0.140f);
		nButtonHeight = (int) (nHeight * 0.070f * 1.5f);
		nButtonX = nOptionButtonX + (int) (nOptionButtonLength * 0.05f);
		nButtonY = (int) (nHeight * 0.718f);
		m_spriteQuarterLengthSelected.setSize(nButtonLength, nButtonHeight);
		m_spriteQuarterLengthSelected.setPosition(nButtonX, nButtonY);
		
		nButtonLength = (int) (nWidth * 0.298f);
		nButtonHeight = (int) (nHeight * 0.03725f * 1.5f);
		nButtonX = nOptionButtonX + (int) (nOptionButtonLength * 0.05f);
		nButtonY = (int) (nHeight * 0.617f);
		m_spriteDifficultyText.setSize(nButtonLength, nButtonHeight);
		m_spriteDifficultyText.setPosition(nButtonX, nButtonY);
		
		nButtonLength = (int) (nWidth * 0.262f);
		nButtonHeight = (int) (nHeight * 0.016375f * 1.5f);
		nButtonX = nWidth - nButtonLength; 
		nButtonY = (int) (nHeight * 0.624f);
		m_spriteDifficultyLine.setSize(nButtonLength, nButtonHeight);
		m_spriteDifficultyLine.setPosition(nButtonX, nButtonY);
		
		nButtonLength = (int) (nWidth * 0.060f);
		nButtonHeight = (int) (nHeight * 0.060f * 1.5f);
		nButtonX = (int) (nWidth * 0.93f); 
		nButtonY = (int) (nHeight * 0.489f);
		m_spriteDifficultyList.setSize(nButtonLength, nButtonHeight);
		m_spriteDifficultyList.setPosition(nButtonX, nButtonY);
		
		nButtonLength = (int) (nWidth * 0.280f);
		nButtonHeight = (int) (nHeight * 0.070f * 1.5f);
		nButtonX = nOptionButtonX + (int) (nOptionButtonLength * 0.05f);
		nButtonY = (int) (nHeight * 0.497f);
		m_spriteDifficultySelected.setSize(nButtonLength, nButtonHeight);
		m_spriteDifficultySelected.setPosition(nButtonX, nButtonY);
		
		nButtonLength = (int) (nWidth * 0.340f);
		nButtonHeight = (int) (nHeight * 0.0425f * 1.5f);
		nButtonX = nOptionButtonX + (int) (nOptionButtonLength * 0.05f);
		nButtonY = (int) (nHeight * 0.396f);
		m_spriteButtonLayoutText.setSize(nButtonLength, nButtonHeight);
		m_spriteButtonLayoutText.setPosition(nButtonX, nButtonY);
		
		nButtonLength = (int) (nWidth * 0.143f);
		nButtonHeight = (int) (nHeight * 0.017875f * 1.5f);
		nButtonX = nWidth - nButtonLength; 
		nButtonY = (int) (nHeight * 0.410f);
		m_spriteButtonLayoutLine.setSize(nButtonLength, nButtonHeight);
		m_spriteButtonLayoutLine.setPosition(nButtonX, nButtonY);
		
		nButtonLength = (int) (nWidth * 0.060f);
		nButtonHeight = (int) (nHeight * 0.060f * 1.5f);
		nButtonX = (int) (nWidth * 0.93f); 
		nButtonY = (int) (nHeight * 0.268f);
		m_spriteButtonLayoutList.setSize(nButtonLength, nButtonHeight);
		m_spriteButtonLayoutList.setPosition(nButtonX, nButtonY);
		
		nButtonLength = (int) (nWidth * 0.560f);
		nButtonHeight = (int) (nHeight * 0.070f * 1.5f);
		nButtonX = nOptionButtonX + (int) (nOptionButtonLength * 0.05f);
		nButtonY = (int) (nHeight * 0.266f);
		m_spriteButtonLayoutSelected.setSize(nButtonLength, nButtonHeight);
		m_spriteButtonLayoutSelected.setPosition(nButtonX, nButtonY);

		nButtonLength = (int) (nWidth * 0.150f);
		nButtonHeight = (int) (nHeight * 0.0375f * 1.5f);
		nButtonX = nOptionButtonX + (int) (nOptionButtonLength * 0.05f);
		nButtonY = (int) (nHeight * 0.175f);
		m_spriteSoundText.setSize(nButtonLength, nButtonHeight);
		m_spriteSoundText.setPosition(nButtonX, nButtonY);
		
		nButtonLength = (int) (nWidth * 0.340f);
		nButtonHeight = (int) (nHeight * 0.016375f * 1.5f);
		nButtonX = nWidth - nButtonLength; 
		nButtonY = (int) (nHeight * 0.182f);
		m_spriteSoundLine.setSize(nButtonLength, nButtonHeight);
		m_spriteSoundLine.setPosition(nButtonX, nButtonY);
		
		nButtonLength = (int) (nWidth * 0.060f);
		nButtonHeight = (int) (nHeight * 0.060f * 1.5f);
		nButtonX = (int) (nWidth * 0.93f); 
		nButtonY = (int) (nHeight * 0.047f);
		m_spriteSoundList.setSize(nButtonLength, nButtonHeight);
		m_spriteSoundList.setPosition(nButtonX, nButtonY);
		
		nButtonLength = (int) (nWidth * 0.140f);
		nButtonHeight = (int) (nHeight * 0.070f * 1.5f);
		nButtonX = nOptionButtonX + (int) (nOptionButtonLength * 0.05f);
		nButtonY = (int) (nHeight * 0.055f);
		m_spriteSoundSelected.setSize(nButtonLength, nButtonHeight);
		m_spriteSoundSelected.setPosition(nButtonX, nButtonY);
	}

	/**
	 * Creates each sprite or button only while its field is null, so repeated calls reuse the same
	 * objects. Textures and bitmaps are assigned on every call, not only at creation. The five
	 * buttons are added to m_alWidgets only in their creation branch, so the list never gets
	 * duplicate entries.
	 */
	public void onRenderSurfaceCreated(GL10 gl, Context context) {
		if (m_spriteRetroFB == null) {
			m_spriteRetroFB = new SpriteEx(gl);
		}
		m_spriteRetroFB.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.RETRO_FB_HZ));

		if (m_spriteTitle == null) {
			m_spriteTitle = new SpriteEx(gl);
		}
		// The decoded bitmap is passed to the sprite and recycled immediately. setBitmap must
		// therefore be finished with the pixel data when it returns, and the bitmap must not be
		// used after recycle.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.options_title);
		m_spriteTitle.setBitmap(gl, bitmap);
		bitmap.recycle();
		
		if (m_spriteBackground == null) {
			m_spriteBackground = new SpriteEx(gl);
		}
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cheerleader);
		m_spriteBackground.setBitmap(gl, bitmap);
		bitmap.recycle();

		if (m_buttonBack == null) {
			m_buttonBack = new Button(gl);
			m_alWidgets.add(m_buttonBack);
		}
		m_buttonBack.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.MENU_BACK));
				
		if (m_buttonQuarterLength == null) {
			m_buttonQuarterLength = new Button(gl);
			m_alWidgets.add(m_buttonQuarterLength);
		}
		m_buttonQuarterLength.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.BUTTON_BLUE));
				
		if (m_buttonDifficulty == null) {
			m_buttonDifficulty = new Button(gl);
			m_alWidgets.add(m_buttonDifficulty);
		}
		m_buttonDifficulty.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.BUTTON_BLUE));
		
		if (m_buttonButtonLayout == null) {
			m_buttonButtonLayout = new Button(gl);
			m_alWidgets.add(m_buttonButtonLayout);
		}
		m_buttonButtonLayout.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.BUTTON_BLUE));
		
		if (m_buttonSound == null) {
			m_buttonSound = new Button(gl);
			m_alWidgets.add(m_buttonSound);
		}
		m_buttonSound.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.BUTTON_BLUE));
		
		if (m_spriteQuarterLengthText == null) {
			m_spriteQuarterLengthText = new SpriteEx(gl);
		}
		m_spriteQuarterLengthText.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.QUARTER_LENGTH_TEXT));

		if (m_spriteQuarterLengthLine == null) {
			m_spriteQuarterLengthLine = new SpriteEx(gl);
		}
		m_spriteQuarterLengthLine.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.ORANGE_LINE));

		if (m_spriteQuarterLengthList == null) {
			m_spriteQuarterLengthList = new SpriteEx(gl);
		}
		m_spriteQuarterLengthList.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.LIST_INDICATOR));

		if (m_spriteDifficultyText == null) {
			m_spriteDifficultyText = new SpriteEx(gl);
		}
		m_spriteDifficultyText.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.DIFFICULTY_TEXT));

		if (m_spriteDifficultyLine == null) {
			m_spriteDifficultyLine = new SpriteEx(gl);
		}
		m_spriteDifficultyLine.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.YELLOW_LINE));

		if (m_spriteDifficultyList == null) {
			m_spriteDifficultyList = new SpriteEx(gl);
		}
		m_spriteDifficultyList.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.LIST_INDICATOR));

		if (m_spriteButtonLayoutText == null) {
			m_spriteButtonLayoutText = new SpriteEx(gl);
		}
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_layout);
		m_spriteButtonLayoutText.setBitmap(gl, bitmap);
		bitmap.recycle();

		if (m_spriteButtonLayoutLine == null) {
			m_spriteButtonLayoutLine = new SpriteEx(gl);
		}
		m_spriteButtonLayoutLine.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.ORANGE_LINE));

		if (m_spriteButtonLayoutList == null) {
			m_spriteButtonLayoutList = new SpriteEx(gl);
		}
		m_spriteButtonLayoutList.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.LIST_INDICATOR));

		if (m_spriteSoundText == null) {
			m_spriteSoundText = new SpriteEx(gl);
		}
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sound);
		m_spriteSoundText.setBitmap(gl, bitmap);
		bitmap.recycle();

		if (m_spriteSoundLine == null) {
			m_spriteSoundLine = new SpriteEx(gl);
		}
		m_spriteSoundLine.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.YELLOW_LINE));

		if (m_spriteSoundList == null) {
			m_spriteSoundList = new SpriteEx(gl);
		}
		m_spriteSoundList.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureType.LIST_INDICATOR));

		// The four "selected" sprites get no texture here; updateSelectableOptions below assigns
		// one from the current settings, so it has to run after these are created.
		if (m_spriteQuarterLengthSelected == null) {
			m_spriteQuarterLengthSelected = new SpriteEx(gl);
		}

		if (m_spriteDifficultySelected == null) {
			m_spriteDifficultySelected = new SpriteEx(gl);
		}

		if (m_spriteButtonLayoutSelected == null) {
			m_spriteButtonLayoutSelected = new SpriteEx(gl);
		}

		if (m_spriteSoundSelected == null) {
			m_spriteSoundSelected = new SpriteEx(gl);
		}

		updateSelectableOptions();
	}

	/**
	 * Records where to return and refreshes the four selected values, so settings changed while
	 * this screen was hidden appear on the next show. This needs onRenderSurfaceCreated to have
	 * run, because the update methods use the selected sprites.
	 */
	public void onShow(RenderView prevView) {
		m_viewReturnTo = prevView;
		updateSelectableOptions();
	}

	/**
	 * Always returns true, so every touch is consumed even when it hits nothing. Only down and
	 * pointer-down actions do anything. Each option button plays the press sound and then starts
	 * its activity with the main activity as context, while Back plays the sound and switches the
	 * render view.
	 */
	public boolean onTouchEvent(int nPointerId, int nActionType, int x, int y, int nWidth, int nHeight) {
		boolean bConsumeEvent = true;
		
		switch (nActionType) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				Widget widgetWithFocus = getWidgetFromTouch(x, y, nWidth, nHeight);
				if (widgetWithFocus == m_buttonQuarterLength) {
					m_gameMgr.m_soundMgr.play(SoundType.BUTTON_PRESS, 1.0f, 0, 1.0f);
					Intent quarterLengthIntent = new Intent(m_gameMgr.m_activityMain, QuarterLengthActivity.class);
					m_gameMgr.m_activityMain.startActivity(quarterLengthIntent);
				} else if (widgetWithFocus == m_buttonDifficulty) {
					m_gameMgr.m_soundMgr.play(SoundType.BUTTON_PRESS, 1.0f, 0, 1.0f);
					Intent difficultyIntent = new Intent(m_gameMgr.m_activityMain, DifficultyActivity.class);
					m_gameMgr.m_activityMain.startActivity(difficultyIntent);
				} else if (widgetWithFocus == m_buttonButtonLayout) { 
					m_gameMgr.m_soundMgr.play(SoundType.BUTTON_PRESS, 1.0f, 0, 1.0f);
					Intent buttonLayoutIntent = new Intent(m_gameMgr.m_activityMain, ButtonLayoutActivity.class);
					m_gameMgr.m_activityMain.startActivity(buttonLayoutIntent);
				} else if (widgetWithFocus == m_buttonSound) {
					m_gameMgr.m_soundMgr.play(SoundType.BUTTON_PRESS, 1.0f, 0, 1.0f);
					Intent soundOptionsIntent = new Intent(m_gameMgr.m_activityMain, SoundOptionsActivity.class);
					m_gameMgr.m_activityMain.startActivity(soundOptionsIntent);
				} else if (widgetWithFocus == m_buttonBack) {
					m_gameMgr.m_soundMgr.play(SoundType.BUTTON_PRESS, 1.0f, 0, 1.0f);
					m_gameMgr.setRenderView(m_viewReturnTo);
				}
				break;
				
			default:
				break;
		}
		
		return bConsumeEvent;
	}

	/**
	 * Maps the HUD's current button layout to the texture showing that order and puts it on the
	 * layout's selected sprite.
	 */
	public void updateButtonLayoutSelected() {
		TextureType type;
		
		switch (m_gameMgr.m_hud.getButtonLayout()) {
			case KICK_PASS_RUN:
				type = TextureType.KICK_PASS_RUN;
				break;
			case PASS_KICK_RUN:
				type = TextureType.PASS_KICK_RUN;
				break;
			case RUN_KICK_PASS:
				type = TextureType.RUN_KICK_PASS;
				break;
			// default shares the RUN_PASS_KICK case, so any unmatched layout value shows that
			// texture.
			default:
			case RUN_PASS_KICK:
				type = TextureType.RUN_PASS_KICK;
				break;
		}
		
		m_spriteButtonLayoutSelected.setTexture(m_gameMgr.m_textureMgr.getTexture(type));
	}

	/**
	 * Maps the game mode to a difficulty texture and puts it on the difficulty's selected sprite.
	 */
	public void updateDifficultySelected() {
		TextureType type;
		
		switch (m_gameMgr.m_GameMode) {
			case ALL_STAR:
				type = TextureType.ALL_STAR;
				break;
			case PRO:
				type = TextureType.PRO;
				break;
			// default shares the ROOKIE case, so any other mode is shown as rookie.
			default:
			case ROOKIE:
				type = TextureType.ROOKIE;
				break;
		}
		
		m_spriteDifficultySelected.setTexture(m_gameMgr.m_textureMgr.getTexture(type));
	}

	/**
	 * Compares the quarter length for exact equality. 90000 ms (1:30) gives TIME130, 150000 gives
	 * TIME230 and 300000 gives TIME500. Any other value, such as 450000 or an unexpected length,
	 * gives TIME730.
	 */
	public void updateQuarterLengthSelected() {
		TextureType type;
		
		if (m_gameMgr.m_lQuarterLengthInMillis == 90000) {
			type = TextureType.TIME130;
		} else if (m_gameMgr.m_lQuarterLengthInMillis == 150000) {
			type = TextureType.TIME230;
		} else if (m_gameMgr.m_lQuarterLengthInMillis == 300000) {
			type = TextureType.TIME500;
		} else {
			type = TextureType.TIME730;
		}
		
		m_spriteQuarterLengthSelected.setTexture(m_gameMgr.m_textureMgr.getTexture(type));
	}

	/**
	 * Refreshes all four selected-value sprites from current settings. Each helper dereferences
	 * its sprite, so the sprites must already exist.
	 */
	public void updateSelectableOptions() {
		updateQuarterLengthSelected();
		updateDifficultySelected();
		updateButtonLayoutSelected();
		updateSoundSelected();
	}
	
	/**
	 * Shows ON or OFF according to the sound manager's current enabled flag.
	 */
	public void updateSoundSelected() {
		TextureType type;
		
		if (m_gameMgr.m_soundMgr.isSoundEnabled()) {
			type = TextureType.ON;
		} else {
			type = TextureType.OFF;
		}
		
		m_spriteSoundSelected.setTexture(m_gameMgr.m_textureMgr.getTexture(type));
	}
}
