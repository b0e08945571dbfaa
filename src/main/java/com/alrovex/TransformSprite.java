/*
 * Draws a Sprite at a position and size that can move toward target values over time, with an
 * alpha that can fade in or out. The transform methods store start and end values and turn each
 * difference into a velocity per millisecond. Each draw advances position and size by the elapsed
 * time, clamps them at their targets, and ends the animation once all four components arrive.
 * Fading counts the remaining time down on each draw and maps the elapsed fraction to a 16.16
 * fixed-point alpha. setBitmap must run before the first draw because m_sprite starts null.
 */
package com.alrovex;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

//-----------------------------------------------------------------------------
//Name:		TransformSprite
//-----------------------------------------------------------------------------
public class TransformSprite {

	// DATA MEMBERS
	private Sprite m_sprite;

	private final Vec2i m_vSize;
	private final Vec2i m_vPos;
	private final Vec2i m_vEndSize;
	private final Vec2i m_vEndPos;

	/**
	 * Rates are floats in units per millisecond, so fractional speeds can be stored even though
	 * positions and sizes are ints.
	 */
	private final Vec2 m_vAnimSizeVelocity;
	private final Vec2 m_vAnimPosVelocity;

	/**
	 * Set by every transform method and cleared by draw once both position and size have reached
	 * their end values.
	 */
	private boolean m_bIsAnimating;

	private FadeOperation m_FadeOperation;
	/**
	 * Total fade length, which draw needs to compute the fraction done; the wait time below counts
	 * down from it.
	 */
	private long m_lTotalFadeTimeInMillis;
	private long m_lFadeWaitTimeInMillis;

	private int m_nAlpha;

	// MEMBER FUNCTIONS
	public TransformSprite() {
		m_sprite = null;
		m_vSize = new Vec2i();
		m_vPos = new Vec2i();
		m_vEndSize = new Vec2i();
		m_vEndPos = new Vec2i();
		m_vAnimSizeVelocity = new Vec2();
		m_vAnimPosVelocity = new Vec2();
		m_bIsAnimating = false;
		m_FadeOperation = FadeOperation.NONE;
		m_lTotalFadeTimeInMillis = 0;
		m_lFadeWaitTimeInMillis = 0;
		// Starts fully opaque: 65536 is 1.0 in the fixed-point format that glColor4x takes.
		m_nAlpha = 65536;
	}

