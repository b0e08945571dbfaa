package com.alrovex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import javax.microedition.khronos.opengles.GL10;

/**
 * Class that represents a designated hand graphic that can be used as a help
 * graphic if needed.
 */
public class HandSprite
{
	/**
	 * Null until onRenderSurfaceCreated, so draw must not run before it.
	 */
	private Sprite m_sprite;
	private final Vec2i m_vSize;
	private final Vec2i m_vPos;
	private boolean m_bIsVisible;

	/**
	 * Default constructor.
	 */
	public HandSprite()
	{
		m_sprite = null;
		m_vSize = new Vec2i();
		m_vPos = new Vec2i();
		// Visible by default; callers hide it with setVisible(false).
		m_bIsVisible = true;
	}

	/**
	 * Draw the hand sprite.
	 * 
	 * @param gl
	 *            the gl object to draw to
	 * @param lTimeSinceLastUpdateInMillis
	 *            the amount of time since the last update
	 */
	public void draw(final GL10 gl, final long lTimeSinceLastUpdateInMillis)
	{
		if (m_bIsVisible)
		{
			// 0x10000 is 1.0 in GL 16.16 fixed point, so this is opaque white. It resets any tint
			// left by an earlier glColor4x, such as the football's.
			gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
			gl.glPushMatrix();
			gl.glTranslatex(m_vPos.x, m_vPos.y, 0);
			gl.glScalex(m_vSize.x, m_vSize.y, 1);
			m_sprite.draw(gl);
			gl.glPopMatrix();
		}
	}

	/**
	 * Called if the render surface changes.
	 * 
	 * @param gl
	 *            the gl object
	 * @param nWidth
	 *            the surface width
	 * @param nHeight
	 *            the surface height
	 */
	public void onRenderSurfaceChanged(final GL10 gl, final int nWidth, final int nHeight)
	{
		final float fAspectRatio = 1.5f;
		// For 800 x 480 this gives 72 x 64 (480 * 0.09 * 1.5 = 64.8). It replaces any earlier
		// setSize value.
		m_vSize.set((int) (nWidth * 0.09f), (int) (nHeight * 0.09f * fAspectRatio));
	}

	/**
	 * Called to initialize the hand graphic.
	 * 
	 * @param gl
	 *            the gl object
	 * @param context
	 *            the context
	 */
	public void onRenderSurfaceCreated(final GL10 gl, final Context context)
	{
		final Bitmap srcImage = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.hand);
		m_sprite = new Sprite(gl, srcImage);
		srcImage.recycle();
	}

	/**
	 * Sets the hand position.
	 * 
	 * @param nX
	 *            the x coord
	 * @param nY
	 *            the y coord
	 */
	public void setPosition(final int nX, final int nY)
	{
		m_vPos.set(nX, nY);
	}

	/**
	 * Sets the size of the hand graphic.
	 * 
	 * @param nWidth
	 *            the width of the hand graphic
	 * @param nHeight
	 *            the height of the hand graphic
	 */
	public void setSize(final int nWidth, final int nHeight)
	{
		// Kept only until the next surface change, which resets the size.
		m_vSize.set(nWidth, nHeight);
	}

	/**
	 * Sets the visibility of the hand.
	 * 
	 * @param bIsVisible
	 *            true for visible, false otherwise
	 */
	public void setVisible(final boolean bIsVisible)
	{
		m_bIsVisible = bIsVisible;
	}
}
