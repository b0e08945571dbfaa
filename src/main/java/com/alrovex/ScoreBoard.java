/*
 * Draws a football scoreboard overlay with OpenGL ES: the down, yards to go, ball position with a
 * side-of-field marker, quarter, game clock, both scores and a possession marker.
 * onRenderSurfaceCreated loads thirteen sprites from drawable resources, one per digit 0–9 plus
 * three markers. onRenderSurfaceChanged derives every size and position as a fraction of the
 * surface width and height. Each frame, draw reads the current state from the GameManager
 * singleton, splits each number into decimal digits and draws each digit's sprite at its own
 * translated and scaled slot. Both setup calls must run before draw, or the sprites are still null
 * and every slot sits at zero.
 */
package com.alrovex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import javax.microedition.khronos.opengles.GL10;

public class ScoreBoard
{
    /**
     * Codes for the three marker sprites, passed to drawDigit like a digit; they sit past 9 so
     * they can never clash with a real digit value.
     */
    private static final int DIGIT_FIELD_LEFT = 11;
    private static final int DIGIT_FIELD_RIGHT = 12;
    private static final int DIGIT_POSSESSION = 13;

    /**
     * Public so callers can tint the whole board; draw applies it once before any sprite, so it
     * colours every element.
     */
    public Color4 m_color = new Color4();

    /**
     * Width and height of each sprite class in surface units, filled by onRenderSurfaceChanged and
     * used as glScalex factors.
     */
    private final Vec2i m_vSmallNumberSize = new Vec2i();
    private final Vec2i m_vLargeNumberSize = new Vec2i();
    private final Vec2i m_vSideOfFieldIndicatorSize = new Vec2i();
    private final Vec2i m_vPossessionIndicatorSize = new Vec2i();

    /**
     * Shared rows: most numbers use the small-number row, the clock uses the large-number row, and
     * the two marker kinds have rows of their own.
     */
    private int m_nSmallNumberPositionY = 0;
    private int m_nLargeNumberPositionY = 0;
    private int m_nPossessionY = 0;

    /**
     * Left edge of each slot; pairs named X1 and X2 hold the first and second digit of a two-digit
     * number.
     */
    private int m_nDownPosX = 0;
    private int m_nYardsToGoPosX1 = 0;
    private int m_nYardsToGoPosX2 = 0;
    private int m_nBallOnPosX1 = 0;
    private int m_nBallOnPosX2 = 0;
    private int m_nSideOfFieldY = 0;
    private int m_nSideOfFieldLeftX = 0;
    private int m_nSideOfFieldRightX = 0;
    private int m_nQuarterPosX = 0;
    private int m_nTimeMinPosX1 = 0;
    private int m_nTimeMinPosX2 = 0;
    private int m_nTimeSecPosX1 = 0;
    private int m_nTimeSecPosX2 = 0;
    private int m_nHomePossessionX = 0;
    private int m_nHomeScorePosX1 = 0;
    private int m_nHomeScorePosX2 = 0;
    private int m_nVisitorsScorePosX1 = 0;
    private int m_nVisitorsScorePosX2 = 0;
    private int m_nVisitorsPossessionX = 0;

    /**
     * Read afresh on every draw, so the board always shows the live game state with no copy to
     * keep in sync.
     */
    private final GameManager m_gameMgr = GameManager.getInstance();

    /**
     * Created in onRenderSurfaceCreated; until then drawDigit would throw on any value that
     * matches a case.
     */
    private Sprite m_spriteZero = null;
    private Sprite m_spriteOne = null;
    private Sprite m_spriteTwo = null;
    private Sprite m_spriteThree = null;
    private Sprite m_spriteFour = null;
    private Sprite m_spriteFive = null;
    private Sprite m_spriteSix = null;
    private Sprite m_spriteSeven = null;
    private Sprite m_spriteEight = null;
    private Sprite m_spriteNine = null;
    private Sprite m_spriteFieldLeft = null;
    private Sprite m_spriteFieldRight = null;
    private Sprite m_spritePossession = null;

    ScoreBoard()
    {
    }

