package com.alrovex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import javax.microedition.khronos.opengles.GL10;

/**
 * Class that represents the goal line indicator graphic drawn on the field.
 */
public class GoalLineIndicator
{
	private Sprite m_sprite;
	private final Vec2i m_vSize;
	private final GameManager m_gameMgr;
	private int m_nFieldLineY;

	/**
	 * Default constructor.
	 */
	public GoalLineIndicator()
	{
		m_sprite = null;
		m_vSize = new Vec2i();
		m_nFieldLineY = 0;
		m_gameMgr = GameManager.getInstance();
	}

	/**
	 * Draws the goal line indicator if a goal line is within the visible
	 * yard lines.
	 * 
	 * @param gl
	 *            the gl object to draw to
	 */
	public void draw(final GL10 gl)
	{
		int nFieldPos = m_gameMgr.m_sFieldPosition;
		int nRelativeFieldPos, nHandLineFieldPos;
		// Home team with the ball counts as offense; the test is by object identity.
		final boolean bOffenseHasBall = (m_gameMgr.m_teamWithBall == m_gameMgr.m_teamHome) ? true
				: false;

		// At the start of a play, the position is shifted by one yard in a direction that depends
		// on which side has the ball.
		if (m_gameMgr.m_GameState == GameState.START_OF_PLAY)
		{
			if (bOffenseHasBall)
				nFieldPos--;
			else
				nFieldPos++;
		}

		// The visible window covers the relative position plus ten yard lines.
		nRelativeFieldPos = nFieldPos - m_gameMgr.m_football.m_vFieldPos.x;
		nHandLineFieldPos = nRelativeFieldPos + 10;

		// Get the nearest applicable goal line from the actual field position
		if ((nRelativeFieldPos <= 1) && (nHandLineFieldPos >= 1))
			nHandLineFieldPos = 1;
		else if ((nRelativeFieldPos <= 100) && (nHandLineFieldPos >= 100))
			nHandLineFieldPos = 100;
		else
			return;

		// Draw the indicator if the goal line is on a visible yard line
		final int nMaxYardLines = 10;

		nHandLineFieldPos -= nRelativeFieldPos;

		if ((nHandLineFieldPos >= 0) && (nHandLineFieldPos <= nMaxYardLines))
		{
			final int nX = m_gameMgr.m_background.lineToWorldX(nHandLineFieldPos);
			gl.glPushMatrix();
			gl.glTranslatex(nX, m_nFieldLineY, 0);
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
		// For 800 x 480: y = 174, size 8 x 235 (both truncated).
		m_nFieldLineY = (int) (nHeight * 0.364f);
		m_vSize.set((int) (nWidth * 0.01f), (int) (nHeight * 0.49f));
	}

	/**
	 * Called to initialize the goal line graphic.
	 * 
	 * @param gl
	 *            the gl object
	 * @param context
	 *            the context
	 */
	public void onRenderSurfaceCreated(final GL10 gl, final Context context)
	{
		final Bitmap srcImage = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.goalline);
		m_sprite = new Sprite(gl, srcImage);
		srcImage.recycle();
	}
}
