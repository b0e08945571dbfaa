/*
 * Builds a unit square once in OpenGL ES fixed-point form, in direct native-order buffers, and
 * draws it as a four-vertex triangle strip with the assigned texture. m_nTextureId starts at -1
 * until a caller sets it.
 */
package com.alrovex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

//-----------------------------------------------------------------------------
//Name:		TexturedQuad
//-----------------------------------------------------------------------------
public class TexturedQuad {

	private final int NUM_VERTS_PER_QUAD = 4;
	private final int NUM_FLOATS_PER_POSITION = 3;
	private final int NUM_FLOATS_PER_TEXTURE = 2;

	private final IntBuffer m_nbufferVertex;
	private final IntBuffer m_nbufferTexCoords;

	public int m_nTextureId;

	public TexturedQuad(GL10 gl) {
		m_nTextureId = -1;

		// Setup vertex buffer (unit quad as a triangle strip)
		int[] pnVertices = new int[NUM_VERTS_PER_QUAD
		    * NUM_FLOATS_PER_POSITION];
		// 65536 is 1.0 in GL_FIXED 16.16; the vertices are (0,1,0), (0,0,0), (1,1,0), (1,0,0), and
		// that strip order covers the square with two triangles.
		pnVertices[ 1] = 65536;
		pnVertices[ 6] = 65536;
		pnVertices[ 7] = 65536;
		pnVertices[ 9] = 65536;
		ByteBuffer vbb = ByteBuffer.allocateDirect(pnVertices.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		m_nbufferVertex = vbb.asIntBuffer();
		m_nbufferVertex.put(pnVertices);
		// Rewinds, because put left the position at the end.
		m_nbufferVertex.position(0);

		// Default tex coordinates. Flip texture y-axis to flip image vertically.
		int[] pnTexCoords = new int[NUM_VERTS_PER_QUAD
		    * NUM_FLOATS_PER_TEXTURE];
		// The pairs are (0,0), (0,1), (1,0), (1,1), so the vertex at y=1 samples t=0, which is the
		// flip.
		pnTexCoords[ 3] = 65536;
		pnTexCoords[ 4] = 65536;
		pnTexCoords[ 6] = 65536;
		pnTexCoords[ 7] = 65536;
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(pnTexCoords.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		m_nbufferTexCoords = byteBuf.asIntBuffer();
		m_nbufferTexCoords.put(pnTexCoords);
		m_nbufferTexCoords.position(0);
	}

	public void draw(GL10 gl) {
		// Client arrays are not enabled here, so GL_VERTEX_ARRAY and GL_TEXTURE_COORD_ARRAY must
		// already be enabled.
		gl.glTexCoordPointer(NUM_FLOATS_PER_TEXTURE, GL10.GL_FIXED, 0,
		    m_nbufferTexCoords);

		// Bind the quad's texture
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, m_nTextureId);

		// Point to our buffers.
		gl.glVertexPointer(NUM_FLOATS_PER_POSITION, GL10.GL_FIXED, 0,
		    m_nbufferVertex);

		// Draw the vertices as triangle strip
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
