package com.alrovex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the first-down line at its yard line when that line lies within the visible field.
 */
public class FirstDownIndicator
{
	/**
	 * Field position(1-99)
	 */
	public short m_sFieldPosition = -1;
	
	// Sprite image.
	private Sprite m_sprite = null;
	
	// Size of the image.
	private final Vec2i m_vSize = new Vec2i();
	
	// Position of field line on screen.
	private int m_nFieldLineY = 0;
	
	// Game Mgr.
	private final GameManager m_gameMgr = GameManager.getInstance();
	

	/**
	 * Draw the first down line.
	 */
	public void draw(GL10 gl, long lTimeSinceLastUpdate)
	{
		// A down of 0 or a position outside 1..99 means there is no line to draw.
		if(m_gameMgr.m_cPlayDown != 0 && m_sFieldPosition < 100 && m_sFieldPosition > 0)
		{
			int nTeamFieldPos = m_gameMgr.m_sFieldPosition;
			
			boolean bHomeTeamHasBall = (m_gameMgr.m_teamWithBall == m_gameMgr.m_teamHome);
			
			if(m_gameMgr.m_GameState == GameState.START_OF_PLAY)
			{
				if(bHomeTeamHasBall)
				{
					nTeamFieldPos = nTeamFieldPos - 1;
				}
				else // Away team.
				{
					nTeamFieldPos = nTeamFieldPos + 1;
				}
			}
			
			// Figure out where the scrimmage line is.
			int nStartFieldPos = nTeamFieldPos - m_gameMgr.m_football.m_vFieldPos.x;
			
			// Figure out where the first down line is.
			int nOffsetPos = (int)m_sFieldPosition - nStartFieldPos;
			
			// When away team, add one.
			if(!bHomeTeamHasBall)
			{
				nOffsetPos++; 
			}
			
			// Check, if off screen then don't draw.
			int nMinOffsetPos = bHomeTeamHasBall ? 1 : 0;
			
			// Visible offsets are 1..10 for home and 0..9 for away, since away offsets were raised
			// by one. E.g. home, line at 35 and start at 30 gives offset 5.
			if(nOffsetPos >= nMinOffsetPos && nOffsetPos <= (bHomeTeamHasBall ? 10 : 9))
			{
				int nPosX = m_gameMgr.m_background.lineToWorldX(nOffsetPos);
				
				gl.glPushMatrix();
	        	
	        	gl.glTranslatex(nPosX, m_nFieldLineY, 0);
	        	gl.glScalex(m_vSize.x, m_vSize.y, 1);
	        	
				// m_sprite is null until onRenderSurfaceCreated has run.
				m_sprite.draw(gl);
	        	
	        	gl.glPopMatrix();
			}
		}
		
	} // draw.


	/**
	 * This method will be called by the OpenGL renderer when the surface has changed.
	 * @param gl				the OpenGL interface.
	 * @param nWidth			the width, in pixels, of the surface.
	 * @param nHeight			the height, in pixels, of the surface.
	 */
	public void onRenderSurfaceChanged(GL10 gl, int nWidth, int nHeight)
	{
		m_nFieldLineY = (int) (nHeight * 0.364f);
		m_vSize.set((int)(nWidth * 0.006f), (int)(nHeight * 0.49f));
		
	} // onRenderSurfaceChanged


	/**
	 * This method will be called by the OpenGL renderer when the surface has been created.
	 * @param gl			the OpenGL interface.
	 * @param context		the application context.
	 */
	public void onRenderSurfaceCreated(GL10 gl, Context context)
	{
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.firstdownline);
		m_sprite = new Sprite(gl, bitmap);
		// The bitmap is freed once the sprite is built; each new surface decodes it again.
		bitmap.recycle();
		
	} // onRenderSurfaceCreated.




} // class FirstDownIndicator.
