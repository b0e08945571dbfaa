/*
 * Pairs a touch pointer id with the widget it currently has focus on, or null when it has none.
 */
package com.alrovex;

public class PointerFocusData
{
    public int m_nPointerId;
    public Widget m_widgetWithFocus;

    public PointerFocusData( int nPointerId ) {
        m_nPointerId = nPointerId;
        m_widgetWithFocus = null;
    }

    public PointerFocusData( int nPointerId, Widget widgetWithFocus ) {
        m_nPointerId = nPointerId;
        m_widgetWithFocus = widgetWithFocus;
    }
}
