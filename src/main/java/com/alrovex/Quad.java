/*
 * Solid-colored rectangle drawn without texturing. A fixed unit square in a direct vertex buffer
 * is moved to the position and scaled to the size at draw time.
 */
package com.alrovex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Quad
{
    // The color to render with
    private final Color4 m_color = new Color4();
    // The size to use when rendering
    private final Vec2i m_vSize = new Vec2i();
    // The position in world coordinates
    private final Vec2i m_vPos = new Vec2i();

    private final IntBuffer m_nbufferVertex;

    public Quad( GL10 gl ) {
        int[] pnVertices = {
            0x00000,
            0x10000,
            0x00000,

            0x00000,
            0x00000,
            0x00000,

            0x10000,
            0x10000,
            0x00000,

            0x10000,
            0x00000,
            0x00000,
        };

        // GL reads vertex pointers from native memory, so the buffer must be direct and in native
        // byte order.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect( pnVertices.length * 4 );
        byteBuffer.order( ByteOrder.nativeOrder() );
        m_nbufferVertex = byteBuffer.asIntBuffer();
        m_nbufferVertex.put( pnVertices );
        // Rewind after filling so glVertexPointer starts at the first vertex.
        m_nbufferVertex.position( 0 );
    }

    /**
     * Texturing is switched off so the color draws flat. Afterward it is turned back on and the
     * color is reset to white, so later textured draws are not affected.
     */
    public void draw( GL10 gl ) {
        gl.glDisable( GL10.GL_TEXTURE_2D );

        gl.glColor4x( m_color.r, m_color.g, m_color.b, m_color.a );

        gl.glPushMatrix();

        gl.glTranslatex( m_vPos.x, m_vPos.y, 0 );
        gl.glScalex( m_vSize.x, m_vSize.y, 1 );

        gl.glVertexPointer( 3, GL10.GL_FIXED, 0, m_nbufferVertex );
        // Four vertices as a triangle strip make two triangles that cover the square.
        gl.glDrawArrays( GL10.GL_TRIANGLE_STRIP, 0, 4 );

        gl.glPopMatrix();

        // Restore the texture color and texture_2d enable state
        gl.glColor4x( 0x10000, 0x10000, 0x10000, 0x10000 );
        gl.glEnable( GL10.GL_TEXTURE_2D );
    }

    public void setColor(int r, int g, int b, int a) {
        m_color.setFrom256( r, g, b, a );
    }

    public void setPosition(int x, int y) {
        m_vPos.set( x, y );
    }

    public void setSize(int nWidth, int nHeight) {
        m_vSize.set( nWidth, nHeight );
    }
}
