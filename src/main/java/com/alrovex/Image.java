package com.alrovex;

import javax.microedition.khronos.opengles.GL10;

/**
 * A still picture on the HUD: a button that is only drawn.
 */
public class Image extends Button
{
	public Image(GL10 gl)
	{
		super(gl);
	}
}
