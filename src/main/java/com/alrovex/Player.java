/*
 * Holds one on-field player: its grid cell, the matching world position, its render size and
 * color, its sprite, and a blink timer that runs while drawing. Every move method goes through
 * moveToFieldPosition, which reads and changes the shared GameManager singleton to keep grid
 * bounds, detect tackles, advance the ball's field position and detect touchdowns. After any
 * change of grid cell, the world position is recomputed through the background's
 * fieldToWorldCoords. Until onRenderSurfaceChanged runs, the draw scale stays 1 by 1.
 */
package com.alrovex;

import javax.microedition.khronos.opengles.GL10;

public class Player
{
    public enum SideOfBall
    {
        OFFENSE,
        DEFENSE
    };
    
    // The sprite to draw
    public Sprite m_sprite = null;
    
    // The position in world coordinates
    public Vec2i m_vPos = new Vec2i();
    // The position in field coordinates
    public Vec2i m_vFieldPos = new Vec2i();

    // true if the player should be rendered
    public boolean m_bIsVisible = true;
    
    /**
     * Singleton shared by every player. Game state, ball carrier, teams and field position all
     * live there, and moves change them directly.
     */
    private final GameManager m_gameMgr = GameManager.getInstance();

    // The diffuse color to use when rendering
    public Color4 m_color = new Color4();

    private boolean m_bIsBlinking = false;
    /**
     * Milliseconds left before the blink phase flips. It counts down only inside draw, so it
     * pauses while the player is hidden or holds the ball.
     */
    private long m_lBlinkChangeStateWaitTimeInMillis = 0;
    private boolean m_bBlinkStateRender = true;

    /**
     * Blink half-period in milliseconds: the sprite is shown for 200 ms, then hidden for 200 ms.
     */
    private static final long BLINK_CHANGE_STATE_DELAY = 200;

    /**
     * Scale applied to the sprite when drawing. onRenderSurfaceChanged sets it from the surface
     * size.
     */
    private final Vec2i m_vSize = new Vec2i( 1, 1 );

    public SideOfBall m_sideOfBall = SideOfBall.OFFENSE;

    public void draw( GL10 gl, long lTimeSinceLastUpdate ) {
        // Invisible players and the player holding the ball are skipped here.
        if( m_bIsVisible && this != m_gameMgr.m_playerWithBall ) {
            if( m_bIsBlinking ) {
                // Example: at 16 ms per frame the 200 ms wait runs out on the 13th frame, since 12
                // × 16 = 192 still leaves time above zero.
                m_lBlinkChangeStateWaitTimeInMillis -= lTimeSinceLastUpdate;
                if( m_lBlinkChangeStateWaitTimeInMillis <= 0 ) {
                    m_bBlinkStateRender = !m_bBlinkStateRender;
                    m_lBlinkChangeStateWaitTimeInMillis = BLINK_CHANGE_STATE_DELAY;
                }
                
                // In the hidden phase, return before touching the matrix stack so no push is left
                // without a pop.
                if( !m_bBlinkStateRender ) {
                    return;
                }
            }

            gl.glPushMatrix();
            
            // Update position
            gl.glTranslatex( m_vPos.x, m_vPos.y, 0 );
            gl.glScalex( m_vSize.x, m_vSize.y, 1 );

            // Set the color
            gl.glColor4x( m_color.r, m_color.g, m_color.b, m_color.a );

            // Draw it
            m_sprite.draw( gl );
    
            gl.glPopMatrix();
        }
    }

    public boolean isBlinking() {
        return m_bIsBlinking;
    }

    public boolean moveDown() {
        return moveToFieldPosition( m_vFieldPos.x, m_vFieldPos.y - 1 );
    }

    public boolean moveLeft() {
        return moveToFieldPosition( m_vFieldPos.x - 1, m_vFieldPos.y );
    }

    public boolean moveRight() {
        return moveToFieldPosition( m_vFieldPos.x + 1, m_vFieldPos.y );
    }

