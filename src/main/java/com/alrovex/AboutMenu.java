package com.alrovex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
* The about menu.
*/
public class AboutMenu implements Menu
{
    /**
     * Holds the three buttons for the exact-hit test in getWidgetFromTouch. Each button is added
     * only when it is first created, so a recreated surface does not add it twice.
     */
    private final ArrayList<Widget> m_alWidgets;
    private SpriteEx m_spriteRetroFB;
    private SpriteEx m_spriteTitle;
    private SpriteEx m_spriteBackground;
    private Button m_buttonTutorial;
    private Button m_buttonCredits;
    private Button m_buttonBack;
    private SpriteEx m_spriteTutorialText;
    private SpriteEx m_spriteCreditsText;
    private GameManager.RenderView m_viewReturnTo;
    private final GameManager m_gameMgr;

    public AboutMenu()
    {
        m_alWidgets = new ArrayList<Widget>();
        m_spriteRetroFB = null;
        m_spriteTitle = null;
        m_spriteBackground = null;
        m_buttonTutorial = null;
        m_buttonCredits = null;
        m_buttonBack = null;
        m_spriteTutorialText = null;
        m_spriteCreditsText = null;
        // Back returns here until onShow sees the main menu or the in-game menu.
        m_viewReturnTo = GameManager.RenderView.MAIN_MENU;
        m_gameMgr = GameManager.getInstance();
    }

    /**
    * Draws the menu.
    * @param gl The opengl context.
    * @param lTimeSinceLastUpdate Time since the last update.
    */
    public void draw(GL10 gl, long lTimeSinceLastUpdate)
    {
        // Later draws cover earlier ones, so each text sprite comes after its button. Every sprite
        // must already exist from onRenderSurfaceCreated.
        m_spriteBackground.draw(gl);
        m_spriteRetroFB.draw(gl);
        m_spriteTitle.draw(gl);
        m_buttonTutorial.draw(gl);
        m_spriteTutorialText.draw(gl);
        m_buttonCredits.draw(gl);
        m_spriteCreditsText.draw(gl);
        m_buttonBack.draw(gl);
    }

    /**
     * An exact hit wins first, in list order. Otherwise a box the size of the touch feature,
     * centred on the touch, is tested. When it overlaps both tutorial and credits, the larger
     * overlap wins, and a tie goes to tutorial. Back is only tried when neither of those overlaps.
     * A zero-sized feature gives a point box with area 0, so nothing is picked and null is
     * returned.
     */
    private Widget getWidgetFromTouch(int x, int y, int nWidth, int nHeight)
    {
        Widget widget = null;

        for (Widget w : m_alWidgets)
        {
            if (w.contains(x, y) == true)
            {
                return w;
            }
        }

        // For example, a 7x5 feature at (100,50) gives 3 and 2, so the box is (97,48)-(103,52).
        int nHalfWidth = nWidth / 2;    // truncation is ok
        int nHalfHeight = nHeight / 2;  // truncation is ok
        int nMinX = x - nHalfWidth;
        int nMinY = y - nHalfHeight;
        int nMaxX = x + nHalfWidth;
        int nMaxY = y + nHalfHeight;

        int nOverlapArea = m_buttonTutorial.getIntersectArea(nMinX, nMinY, nMaxX, nMaxY);
        if (nOverlapArea > 0)
        {
            // pick whichever of the tutorial and credits buttons overlaps the touch more
            int nArea = m_buttonCredits.getIntersectArea(nMinX, nMinY, nMaxX, nMaxY);
            if (nArea > nOverlapArea)
                widget = m_buttonCredits;
            else
                widget = m_buttonTutorial;
        }
        else
        {
            if (m_buttonCredits.getIntersectArea(nMinX, nMinY, nMaxX, nMaxY) > 0)
                widget = m_buttonCredits;
            else if (m_buttonBack.getIntersectArea(nMinX, nMinY, nMaxX, nMaxY) > 0)
                widget = m_buttonBack;
        }

        return widget;
    }

    /**
    * Reacts to the 'key down' event.
    * @param nKeyCode The key code.
    * @param event The key event.
    * @return true if handled.
    */
    public boolean onKeyDown(int nKeyCode, android.view.KeyEvent event)
    {
        boolean bHandled = false;

        // Only BACK is consumed; any other key returns false so the caller can handle it.
        switch (nKeyCode)
        {
            case KeyEvent.KEYCODE_BACK:
            {
                m_gameMgr.setRenderView(m_viewReturnTo);
                bHandled = true;
            }
            break;
        }

        return bHandled;
    }

