/*
 * Runs the startup splash sequence as a frame-driven state machine. init creates three sprites
 * and, if sound is enabled, the intro player; onRenderSurfaceCreated loads the sprite bitmaps, and
 * onRenderSurfaceChanged works out sizes and motion targets from the surface size. Each draw call
 * advances the sequence using elapsed time or the sprites' animation status: the company logo
 * fades in and holds, one sprite slides over it then zooms and fades, and a second slides in,
 * holds and fades. The menu key or any touch skips ahead through destroy, which hands rendering to
 * the main menu. init must run before draw, because draw uses the sprites without null checks.
 */
package com.alrovex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import javax.microedition.khronos.opengles.GL10;

public class StartupManager implements EventHandler {
	
	private static final long SPLASH_FADE_TIME_MILLIS			= 1500L;
	private static final long RB_WIPE_TIME_MILLIS				= 1400L;
	private static final long QB_WIPE_TIME_MILLIS				= 1400L;
	private static final long QB_ZOOM_TIME_MILLIS				= 1100L;
	private static final long COMPANY_LOGO_DISPLAY_TIME_MILLIS	= 3000L;
	private static final long GAME_LOGO_DISPLAY_TIME_MILLIS		= 100L;
	
	/**
	 * Stages in the order draw visits them; each stage only moves to the next one, and DONE is
	 * terminal.
	 */
	private enum Action {
		INITIALIZING,
		SHOWING_COMPANY_LOGO,
		QB_WIPING_LOGO,
		QB_ZOOM,
		RB_WIPE,
		SHOWING_GAME_LOGO,
		RB_FADE,
		DONE
	};
	
	private FadeSprite			m_spriteCompanyLogo							= null;
	private TransformSprite		m_spriteQB 									= null;
	private TransformSprite		m_spriteRB 									= null;
	/**
	 * Countdown shared by the two hold stages, reduced by each frame's elapsed time; a stage ends
	 * once it reaches zero or below, and the overshoot is not carried into the next stage.
	 */
	private long				m_lNextActionWaitTimeInMillis				= 0L;
	private Action				m_action									= Action.INITIALIZING;
	
	/**
	 * Filled in place by onRenderSurfaceChanged; draw reads them only as each stage begins, so a
	 * resize changes only the stages that have not started yet.
	 */
	private final Vec2i			m_vQBSplashStartSize						= new Vec2i();
	private final Vec2i			m_vQBSplashStartPos 						= new Vec2i();
	private final Vec2i 		m_vGoalQBZoomSize							= new Vec2i();
	private final Vec2i			m_vGoalQBZoomPos							= new Vec2i();
														
	private final Vec2i			m_vRBSplashStartSize						= new Vec2i();
	private final Vec2i			m_vRBSplashStartPos 						= new Vec2i();
	private final Vec2i			m_vGoalRBPos								= new Vec2i();
	
	private boolean				m_bIsDestroyed								= false;
	private MediaPlayer			m_mpIntro									= null;
	
	public StartupManager() { }
	
	/**
	 * The flag makes repeat calls harmless, since touch, the menu key and the end of RB_FADE can
	 * all reach here. Setting DONE makes isDone true and turns draw into a no-op.
	 */
	public void destroy() {
		if( !m_bIsDestroyed ) {
			m_bIsDestroyed = true;
			if( m_mpIntro != null ) {
				m_mpIntro.stop();
				m_mpIntro.release();
				m_mpIntro = null;
			}
			m_spriteCompanyLogo = null;
			m_spriteQB = null;
			m_spriteRB = null;
			
			GameManager gameMgr = GameManager.getInstance();
			gameMgr.setRenderView( GameManager.RenderView.MAIN_MENU );
			
			m_action = Action.DONE;
		}
	}
	
