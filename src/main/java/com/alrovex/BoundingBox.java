package com.alrovex;

/**
* A simple axis-aligned bounding box.
*/
public class BoundingBox implements Cloneable
{
    /**
     * These fields are public, so writing them directly skips the min<=max swap. That order is
     * only guaranteed after the constructors or setExtents.
     */
    public Vec2i m_vMinExtents;
    public Vec2i m_vMaxExtents;
    
    /**
    * Creates a zero-sized box.
    */
    public BoundingBox()
    {
        m_vMinExtents = new Vec2i();
        m_vMaxExtents = new Vec2i();
    }
    
    /**
    * Creates a box that uses the specified min/max points.
    */
    public BoundingBox(Vec2i vMinExtents, Vec2i vMaxExtents)
    {
        // The given vectors are stored, not copied. The swap in validateExtents therefore changes
        // the caller's vectors, and later changes by the caller move this box.
        m_vMinExtents = vMinExtents;
        m_vMaxExtents = vMaxExtents;
        validateExtents();
    }
    
    /**
    * Primary constructor.
    */
    public BoundingBox(int nMinX, int nMaxX, int nMinY, int nMaxY)
    {
        m_vMinExtents = new Vec2i(nMinX, nMinY);
        m_vMaxExtents = new Vec2i(nMaxX, nMaxY);
        validateExtents();
    }

    public BoundingBox clone() throws CloneNotSupportedException
    {
        return new BoundingBox(m_vMinExtents.clone(), m_vMaxExtents.clone());
    }

    /**
    * Returns true if specified vector contained within.
    * @param v The vector to test.
    */
    public boolean contains(Vec2i v)
    {
        // Edges count as inside.
        return (v.x <= m_vMaxExtents.x) && (v.x >= m_vMinExtents.x) && (v.y >= m_vMinExtents.y) && (v.y <= m_vMaxExtents.y) ? true : false;
    }
    
    /**
    * Returns true if specified point is in the box's boundaries, including its edges.
    */
    public boolean contains(int x, int y)
    {
        return (x <= m_vMaxExtents.x) && (x >= m_vMinExtents.x) && (y >= m_vMinExtents.y) && (y <= m_vMaxExtents.y) ? true : false;
    }
    
    /**
    * Returns true if specified point is in the box's boundaries expanded in each direction.
    * @param nExpandBy The amount to expand in each direction
    * @param x
    * @param y
    * @return True if pos is contained within the expanded box.
    */
    public boolean containsExpanded(int nExpandBy, int x, int y)
    {
        // A negative nExpandBy shrinks the box instead.
        return (x <= (m_vMaxExtents.x + nExpandBy)) && (x >= (m_vMinExtents.x - nExpandBy)) &&
                        (y >= (m_vMinExtents.y - nExpandBy)) && (y <= (m_vMaxExtents.y + nExpandBy)) ? true : false;
    }
    
    public int getHeight()
    {
        return m_vMaxExtents.y - m_vMinExtents.y;
    }
    
    public int getMaxX()
    {
        return m_vMaxExtents.x;
    }
    
    public int getMaxY()
    {
        return m_vMaxExtents.y;
    }
    
    public int getMinX()
    {
        return m_vMinExtents.x;
    }
    
    public int getMinY()
    {
        return m_vMinExtents.y;
    }
    
    /**
    * Returns intersection area in relation to this bounds, given another bounds. The area returned
    * is determined by multiplying the intersect width by the intersect height.
    * @param bounds The bounding box to intersect with this bounds.
    * @return The intersect area in square units.
    */
    public int getIntersectArea(BoundingBox bounds)
    {
        
        int nArea;
        
        // intersects counts shared edges, so boxes that only touch reach the else branch and get
        // area 0.
        if (intersects(bounds) == false)
            nArea = 0;
        else
        {
            // find the smaller rect
            int nMinX = Math.max(m_vMinExtents.x, bounds.getMinX());
            int nMinY = Math.max(m_vMinExtents.y, bounds.getMinY());
            int nMaxX = Math.min(m_vMaxExtents.x, bounds.getMaxX());
            int nMaxY = Math.min(m_vMaxExtents.y, bounds.getMaxY());
            nArea = (nMaxX - nMinX) * (nMaxY - nMinY);
        }
        
        return nArea;
    }