    /**
    * Recalculates the sprite positions to fit the resized surface.
    * @param gl The open gl context.
    * @param nWidth New width.
    * @param nHeight New height.
    */
    public void onRenderSurfaceChanged(GL10 gl, int nWidth, int nHeight)
    {
        int nItemWidth, nItemHeight, x, y;

        // button back
        nItemWidth = nItemHeight = (int)(nWidth * 0.11f); // truncation is ok
        x = (int)(nWidth * 0.04f);  // truncation is ok
        y = (int)(nHeight * 0.035f);    // truncation is ok
        m_buttonBack.setSize(nItemWidth, nItemHeight);
        m_buttonBack.setPosition(x, y);

        // button tutorial
        int nButtonWidth = (int)(nWidth * 0.518f);      // truncation is ok
        nItemHeight = (int)((nHeight * 0.08375f) * 1.5f);   // truncation is ok
        int nButtonX = nWidth - nButtonWidth;
        y = (int)(nHeight * 0.19f);    // truncation is ok
        m_buttonTutorial.setSize(nButtonWidth, nItemHeight);
        m_buttonTutorial.setPosition(nButtonX, y);

        // button credits
        y = (int)(nHeight * 0.035f);    // truncation is ok
        m_buttonCredits.setSize(nButtonWidth, nItemHeight);
        m_buttonCredits.setPosition(nButtonX, y);

        // retro fb text
        nItemWidth = (int)((nWidth * 0.3f) * 1f);       // truncation is ok
        nItemHeight = (int)((nHeight * 0.15f) * 1.5f);  // truncation is ok
        x = (int)(nWidth * 0.66f);  // truncation is ok
        y = (int)(nHeight * 0.72f);   // truncation is ok
        m_spriteRetroFB.setSize(nItemWidth, nItemHeight);
        m_spriteRetroFB.setPosition(x, y);

        // title
        nItemWidth = (int)((nWidth * 0.25f) * 1f);          // truncation is ok
        nItemHeight = (int)((nHeight * 0.03125f) * 1.5f);   // truncation is ok
        x = (int)(nWidth * 0.66f);      // truncation is ok
        y = (int)(nHeight * 0.65f);     // truncation is ok
        m_spriteTitle.setSize(nItemWidth, nItemHeight);
        m_spriteTitle.setPosition(x, y);

        // the 'four' background
        nItemWidth = (int)(nWidth * 0.61f);     // truncation is ok
        nItemHeight = (int)(nHeight * 0.98f);   // truncation is ok
        x = (int)(nWidth * 0.04f);          // truncation is ok
        y = (int)(nHeight * 0.025f);        // truncation is ok
        m_spriteBackground.setSize(nItemWidth, nItemHeight);
        m_spriteBackground.setPosition(x, y);

        // tutorial text
        nItemWidth = (int)((nWidth * 0.28f) * 1f);          // truncation is ok
        nItemHeight = (int)((nHeight * 0.07f) * 1.5f);  // truncation is ok
        // The text sits 5% of the button width inside the button's left edge: 386 + 20 = 406 at
        // 800 wide.
        x = nButtonX + (int)(nButtonWidth * 0.05f); // truncation is ok
        y = (int)(nHeight * 0.196f);    // truncation is ok
        m_spriteTutorialText.setSize(nItemWidth, nItemHeight);
        m_spriteTutorialText.setPosition(x, y);

        // credits text, same x as the tutorial text
        nItemWidth = (int)((nWidth * 0.28f) * 1f);      // truncation is ok
        nItemHeight = (int)((nHeight * 0.07f) * 1.5f);   // truncation is ok
        // x is still the tutorial text x, so this block must stay after that one.
        y = (int)(nHeight * 0.04f);   // truncation is ok
        m_spriteCreditsText.setSize(nItemWidth, nItemHeight);
        m_spriteCreditsText.setPosition(x, y);
    }

