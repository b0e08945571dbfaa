package com.alrovex;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Class: MainSurfaceView
 * 
 * Basic surface view.
 */
public class MainSurfaceView extends GLSurfaceView {

	/** The renderer for all our program. */
    private final GLSurfaceView.Renderer m_Renderer;
    
    /** Our singleton game manager. */
    private final GameManager m_gameMgr;

    public MainSurfaceView(Context context) {
        super(context);
        
        // Request an RGBA8888 config with no depth or stencil buffer.
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        // The surface pixel format matches the RGBA8888 EGL config requested above.
        getHolder().setFormat(PixelFormat.RGBA_8888);
        
        // Set the Renderer for drawing on the GLSurfaceView.
        m_Renderer = new com.alrovex.Renderer(context);
        setRenderer(m_Renderer);
        setFocusable(true);
	    
	    // Save a pointer to our singleton game manager.
	    m_gameMgr = GameManager.getInstance();
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    	// The handler runs later on the GL thread, as the Menu contract requires. Its return value
    	// is dropped, and every key, back included, is reported as handled.
    	queueEvent(new Runnable() {
    		public void run() {
    			m_gameMgr.m_eventHandler.onKeyDown(keyCode, event);
    	}});
    	return true;
    }
    
    /**
     * {@inheritDoc}. Redirects all finger events into the EventHandler via the queue of GLThread events.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
    	queueEvent(new Runnable() {
    		public void run() {
    			// Get raw information about the system display, not the GL coordinates.
    			int nAction = event.getAction();
    			int nWidth = getWidth();
    			int nHeight = getHeight();
    			
    			if (nAction == MotionEvent.ACTION_MOVE) {
    				// Iterate through all active pointers, and notify that they've moved.
    				for (int i = 0; i < event.getPointerCount(); ++i) {
    					// y is flipped to a bottom-up origin. The touch size is a fraction of the
    					// view: 0.1 on a 480-wide view gives 48.
    					int x = (int) event.getX(i), y = nHeight - (int) event.getY(i);
    					float fSize = event.getSize(i);
    					int nSizeX = (int) (nWidth * fSize), nSizeY = (int) (nHeight * fSize);
    					m_gameMgr.m_eventHandler.onTouchEvent(event.getPointerId(i), nAction, x, y, nSizeX, nSizeY);
    				}
    			}
    			else {
    				// Just send single event for the pointer the action applies to.
    				int nPointerIndex = (MotionEvent.ACTION_POINTER_ID_MASK & nAction) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
    				int y = nHeight - (int) event.getY(nPointerIndex);
    				float fSize = event.getSize(nPointerIndex);
    				int nSizeX = (int) (nWidth * fSize), nSizeY = (int) (nHeight * fSize);
    				m_gameMgr.m_eventHandler.onTouchEvent(event.getPointerId(nPointerIndex), (nAction & MotionEvent.ACTION_MASK),
    						(int) event.getX(nPointerIndex), y, nSizeX, nSizeY);
    			}
    		}
    	});
    	return true;
    }
}