    // Call to draw the scoreboard
    public void draw(GL10 gl)
    {
        // Set before any sprite is drawn so the colour applies to all of them.
        gl.glColor4x(m_color.r, m_color.g, m_color.b, m_color.a);

        // Each helper saves and restores the matrix itself, so this order only sets the draw
        // order, not the placement.
        drawDown(gl);
        drawYardsToGo(gl);
        drawFieldPosition(gl);
        drawQuarter(gl);
        drawTimeRemaining(gl);
        drawHomeTeamScore(gl);
        drawVisitorsTeamScore(gl);
    }

    /**
     * Maps a value to its sprite and draws it at the current transform. Values 0–9 draw digits and
     * 11–13 draw markers; any other value, such as 10 or a negative remainder, matches no case and
     * draws nothing.
     */
    private void drawDigit(GL10 gl, int nDigit)
    {
        switch (nDigit)
        {
            case 0:
                m_spriteZero.draw(gl);
                break;
            case 1:
                m_spriteOne.draw(gl);
                break;
            case 2:
                m_spriteTwo.draw(gl);
                break;
            case 3:
                m_spriteThree.draw(gl);
                break;
            case 4:
                m_spriteFour.draw(gl);
                break;
            case 5:
                m_spriteFive.draw(gl);
                break;
            case 6:
                m_spriteSix.draw(gl);
                break;
            case 7:
                m_spriteSeven.draw(gl);
                break;
            case 8:
                m_spriteEight.draw(gl);
                break;
            case 9:
                m_spriteNine.draw(gl);
                break;

            case DIGIT_FIELD_LEFT:
                m_spriteFieldLeft.draw(gl);
                break;

            case DIGIT_FIELD_RIGHT:
                m_spriteFieldRight.draw(gl);
                break;

            case DIGIT_POSSESSION:
                m_spritePossession.draw(gl);
                break;
        }
    }

    /**
     * The down is passed straight to drawDigit as a single digit, with no splitting.
     */
    private void drawDown(GL10 gl)
    {
        int nDown = m_gameMgr.m_cPlayDown;

        if (nDown != 0)     // If there is no current down, don't draw anything
        {
            // Push and pop keep this translate and scale from leaking into the next element's
            // transform.
            gl.glPushMatrix();
            gl.glTranslatex(m_nDownPosX, m_nSmallNumberPositionY, 0);
            gl.glScalex(m_vSmallNumberSize.x, m_vSmallNumberSize.y, 1);
            drawDigit(gl, nDown);
            gl.glPopMatrix();
        }
    }

    /**
     * A position of 0–50 gets the left marker and is shown as is. Above 50 it gets the right
     * marker and is shown as its distance from 100, so the value never exceeds 50.
     */
    private void drawFieldPosition(GL10 gl)
    {
        int nFieldPos = m_gameMgr.m_sFieldPosition;
        // Exactly 50 counts as the left side.
        boolean bOnLeftSide = (nFieldPos <= 50);

        // First, draw the left or right side of field indicator
        if (bOnLeftSide)
        {
            gl.glPushMatrix();
            gl.glTranslatex(m_nSideOfFieldLeftX, m_nSideOfFieldY, 0);
            gl.glScalex(m_vSideOfFieldIndicatorSize.x, m_vSideOfFieldIndicatorSize.y, 1);
            drawDigit(gl, DIGIT_FIELD_LEFT);
            gl.glPopMatrix();
        }
        else
        {
            // Example: 70 becomes 30, drawn as 3 then 0. A stored value above 100 would turn
            // negative here and is clamped to 0 just below; a negative input stays on the left
            // branch and is clamped the same way.
            nFieldPos = 100 - nFieldPos;
            gl.glPushMatrix();
            gl.glTranslatex(m_nSideOfFieldRightX, m_nSideOfFieldY, 0);
            gl.glScalex(m_vSideOfFieldIndicatorSize.x, m_vSideOfFieldIndicatorSize.y, 1);
            drawDigit(gl, DIGIT_FIELD_RIGHT);
            gl.glPopMatrix();
        }

        // Field position |nFieldPos| now displays the yardage from the side of the field
        // the player is on
        if (nFieldPos < 0) nFieldPos = 0;

        // Draw the positional digits
        gl.glPushMatrix();
        gl.glTranslatex(m_nBallOnPosX1, m_nSmallNumberPositionY, 0);
        gl.glScalex(m_vSmallNumberSize.x, m_vSmallNumberSize.y, 1);
        // Tens digit first, then ones; the % 10 keeps a single digit even if the value were 100 or
        // more.
        drawDigit(gl, (nFieldPos/10) % 10);
        gl.glPopMatrix();
        gl.glPushMatrix();
        gl.glTranslatex(m_nBallOnPosX2, m_nSmallNumberPositionY, 0);
        gl.glScalex(m_vSmallNumberSize.x, m_vSmallNumberSize.y, 1);
        drawDigit(gl, nFieldPos%10);
        gl.glPopMatrix();
    }