    /**
    * Returns the intersection area with the specified bounds.
    * @param nMinX
    * @param nMinY
    * @param nMaxX
    * @param nMaxY
    * @return The intersect area, which can be 0.
    */
    public int getIntersectArea(int nMinX, int nMinY, int nMaxX, int nMaxY)
    {
        // No intersects test is made here. A negative size means no overlap and gives 0. For
        // example, (0,0)-(10,10) against (5,8)-(20,30) gives 5 x 2 = 10.
        int nMinExtentsX = Math.max(m_vMinExtents.x, nMinX);
        int nMinExtentsY = Math.max(m_vMinExtents.y, nMinY);
        int nMaxExtentsX = Math.min(m_vMaxExtents.x, nMaxX);
        int nMaxExtentsY = Math.min(m_vMaxExtents.y, nMaxY);
        int nSizeX = nMaxExtentsX - nMinExtentsX;
        int nSizeY = nMaxExtentsY - nMinExtentsY;
        return (nSizeX < 0) || (nSizeY < 0) ? 0 : nSizeX * nSizeY;
    }

    /**
    * Returns intersection percentage in relation to this bounds, given another bounds. The area returned
    * is determined by multiplying the intersect width by the intersect height.
    * @param bounds The bounding box to intersect with this bounds.
    * @return The intersect percentage (value between 0f - 1f).
    */
    public float getIntersectPercentage(BoundingBox bounds)
    {
        
        float fPercentage;
        
        if (intersects(bounds) == false)
            fPercentage = 0f;
        else
        {
            // find the smaller rect
            int nMinX = Math.max(m_vMinExtents.x, bounds.getMinX());
            int nMinY = Math.max(m_vMinExtents.y, bounds.getMinY());
            int nMaxX = Math.min(m_vMaxExtents.x, bounds.getMaxX());
            int nMaxY = Math.min(m_vMaxExtents.y, bounds.getMaxY());
            int nOverlapArea = (nMaxX - nMinX) * (nMaxY - nMinY);
            int nOurArea = getWidth() * getHeight();
            fPercentage = nOurArea == 0 ? 0f : (float)nOverlapArea / (float)nOurArea;
        }
        
        return fPercentage;
    }

    public int getWidth()
    {
        return m_vMaxExtents.x - m_vMinExtents.x;
    }
    
    /**
     * A null box never intersects. Touching edges count as intersecting.
     */
    public boolean intersects(BoundingBox bounds)
    {
        
        if (bounds == null)
            return false;
        else
            return (m_vMinExtents.x <= bounds.getMaxX()) && (m_vMaxExtents.x >= bounds.getMinX()) && 
                            (m_vMinExtents.y <= bounds.getMaxY()) && (m_vMaxExtents.y >= bounds.getMinY()) ? true : false;
    }
    
    public boolean isEmpty()
    {
        // A box with either size zero is empty, such as a line or a point.
        return getWidth() == 0.0 || getHeight() == 0.0;
    }
    
    public void setExtents(Vec2i vMinExtents, Vec2i vMaxExtents)
    {
        setExtents(vMinExtents.x, vMaxExtents.x, vMinExtents.y, vMaxExtents.y);
    }
    
    public void setExtents(int nMinX, int nMaxX, int nMinY, int nMaxY)
    {
        m_vMinExtents.set(nMinX, nMinY);
        m_vMaxExtents.set(nMaxX, nMaxY);
        validateExtents();
    }
    
    public String toString()
    {
        return "{min extents = " + m_vMinExtents + ", max extents = " + m_vMaxExtents + ", width = " + getWidth() + ", height = " + getHeight() + "}";
    }
    
    /**
    * Translates this bounds by the specified distance immediately.
    * @param x The x amount to translate by.
    * @param y The y amount to translate by.
    */
    public void translate(int x, int y)
    {
        // The same offset on min and max keeps their order, so no validation is needed.
        m_vMinExtents.x += x;
        m_vMaxExtents.x += x;
        m_vMinExtents.y += y;
        m_vMaxExtents.y += y;
    }

    /**
    * Validates the currently set extents.
    */
    private void validateExtents()
    {
        // swap min and max where they are reversed
        int nTemp;
        // Each axis is swapped on its own: (10,0)-(0,5) becomes (0,0)-(10,5).
        if (m_vMinExtents.x > m_vMaxExtents.x)
        {
            nTemp = m_vMinExtents.x;
            m_vMinExtents.x = m_vMaxExtents.x;
            m_vMaxExtents.x = nTemp;
        }
        if (m_vMinExtents.y > m_vMaxExtents.y)
        {
            nTemp = m_vMinExtents.y;
            m_vMinExtents.y = m_vMaxExtents.y;
            m_vMaxExtents.y = nTemp;
        }
    }
}