	public void draw(GL10 gl, long lTimeSinceLastUpdateInMillis) {
		int nCurrentX = 0;
		int nCurrentY = 0;
		int nCurrentWidth = 0;
		int nCurrentHeight = 0;

		if (m_bIsAnimating) {
			boolean bDoneAnimatingPos = false;
			// Adds velocity times only the time since the last draw to the stored position and
			// writes the result back, so motion builds up frame by frame; for example, 0.5 per ms
			// over 16 ms moves 8 units, and the int cast truncates toward zero.
			nCurrentX = (int) (m_vPos.x
			    + (double) (lTimeSinceLastUpdateInMillis * m_vAnimPosVelocity.x));
			nCurrentY = (int) (m_vPos.y
			    + (double) (lTimeSinceLastUpdateInMillis * m_vAnimPosVelocity.y));
			// Clamps only when a component passes its target in the direction of travel; a
			// component with zero velocity is never clamped.
			if ((m_vAnimPosVelocity.x > 0 && nCurrentX > m_vEndPos.x)
			    || (m_vAnimPosVelocity.x < 0 && nCurrentX < m_vEndPos.x)) {
				nCurrentX = m_vEndPos.x;
			}
			if ((m_vAnimPosVelocity.y > 0 && nCurrentY > m_vEndPos.y)
			    || (m_vAnimPosVelocity.y < 0 && nCurrentY < m_vEndPos.y)) {
				nCurrentY = m_vEndPos.y;
			}
			// Arrival is tested by exact equality, which the clamp guarantees after an overshoot;
			// a component with zero velocity counts as arrived only if it already sits at its
			// target.
			if ((nCurrentX == m_vEndPos.x) && (nCurrentY == m_vEndPos.y)) {
				bDoneAnimatingPos = true;
			}
			m_vPos.set(nCurrentX, nCurrentY);

			boolean bDoneAnimatingSize = false;
			nCurrentWidth = (int) (m_vSize.x
			    + (double) (lTimeSinceLastUpdateInMillis * m_vAnimSizeVelocity.x));
			nCurrentHeight = (int) (m_vSize.y
			    + (double) (lTimeSinceLastUpdateInMillis * m_vAnimSizeVelocity.y));
			if ((m_vAnimSizeVelocity.x > 0 && nCurrentWidth > m_vEndSize.x)
			    || (m_vAnimSizeVelocity.x < 0 && nCurrentWidth < m_vEndSize.x)) {
				nCurrentWidth = m_vEndSize.x;
			}
			if ((m_vAnimSizeVelocity.y > 0 && nCurrentHeight > m_vEndSize.y)
			    || (m_vAnimSizeVelocity.y < 0
			        && nCurrentHeight < m_vEndSize.y)) {
				nCurrentHeight = m_vEndSize.y;
			}
			if ((nCurrentWidth == m_vEndSize.x)
			    && (nCurrentHeight == m_vEndSize.y)) {
				bDoneAnimatingSize = true;
			}
			m_vSize.set(nCurrentWidth, nCurrentHeight);

			// Continues until both position and size have arrived; whichever finishes first keeps
			// being clamped at its end value.
			m_bIsAnimating = !(bDoneAnimatingPos && bDoneAnimatingSize);
		}

		// change the alpha on this sprite
		switch (m_FadeOperation) {
		case FADE_IN:
			// Once the remaining time reaches zero or less, alpha snaps to its final value and the
			// fade ends, so a fade of zero length finishes on the next draw.
			m_lFadeWaitTimeInMillis -= lTimeSinceLastUpdateInMillis;
			if (m_lFadeWaitTimeInMillis <= 0) {
				m_nAlpha = 65536;
				m_FadeOperation = FadeOperation.NONE;
			}
			else {
				// The fraction done is (total - remaining) / total; for example, 1000 ms total
				// with 250 ms left gives 0.75, so the alpha is 49152.
				float fPercentComplete = (float) (m_lTotalFadeTimeInMillis 
				    - m_lFadeWaitTimeInMillis) / m_lTotalFadeTimeInMillis;
				m_nAlpha = (int) (65536 * fPercentComplete);
			}
			break;
		case FADE_OUT:
			m_lFadeWaitTimeInMillis -= lTimeSinceLastUpdateInMillis;
			if (m_lFadeWaitTimeInMillis <= 0) {
				m_nAlpha = 0;
				m_FadeOperation = FadeOperation.NONE;
			}
			else {
				float fPercentComplete = (float) (m_lTotalFadeTimeInMillis 
				    - m_lFadeWaitTimeInMillis) / m_lTotalFadeTimeInMillis;
				// The mirror of fade in: the same 0.75 gives 65536 - 49152 = 16384.
				m_nAlpha = 65536 - (int) (65536 * fPercentComplete);
			}
			break;
		case NONE:
		default:
			break;
		}
		// The color channels stay at full 1.0, and only alpha varies; this is set on every draw,
		// even when no fade is running.
		gl.glColor4x(65536, 65536, 65536, m_nAlpha);

		// glTranslatex and glScalex read position and size as 16.16 fixed point, so a stored 65536
		// is one GL unit; the push and pop keep the transform local to this sprite.
		gl.glPushMatrix(); {
			gl.glTranslatex(m_vPos.x, m_vPos.y, 0);
			gl.glScalex(m_vSize.x, m_vSize.y, 1);
			m_sprite.draw(gl);
		} gl.glPopMatrix();
	}

	/**
	 * Restarts from fully transparent even if a fade is already running; draw then advances it.
	 */
	public void fadeIn(long lFadeTimeInMillis) {
		m_lTotalFadeTimeInMillis = lFadeTimeInMillis; 
		m_lFadeWaitTimeInMillis = lFadeTimeInMillis; 
		m_nAlpha = 0;
		m_FadeOperation = FadeOperation.FADE_IN;
	}

