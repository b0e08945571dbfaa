package com.alrovex;

import android.graphics.Bitmap;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Implements a row of buttons with only one button enabled at a time.<br />
 * <br />
 * We draw a small sprite to indicate the selected button.
 */
public class MultiSwitch extends Widget {
	
	/** Button thumb image. */
	private Sprite m_spriteThumb = null;
	
	/** Button background image. */
	private Sprite m_spriteBgrnd = null;
	
	/** Thumb button raw size. */
	private final Vec2i m_vThumbSize = new Vec2i();
	
	/** Button states. */
	private final ArrayList<Vec2i> m_alStatePositions = new ArrayList<Vec2i>();
	
	/** Currently selected button. */
	private int m_nSelectedStateIndex = -1;
	
	/** Raw screen bounds of the thumb. */
	private final BoundingBox m_boundsThumb = new BoundingBox();
	
	/** Min x value of all the button states. */
	private int m_nMinStatePosX = Integer.MAX_VALUE;
	
	/** Max x value of all the button states. */
	private int m_nMaxStatePosX = Integer.MIN_VALUE;
	
	/** If true, we're moving the thumb. */
	private boolean m_bIsUserDraggingThumb = false;
	
	/**
	 * Adds a new button state.
	 * @param vThumbPosition Thumb position for this state.
	 * @return Index of the new button that was added.
	 */
	public int addState(Vec2i vThumbPosition) {
		// Offset the button state position by our position.
		vThumbPosition.add(m_vPos);
		
		// Add the button state.
		m_alStatePositions.add(vThumbPosition);
		
		// Update min/max values.
		if (vThumbPosition.x < m_nMinStatePosX) {
			// Only x is tracked. Dragging is clamped between these extremes and never moves the
			// thumb in y.
			m_nMinStatePosX = vThumbPosition.x;
		}
		if (vThumbPosition.x > m_nMaxStatePosX) {
			m_nMaxStatePosX = vThumbPosition.x;
		}
		
		// Return index of the added button.
		return m_alStatePositions.size() - 1;
	}
	
	/**
	 * Clears all helper state information about the button.<br>
	 * Please note that this method does NOT free textures or clear images from the cache.
	 */
	public void clearStates() {
		m_alStatePositions.clear();
		m_nSelectedStateIndex = -1;
		
		// Sentinels are restored so the next addState sets both bounds.
		m_nMinStatePosX = Integer.MAX_VALUE;
		m_nMaxStatePosX = Integer.MIN_VALUE;
	}
	
	/*
	 * @see com.alrovex.Widget#contains(int, int)
	 */
	@Override
	public boolean contains(int x, int y) {
		// With nothing selected the widget never takes a touch.
		if (m_nSelectedStateIndex < 0) {
			// Not on anything currently selected.
			return false;
		}
		
		// While dragging, the whole widget area counts, so sliding off the thumb keeps focus.
		if (m_bIsUserDraggingThumb) {
			return super.contains(x, y);
		}
		
		// Just see if touched the button.
		return m_boundsThumb.containsExpanded(8, x, y);
	}
	
	/*
	 * @see com.alrovex.Widget#draw(javax.microedition.khronos.opengles.GL10)
	 */
	@Override
	public void draw(GL10 gl) {
		// Draw a button. Not very sexy but...eh.
		gl.glPushMatrix();
			gl.glTranslatex(m_vPos.x, m_vPos.y, 0);
			gl.glScalex(m_nWidth, m_nHeight, 1);
			
			// Draw background image to represent the button.
			m_spriteBgrnd.draw(gl);
		gl.glPopMatrix();
		
		// See if need to draw the thumb.
		if (m_nSelectedStateIndex >= 0) {
			gl.glPushMatrix();
				gl.glTranslatex(m_boundsThumb.getMinX(), m_boundsThumb.getMinY(), 0);
				gl.glScalex(m_vThumbSize.x, m_vThumbSize.y, 1);
				
				// Draw thumb image "on top of" the button.
				m_spriteThumb.draw(gl);
			gl.glPopMatrix();
		}
	}
	
