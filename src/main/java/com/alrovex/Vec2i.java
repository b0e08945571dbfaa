/*
 * An integer counterpart of Vec2 that splits its methods the same way, into in-place changes and
 * get methods that return a new Vec2i. Division, and the results that pass through a float length,
 * are truncated toward zero.
 */
package com.alrovex;

import android.util.FloatMath;

//-----------------------------------------------------------------------------
//Name:		Vec2i
//-----------------------------------------------------------------------------
public final class Vec2i implements Cloneable {

	// DATA MEMBERS
	public int x;
  public int y;

	// MEMBER FUNCTIONS
	public Vec2i() { x = 0; y = 0; }
  public Vec2i(int x, int y) { this.x = x; this.y = y; }

  public void add(Vec2i v) { x += v.x; y += v.y; }

  public Vec2i clone() throws CloneNotSupportedException { 
  	return new Vec2i(x, y); 
  }

  /**
   * Integer division truncates toward zero, so (7, -7) divided by 2 gives (3, -3); s = 0 throws
   * ArithmeticException.
   */
  public void div(int s) { x /= s; y /= s; }

  /**
   * The products are summed in int and only then widened to float.
   */
  public float dot(Vec2i v) { return x * v.x + y * v.y; }

  public boolean equals(Object o) {
  	boolean bIsEqual = false;
    if (o instanceof Vec2i) {
      Vec2i v = (Vec2i)o;
      bIsEqual = x == v.x && y == v.y; 
    }
	  return bIsEqual;
  }

  public Vec2i getAdd(Vec2i v) { return new Vec2i(x + v.x, y + v.y); }
  public Vec2i getDiv(int s) { return new Vec2i(x / s, y / s); }
  public Vec2i getMul(int s){ return new Vec2i(x * s, y * s); }
  public Vec2i getPerpendicular() { return new Vec2i(y, -x); }
  
  public Vec2i getSub(Vec2i v) { return new Vec2i(x - v.x, y - v.y); }
  
  /**
   * Each component is divided by the length and truncated, so a vector with both components
   * nonzero gives (0, 0): (3, 4) gives (0, 0), while (5, 0) gives (1, 0).
   */
  public Vec2i getUnitVector () {
  	float fLength = length();
    return (fLength == 0.0f)?new Vec2i(0, 0) : new Vec2i((int) (x / fLength), 
    		(int) (y / fLength));
  }

  public float length () { return FloatMath.sqrt(x * x + y * y); }
  /**
   * Stays in int, while length goes through a float square root.
   */
  public int lengthSq () { return x * x + y * y; }

  /**
   * With an integer factor, only s = 0 (this vector) and s = 1 (v) land on the endpoints; s = 2
   * gives 2v minus this vector.
   */
  public Vec2i lerp (Vec2i v, int s) { 
  	int nLerpX = x + (v.x - x) * s;
  	int nLerpY = y + (v.y - y) * s;
  	return new Vec2i(nLerpX, nLerpY);
  }

  public void mul (int s){ x *= s; y *= s; }

  public void negate () { x = -x; y = -y; } 

  /**
   * Uses the same truncation as getUnitVector: (3, 4) becomes (0, 0), and (0, -9) becomes (0, -1).
   */
  public void normalize () {
    float fLength = this.length();
    if (0.0f != fLength) {
      x = (int) (x / fLength);
      y = (int) (y / fLength);
    }
  }

  public void set(int x, int y) { 
  	this.x = x;
  	this.y = y;
  }
  
  public void set(Vec2i v) { 
  	x = v.x;
  	y = v.y;
  }

  public void sub(Vec2i v) { x -= v.x; y -= v.y; }

  public String toString() { return "(" + x + ", " + y + ")"; }
}