	public void draw( GL10 gl, long lTimeSinceLastUpdate ) {
		switch( m_action ) {
		// This first frame draws nothing; it arms the 3000 ms hold and starts the fade and the
		// music together.
		case INITIALIZING:
			m_lNextActionWaitTimeInMillis = COMPANY_LOGO_DISPLAY_TIME_MILLIS;
			m_spriteCompanyLogo.fadeIn( SPLASH_FADE_TIME_MILLIS );
			m_action = Action.SHOWING_COMPANY_LOGO;
			if( m_mpIntro != null )
				m_mpIntro.start();
			break;
		case SHOWING_COMPANY_LOGO:
			m_lNextActionWaitTimeInMillis -= lTimeSinceLastUpdate;
			m_spriteCompanyLogo.draw( gl, lTimeSinceLastUpdate );
			if( m_lNextActionWaitTimeInMillis <= 0L ) {
				// Slides at constant size from fully off the left edge to x = 0, keeping the start
				// y.
				final Vec2i vEndPos = new Vec2i( 0, m_vQBSplashStartPos.y );
				m_spriteQB.transform( m_vQBSplashStartPos, vEndPos, m_vQBSplashStartSize, m_vQBSplashStartSize, QB_WIPE_TIME_MILLIS );
				m_action = Action.QB_WIPING_LOGO;
			}
			break;
		case QB_WIPING_LOGO:
			m_spriteCompanyLogo.draw( gl, lTimeSinceLastUpdate );
			m_spriteQB.draw( gl, lTimeSinceLastUpdate );
			if( !m_spriteQB.isAnimating() ) {
				// Zoom and fade share QB_ZOOM_TIME_MILLIS, so they run over the same span; the
				// company logo is no longer drawn from the next stage on.
				m_spriteQB.transform( m_vGoalQBZoomPos, m_vGoalQBZoomSize, QB_ZOOM_TIME_MILLIS );
				m_spriteQB.fadeOut( QB_ZOOM_TIME_MILLIS );
				
				m_action = Action.QB_ZOOM;
			}
			break;
		case QB_ZOOM:
			m_spriteQB.draw( gl, lTimeSinceLastUpdate );
			if( !m_spriteQB.isAnimating() ) {
				m_spriteRB.transform( m_vRBSplashStartPos, m_vGoalRBPos, m_vRBSplashStartSize, m_vRBSplashStartSize, RB_WIPE_TIME_MILLIS );
				m_action = Action.RB_WIPE;
			}
			break;
		case RB_WIPE:
			m_spriteRB.draw( gl, lTimeSinceLastUpdate );
			if( !m_spriteRB.isAnimating() ) {
				m_lNextActionWaitTimeInMillis = GAME_LOGO_DISPLAY_TIME_MILLIS;
				m_action = Action.SHOWING_GAME_LOGO;
				GameManager gameMgr = GameManager.getInstance();
				// The sound plays once, on the frame the wipe finishes.
				gameMgr.m_soundMgr.play( SoundManager.SoundType.TACKLE2, 1.0f, 0, 1.0f );
			}
			break;
		case SHOWING_GAME_LOGO:
			m_lNextActionWaitTimeInMillis -= lTimeSinceLastUpdate;
			m_spriteRB.draw( gl, lTimeSinceLastUpdate );
			if( m_lNextActionWaitTimeInMillis <= 0L ) {
				m_spriteRB.fadeOut( SPLASH_FADE_TIME_MILLIS );
				m_action = Action.RB_FADE;
			}
			break;
		case RB_FADE:
			m_spriteRB.draw( gl, lTimeSinceLastUpdate );
			// This stage waits on isFading rather than isAnimating, because only a fade was
			// started for it.
			if( !m_spriteRB.isFading() ) {
				m_action = Action.DONE;
				destroy();
			}
			break;
		case DONE:
		default:
			break;
		}
	}
	
	public void init( final boolean bIsSoundEnabled ) {
		m_spriteCompanyLogo = new FadeSprite();
		m_spriteQB = new TransformSprite();
		m_spriteRB = new TransformSprite();
		m_lNextActionWaitTimeInMillis = 0L;
		m_action = Action.INITIALIZING;
		m_bIsDestroyed = false;
		
		if( bIsSoundEnabled ) {
			GameManager gameMgr = GameManager.getInstance();
			m_mpIntro = MediaPlayer.create( gameMgr.m_activityMain.getApplicationContext(), R.raw.intro );
		} else {
			m_mpIntro = null;
		}
		
	}
	
	public boolean isDone() { return m_action == Action.DONE; }
	
