package com.alrovex;

/**
 * Color in 16.16 fixed point as glColor4x expects; 65536 is full intensity.
 */
public final class Color4 
{
	public int r; // red component; [0..65536].
	public int g; // green component; [0..65536].
	public int b; // blue component; [0..65536].
	public int a;   // alpha component; [0..65536].  

	
	/// <summary>
	/// Default white color.
	/// </summary>
	public Color4()
	{
		r = g = b = a = 65536;
		
	} // ctor
	
	
	/// <summary>
	/// Init the color.
	/// </summary>
	public Color4(int nR, int nG, int nB, int nA)
	{
		r = nR;
		g = nG;
		b = nB;
		a = nA;
		
	} // ctor


	/// <summary>
	/// Set the color from components in the range [0..256].
	/// </summary>
	public void setFrom256(int nR, int nG, int nB, int nA)
	{
		// E.g. 128 * 256 = 32768, half intensity; 255 gives 65280, just under full.
		r = nR * 256;
		g = nG * 256;
		b = nB * 256;
		a = nA * 256;
		
	} // setFrom256.
	

} // class Color4.