    /**
     * Draws two score digits, then the possession marker if the home team has the ball.
     */
    private void drawHomeTeamScore(GL10 gl)
    {
        int nScore = m_gameMgr.m_teamHome.m_nScore;
        // Whatever the local names say, the digit drawn at X1 is the tens place and the one at X2
        // is the ones place; for 27 they are 2 and 7. Scores of 100 or more wrap, so 105 shows 0
        // and 5.
        int nScoreOnes = (nScore/10) % 10;
        int nScoreTens = nScore % 10;

        gl.glPushMatrix();
        gl.glTranslatex(m_nHomeScorePosX1, m_nSmallNumberPositionY, 0);
        gl.glScalex(m_vSmallNumberSize.x, m_vSmallNumberSize.y, 1);
        drawDigit(gl, nScoreOnes);
        gl.glPopMatrix();
        gl.glPushMatrix();
        gl.glTranslatex(m_nHomeScorePosX2, m_nSmallNumberPositionY, 0);
        gl.glScalex(m_vSmallNumberSize.x, m_vSmallNumberSize.y, 1);
        drawDigit(gl, nScoreTens);
        gl.glPopMatrix();

        // Compared by reference, so the marker shows only when the ball holder is this exact team
        // object.
        if (m_gameMgr.m_teamWithBall == m_gameMgr.m_teamHome)
        {
            gl.glPushMatrix();
            gl.glTranslatex(m_nHomePossessionX, m_nPossessionY, 0);
            gl.glScalex(m_vPossessionIndicatorSize.x, m_vPossessionIndicatorSize.y, 1);
            drawDigit(gl, DIGIT_POSSESSION);
            gl.glPopMatrix();
        }
    }

    /**
     * The quarter goes to drawDigit unchanged, so a value of 0 draws the zero sprite rather than
     * hiding the slot.
     */
    private void drawQuarter(GL10 gl)
    {
        gl.glPushMatrix();
        gl.glTranslatex(m_nQuarterPosX, m_nSmallNumberPositionY, 0);
        gl.glScalex(m_vSmallNumberSize.x, m_vSmallNumberSize.y, 1);
        drawDigit(gl, m_gameMgr.m_cQuarter);
        gl.glPopMatrix();
    }

    /**
     * Same layout as the home score: tens at X1, ones at X2, then the marker if the visitors hold
     * the ball.
     */
    private void drawVisitorsTeamScore(GL10 gl)
    {
        int nScore = m_gameMgr.m_teamVisitors.m_nScore;
        int nScoreOnes = (nScore/10) % 10;
        int nScoreTens = nScore % 10;

        gl.glPushMatrix();
        gl.glTranslatex(m_nVisitorsScorePosX1, m_nSmallNumberPositionY, 0);
        gl.glScalex(m_vSmallNumberSize.x, m_vSmallNumberSize.y, 1);
        drawDigit(gl, nScoreOnes);
        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatex(m_nVisitorsScorePosX2, m_nSmallNumberPositionY, 0);
        gl.glScalex(m_vSmallNumberSize.x, m_vSmallNumberSize.y, 1);
        drawDigit(gl, nScoreTens);
        gl.glPopMatrix();

        if (m_gameMgr.m_teamWithBall == m_gameMgr.m_teamVisitors)
        {
            gl.glPushMatrix();
            gl.glTranslatex(m_nVisitorsPossessionX, m_nPossessionY, 0);
            gl.glScalex(m_vPossessionIndicatorSize.x, m_vPossessionIndicatorSize.y, 1);
            drawDigit(gl, DIGIT_POSSESSION);
            gl.glPopMatrix();
        }
    }

