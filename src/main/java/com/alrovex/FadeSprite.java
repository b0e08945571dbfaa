package com.alrovex;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sprite whose alpha ramps between 0 and 65536 over a given fade time.
 */
public class FadeSprite
{
	/**
	 * Size of sprite.
	 */
	public Vec2i m_vSize = new Vec2i();
	
	/**
	 * Position of sprite.
	 */
	public Vec2i m_vPos = new Vec2i();
	
	
	// Sprite image.
	private Sprite m_sprite = null;
	
	
	
	private enum FadeOperation
    {
	    NONE,			// No effect.
	    
	    FADE_IN,		// Fade the sprite into view.
	    FADE_OUT,		// Fade the sprite out of view.
    }
	
	
	private FadeOperation m_FadeOperation = FadeOperation.NONE;
	
    private long m_lTotalFadeTimeInMillis = 0;
	
	/**
	 * Time left in the current fade, counted down by frame time in draw.
	 */
	private long m_lFadeWaitTimeInMillis = 0;
	
	/**
	 * 16.16 fixed-point alpha; 65536 is fully opaque.
	 */
	private int m_nAlpha = 65536;
	
	
	/**
	 * Draw the sprite.
	 */
	public void draw(GL10 gl, long lTimeSinceLastUpdateInMillis)
	{
		switch(m_FadeOperation)
		{
		    case FADE_IN:
			    m_lFadeWaitTimeInMillis -= lTimeSinceLastUpdateInMillis;
			    // When time runs out the alpha snaps to its end value and the fade stops. A long
			    // frame or a zero fade time therefore never overshoots.
			    if(m_lFadeWaitTimeInMillis <= 0)
			    {
			    	m_nAlpha = 65536;
			    	m_FadeOperation = FadeOperation.NONE;
			    }
			    else
			    {
			    	// Fraction elapsed, e.g. total 500 ms with 125 left gives 0.75 and alpha
			    	// 49152.
			    	float fPercentComplete = (m_lTotalFadeTimeInMillis - m_lFadeWaitTimeInMillis) / (float)m_lTotalFadeTimeInMillis; 
			    	m_nAlpha = (int)(65536 * fPercentComplete);
			    }
			    
			    break;
			    
		    case FADE_OUT:
			    m_lFadeWaitTimeInMillis -= lTimeSinceLastUpdateInMillis;
			    if( m_lFadeWaitTimeInMillis <= 0)
			    {
			    	m_nAlpha = 0;
			    	m_FadeOperation = FadeOperation.NONE;
			    }
			    else
			    {
			    	float fPercentComplete = (m_lTotalFadeTimeInMillis - m_lFadeWaitTimeInMillis) / (float)m_lTotalFadeTimeInMillis; 
		        	// Mirror of fade in: the same numbers give 65536 - 49152 = 16384.
		        	m_nAlpha = 65536 - (int)(65536 * fPercentComplete);
			    }
			    
			    break;
			    
		    default:
		    	break;
		}

		// White tint, so only the alpha changes how the texture looks.
		gl.glColor4x(65536, 65536, 65536, m_nAlpha);

		gl.glPushMatrix();
		
		gl.glTranslatex(m_vPos.x, m_vPos.y, 0);
		// Translate before scale so the size does not stretch the position offset.
		gl.glScalex(m_vSize.x, m_vSize.y, 1);
		
		// m_sprite stays null until setBitmap is called.
		m_sprite.draw(gl);
		
		gl.glPopMatrix();
	
	} // draw.


	public boolean isFading()
	{
		return (m_FadeOperation != FadeOperation.NONE);
	}
	

	public void fadeIn(long lFadeTimeInMillis)
	{
		m_lTotalFadeTimeInMillis = lFadeTimeInMillis;
	    m_lFadeWaitTimeInMillis = lFadeTimeInMillis;
	    m_nAlpha = 0; // Start completely transparent.
	    m_FadeOperation = FadeOperation.FADE_IN;
	}


	public void fadeOut(long lFadeTimeInMillis)
	{
		m_lTotalFadeTimeInMillis = lFadeTimeInMillis;
		m_lFadeWaitTimeInMillis = lFadeTimeInMillis;
	    m_nAlpha = 65536; // Start completely opaque.
	    m_FadeOperation = FadeOperation.FADE_OUT;
	}


	public void setBitmap(GL10 gl, Bitmap bitmap)
	{
		m_sprite = new Sprite(gl, bitmap);
		
	} // setBitmap.


	/**
	 * Set the position of the sprite.
	 * @param x
	 * @param y
	 */
	public void setPosition(int x, int y)
	{
		m_vPos.set(x, y);
		
	} // setPosition.


	/**
	 * Set the size of the sprite.
	 * @param nWidth
	 * @param nHeight
	 */
	public void setSize(int nWidth, int nHeight)
	{
		m_vSize.set(nWidth, nHeight);
		
	} // setSize.


} // class FadeSprite.
