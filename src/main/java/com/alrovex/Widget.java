/*
 * Models a rectangle from a top-left position plus width and height, with point hit testing and
 * overlap area; the draw, drag and focus hooks are empty here.
 */
package com.alrovex;

import javax.microedition.khronos.opengles.GL10;

public class Widget
{
	protected final Vec2i m_vPos = new Vec2i();
	protected int m_nWidth  = 0;
	protected int m_nHeight = 0;

	
	public boolean contains (final int x, final int y) {
		// Both edges are inclusive, so a 10-wide widget at x=0 accepts x from 0 through 10.
		return (x >= m_vPos.x) && (x <= m_vPos.x + m_nWidth) && 
		       (y >= m_vPos.y) && (y <= m_vPos.y + m_nHeight);
	}

	public void draw (final GL10 gl) {

	}
	
	public int getHeight () {
		return m_nHeight;
    }

	public int getIntersectArea (final int nMinX, final int nMinY, final int nMaxX, final int nMaxY) {
		final int nMinExtentsX = Math.max (m_vPos.x, nMinX);
		final int nMinExtentsY = Math.max (m_vPos.y, nMinY);
		final int nMaxExtentsX = Math.min (m_vPos.x + m_nWidth,  nMaxX);
		final int nMaxExtentsY = Math.min (m_vPos.y + m_nHeight, nMaxY);

		final int nSizeX = nMaxExtentsX - nMinExtentsX;
		final int nSizeY = nMaxExtentsY - nMinExtentsY;
		// Touching edges give size zero, not a negative size, so the area is 0.
		if ((nSizeX < 0) || (nSizeY < 0)) {
			return 0;
		}
		
		// A 10x10 widget at 0,0 against 5,5 to 20,20 overlaps 5 by 5, giving 25.
		return nSizeX * nSizeY;
    }

	public int getWidth () {
		return m_nWidth;
    }
	
	public void onDrag (final int x, final int y) {

	}

	public void onGainFocus (final int nActionType) {

	}
	
	public void onLostFocus () {

	}
	
	public void setHeight (final int nHeight) {
		m_nHeight = nHeight;
    }
	
	public void setPosition (final int x, final int y) {
		m_vPos.set (x, y);
    }

	public void setPosition (final Vec2i v) {
		m_vPos.set (v);
    }

	public void setSize (final int nWidth, final int nHeight) {
		m_nWidth  = nWidth;
		m_nHeight = nHeight;
    }

	public void setSize (final Vec2i v) {
		m_nWidth  = v.x;
		m_nHeight = v.y;
    }
	
	public void setWidth (final int nWidth) {
		m_nWidth  = nWidth;
    }
}