    /**
    * Reloads content for the surface.
    * @param gl The open gl context.
    * @param context The application context.
    */
    public void onRenderSurfaceCreated(GL10 gl, Context context)
    {
        // Objects are created only once, but their textures are set again on every call, since a
        // new surface needs its GL content reloaded. Each bitmap is recycled right after setBitmap
        // has been given it.
        Bitmap bitmap;

        // retrofb
        if (m_spriteRetroFB == null)
            m_spriteRetroFB = new SpriteEx(gl);
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.menuretrofb);
        m_spriteRetroFB.setBitmap(gl, bitmap);
        bitmap.recycle();

        // title
        if (m_spriteTitle == null)
            m_spriteTitle = new SpriteEx(gl);
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.about_title);
        m_spriteTitle.setBitmap(gl, bitmap);
        bitmap.recycle();

        // background
        if (m_spriteBackground == null)
            m_spriteBackground = new SpriteEx(gl);
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.the_four);
        m_spriteBackground.setBitmap(gl, bitmap);
        bitmap.recycle();

        // button back
        if (m_buttonBack == null)
        {
            m_buttonBack = new Button(gl);
            m_alWidgets.add(m_buttonBack);
        }
        m_buttonBack.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureManager.TextureType.MENU_BACK));

        // button tutorial
        if (m_buttonTutorial == null)
        {
            m_buttonTutorial = new Button(gl);
            m_alWidgets.add(m_buttonTutorial);
        }
        m_buttonTutorial.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureManager.TextureType.BUTTON_ORANGE));

        // button credits
        if (m_buttonCredits == null)
        {
            m_buttonCredits = new Button(gl);
            m_alWidgets.add(m_buttonCredits);
        }
        m_buttonCredits.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureManager.TextureType.BUTTON_YELLOW));

        // tutorial text
        if (m_spriteTutorialText == null)
            m_spriteTutorialText = new SpriteEx(gl);
        m_spriteTutorialText.setTexture(m_gameMgr.m_textureMgr.getTexture(TextureManager.TextureType.TUTORIAL_TEXT));

        // credits text
        if (m_spriteCreditsText == null)
            m_spriteCreditsText = new SpriteEx(gl);
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.credits);
        m_spriteCreditsText.setBitmap(gl, bitmap);
        bitmap.recycle();
    }

    /**
    * Called when the view is shown.
    */
    public void onShow(GameManager.RenderView prevView)
    {
        // Returning from tutorial or credits keeps the earlier target, so back still leads to the
        // menu that opened this one.
        if ((prevView == GameManager.RenderView.MAIN_MENU) || (prevView == GameManager.RenderView.IN_GAME_MENU))
            m_viewReturnTo = prevView;
    }

    /**
    * Handles the touch event.
    * @param nPointerId The pointer id.
    * @param nActionType The action type.
    * @param x The x position.
    * @param y The y position.
    * @param nWidth The touch feature's width in screen coordinates.
    * @param nHeight The touch feature's height in screen coordinates.
    * @return true if handled.
    */
    public boolean onTouchEvent(int nPointerId, int nActionType, int x, int y, int nWidth, int nHeight)
    {
        // Navigation happens on press, not release. All other actions are ignored, and every touch
        // is reported as handled even when nothing was hit.
        switch (nActionType)
        {
            case MotionEvent.ACTION_DOWN: // primary pointer has been pressed
            case MotionEvent.ACTION_POINTER_DOWN:   // any pointer has been pressed
            {
                Widget widgetWithFocus = getWidgetFromTouch(x, y, nWidth, nHeight);
                if (widgetWithFocus == m_buttonTutorial)
                {
                    m_gameMgr.m_soundMgr.play(SoundManager.SoundType.BUTTON_PRESS, 1.0f, 0, 1f);
                    m_gameMgr.setRenderView(GameManager.RenderView.TUTORIAL);
                }
                else if (widgetWithFocus == m_buttonCredits)
                {
                    m_gameMgr.m_soundMgr.play(SoundManager.SoundType.BUTTON_PRESS, 1.0f, 0, 1f);
                    m_gameMgr.setRenderView(GameManager.RenderView.CREDITS_MENU);
                }
                else if (widgetWithFocus == m_buttonBack)
                {
                    m_gameMgr.m_soundMgr.play(SoundManager.SoundType.BUTTON_PRESS, 1.0f, 0, 1f);
                    m_gameMgr.setRenderView(m_viewReturnTo);
                }
            }
            break;
        }

        return true;
    }
}
