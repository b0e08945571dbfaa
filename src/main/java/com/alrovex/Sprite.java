/*
 * Holds one GL texture and a unit quad in 16.16 fixed point, and draws the quad as a triangle
 * strip textured with that image. The constructor fills direct, native-order buffers with the
 * vertex positions and texture coordinates, then uploads the bitmap. draw binds the texture on
 * unit 0 and issues the strip, leaving position, scale and colour to the caller's matrix and GL
 * state. Because the constructor makes GL calls, it must run where the GL context is current.
 */
package com.alrovex;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Sprite
{
	public Sprite( GL10 gl, Bitmap bitmap )
	{
		m_nTextureId = -1;

		// Unit quad in 16.16 fixed point, drawn as a triangle strip.
		int[] pnVertices = {
				0, 65536, 0,		// top left
				0, 0, 0,			// bottom left
				65536, 65536, 0,	// top right
				65536, 0, 0			// bottom right
		};

	    // Each int takes 4 bytes; GL reads from direct buffers in the platform's native byte
	    // order.
	    ByteBuffer vbb = ByteBuffer.allocateDirect( pnVertices.length * 4 );
		vbb.order( ByteOrder.nativeOrder() );
		m_nbufferVertex = vbb.asIntBuffer();
		m_nbufferVertex.put( pnVertices );
		m_nbufferVertex.position( 0 );

		// The top-left vertex gets t = 0, the bitmap's first uploaded row, so the image appears
		// upright on the quad.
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
		
		loadTexture( gl, bitmap );
	}

	public void draw( GL10 gl )
	{
		// No client arrays or texturing are enabled here; the vertex and texture-coordinate arrays
		// and GL_TEXTURE_2D must already be enabled by the caller.
		gl.glTexCoordPointer( 2, GL10.GL_FIXED, 0, m_nbufferTexCoords );

		gl.glActiveTexture( GL10.GL_TEXTURE0 );
		gl.glBindTexture( GL10.GL_TEXTURE_2D, m_nTextureId );

		gl.glVertexPointer( 3, GL10.GL_FIXED, 0, m_nbufferVertex );
		gl.glDrawArrays( GL10.GL_TRIANGLE_STRIP, 0, 4 );
	}
	
	private void loadTexture( GL10 gl, Bitmap bitmap )
	{
		int[] textures = new int[1];
		gl.glGenTextures( 1, textures, 0 );
		m_nTextureId = textures[0];
		
		gl.glBindTexture( GL10.GL_TEXTURE_2D, m_nTextureId );

		// Minification uses nearest sampling and magnification uses linear; clamping keeps texels
		// from the opposite edge out of the borders.
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE );
		
		// Only mip level 0 is uploaded, which works with the non-mipmapped filters set above.
		GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmap, 0 );
	}

	private int m_nTextureId;
	private final IntBuffer m_nbufferVertex;
	private final IntBuffer m_nbufferTexCoords;
}
