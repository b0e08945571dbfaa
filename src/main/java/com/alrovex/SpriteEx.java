/*
 * Draws the same fixed-point textured unit quad as Sprite, but moves and sizes it from its own
 * position and size, and lets the texture be replaced. The texture comes either from setBitmap,
 * which uploads through Utility.loadTexture, or from setTexture with an id made elsewhere. The id
 * starts at -1, so one of these must be called before draw. draw wraps its translate and scale in
 * a push/pop pair, so the caller's matrix is left unchanged.
 */
package com.alrovex;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class SpriteEx
{
	/**
	 * Both vectors are public and mutable, so callers may change them directly between draws; they
	 * are passed raw to glTranslatex and glScalex.
	 */
	public Vec2i m_vPos;
	public Vec2i m_vSize;
	
	public SpriteEx( GL10 gl )
	{
		m_nTextureId = -1;
		// The default size passes 1 to glScalex, which in 16.16 fixed point is a factor of
		// 1/65536.
		m_vSize = new Vec2i( 1, 1 );
		m_vPos = new Vec2i();

		// Unit quad in 16.16 fixed point, drawn as a triangle strip.
		int[] pnVertices = {
				0, 65536, 0,		// top left
				0, 0, 0,			// bottom left
				65536, 65536, 0,	// top right
				65536, 0, 0			// bottom right
		};

	    ByteBuffer vbb = ByteBuffer.allocateDirect( pnVertices.length * 4 );
		vbb.order( ByteOrder.nativeOrder() );
		m_nbufferVertex = vbb.asIntBuffer();
		m_nbufferVertex.put( pnVertices );
		m_nbufferVertex.position( 0 );

		int[] textures = {
				0, 0,
				0, 65536,
				65536, 0,
				65536, 65536
		};

		ByteBuffer byteBuf = ByteBuffer.allocateDirect( textures.length * 4 );
		byteBuf.order( ByteOrder.nativeOrder() );
		m_nbufferTexCoords = byteBuf.asIntBuffer();
		m_nbufferTexCoords.put( textures );
		m_nbufferTexCoords.position( 0 );
	}

	public void draw( GL10 gl )
	{
		// Colour is reset to opaque white on every draw, so alpha left by earlier drawing, such as
		// a splash fade, does not carry over.
		gl.glColor4x( 65536, 65536, 65536, 65536 );

		gl.glPushMatrix();
		// The translate comes before the scale, so the quad's bottom-left corner lands at m_vPos
		// and the quad spans m_vSize.
		gl.glTranslatex( m_vPos.x, m_vPos.y, 0 );
		gl.glScalex( m_vSize.x, m_vSize.y, 1 );

			gl.glTexCoordPointer( 2, GL10.GL_FIXED, 0, m_nbufferTexCoords );
			
			gl.glActiveTexture( GL10.GL_TEXTURE0 );
			gl.glBindTexture( GL10.GL_TEXTURE_2D, m_nTextureId );

			gl.glVertexPointer( 3, GL10.GL_FIXED, 0, m_nbufferVertex );
			gl.glDrawArrays( GL10.GL_TRIANGLE_STRIP, 0, 4 );

		gl.glPopMatrix();
	}
	
	public void setBitmap( GL10 gl, Bitmap bitmap )
	{
		m_nTextureId = Utility.loadTexture( gl, bitmap );
	}
	
	public void setPosition( int x, int y )
	{
		m_vPos.set( x, y );
	}
	
	public void setSize( int nWidth, int nHeight )
	{
		m_vSize.set( nWidth, nHeight );
	}
	
	public void setTexture( int nTextureId )
	{
		// The id is only referenced here; nothing in this class deletes the texture.
		m_nTextureId = nTextureId;
	}
	
	private int m_nTextureId;
	private final IntBuffer m_nbufferVertex;
	private final IntBuffer m_nbufferTexCoords;
}