    private void drawTimeRemaining(GL10 gl)
    {
        // Whole seconds are truncated first and then bumped up by one if any milliseconds remain,
        // so the clock shows 0:00 only when no time is left.
        int nTimeInSecs = (int)((float)m_gameMgr.m_lClockTimeInMillis * 0.001f);
        if (m_gameMgr.m_lClockTimeInMillis % 1000 > 0) nTimeInSecs++;   // Round up if milliseconds remain

        // Example: 61500 ms gives 61 s, rounded up to 62 s, which is 1 minute and 2 seconds, drawn
        // as 0, 1, 0, 2.
        int nTimeMins = (int)((float)nTimeInSecs / 60.0f);
        int nTimeSecs = nTimeInSecs - (nTimeMins * 60);
        // As with the scores, X1 gets the tens digit and X2 the ones digit; minutes of 100 or more
        // wrap to two digits.
        int nTimeMinOnes = (nTimeMins/10) % 10;
        int nTimeMinTens = (nTimeMins) % 10;
        int nTimeSecOnes = (nTimeSecs/10) % 10;
        int nTimeSecTens = (nTimeSecs) % 10;

        gl.glPushMatrix();
        gl.glTranslatex(m_nTimeMinPosX1, m_nLargeNumberPositionY, 0);
        gl.glScalex(m_vLargeNumberSize.x, m_vLargeNumberSize.y, 1);
        drawDigit(gl, nTimeMinOnes);
        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatex(m_nTimeMinPosX2, m_nLargeNumberPositionY, 0);
        gl.glScalex(m_vLargeNumberSize.x, m_vLargeNumberSize.y, 1);
        drawDigit(gl, nTimeMinTens);
        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatex(m_nTimeSecPosX1, m_nLargeNumberPositionY, 0);
        gl.glScalex(m_vLargeNumberSize.x, m_vLargeNumberSize.y, 1);
        drawDigit(gl, nTimeSecOnes);
        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatex(m_nTimeSecPosX2, m_nLargeNumberPositionY, 0);
        gl.glScalex(m_vLargeNumberSize.x, m_vLargeNumberSize.y, 1);
        drawDigit(gl, nTimeSecTens);
        gl.glPopMatrix();
    }

    /**
     * Drawn only while there is a current down, matching drawDown.
     */
    private void drawYardsToGo(GL10 gl)
    {
        if (m_gameMgr.m_cPlayDown != 0)
        {
            int nFirstDownField = m_gameMgr.m_firstDownIndicator.m_sFieldPosition;
            int nYardsToGo;

            // Yards to go are measured from the ball's position before the play
            if (m_gameMgr.m_teamWithBall == m_gameMgr.m_teamHome)
            {
                // The sign depends on who has the ball, so the count stays positive when the
                // marker lies ahead of that team's direction. Example: marker 45, ball before play
                // 38, home team: 7 yards, drawn as 0 and 7.
                nYardsToGo = nFirstDownField - m_gameMgr.m_sFieldPositionBeforePlay;
            }
            else
            {
                nYardsToGo = m_gameMgr.m_sFieldPositionBeforePlay - nFirstDownField;
            }

            // Tens digit goes to X1 and ones to X2; a negative count gives negative remainders,
            // which drawDigit skips.
            int nYardsToGoOnes = (nYardsToGo /10) % 10;
            int nYardsToGoTens = nYardsToGo % 10;

            gl.glPushMatrix();
            gl.glTranslatex(m_nYardsToGoPosX1, m_nSmallNumberPositionY, 0);
            gl.glScalex(m_vSmallNumberSize.x, m_vSmallNumberSize.y, 1);
            drawDigit(gl, nYardsToGoOnes);
            gl.glPopMatrix();
            gl.glPushMatrix();
            gl.glTranslatex(m_nYardsToGoPosX2, m_nSmallNumberPositionY, 0);
            gl.glScalex(m_vSmallNumberSize.x, m_vSmallNumberSize.y, 1);
            drawDigit(gl, nYardsToGoTens);
            gl.glPopMatrix();
        }
    }

