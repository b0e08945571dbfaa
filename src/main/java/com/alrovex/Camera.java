package com.alrovex;

import javax.microedition.khronos.opengles.GL10;

/**
 * This class represents the view into the world for rendering.
 */
public class Camera
{
	private BoundingBox m_boundsViewport; // The viewing bounds.

	/**
	 * Set whenever the viewport changes. update reloads the projection only while this is set.
	 */
	private boolean m_bIsDirty;
	
	private int m_nScreenWidth;
	private int m_nScreenHeight;

	
	/// <summary>
	/// The default Camera.
	/// </summary>
	public Camera() 
	{ 
		// Unit box until the surface size is known.
		m_boundsViewport = new BoundingBox(0, 1, 0, 1);
		
		m_bIsDirty = true;
		
		m_nScreenWidth = 0; 
		m_nScreenHeight = 0; 
		
	} // ctor

	/// <summary>
	/// Initialize the Camera with left/right and bottom/top bounds.
	/// </summary>
	/// <param name="nLeft"></param>
	/// <param name="nRight"></param>
	/// <param name="nBottom"></param>
	/// <param name="nTop"></param>
	public Camera(int nLeft, int nRight, int nBottom, int nTop)
	{
		m_boundsViewport = new BoundingBox();
		setViewport(nLeft, nRight, nBottom, nTop);
		
		m_nScreenWidth = 0; 
		m_nScreenHeight = 0; 

	} // ctor

	
	public int getScreenHeight() { return this.m_nScreenHeight; }
	public int getScreenWidth() { return this.m_nScreenWidth; }
	
	
	/**
	* This method will be called by the OpenGL renderer when the surface has changed.
	* @param gl					the OpenGL interface.
	* @param nWidth			the width, in pixels, of the surface.
	* @param nHeight		the height, in pixels, of the surface.
	**/
	public void onRenderSurfaceChanged(GL10 gl, int nWidth, int nHeight)
	{
		m_nScreenWidth = nWidth; 
		m_nScreenHeight = nHeight;
		// Resets the viewport to the full surface, so any earlier pan is lost.
		m_boundsViewport.setExtents(0, nWidth, 0, nHeight);
		
		m_bIsDirty = true;
		
		update(gl);
		
	} // onRenderSurfaceChanged
	

	/// <summary>
	/// Move the viewport by the given offset.
	/// </summary>
	public void pan(int x, int y) 
	{ 
		m_boundsViewport.translate(x, y);
		m_bIsDirty = true; 
		
	} // pan


	/// <summary>
	/// Set the viewport extents.
	/// </summary>
	public void setViewport(int nLeft, int nRight, int nBottom, int nTop)
	{
		m_boundsViewport.setExtents(nLeft, nRight, nBottom, nTop);
		m_bIsDirty = true;

	} // setViewport.

	/// <summary>
	/// Use the given bounds as the viewport.
	/// </summary>
	public void setViewport(BoundingBox bounds)
	{
		// The given box itself becomes the viewport. Later edits to it are not noticed until the
		// dirty flag is set again.
		m_boundsViewport = bounds;

		m_bIsDirty = true;

	} // setViewport.


	/// <summary>
	/// Reload the orthographic projection when the viewport changed, then reset the modelview matrix.
	/// </summary>
	public void update(GL10 gl)
	{
		if(m_bIsDirty)
		{
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			gl.glOrthox(m_boundsViewport.m_vMinExtents.x, 
					    m_boundsViewport.m_vMaxExtents.x, 
					    m_boundsViewport.m_vMinExtents.y, 
					    m_boundsViewport.m_vMaxExtents.y, -1, 1);
			
		    // Ends in modelview mode so the identity load below and later drawing act on
		    // modelview.
		    gl.glMatrixMode(GL10.GL_MODELVIEW);

			m_bIsDirty = false;
		}
		
		// Runs every call, clearing any modelview transforms left from the previous frame.
		gl.glLoadIdentity();
		
	} // update.



} // class Camera
