package com.alrovex;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

/**
* A simple implementation of a single button.
*/
public class Button extends Widget
{
    private final TexturedQuad m_quad;
    private int m_nTextureId;
    /**
     * The default 0..1 covers the whole button. A smaller range, such as 0.1..0.9, shrinks the
     * touch area inside it.
     */
    private final Vec2 m_vNormalizedPickMinExtents;   // relative to the button size, scaled before being compared with x, y position
    private final Vec2 m_vNormalizedPickMaxExtents;
    /**
     * This must be rebuilt after every size or position change, which is why each setter below is
     * overridden.
     */
    private final BoundingBox m_boundsPicking;    // real-world picking bounds
    
    public Button(GL10 gl)
    {
        m_quad = new TexturedQuad(gl);
        m_nTextureId = -1;
        m_vNormalizedPickMinExtents = new Vec2(0f, 0f);
        m_vNormalizedPickMaxExtents = new Vec2(1f, 1f);
        m_boundsPicking = new BoundingBox();
    }
    
    /**
    * Returns true if the button contains the specified x, y position.
    */
    public boolean contains(int x, int y)
    {
        return m_boundsPicking.contains(x, y);
    }

    /**
    * Draws the button.
    */
    public void draw(GL10 gl)
    {
        gl.glPushMatrix();
        {
            // Scale is applied to vertices before the translate, so the position is not multiplied
            // by the size.
            gl.glTranslatex(m_vPos.x, m_vPos.y, 0);
            gl.glScalex(m_nWidth, m_nHeight, 1);
            m_quad.draw(gl);
        }
        gl.glPopMatrix();
    }

    /**
    * Returns the total amount of overlap that a specified bounding box has with the picking bounds.
    * @return The intersect area, which can be 0.
    */
    public int getIntersectArea(int nMinX, int nMinY, int nMaxX, int nMaxY)
    {
        return m_boundsPicking.getIntersectArea(nMinX, nMinY, nMaxX, nMaxY);
    }

    /**
    * Sets a new texture that will refresh any previous texture settings.
    * @param gl The gl context.
    * @param bitmap The new bitmap.
    */
    public void setBitmap(GL10 gl, Bitmap bitmap)
    {
        // Replaces the id the quad draws with; the old id is not released here.
        m_nTextureId = Utility.loadTexture(gl, bitmap);
        m_quad.m_nTextureId = m_nTextureId;
    }

    public void setHeight(int nHeight)
    {
        super.setHeight(nHeight);
        updatePickingBounds();
    }
    
    /**
    * Sets normalized extents for picking object.
    * @param fNormalizedMinX
    * @param fNormalizedMinY
    * @param fNormalizedMaxX
    * @param fNormalizedMaxY
    */
    public void setPickingExtents(float fNormalizedMinX, float fNormalizedMinY, float fNormalizedMaxX, float fNormalizedMaxY)
    {
        m_vNormalizedPickMinExtents.set(fNormalizedMinX, fNormalizedMinY);
        m_vNormalizedPickMaxExtents.set(fNormalizedMaxX, fNormalizedMaxY);
        updatePickingBounds();
    }
    
    public void setPosition(int x, int y)
    {
        super.setPosition(x, y);
        updatePickingBounds();
    }

    public void setPosition(Vec2i v)
    {
        super.setPosition(v);
        updatePickingBounds();
    }

    public void setSize(int nWidth, int nHeight)
    {
        super.setSize(nWidth, nHeight);
        updatePickingBounds();
    }

    public void setSize(Vec2i v)
    {
        super.setSize(v);
        updatePickingBounds();
    }
    
    /**
    * Sets a new texture and refreshes any previous bitmap settings.
    */
    public void setTexture(int nTextureId)
    {
        m_nTextureId = nTextureId;
        m_quad.m_nTextureId = m_nTextureId;
    }

    public void setWidth(int nWidth)
    {
        super.setWidth(nWidth);
        updatePickingBounds();
    }
    
    /**
    * Updates the picking bounds to be operational in a coordinate real-world space used
    * by the x, y screen touch position.
    */
    private void updatePickingBounds()
    {
        // These are written straight into the extents with no swap, so a normalized min must not
        // exceed its max. For example, a button at x=386, 414 wide, with 0.1..0.9 picks x
        // 427..758.
        m_boundsPicking.m_vMinExtents.x = m_vPos.x + (int)(m_nWidth * m_vNormalizedPickMinExtents.x);
        m_boundsPicking.m_vMaxExtents.x = m_vPos.x + (int)(m_nWidth * m_vNormalizedPickMaxExtents.x);
        m_boundsPicking.m_vMinExtents.y = m_vPos.y + (int)(m_nHeight * m_vNormalizedPickMinExtents.y);
        m_boundsPicking.m_vMaxExtents.y = m_vPos.y + (int)(m_nHeight * m_vNormalizedPickMaxExtents.y);
    }
}
