package com.alrovex;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * Interface: Menu
 * 
 * Base interface for all game menu classes.
 * 
 * System architecture notes:
 * Unless otherwise specified, all functions in this interface are only called
 * from the GL game loop thread and NOT the UI thread that is handling
 * user interface events!
 */
public interface Menu extends EventHandler {
	
	/**
	 * Method: onShow
	 * 
	 * Called by the GameManager when the current RenderView is switched
	 * and this is the menu being displayed.
	 * 
	 * @param prevView What type of menu was just shown (or the special
	 * 					RenderView.STARTUP value).
	 */
	public void onShow(GameManager.RenderView prevView);
	
	/**
	 * Method: onRenderSurfaceChanged
	 * 
	 * Called at startup or after there has been an EGL context loss
	 * to resize all images used in this menu.
	 * 
	 * @param gl OpenGL instance to work with.
	 * @param nWidth New width.
	 * @param nHeight New height.
	 */
	public void onRenderSurfaceChanged(GL10 gl, int nWidth, int nHeight);
	
	/**
	 * Method: onRenderSurfaceCreated
	 * 
	 * Called only at startup or after there has been an EGL context loss
	 * to reload all images used in this menu.
	 * 
	 * @param gl OpenGL instance to work with.
	 * @param context Context to work with.
	 */
	public void onRenderSurfaceCreated(GL10 gl, Context context);
	
}
