package com.alrovex;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shared helpers: texture uploading and random numbers.
 */
public final class Utility
{
	private static final Random m_sRandom = new Random();

	private Utility()
	{
	}

	/**
	 * Returns a random integer from nMin to nMax, both ends included.
	 */
	public static int getRandomInteger(int nMin, int nMax)
	{
		return nMin + m_sRandom.nextInt(nMax - nMin + 1);
	}

	/**
	 * Generates a texture name, uploads the bitmap into it and returns the name, leaving it bound.
	 * Filtering is nearest for minification and linear for magnification, with both axes clamped.
	 */
	public static int loadTexture(GL10 gl, Bitmap bitmap)
	{
		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		int nTextureId = textures[0];

		gl.glBindTexture(GL10.GL_TEXTURE_2D, nTextureId);

		// Only level 0 is uploaded, so the min filter must stay a non-mipmap mode or the texture
		// is incomplete.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Clamping stops edge texels from bleeding across from the opposite side.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		return nTextureId;
	}
}
