/*
 * Bridges the GLSurfaceView render thread to the GameManager singleton. Each callback first does
 * its own GL setup or clearing and then passes the same GL context to the manager, which does the
 * game work for that frame or surface event.
 */
package com.alrovex;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Renderer implements GLSurfaceView.Renderer
{
    ////////////////////
    //  Member Variables
    ////////////////////
    private final Context m_context;
    
    private final GameManager m_gameMgr;
    
    ////////////////////
    //  Member Functions
    ////////////////////
    public Renderer (Context _context)
    {
        m_context = _context;
        
        m_gameMgr = GameManager.getInstance();
    }
    
    public void onDrawFrame (GL10 _gl)
    {
        _gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        
        // Runs after the clear, so whatever the manager draws lands on a fresh black frame.
        m_gameMgr.update(_gl);
    }
    
    public void onSurfaceChanged (GL10 _gl, int _nWidth, int _nHeight)
    {
        _gl.glViewport(0, 0, _nWidth, _nHeight);
        
        m_gameMgr.onRenderSurfaceChanged(_gl, _nWidth, _nHeight);
    }
    
    public void onSurfaceCreated (GL10 _gl, EGLConfig _config)
    {
        /*
         *  Some one time only initialization on the OpenGLES canvas.
         */
        _gl.glClearColorx(0, 0, 0, 1 * 0x10000);

        _gl.glShadeModel(GL10.GL_SMOOTH);
        
        _gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        // With counterclockwise front faces and back-face culling, geometry wound clockwise on
        // screen is not drawn.
        _gl.glEnable(GL10.GL_CULL_FACE);
        _gl.glFrontFace(GL10.GL_CCW);
        _gl.glCullFace(GL10.GL_BACK);
        
        _gl.glEnable(GL10.GL_TEXTURE_2D);
        
        _gl.glDisable(GL10.GL_DITHER);
        _gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        _gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        
        _gl.glEnable(GL10.GL_BLEND);
        _gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        
        m_gameMgr.onRenderSurfaceCreated(_gl, m_context);
    }
}
