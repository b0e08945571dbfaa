/*
 * Draws a full-screen background from two images, with the bottom image over the lower third and
 * the top image over the upper two thirds, and can fade it in or out over a given time.
 * onRenderSurfaceCreated turns both resources into Sprites and onRenderSurfaceChanged sizes the
 * two bands; both must run before draw, which uses what they set. Each draw advances any fade by
 * the elapsed frame time and then draws. fadeIn and fadeOut start a fade, and isFading turns false
 * once it finishes. Alpha is in 16.16 fixed point, so 65536 means fully opaque.
 */
package com.alrovex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import javax.microedition.khronos.opengles.GL10;

public class SplashScreen
{
	public SplashScreen( int nTopResourceId, int nBottomResourceId )
	{
		m_nTopResourceId = nTopResourceId;
		m_nBottomResourceId = nBottomResourceId;
		m_nWidth = 0;
		m_nTopBgrndHeight = 0;
		m_nBottomBgrndHeight = 0;
		m_spriteTop = null;
		m_spriteBottom = null;
		m_FadeOperation = FadeOperation.NONE;
		m_lTotalFadeTimeInMillis = 0;
		m_lFadeWaitTimeInMillis = 0;
		// Starts fully opaque with no fade running.
		m_nAlpha = 65536;		
	}
	
	public void draw( GL10 gl, long lTimeSinceLastUpdate )
	{
		switch( m_FadeOperation )
		{
		case FADE_IN:
		{
			// The remaining time counts down by each frame's elapsed milliseconds; a zero-length
			// fade ends on its first frame, so the division below never sees a zero total.
			m_lFadeWaitTimeInMillis -= lTimeSinceLastUpdate;

			if( m_lFadeWaitTimeInMillis <= 0 )
			{
				m_nAlpha = 65536;
				m_FadeOperation = FadeOperation.NONE;
			}
			else
			{
				// Example: a 1000 ms total with 250 ms remaining is 0.75 complete, which gives an
				// alpha of 49152.
				float fPercentComplete = (float)(m_lTotalFadeTimeInMillis - m_lFadeWaitTimeInMillis) / (float)m_lTotalFadeTimeInMillis;
				m_nAlpha = (int)(65536.0f * fPercentComplete);
			}	
		}
			break;
		case FADE_OUT:
		{
			m_lFadeWaitTimeInMillis -= lTimeSinceLastUpdate;

			if( m_lFadeWaitTimeInMillis <= 0 )
			{
				m_nAlpha = 0;
				m_FadeOperation = FadeOperation.NONE;
			}
			else
			{
				float fPercentComplete = (float)(m_lTotalFadeTimeInMillis - m_lFadeWaitTimeInMillis) / (float)m_lTotalFadeTimeInMillis;
				// The same 1000 ms total with 250 ms left gives 65536 - 49152 = 16384, fading
				// toward transparent.
				m_nAlpha = 65536 - (int)(65536.0f * fPercentComplete);
			}
		}
		}
		
		// The vertex colour is white with the current alpha, so under the default modulate texture
		// mode only the transparency of the images changes.
		gl.glColor4x( 65536, 65536, 65536, m_nAlpha );

		gl.glPushMatrix();		// Draw bottom background.
			// The bottom band sits at the origin; the top band is shifted up by the bottom band's
			// height, in the same units, so the two bands meet.
			gl.glScalex( m_nWidth, m_nBottomBgrndHeight, 1 );
			m_spriteBottom.draw( gl );
		gl.glPopMatrix();

		gl.glPushMatrix();		// Draw top background.
			gl.glTranslatex( 0, m_nBottomBgrndHeight, 0 );
			gl.glScalex( m_nWidth, m_nTopBgrndHeight, 1 );
			m_spriteTop.draw( gl );
		gl.glPopMatrix();
	}
	
	public void fadeIn( long lFadeTimeInMillis )
	{
		m_lTotalFadeTimeInMillis = lFadeTimeInMillis;
		m_lFadeWaitTimeInMillis = lFadeTimeInMillis;
		m_nAlpha = 0;
		m_FadeOperation = FadeOperation.FADE_IN;
	}
	
	public void fadeOut( long lFadeTimeInMillis )
	{
		m_lTotalFadeTimeInMillis = lFadeTimeInMillis;
		m_lFadeWaitTimeInMillis = lFadeTimeInMillis;
		m_nAlpha = 65536;
		m_FadeOperation = FadeOperation.FADE_OUT;
	}
	
	public boolean isFading()
	{
		return m_FadeOperation != FadeOperation.NONE;
	}
	
	public void onRenderSurfaceChanged( GL10 gl, int width, int height )
	{
		m_nWidth = width;
		// Example: a height of 800 gives a top band of 533 and a bottom band of 267; taking the
		// bottom band as the remainder keeps the sum equal to the full height.
		m_nTopBgrndHeight = (int)(height * 0.6666667f);
		m_nBottomBgrndHeight = height - m_nTopBgrndHeight;
	}

	public void onRenderSurfaceCreated( GL10 gl, Context context )
	{
		Bitmap bitmap;

		bitmap = BitmapFactory.decodeResource( context.getResources(), m_nTopResourceId );
		m_spriteTop = new Sprite( gl, bitmap );
		// The bitmap is recycled once its Sprite has uploaded it, because GL keeps its own texture
		// copy.
		bitmap.recycle();

		bitmap = BitmapFactory.decodeResource( context.getResources(), m_nBottomResourceId );
		m_spriteBottom = new Sprite( gl, bitmap );
		bitmap.recycle();		
	}
	
	private enum FadeOperation
	{
		NONE,
		FADE_IN,
		FADE_OUT
	};
	
	private final int m_nTopResourceId;
	private final int m_nBottomResourceId;
	private int m_nWidth;
	private int m_nTopBgrndHeight;
	private int m_nBottomBgrndHeight;
	private Sprite m_spriteTop;
	private Sprite m_spriteBottom;
	private FadeOperation m_FadeOperation;
	private long m_lTotalFadeTimeInMillis;
	private long m_lFadeWaitTimeInMillis;
	private int m_nAlpha;
}
