package com.alrovex;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the phone's GL thread and surface (Robolectric shadow of GLSurfaceView). It keeps
 * the Renderer and the queued events; Phone calls frame() to run the events and then, while the
 * view is resumed, the Renderer, all on one thread. Pausing the view loses the surface, as on a
 * phone, so the next frame after resuming creates it again.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView
{
	@RealObject
	private GLSurfaceView m_view;
	private GLSurfaceView.Renderer m_renderer;
	private final ArrayList<Runnable> m_alEvents = new ArrayList<Runnable>();
	private boolean m_bPaused = false;
	private boolean m_bSurfaceReady = false;

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer)
	{
		m_renderer = renderer;
	}

	@Implementation
	protected void setEGLConfigChooser(int nRed, int nGreen, int nBlue, int nAlpha, int nDepth, int nStencil)
	{
	}

	@Implementation
	protected void queueEvent(Runnable event)
	{
		m_alEvents.add(event);
	}

	@Implementation
	protected void onPause()
	{
		m_bPaused = true;
		m_bSurfaceReady = false;
	}

	@Implementation
	protected void onResume()
	{
		m_bPaused = false;
	}

	/**
	 * Runs the queued events, then draws one frame unless the view is paused.
	 */
	public void frame(GL10 gl)
	{
		while (!m_alEvents.isEmpty())
		{
			m_alEvents.remove(0).run();
		}
		if (m_bPaused || m_renderer == null)
		{
			return;
		}
		if (!m_bSurfaceReady)
		{
			m_bSurfaceReady = true;
			m_renderer.onSurfaceCreated(gl, null);
			m_renderer.onSurfaceChanged(gl, m_view.getWidth(), m_view.getHeight());
		}
		m_renderer.onDrawFrame(gl);
	}
}