    /**
     * Returns true when the move happened or was absorbed by a tackle, a touchdown, or a play or
     * game that has already ended. Returns false when the move is blocked. Rows outside 0–2 are
     * rejected while play is live.
     */
    private boolean moveToFieldPosition( int x, int y ) {
        if( m_gameMgr.m_GameState != GameState.END_OF_PLAY &&
            m_gameMgr.m_GameState != GameState.END_OF_GAME &&
            y >= 0 && y <= 2 ) {
            // The ball carrier may step past a sideline column and wrap, but only in its scoring
            // direction: visitors may not pass column 9, and home may not go below column 0.
            if( this == m_gameMgr.m_playerWithBall ) {
                if( x > 9 && m_gameMgr.m_teamWithBall == m_gameMgr.m_teamVisitors ||
                    x < 0 && m_gameMgr.m_teamWithBall == m_gameMgr.m_teamHome ) {
                    return false;
                }
                // The first move of a down starts the play and nudges the field position one step
                // back toward the carrier's own side before the step is applied.
                if( m_gameMgr.m_cPlayDown > 0 &&
                    m_gameMgr.m_GameState == GameState.START_OF_PLAY ) {
                    m_gameMgr.setGameState( GameState.MIDDLE_OF_PLAY );
                    if( m_gameMgr.m_teamWithBall == m_gameMgr.m_teamVisitors ) {
                        ++m_gameMgr.m_sFieldPosition;
                    } else {
                        --m_gameMgr.m_sFieldPosition;
                    }
                }

                // The new field position is the current one plus the column change, so vertical
                // moves leave it unchanged. Example: home at 30 with m_sFieldPositionBeforePlay at
                // 30 steps right on the first move. 30 is nudged to 29, then 29 + 1 = 30 matches,
                // so the flag is set and the receiver is hidden.
                short sFieldPosition = (short)
                    (m_gameMgr.m_sFieldPosition + (x - m_vFieldPos.x));
                if( m_gameMgr.m_cPlayDown > 0 &&
                    sFieldPosition == m_gameMgr.m_sFieldPositionBeforePlay ) {
                    m_gameMgr.m_bQbPastLineOfScrimmage = true;
                    m_gameMgr.m_receiver.m_bIsVisible = false;
                }

                // Wrap the x coordinate around the end zones
                if( x < 0 ) {
                    x += 10;
                } else if( x > 9 ) {
                    x -= 10;
                }

                // Check for a player tackle.
                Player defender = m_gameMgr.getDefenderAtFieldPosition( x, y );
                if( defender != null ) {
                    m_gameMgr.onPlayerTackled( defender );

                    return true;
                }

                // Update the field and ball position.

                m_gameMgr.m_sFieldPosition = sFieldPosition;

                m_gameMgr.m_football.setFieldPosition( x, y );

                // Visitors score by driving the field position below 1, home by driving it above
                // 99.
                if( (sFieldPosition < 1 &&
                     m_gameMgr.m_teamWithBall == m_gameMgr.m_teamVisitors) ||
                    (sFieldPosition > 99 &&
                     m_gameMgr.m_teamWithBall == m_gameMgr.m_teamHome) ) {
                    // Touchdown!
                    m_vFieldPos.set( x, y );
                    m_gameMgr.m_background.fieldToWorldCoords(
                        m_vFieldPos,
                        m_vPos );

                    m_gameMgr.onTouchDown();

                    return true;
                }
            } else {
                // Other players cannot wrap, so columns outside 0–9 are refused.
                if( x >= 0 && x <= 9 ) {
                    Player player = m_gameMgr.getPlayerAtFieldPosition( x, y );
                    if( player != null ) {
                        // A defender stepping onto the carrier's cell makes the tackle. Any other
                        // occupied cell blocks the move.
                        if( player == m_gameMgr.m_playerWithBall &&
                            m_sideOfBall == SideOfBall.DEFENSE ) {
                            m_gameMgr.onPlayerTackled( this );

                            return true;
                        }

                        return false;
                    } else if( m_sideOfBall == SideOfBall.OFFENSE ) {
                        if( m_gameMgr.m_teamWithBall == m_gameMgr.m_teamHome )  {
                            if( x < 4 ) {
                                return false;
                            }
                        } else {
                            if( x > 5 ) {
                                return false;
                            }
                        }
                    }
                } else {
                    return false;
                }
            }

            m_vFieldPos.set( x, y );
            m_gameMgr.m_background.fieldToWorldCoords(
                m_vFieldPos,
                m_vPos );

            return true;
        } else {
            // Once the play or game has ended, moves report success without moving. Otherwise the
            // row was out of range.
            return m_gameMgr.m_GameState == GameState.END_OF_PLAY ||
                   m_gameMgr.m_GameState == GameState.END_OF_GAME;
        }
    }

    public boolean moveUp() {
        return moveToFieldPosition( m_vFieldPos.x, m_vFieldPos.y + 1 );
    }

    public void onRenderSurfaceChanged(GL10 gl, int nWidth, int nHeight) {
        m_gameMgr.m_background.fieldToWorldCoords(
            m_vFieldPos,
            m_vPos );

        final float fAspectRatio = 1.5f;

        // Width is 6% of the surface width, and height is 9% (6% × 1.5) of the surface height. A
        // height of 480 gives 43.2, truncated to 43.
        m_vSize.set(
            (int)(nWidth * 0.06f),
            (int)(nHeight * 0.06f * fAspectRatio) );
    }

    /**
     * Turning blinking on restarts the cycle in the shown phase with a full 200 ms wait. Turning
     * it off leaves the phase as it is, and draw then ignores it.
     */
    public void setBlinking(boolean bIsBlinking) {
        m_bIsBlinking = bIsBlinking;

        if( m_bIsBlinking ) {
            m_lBlinkChangeStateWaitTimeInMillis = BLINK_CHANGE_STATE_DELAY;
            m_bBlinkStateRender = true;
        }
    }

    /**
     * Places the player directly, bypassing every rule in moveToFieldPosition.
     */
    public void setFieldPosition(int x, int y) {
        m_vFieldPos.set( x, y );
        m_gameMgr.m_background.fieldToWorldCoords(
            m_vFieldPos,
            m_vPos );
    }
}