	@Override
	public boolean onKeyDown( int nKeyCode, KeyEvent event ) {
		// Keys other than menu and back stay unhandled and return false.
		boolean bHandled = false;
		switch( nKeyCode ) {
		case KeyEvent.KEYCODE_MENU:
			destroy();
			bHandled = true;
			break;
		case KeyEvent.KEYCODE_BACK:
			{
				GameManager gameMgr = GameManager.getInstance();
				gameMgr.m_activityMain.finish();
			}
			bHandled = true;
			break;
		}
		return bHandled;
	}
	
	public void onRenderSurfaceChanged( GL10 gl, int nWidth, int nHeight ) {
		if( m_spriteCompanyLogo != null ) {
			// For an 800x480 surface: width 272, height 136, x = 400 - 136 = 264, y = 240 - 68 =
			// 172, which centres the logo.
			int nItemWidth = (int) ( (float) nWidth * 0.34f );
			int nItemHeight = (int) ( (float) nItemWidth * 0.5f );
			int x = (int) ( (float) nWidth * 0.5f - (float) nItemWidth * 0.5f );
			int y = (int) ( (float) nHeight * 0.5f - (float) nItemHeight * 0.5f );
			m_spriteCompanyLogo.setSize( nItemWidth, nItemHeight );
			m_spriteCompanyLogo.setPosition( x, y );
		}
		
		// A square 1.13 times the surface height. At 480 high this is 542, so the sprite starts at
		// x = -542 (just off-screen) and y = -31. The zoom goal is 2168 square at (-1246, -1355).
		int nItemHeight = (int) ( (float) nHeight * 1.13f );
		int nItemWidth = nItemHeight;
		m_vQBSplashStartSize.set( nItemWidth, nItemHeight );
		m_vQBSplashStartPos.x = -nItemWidth;
		m_vQBSplashStartPos.y = -(int) ( nHeight * 0.06640625f );
		
		m_vGoalQBZoomSize.x = (int)( (float)nItemWidth * 4.0f );
		m_vGoalQBZoomSize.y = (int)( (float)nItemHeight * 4.0f );
		m_vGoalQBZoomPos.x = -(int)( (float)nItemWidth * 2.3f );
		m_vGoalQBZoomPos.y = -(int)( (float)nItemHeight * 2.5f );
		
		// At 800x480 the size is 784x758. The sprite starts at x = 800, off the right edge, and
		// ends at 800 - 784 + 10 = 26, keeping y = -144; the clamp stops the goal x from going
		// negative.
		nItemHeight = (int) ( (float) nHeight * 1.58f );
		nItemWidth = (int) ( (float) nWidth * 0.98f );
		m_vRBSplashStartSize.set( nItemWidth, nItemHeight );
		m_vRBSplashStartPos.x = nWidth;
		m_vRBSplashStartPos.y = -(int) ( nHeight * 0.30f );
		m_vGoalRBPos.x = nWidth - nItemWidth + 10;
		if( m_vGoalRBPos.x < 0 )
			m_vGoalRBPos.x = 0;
		m_vGoalRBPos.y = m_vRBSplashStartPos.y;
	}
	
	public void onRenderSurfaceCreated( GL10 gl, Context context ) {
		// Before init the sprites are null, so each load is skipped. Each Bitmap is recycled right
		// after setBitmap.
		if( m_spriteCompanyLogo != null ) {
			Bitmap bitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.company_logo );
			m_spriteCompanyLogo.setBitmap( gl, bitmap );
			bitmap.recycle();
		}
		
		if( m_spriteQB != null ) {
			Bitmap bitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.titleqbfull);
			m_spriteQB.setBitmap( gl, bitmap );
			bitmap.recycle();
		}
		
		if( m_spriteRB != null ) {
			Bitmap bitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.titlerbfull);
			m_spriteRB.setBitmap( gl, bitmap );
			bitmap.recycle();
		}
	}
	
	@Override
	public boolean onTouchEvent( int nPointerId, int nActionType, int x, int y, int nWidth, int nHeight ) {
		// Any touch skips the sequence, whatever the pointer or action type.
		destroy();
		return true;
	}
}
