/*
 * Draws a textured quad whose texture switches between two images depending on an on/off state.
 * setImages uploads both bitmaps as GL textures through loadTexture and points the quad at the one
 * matching the current state, while setEnabled swaps the quad's texture only when the state
 * actually changes. draw places and sizes the quad from the widget's position and dimensions.
 */
package com.alrovex;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

public class RadioButton extends Widget
{
    ////////////////////
    //  Member Variables
    ////////////////////
    private final TexturedQuad m_quad;
    /**
     * Stays -1 until setImages runs, so calling setEnabled before then hands the quad -1 as its
     * texture id.
     */
    private int m_nEnabledTextureId;
    private int m_nDisabledTextureId;
    private boolean m_bIsEnabled;
    
    public RadioButton(GL10 _gl)
    {
        m_quad = new TexturedQuad(_gl);
        m_nEnabledTextureId = -1;
        m_nDisabledTextureId = -1;
        m_bIsEnabled = false;
    }
    
    public void draw(GL10 _gl)
    {
        _gl.glPushMatrix();
    
        // glTranslatex and glScalex take 16.16 fixed-point values; the quad is stretched to width
        // by height after being moved to the position.
        _gl.glTranslatex(m_vPos.x, m_vPos.y, 0);
        _gl.glScalex(m_nWidth, m_nHeight, 1);
        
        m_quad.draw(_gl);
        
        _gl.glPopMatrix();
    }
    
    public boolean isEnabled()
    {
        return m_bIsEnabled;
    }
    
    private int loadTexture(GL10 _gl, Bitmap _bitmap)
    {
        Bitmap bitmap = _bitmap;
        
        int[] intTexObj = new int[1];
        _gl.glGenTextures(1, intTexObj, 0);
        int nTexIndex = intTexObj[0];
        
        _gl.glBindTexture(GL10.GL_TEXTURE_2D, nTexIndex);
        // Nearest filtering when shrinking and linear when enlarging; clamping on both axes keeps
        // edge texels from wrapping across the button.
        _gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        _gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        _gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        _gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        
        return nTexIndex;
    }
    
    public void setEnabled(boolean _bIsEnabled)
    {
        if(m_bIsEnabled != _bIsEnabled)
        {
            m_bIsEnabled = _bIsEnabled;
            
            if(m_bIsEnabled)
            {
                m_quad.m_nTextureId = m_nEnabledTextureId;
            }
            else
            {
                m_quad.m_nTextureId = m_nDisabledTextureId;
            }
        }
    }
    
    public void setImages(GL10 _gl, Bitmap _bitmapEnabled, Bitmap _bitmapDisabled)
    {
        m_nEnabledTextureId = loadTexture(_gl, _bitmapEnabled);
        m_nDisabledTextureId = loadTexture(_gl, _bitmapDisabled);
        
        // The state starts as false, so a fresh button shows the disabled image until
        // setEnabled(true).
        if(m_bIsEnabled)
        {
            m_quad.m_nTextureId = m_nEnabledTextureId;
        }
        else
        {
            m_quad.m_nTextureId = m_nDisabledTextureId;
        }
    }
}
