package com.alrovex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import javax.microedition.khronos.opengles.GL10;

/**
 * Class that represents a Football.
 */
public class Football
{
	/**
	 * Derived from m_vFieldPos through the background mapping; setFieldPosition and
	 * onRenderSurfaceChanged keep the two in step.
	 */
	public Vec2i m_vPos;
	public Vec2i m_vFieldPos;
	public boolean m_bIsVisible;
	public boolean m_bCarriedByPlayer;
	public Color4 m_color;
	private Sprite m_sprite;
	private Sprite m_spriteCarried;
	/**
	 * Drawn at z = 1, so the ball sits in front of anything drawn at z = 0.
	 */
	private final int m_nPosZ = 1;
	private boolean m_bIsBlinking;
	private long m_lBlinkChangeStateWaitTimeInMillis;
	private boolean m_bBlinkStateRender;
	private final Vec2i m_vSize;
	private final GameManager m_gameMgr;

	private static final long BLINK_CHANGE_STATE_DELAY = 200; // in milliseconds

	/**
	 * Default constructor.
	 */
	public Football()
	{
		m_sprite = null;
		m_spriteCarried = null;
		m_vPos = new Vec2i();
		m_vFieldPos = new Vec2i();
		m_bIsVisible = true;
		m_bIsBlinking = false;
		m_bCarriedByPlayer = false;
		m_lBlinkChangeStateWaitTimeInMillis = 0;
		m_bBlinkStateRender = true;
		m_color = new Color4();
		m_vSize = new Vec2i(1, 1);
		m_gameMgr = GameManager.getInstance();
	}

	/**
	 * Draw the football.
	 * 
	 * @param gl
	 *            the gl object to draw to
	 * @param lTimeSinceLastUpdateInMillis
	 *            the amount of time since the last update in milliseconds
	 */
	public void draw(final GL10 gl, final long lTimeSinceLastUpdateInMillis)
	{
		if (m_bIsVisible)
		{
			if (m_bIsBlinking)
			{
				// Counts down by the frame time; on expiry the state flips and the full 200 ms is
				// reloaded, so any overshoot is dropped rather than carried.
				m_lBlinkChangeStateWaitTimeInMillis -= lTimeSinceLastUpdateInMillis;

				if (m_lBlinkChangeStateWaitTimeInMillis <= 0)
				{
					m_bBlinkStateRender = !m_bBlinkStateRender;
					m_lBlinkChangeStateWaitTimeInMillis = BLINK_CHANGE_STATE_DELAY;
				}

				// Returning before glPushMatrix keeps the matrix stack balanced during the hidden
				// half of a blink.
				if (!m_bBlinkStateRender)
					return;
			}

			gl.glPushMatrix();
			gl.glTranslatex(m_vPos.x, m_vPos.y, m_nPosZ);
			gl.glScalex(m_vSize.x, m_vSize.y, 1);
			gl.glColor4x(m_color.r, m_color.g, m_color.b, m_color.a);

			// Both sprites are null until onRenderSurfaceCreated runs, so draw must not be called
			// before it.
			if (m_bCarriedByPlayer)
				m_spriteCarried.draw(gl);
			else
				m_sprite.draw(gl);
			gl.glPopMatrix();
		}
	}

	/**
	 * Returns whether or not the football is blinking.
	 * 
	 * @return true if blinking
	 */
	public boolean isBlinking()
	{
		return m_bIsBlinking;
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
		// Recomputed here so the world position follows the background mapping for the new surface
		// size.
		m_gameMgr.m_background.fieldToWorldCoords(m_vFieldPos, m_vPos);
		final float fAspectRatio = 1.5f;
		// Truncated by the cast; for 800 x 480 this gives 48 x 43 (480 * 0.06 * 1.5 = 43.2).
		m_vSize.set((int) (nWidth * 0.06f), (int) (nHeight * 0.06f * fAspectRatio));
	}

	/**
	 * Called to initialize the football.
	 * 
	 * @param gl
	 *            the gl object
	 * @param context
	 *            the context
	 */
	public void onRenderSurfaceCreated(final GL10 gl, final Context context)
	{
		Bitmap srcImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.football);
		m_sprite = new Sprite(gl, srcImage);
		// The bitmap is recycled as soon as the sprite is built, so Sprite must be done with it by
		// then.
		srcImage.recycle();
		srcImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.offenseball);
		m_spriteCarried = new Sprite(gl, srcImage);
		srcImage.recycle();
	}

	/**
	 * Sets whether or not the football is blinking.
	 * 
	 * @param bIsBlinking
	 *            true if blinking, false otherwise
	 */
	public void setBlinking(final boolean bIsBlinking)
	{
		m_bIsBlinking = bIsBlinking;

		if (m_bIsBlinking)
		{
			// Blinking always restarts in the visible phase for a full 200 ms; turning it off
			// leaves the phase as is, which draw ignores.
			m_lBlinkChangeStateWaitTimeInMillis = BLINK_CHANGE_STATE_DELAY;
			m_bBlinkStateRender = true;
		}
	}

	/**
	 * Sets the field position of the football. This also updates the world
	 * position.
	 * 
	 * @param nX
	 *            the field x position
	 * @param nY
	 *            the field y position
	 */
	public void setFieldPosition(final int nX, final int nY)
	{
		m_vFieldPos.set(nX, nY);
		m_gameMgr.m_background.fieldToWorldCoords(m_vFieldPos, m_vPos);
	}
}
