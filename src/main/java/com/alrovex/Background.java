package com.alrovex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import javax.microedition.khronos.opengles.GL10;

/**
* This class represents the background image.
*/
public class Background
{
    private int m_nWidth;
    private int m_nHeight;
    /**
     * Top and bottom always sum to the full height. The bottom takes the remainder lost to
     * truncation, so 481 gives 320 and 161.
     */
    private int m_nTopBgrndHeight;
    private int m_nBottomBgrndHeight;
    private Sprite m_spriteTop;
    
    public Background()
    {
        m_nWidth = 0;
        m_nHeight = 0;
        m_nTopBgrndHeight = 0;
        m_nBottomBgrndHeight = 0;
        m_spriteTop = null;
    }
    
    /**
    * Draws the background image.
    * @param gl The opengl context.
    */
    public void draw(GL10 gl)
    {
        // 0x10000 is 1.0 in 16.16 fixed point, so the colour is opaque white.
        gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
        gl.glPushMatrix();
        {
            // translate the top back so it lines up with the bottom
            gl.glTranslatex(0, m_nBottomBgrndHeight, 0);
            
            // apply scale to compensate for different device resolutions
            gl.glScalex(m_nWidth, m_nTopBgrndHeight, 1);
            // Needs onRenderSurfaceCreated for the sprite, and onRenderSurfaceChanged for a
            // non-zero scale.
            m_spriteTop.draw(gl);
        }
        gl.glPopMatrix();
    }
    
    /**
    * Returns the world coordinates of the specified field position.
    * @param vFieldPos The field position.
    * @param vWorldCoords Returns the world coordinates.
    */
    public void fieldToWorldCoords(Vec2i vFieldPos, Vec2i vWorldCoords)
    {
        // y field positions
        int x, y;
        // Row 0 is top and 1 is middle; any other value, negative included, is bottom. Columns 0-8
        // are listed and any other value maps to column 9. At 800 wide, column 0 is x=86.
        switch (vFieldPos.y)
        {
            case 0: y = (int)(m_nHeight * 0.40f); break; // top
            case 1: y = (int)(m_nHeight * 0.56f); break; // middle
            default:    y = (int)(m_nHeight * 0.72f);   // bottom
        }
        
        // x field positions. truncation is ok
        switch (vFieldPos.x)
        {
            case 0: x = (int)(m_nWidth * 0.108f); break;
            case 1: x = (int)(m_nWidth * 0.188f); break;
            case 2: x = (int)(m_nWidth * 0.268f); break;
            case 3: x = (int)(m_nWidth * 0.348f); break;
            case 4: x = (int)(m_nWidth * 0.430f); break;
            case 5: x = (int)(m_nWidth * 0.513f); break;
            case 6: x = (int)(m_nWidth * 0.593f); break;
            case 7: x = (int)(m_nWidth * 0.673f); break;
            case 8: x = (int)(m_nWidth * 0.756f); break;
            default:    x = (int)(m_nWidth * 0.838f); // index 9
        }
        
        vWorldCoords.set(x, y);
    }
    
    /**
    * Gets the x coordinate of the specified line position.
    * @param nLinePosX The line index.
    * @return The x coordinate.
    */
    public int lineToWorldX(int nLinePosX)
    {
        int x;
        switch (nLinePosX)
        {
            case 0: x = (int)(m_nWidth * 0.090f); break; // truncation is ok
            case 1: x = (int)(m_nWidth * 0.171f); break;
            case 2: x = (int)(m_nWidth * 0.254f); break;
            case 3: x = (int)(m_nWidth * 0.334f); break;
            case 4: x = (int)(m_nWidth * 0.415f); break;
            case 5: x = (int)(m_nWidth * 0.498f); break;
            case 6: x = (int)(m_nWidth * 0.580f); break;
            case 7: x = (int)(m_nWidth * 0.659f); break;
            case 8: x = (int)(m_nWidth * 0.742f); break;
            case 9: x = (int)(m_nWidth * 0.824f); break;
            case 10:    x = (int)(m_nWidth * 0.906f); break;
            default:    x = (int)(m_nWidth * 0.090f);
        }
        return x;
    }

    /**
    * Recalculates all positions based on the new surface proportions.
    * @param gl The open gl context.
    * @param nWidth The new width.
    * @param nHeight The new height.
    */
    public void onRenderSurfaceChanged(GL10 gl, int nWidth, int nHeight)
    {
        m_nWidth = nWidth;
        m_nHeight = nHeight;

        m_nTopBgrndHeight = (int)(m_nHeight * (2f / 3f));   // 2/3, truncation is ok
        m_nBottomBgrndHeight = m_nHeight - m_nTopBgrndHeight;
    }

    /**
    * Reloads any opengl content.
    * @param gl The open gl context.
    * @param context The application context.
    */
    public void onRenderSurfaceCreated(GL10 gl, Context context)
    {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bgrndtop);
        // A new sprite replaces the previous one on every call.
        m_spriteTop = new Sprite(gl, bitmap);
        bitmap.recycle();
    }
}