	public void fadeOut(long lFadeTimeInMillis) {
		m_lTotalFadeTimeInMillis = lFadeTimeInMillis; 
		m_lFadeWaitTimeInMillis = lFadeTimeInMillis; 
		m_nAlpha = 65536;
		m_FadeOperation = FadeOperation.FADE_OUT;
	}

	public boolean isAnimating() {
		return m_bIsAnimating;
	}

	public boolean isFading() {
		return m_FadeOperation != FadeOperation.NONE;
	}

	public void setBitmap(GL10 gl, Bitmap bitmap) {
		m_sprite = new Sprite(gl, bitmap);
	}

	/**
	 * Animates from the current position and size, so a call made mid-animation continues from
	 * where the last draw left off; moving x from 0 to 200 in 400 ms gives a velocity of 0.5.
	 */
	public void transform(Vec2i vEndPos, Vec2i vEndSize,
	    long lAnimationTimeInMillis) {
		m_vEndPos.set(vEndPos);
		m_vEndSize.set(vEndSize);
		m_vAnimPosVelocity.x = (float) (vEndPos.x - m_vPos.x)
		    / lAnimationTimeInMillis;
		m_vAnimPosVelocity.y = (float) (vEndPos.y - m_vPos.y)
		    / lAnimationTimeInMillis;
		m_vAnimSizeVelocity.x = (float) (vEndSize.x - m_vSize.x)
		    / lAnimationTimeInMillis;
		m_vAnimSizeVelocity.y = (float) (vEndSize.y - m_vSize.y)
		    / lAnimationTimeInMillis;
		m_bIsAnimating = true;
	}

	/**
	 * First jumps to the given start values, so the velocities are measured from those values
	 * rather than from the current state.
	 */
	public void transform(
	    Vec2i vStartPos,
	    Vec2i vEndPos,
	    Vec2i vStartSize,
      Vec2i vEndSize,
      long lAnimationTimeInMillis) {
		m_vPos.set(vStartPos);
		m_vEndPos.set(vEndPos);
		m_vSize.set(vStartSize);
		m_vEndSize.set(vEndSize);
		m_vAnimPosVelocity.x = (float) (vEndPos.x - vStartPos.x)
		    / lAnimationTimeInMillis;
		m_vAnimPosVelocity.y = (float) (vEndPos.y - vStartPos.y)
		    / lAnimationTimeInMillis;
		m_vAnimSizeVelocity.x = (float) (vEndSize.x - vStartSize.x)
		    / lAnimationTimeInMillis;
		m_vAnimSizeVelocity.y = (float) (vEndSize.y - vStartSize.y)
		    / lAnimationTimeInMillis;
		m_bIsAnimating = true;
	}

	/**
	 * The size becomes its own target with zero velocity, so it already counts as arrived and the
	 * animation ends when the position arrives.
	 */
	public void transformPosition(
	    Vec2i vStartPos,
	    Vec2i vEndPos,
      long lAnimationTimeInMillis) {
		m_vPos.set(vStartPos);
		m_vEndPos.set(vEndPos);
		m_vEndSize.set(m_vSize);
		m_vAnimPosVelocity.x = (float) (vEndPos.x - vStartPos.x)
		    / lAnimationTimeInMillis;
		m_vAnimPosVelocity.y = (float) (vEndPos.y - vStartPos.y)
		    / lAnimationTimeInMillis;
		m_vAnimSizeVelocity.set(0.0f, 0.0f);
		m_bIsAnimating = true;
	}

	/**
	 * Holds the position fixed by making it its own target with zero velocity.
	 */
	public void transformSize(
	    Vec2i vStartSize,
	    Vec2i vEndSize,
      long lAnimationTimeInMillis) {
		m_vEndPos.set(m_vPos);
		m_vSize.set(vStartSize);
		m_vEndSize.set(vEndSize);
		m_vAnimPosVelocity.set(0.0f, 0.0f);
		m_vAnimSizeVelocity.x = (float) (vEndSize.x - vStartSize.x)
		    / lAnimationTimeInMillis;
		m_vAnimSizeVelocity.y = (float) (vEndSize.y - vStartSize.y)
		    / lAnimationTimeInMillis;
		m_bIsAnimating = true;
	}
	
	// DATA TYPES
	private enum FadeOperation {
		NONE,
		FADE_IN,
		FADE_OUT
	};
}
