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
	 * Generates a texture name, uploads the bitmap into it and returns the name.
	 */
	public static int loadTexture(GL10 gl, Bitmap bitmap)
	{
		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		int nTextureId = textures[0];

		gl.glBindTexture(GL10.GL_TEXTURE_2D, nTextureId);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		return nTextureId;
	}
}