	/**
	 * Gets the currently selected state.
	 * @return Selected state index.
	 */
	public int getSelectedState() {
		return m_nSelectedStateIndex;
	}
	
	/**
	 * Gets the total number of button states.
	 * @return Button state count.
	 */
	public int getStateCount() {
		return m_alStatePositions.size();
	}
	
	/*
	 * @see com.alrovex.Widget#onDrag(int, int)
	 */
	@Override
	public void onDrag(int x, int y) {
		// Update the thumb position.
		int nHalfWidth = (m_vThumbSize.x / 2);
		// The thumb is centred on the finger, then clamped to the range of state x positions.
		int nThumbX = x - nHalfWidth;
		
		// Bounds check it.
		if (nThumbX < m_nMinStatePosX) {
			nThumbX = m_nMinStatePosX;
		}
		if (nThumbX > m_nMaxStatePosX) {
			nThumbX = m_nMaxStatePosX;
		}
		
		m_boundsThumb.m_vMinExtents.x = nThumbX;
		// Only x moves; y stays at the last selected state.
		m_boundsThumb.m_vMaxExtents.x = m_vThumbSize.x + nThumbX;
	}
	
	/*
	 * @see com.alrovex.Widget#onGainFocus(int)
	 */
	@Override
	public void onGainFocus(int nActionType) {
		m_bIsUserDraggingThumb = true;
	}
	
	/*
	 * @see com.alrovex.Widget#onLostFocus()
	 */
	@Override
	public void onLostFocus() {
		m_bIsUserDraggingThumb = false;
		
		// Snap the thumb to the closest button state.
		int nClosestStateIndex = -1;
		// Squared distance avoids a square root. Strict < gives ties to the lower index, and with
		// no states nothing changes.
		int nClosestDistSq = Integer.MAX_VALUE;
		int nPosIndex = 0;
		for (Vec2i vStatePos : m_alStatePositions) {
			Vec2i v = vStatePos.getSub(m_boundsThumb.m_vMinExtents);
			int nDistSq = v.lengthSq();
			if (nDistSq < nClosestDistSq) {
				nClosestStateIndex = nPosIndex;
				nClosestDistSq = nDistSq;
			}
			++nPosIndex;
		}//for
		
		// Handle the state.
		if (nClosestStateIndex >= 0) {
			selectState(nClosestStateIndex);
		}
	}
	
	/**
	 * Selects the specified button index and updates the thumb.
	 * @param nIndex Index of button state to select.
	 */
	public void selectState(int nIndex) {
		// Select the button.
		m_nSelectedStateIndex = nIndex;
		// A negative index clears the selection without moving the thumb. An index at or past the
		// state count throws.
		if (m_nSelectedStateIndex >= 0) {
			// Update thumb position.
			Vec2i vStatePos = m_alStatePositions.get(nIndex);
			int x = vStatePos.x, y = vStatePos.y;
			// The state position becomes the thumb's min corner. The thumb size must already be
			// set, because the bounds are built from it here.
			m_boundsThumb.setExtents(x, m_vThumbSize.x + x, y, m_vThumbSize.y + y);
		}
	}
	
	/**
	 * Sets the button and thumb images.
	 * 
	 * @param gl OpenGL instance.
	 * @param bitmapBgrnd Button background image.
	 * @param bitmapThumb Small thumb image.
	 */
	public void setImages(GL10 gl, Bitmap bitmapBgrnd, Bitmap bitmapThumb) {
		m_spriteThumb = new Sprite(gl, bitmapThumb);
		m_spriteBgrnd = new Sprite(gl, bitmapBgrnd);
	}
	
	/**
	 * Sets the thumb's width and height on the screen.
	 * @param nWidth Thumb button raw screen width.
	 * @param nHeight Thumb button raw screen height.
	 */
	public void setThumbSize(int nWidth, int nHeight) {
		m_vThumbSize.set(nWidth, nHeight);
	}
	
}
