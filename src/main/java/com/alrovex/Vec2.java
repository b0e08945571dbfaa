/*
 * A mutable 2D float vector with public x and y. Methods without the get prefix change this vector
 * in place, while the get methods and lerp leave it unchanged and return a new Vec2.
 */
package com.alrovex;

import android.util.FloatMath;

//-----------------------------------------------------------------------------
//Name:		Vec2
//-----------------------------------------------------------------------------
public final class Vec2 implements Cloneable {

	// DATA MEMBERS
	public float x;
  public float y;

	// MEMBER FUNCTIONS
	public Vec2() { x = 0.0f; y = 0.0f; }
  public Vec2(float x, float y) { this.x = x; this.y = y; }

  public void add(Vec2 v) { x += v.x; y += v.y; }

  /**
   * Builds a new Vec2 directly instead of calling Object.clone, so the declared exception is never
   * thrown from here.
   */
  public Vec2 clone() throws CloneNotSupportedException { 
  	return new Vec2(x, y); 
  }

  public void div(float s) { x /= s; y /= s; }

  public float dot(Vec2 v) { return x * v.x + y * v.y; }

  /**
   * Uses exact float comparison, so values that differ only by rounding are not equal.
   */
  public boolean equals(Object o) {
  	boolean bIsEqual = false;
    if (o instanceof Vec2) {
      Vec2 v = (Vec2)o;
      bIsEqual = x == v.x && y == v.y; 
    }
	  return bIsEqual;
  }

  public Vec2 getAdd(Vec2 v) { return new Vec2(x + v.x, y + v.y); }
  public Vec2 getDiv(float s) { return new Vec2(x / s, y / s); }
  public Vec2 getMul(float s){ return new Vec2(x * s, y * s); }
  /**
   * Maps (x, y) to (y, -x): (1, 0) becomes (0, -1).
   */
  public Vec2 getPerpendicular() { return new Vec2(y, -x); }
  
  public Vec2 getSub(Vec2 v) { return new Vec2(x - v.x, y - v.y); }
  
  /**
   * A vector of zero length returns (0, 0) instead of dividing by zero.
   */
  public Vec2 getUnitVector () {
  	float fLength = length();
    return (fLength == 0) ? new Vec2(0.0f, 0.0f) 
      : new Vec2(x / fLength, y / fLength);
  }

  public float length () { return FloatMath.sqrt(x * x + y * y); }
  public float lengthSq () { return x * x + y * y; }

  /**
   * s = 0 returns this vector, s = 1 returns v, and s = 0.5 returns the midpoint; values outside
   * 0..1 extrapolate.
   */
  public Vec2 lerp (Vec2 v, float s) { 
  	float fLerpX = x + (v.x - x) * s;
  	float fLerpY = y + (v.y - y) * s;
  	return new Vec2(fLerpX, fLerpY);
  }

  public void mul (float s){ x *= s; y *= s; }

  public void negate () { x = -x; y = -y; } 

  /**
   * Leaves a zero vector unchanged; otherwise it scales to length 1, so (3, 4) becomes (0.6, 0.8).
   */
  public void normalize () {
    float fLength = this.length();
    if (0.0f != fLength) {
      x /= fLength;
      y /= fLength;
    }
  }

  public void set(float x, float y) { 
  	this.x = x;
  	this.y = y;
  }
  
  public void set(Vec2 v) { 
  	x = v.x;
  	y = v.y;
  }

  public void sub(Vec2 v) {  x -= v.x;  y -= v.y; }

  public String toString() { return "(" + x + ", " + y + ")"; }
}