    /**
     * Recomputes every size and position from the new surface size; call it whenever the surface
     * changes, before the next draw.
     */
    public void onRenderSurfaceChanged(GL10 gl, int nWidth, int nHeight)
    {
        // Multiplies each height so a sprite's height factor is 1.5 times its width factor before
        // the two axes are scaled to the surface.
        final float fAspectRatio = 1.5f;

        // Example at 800×480: small digits are (int)35.2 = 35 wide and (int)31.68 = 31 high, since
        // 0.044 × 1.5 = 0.066.
        m_vSmallNumberSize.set(     (int)((float)nWidth * 0.044f),  (int)((float)nHeight * 0.044f * fAspectRatio));
        m_vLargeNumberSize.set(     (int)((float)nWidth * 0.0564f), (int)((float)nHeight * 0.0564f * fAspectRatio));
        m_vSideOfFieldIndicatorSize.set((int)((float)nWidth * 0.014f), (int)((float)nHeight * 0.014f * fAspectRatio));
        m_vPossessionIndicatorSize.set((int)((float)nWidth * 0.04f), (int)((float)nHeight * 0.04f * fAspectRatio));

        // Vertical rows as fractions of the height; at 480 high the small-number row is
        // (int)425.28 = 425.
        m_nSmallNumberPositionY = (int)((float)nHeight * 0.886f);
        m_nLargeNumberPositionY = (int)((float)nHeight * 0.891f);
        m_nSideOfFieldY = (int)((float)nHeight * 0.910f);
        m_nPossessionY = (int)((float)nHeight * 0.888f);

        // Horizontal slots as fractions of the width, left to right across the board; the casts
        // truncate toward zero.
        m_nDownPosX = (int)((float)nWidth * 0.070f);
        m_nYardsToGoPosX1 = (int)((float)nWidth * 0.134f);
        m_nYardsToGoPosX2 = (int)((float)nWidth * 0.167f);
        m_nSideOfFieldLeftX = (int)((float)nWidth * 0.216f);
        m_nBallOnPosX1 = (int)((float)nWidth * 0.226f);
        m_nBallOnPosX2 = (int)((float)nWidth * 0.258f);
        m_nSideOfFieldRightX = (int)((float)nWidth * 0.300f);
        m_nQuarterPosX = (int)((float)nWidth * 0.326f);
        m_nTimeMinPosX1 = (int)((float)nWidth * 0.399f);
        m_nTimeMinPosX2 = (int)((float)nWidth * 0.442f);
        m_nTimeSecPosX1 = (int)((float)nWidth * 0.508f);
        m_nTimeSecPosX2 = (int)((float)nWidth * 0.551f);
        m_nHomePossessionX = (int)((float)nWidth * 0.644f);
        m_nHomeScorePosX1 = (int)((float)nWidth * 0.698f);
        m_nHomeScorePosX2 = (int)((float)nWidth * 0.730f);
        m_nVisitorsScorePosX1 = (int)((float)nWidth * 0.794f);
        m_nVisitorsScorePosX2 = (int)((float)nWidth * 0.826f);
        m_nVisitorsPossessionX = (int)((float)nWidth * 0.884f);
    }

    /**
     * Must run on the GL thread with a live context, since each Sprite is built with the gl
     * handle; it must run before draw.
     */
    public void onRenderSurfaceCreated(GL10 gl, Context context)
    {
        Bitmap bitmap;

        // Each resource is decoded, wrapped in a Sprite, then recycled before the next decode
        // reuses the variable.
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.zero);
        m_spriteZero = new Sprite(gl, bitmap);
        // Recycling right after construction relies on the Sprite having taken what it needs from
        // the bitmap in its constructor.
        bitmap.recycle();
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.one);
        m_spriteOne = new Sprite(gl, bitmap);
        bitmap.recycle();
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.two);
        m_spriteTwo = new Sprite(gl, bitmap);
        bitmap.recycle();
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.three);
        m_spriteThree = new Sprite(gl, bitmap);
        bitmap.recycle();
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.four);
        m_spriteFour = new Sprite(gl, bitmap);
        bitmap.recycle();
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.five);
        m_spriteFive = new Sprite(gl, bitmap);
        bitmap.recycle();
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.six);
        m_spriteSix = new Sprite(gl, bitmap);
        bitmap.recycle();
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.seven);
        m_spriteSeven = new Sprite(gl, bitmap);
        bitmap.recycle();
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.eight);
        m_spriteEight = new Sprite(gl, bitmap);
        bitmap.recycle();
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.nine);
        m_spriteNine = new Sprite(gl, bitmap);
        bitmap.recycle();
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fieldleft);
        m_spriteFieldLeft = new Sprite(gl, bitmap);
        bitmap.recycle();
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fieldright);
        m_spriteFieldRight = new Sprite(gl, bitmap);
        bitmap.recycle();
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.possession);
        m_spritePossession = new Sprite(gl, bitmap);
        bitmap.recycle();
    }
}
