/*
 * Two-state image button drawn as a textured quad scaled to the widget's width and height. Gaining
 * focus swaps in the down texture, and losing focus restores the up texture. Hit testing uses a
 * picking box given as fractions of the widget's size. updatePickingBounds recomputes that box
 * after every position, size or extents change, so contains and getIntersectArea match what is
 * drawn.
 */
package com.alrovex;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

public class PushButton extends Widget
{
    public enum ButtonState
    {
        DOWN,
        UP
    };

    private final TexturedQuad m_quad;
    /**
     * Texture ids stay -1 until setImages or setUpTexture supplies them.
     */
    public int m_nUpTextureId;
    private int m_nDownTextureId;

    private ButtonState m_ButtonState;

    /**
     * Picking box as fractions of width and height. The defaults of 0 and 1 cover the whole
     * widget.
     */
    private final Vec2 m_vNormalizedPickMinExtents;
    private final Vec2 m_vNormalizedPickMaxExtents;

    private final BoundingBox m_boundsPicking;

    public PushButton( GL10 gl ) {
        m_quad = new TexturedQuad( gl );
        m_nUpTextureId = -1;
        m_nDownTextureId = -1;

        m_ButtonState = ButtonState.UP;

        m_vNormalizedPickMinExtents = new Vec2( 0f, 0f );
        m_vNormalizedPickMaxExtents = new Vec2( 1f, 1f );
        m_boundsPicking = new BoundingBox();
    }

    /**
     * Hit tests use the picking box, not the full drawn rectangle.
     */
    @Override
    public boolean contains(int x, int y) {
        return m_boundsPicking.contains( x, y );
    }

    @Override
    public void draw( GL10 gl ) {
        gl.glPushMatrix();
        
        gl.glTranslatex( m_vPos.x, m_vPos.y, 0 );
        gl.glScalex( m_nWidth, m_nHeight, 1 );

        m_quad.draw( gl );

        gl.glPopMatrix();
    }

    @Override
    public int getIntersectArea(
        int nMinX,
        int nMinY,
        int nMaxX,
        int nMaxY) {
        return m_boundsPicking.getIntersectArea(
            nMinX,
            nMinY,
            nMaxX,
            nMaxY );
    }

    /**
     * Creates one GL texture from the bitmap and uploads it as mip level 0. It uses nearest
     * filtering when shrinking, linear filtering when enlarging, and clamped edges so nothing
     * wraps in. The new texture is left bound.
     */
    private int loadTexture( GL10 gl, Bitmap bitmap ) {
        int nTextureId;

        int[] pnTextures = new int[1];
        gl.glGenTextures(1, pnTextures, 0);
        nTextureId = pnTextures[0];

        gl.glBindTexture( GL10.GL_TEXTURE_2D, nTextureId );

        gl.glTexParameterf(
            GL10.GL_TEXTURE_2D,
            GL10.GL_TEXTURE_MIN_FILTER,
            GL10.GL_NEAREST);
        gl.glTexParameterf(
            GL10.GL_TEXTURE_2D,
            GL10.GL_TEXTURE_MAG_FILTER,
            GL10.GL_LINEAR);

        gl.glTexParameterf(
            GL10.GL_TEXTURE_2D,
            GL10.GL_TEXTURE_WRAP_S,
            GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(
            GL10.GL_TEXTURE_2D,
            GL10.GL_TEXTURE_WRAP_T,
            GL10.GL_CLAMP_TO_EDGE);

        GLUtils.texImage2D(
            GL10.GL_TEXTURE_2D,
            0,
            bitmap,
            0);

        return nTextureId;
    }

    /**
     * Focus swaps the visible texture at once. The action type is ignored.
     */
    @Override
    public void onGainFocus( int nActionType ) {
        m_quad.m_nTextureId = m_nDownTextureId;
        m_ButtonState = ButtonState.DOWN;
    }

    @Override
    public void onLostFocus() {
        m_quad.m_nTextureId = m_nUpTextureId;
        m_ButtonState = ButtonState.UP;
    }

    @Override
    public void setHeight(int nHeight) {
        super.setHeight( nHeight );

        updatePickingBounds();
    }

    /**
     * Loads new textures for both states on each call and shows the one that matches the current
     * state.
     */
    public void setImages( GL10 gl, Bitmap up, Bitmap down ) {
        m_nUpTextureId = loadTexture( gl, up );
        m_nDownTextureId = loadTexture( gl, down );

        if( m_ButtonState == ButtonState.UP ) {
            m_quad.m_nTextureId = m_nUpTextureId;
        } else {
            m_quad.m_nTextureId = m_nDownTextureId;
        }
    }

    public void setPickingExtents(
        float fNormalizedMinX,
        float fNormalizedMinY,
        float fNormalizedMaxX,
        float fNormalizedMaxY) {
        m_vNormalizedPickMinExtents.set( fNormalizedMinX, fNormalizedMinY );
        m_vNormalizedPickMaxExtents.set( fNormalizedMaxX, fNormalizedMaxY );

        updatePickingBounds();
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);

        updatePickingBounds();
    }

    @Override
    public void setPosition(Vec2i v) {
        super.setPosition(v);

        updatePickingBounds();
    }

    @Override
    public void setSize(int nWidth, int nHeight) {
        super.setSize(nWidth, nHeight);

        updatePickingBounds();
    }

    @Override
    public void setSize(Vec2i v) {
        super.setSize( v );

        updatePickingBounds();
    }

    /**
     * The new up texture shows at once only if the button is up. Otherwise it appears on the next
     * lost focus.
     */
    public void setUpTexture( int nUpTextureId ) {
        m_nUpTextureId = nUpTextureId;

        if( m_ButtonState == ButtonState.UP ) {
            m_quad.m_nTextureId = m_nUpTextureId;
        }
    }

    @Override
    public void setWidth(int nWidth) {
        super.setWidth( nWidth );

        updatePickingBounds();
    }

    /**
     * Example: position (100, 50), size 200 by 80 and extents (0.1, 0, 0.9, 1) give x from 120 to
     * 280 and y from 50 to 130. Each fraction is truncated after scaling.
     */
    private void updatePickingBounds() {
        m_boundsPicking.m_vMinExtents.x =
            m_vPos.x + (int)(m_nWidth * m_vNormalizedPickMinExtents.x);
        m_boundsPicking.m_vMaxExtents.x =
            m_vPos.x + (int)(m_nWidth * m_vNormalizedPickMaxExtents.x);
        m_boundsPicking.m_vMinExtents.y =
            m_vPos.y + (int)(m_nHeight * m_vNormalizedPickMinExtents.y);
        m_boundsPicking.m_vMaxExtents.y =
            m_vPos.y + (int)(m_nHeight * m_vNormalizedPickMaxExtents.y);
    }
}
