/*
 * Plays real downs of the football game under Robolectric through the Phone helper and checks the
 * results. Each test starts a game from the main menu and then mixes three kinds of input: taps,
 * keys and frames sent through Phone, direct writes to GameManager fields, and direct calls into
 * the HUD or AI. It then checks the state, down, field position, scores, team statistics, sounds
 * and bound textures. setUpPlay builds a play from scrimmage with the defenders hidden far away,
 * defenderAhead blocks the runner's next cell to force a tackle, and waitWhile steps frames until
 * a state has passed. Private fields are read by name through Phone.field.
 */
package com.alrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alrovex.GameManager.RenderView;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameplayTest
{
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own Phone and nothing
	 * carries over between tests.
	 */
	private final Phone phone = Phone.start();
	private GameManager game;

	private void startGame()
	{
		// A touch during the intro skips straight to the main menu, and New Game followed by Start
		// Game then begins play.
		phone.touch(400, 240);
		phone.tap("m_menuMain", "m_buttonNewGame");
		phone.tap("m_menuNewGame", "m_buttonStartGame");
		game = phone.game();
	}

	private void waitWhile(BooleanSupplier condition)
	{
		// The 3000-frame cap keeps a state that never ends from hanging the run, and the asserts
		// after the wait then fail instead.
		for (int i = 0; i < 3000 && condition.getAsBoolean(); i++)
		{
			phone.frame();
		}
	}

	/** A play from scrimmage for that team, down, spot and first-down line, with the defenders out of the way. */
	private void setUpPlay(Team team, int nDown, int nSpot, int nLine)
	{
		game.m_teamWithBall = team;
		game.m_cPlayDown = (byte) nDown;
		game.m_sFieldPosition = game.m_sFieldPositionBeforePlay = (short) nSpot;
		game.m_firstDownIndicator.m_sFieldPosition = (short) nLine;
		// The play is marked ended before setupForNextPlay, the same state every test here gives
		// it before that call, so the next play is laid out from the values written above.
		game.m_GameState = GameState.END_OF_PLAY;
		game.setupForNextPlay();
		// parked hidden on the far side, where the AI needs many moves to reach the runner
		for (int i = 0; i < 6; i++)
		{
			Player defender = game.m_alDefenders.get(i);
			defender.m_bIsVisible = false;
			// For home, with the ball moving toward 100, i / 3 puts defenders 0 to 2 in column 8
			// and defenders 3 to 5 in column 9, and i % 3 spreads each group over rows 0, 1 and 2.
			// For the visitors the columns are 1 and 0.
			defender.setFieldPosition(team == game.m_teamHome ? 8 + i / 3 : 1 - i / 3, i % 3);
		}
	}

	/** Puts a visible defender on the cell the runner steps into next. */
	private Player defenderAhead(int nDx, int nDy)
	{
		// Only defender 5 is moved, so the other five stay parked where setUpPlay left them.
		Player defender = game.m_alDefenders.get(5);
		defender.setFieldPosition(game.m_player1.m_vFieldPos.x + nDx, game.m_player1.m_vFieldPos.y + nDy);
		defender.m_bIsVisible = true;
		return defender;
	}

	private void press(int nKeyCode, int nTimes)
	{
		for (int i = 0; i < nTimes; i++)
		{
			// Calls the HUD directly with a null KeyEvent, so only the key code reaches the
			// handler.
			game.m_hud.onKeyDown(nKeyCode, null);
		}
	}

	@Test
	public void kickoffIsKickedAndReturnedUntilTackled()
	{
		startGame();
		Set<Object> upTextures = new HashSet<>();
		for (int i = 0; i < 60; i++)
		{
			phone.frame();
			// The kick button's up texture is sampled on every frame. Exactly two distinct values
			// over 60 frames show that it alternates between two images while the kick is awaited.
			upTextures.add(Phone.field(game.m_hud, "m_buttonKick", "m_nUpTextureId"));
		}
		assertEquals(2, upTextures.size());
		phone.tap("m_hud", "m_buttonKick");
		assertEquals(GameState.KICKING_OFF, game.m_GameState);
		waitWhile(() -> game.m_GameState == GameState.KICKING_OFF || game.m_GameState == GameState.KICKED_OFF);
		// A kickoff may or may not be returned. Only when it is does the test keep tapping
		// run-left until the return ends, and then it expects one return attempt on the visitors'
		// record.
		if (game.m_GameState == GameState.RETURNING_KICK)
		{
			for (int i = 0; i < 300 && game.m_GameState == GameState.RETURNING_KICK; i++)
			{
				phone.tap("m_hud", "m_buttonRunLeft");
			}
			assertEquals(1, game.m_teamVisitors.m_nKickOffReturnAttemptCount);
		}
		waitWhile(() -> game.m_GameState == GameState.END_OF_PLAY);
		assertEquals(GameState.START_OF_PLAY, game.m_GameState);
		// A scoreless visitors' team means the return did not score, so they must hold the ball on
		// first down.
		if (game.m_teamVisitors.m_nScore == 0)
		{
			assertSame(game.m_teamVisitors, game.m_teamWithBall);
			assertEquals(1, game.m_cPlayDown);
		}
	}

	@Test
	public void kickReturnDefendersChaseFromTheMomentTheyAreShown()
	{
		startGame();
		for (Player defender : game.m_alDefenders)
		{
			// With every defender hidden, entering RETURNING_KICK makes the AI show them again.
			defender.m_bIsVisible = false;
		}
		game.setGameState(GameState.RETURNING_KICK);
		waitWhile(() -> !game.m_alDefenders.get(0).m_bIsVisible);
		// Checked in the same frame that defender 0 first becomes visible: the AI must already
		// record index 0 as the last defender shown.
		assertEquals(0, Phone.field(game, "m_gameAI", "m_nLastDefenderIndexReShown"));
	}

	@Test
	public void runningPlayEndsInATackleAndMovesTheBall()
	{
		startGame();
		setUpPlay(game.m_teamHome, 1, 40, 50);
		// The first move of the down goes a yard back from 40 and then a yard forward, and the
		// run-up tap changes row. The right press then runs into the defender, so the tackle
		// leaves the ball at 40 on second down.
		phone.key(KeyEvent.KEYCODE_D);
		phone.tap("m_hud", "m_buttonRunUp");
		defenderAhead(1, 0);
		phone.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(GameState.END_OF_PLAY, game.m_GameState);
		assertEquals(2, game.m_cPlayDown);
		assertEquals(40, game.m_sFieldPosition);
		assertEquals(1, game.m_teamHome.m_nRushAttemptCount);
		waitWhile(() -> game.m_GameState == GameState.END_OF_PLAY);
		assertEquals(GameState.START_OF_PLAY, game.m_GameState);
	}

	@Test
	public void downsAndTheFirstDownLine()
	{
		startGame();
		// the first move of a down starts the play a yard back; a gain to the line is a first down
		setUpPlay(game.m_teamHome, 3, 50, 60);
		// Starting a yard back, eleven presses take the runner from 50 to 50 - 1 + 11 = 60, which
		// is the first-down line.
		press(KeyEvent.KEYCODE_D, 11);
		assertEquals(60, game.m_sFieldPosition);
		defenderAhead(1, 0);
		// The blocked press ends the play at 60. That gives a first down with the new line at 60 +
		// 10 = 70, ten rushing yards from the 50 start and a converted third down.
		press(KeyEvent.KEYCODE_D, 1);
		assertEquals(1, game.m_cPlayDown);
		assertEquals(70, game.m_firstDownIndicator.m_sFieldPosition);
		assertEquals(1, game.m_teamHome.m_nFirstDownCount);
		assertEquals(1, game.m_teamHome.m_nThirdDownSuccessCount);
		assertEquals(10, game.m_teamHome.m_nYardsRushing);

		// short of the line on fourth down in the visitors' half turns the ball over to boos
		SoundPool pool = (SoundPool) Phone.field(game.m_soundMgr, "m_soundPool");
		setUpPlay(game.m_teamHome, 4, 60, 70);
		defenderAhead(1, 0);
		// Blocked on the first press, the runner is tackled a yard back at 59. That is short of 70
		// and behind the 60 start, so there is a turnover and a tackle for loss, and the visitors,
		// moving toward 0, get their line at 59 - 10 = 49.
		press(KeyEvent.KEYCODE_D, 1);
		assertSame(game.m_teamVisitors, game.m_teamWithBall);
		assertEquals(1, game.m_cPlayDown);
		assertEquals(49, game.m_firstDownIndicator.m_sFieldPosition);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.crowd_boo5));
		assertEquals(1, game.m_teamHome.m_nFourthDownAttemptCount);
		assertEquals(1, game.m_teamVisitors.m_nTacklesForLossCount);

		// visitors move the other way, and their line is clamped at the goal
		setUpPlay(game.m_teamVisitors, 1, 12, 8);
		// Going toward 0 with the same yard back on the first move, five presses take the runner
		// from 12 to 12 + 1 - 5 = 8, which is the line.
		press(KeyEvent.KEYCODE_A, 5);
		defenderAhead(-1, 0);
		press(KeyEvent.KEYCODE_A, 1);
		assertEquals(1, game.m_cPlayDown);
		// The new line would be 8 - 10 = -2, and it is held at 0.
		assertEquals(0, game.m_firstDownIndicator.m_sFieldPosition);
	}

	@Test
	public void scoringSevenThreeAndTwo() throws ReflectiveOperationException
	{
		startGame();
		setUpPlay(game.m_teamHome, 2, 98, 100);
		// Three presses from 98 reach 98 - 1 + 3 = 100, a touchdown.
		press(KeyEvent.KEYCODE_D, 3);
		assertEquals(7, game.m_teamHome.m_nScore);
		assertEquals(1, game.m_teamHome.m_nRushesForTouchdownCount);
		assertSame(game.m_teamVisitors, game.m_teamWithBall);
		// After the score the visitors hold the ball at down 0 at spot 35, a possession that
		// begins with a kick rather than a snap.
		assertEquals(0, game.m_cPlayDown);
		assertEquals(35, game.m_sFieldPosition);
		int nSevenTexture = (Integer) Phone.field(game.m_scoreBoard, "m_spriteSeven", "m_nTextureId");
		// The clock is set and a frame is drawn so that the scoreboard binds its digits. The seven
		// texture must be bound while home has 7 points and not once the score is 0.
		game.m_lClockTimeInMillis = 90000;
		phone.frame();
		assertTrue(phone.m_alTexturesBound.contains(nSevenTexture));
		game.m_teamHome.m_nScore = 0;
		phone.frame();
		assertFalse(phone.m_alTexturesBound.contains(nSevenTexture));
		// The 7 is restored so that the field goal below adds up to 7 + 3 = 10.
		game.m_teamHome.m_nScore = 7;

		// tackled in his own end zone: a safety, and the free kick from the 20
		setUpPlay(game.m_teamHome, 1, 1, 11);
		defenderAhead(-1, 0);
		// The play starts a yard back at 1 - 1 = 0, and the blocked step leaves the runner tackled
		// there, inside his own end zone.
		press(KeyEvent.KEYCODE_A, 1);
		assertEquals(2, game.m_teamVisitors.m_nScore);
		assertSame(game.m_teamVisitors, game.m_teamWithBall);
		assertEquals(0, game.m_cPlayDown);
		assertEquals(20, game.m_sFieldPosition);
		game.m_GameState = GameState.END_OF_PLAY;
		game.setupForNextPlay();
		// From the safety setup, a punt call starts the free kick, shown by the KICKING_OFF state.
		game.puntBall();
		assertEquals(GameState.KICKING_OFF, game.m_GameState);

		// a 17-yard field goal is good on a roll equal to its 99 per cent chance
		seedRandomSoThatTheKickRolls(99);
		setUpPlay(game.m_teamHome, 4, 95, 100);
		// With the roll seeded to 99, the kick is good and home's score goes from 7 to 10.
		game.kickBall();
		assertEquals(GameState.KICKING_FIELD_GOAL, game.m_GameState);
		waitWhile(() -> game.m_GameState == GameState.KICKING_FIELD_GOAL);
		assertEquals(10, game.m_teamHome.m_nScore);
		assertEquals(1, game.m_teamHome.m_nFieldGoalSuccessCount);
		assertSame(game.m_teamVisitors, game.m_teamWithBall);
		assertEquals(0, game.m_cPlayDown);
	}

	@Test
	public void missedFieldGoalFromInsideTheThreeEndsThePlay() throws ReflectiveOperationException
	{
		startGame();
		// from the 2 the visitors convert 96 times in 100: a roll of 97 misses
		seedRandomSoThatTheKickRolls(97);
		setUpPlay(game.m_teamVisitors, 4, 2, 0);
		game.kickBall();
		waitWhile(() -> game.m_GameState == GameState.KICKING_FIELD_GOAL);
		assertEquals(GameState.END_OF_PLAY, game.m_GameState);
		assertEquals(0, game.m_teamVisitors.m_nScore);
		assertSame(game.m_teamHome, game.m_teamWithBall);
		// After the miss, home takes the ball at the spot of the kick, 2.
		assertEquals(2, game.m_sFieldPosition);
	}

	/** Seeds the game's random numbers so that the draw after the receiver's row (drawn twice in a setup) rolls nRoll of 1..100. */
	private static void seedRandomSoThatTheKickRolls(int nRoll) throws ReflectiveOperationException
	{
		long lSeed = 0;
		// The sum test on the two nextInt(3) calls can never be true, so it only consumes those
		// two draws. The third draw, mapped to 1..100, is then compared with nRoll, and the search
		// tries seeds 0, 1, 2 and so on until one matches. A Random with the same seed gives the
		// same sequence, so reseeding the game's generator repeats these draws.
		for (Random random = new Random(0); random.nextInt(3) + random.nextInt(3) < 0 || random.nextInt(100) + 1 != nRoll; random = new Random(++lSeed))
		{
		}
		// The game's shared generator is private, so it is reached by reflection and reseeded in
		// place rather than replaced.
		java.lang.reflect.Field field = Utility.class.getDeclaredField("m_sRandom");
		field.setAccessible(true);
		((Random) field.get(null)).setSeed(lSeed);
	}

	@Test
	public void turnovers()
	{
		startGame();
		// a field goal from 102 yards can't be good: the ball goes back and over
		setUpPlay(game.m_teamHome, 2, 10, 20);
		// On second down at 10 the kick button tries a field goal. When it fails, the visitors
		// take over at 10 on first down.
		phone.tap("m_hud", "m_buttonKick");
		waitWhile(() -> game.m_GameState == GameState.KICKING_FIELD_GOAL);
		assertEquals(0, game.m_teamHome.m_nScore);
		assertSame(game.m_teamVisitors, game.m_teamWithBall);
		assertEquals(10, game.m_sFieldPosition);
		assertEquals(1, game.m_cPlayDown);

		// a punt gives the ball away; one into the end zone is a touchback at the 20
		setUpPlay(game.m_teamHome, 3, 90, 100);
		phone.tap("m_hud", "m_buttonPunt");
		assertEquals(GameState.PUNTED, game.m_GameState);
		assertSame(game.m_teamVisitors, game.m_teamWithBall);
		assertEquals(1, game.m_teamHome.m_nPuntCount);
		waitWhile(() -> game.m_GameState == GameState.PUNTED);
		// The punt from 90 goes into the end zone and becomes a touchback at the visitors' 20.
		// That is spot 80, because they move toward 0, and their line is 80 - 10 = 70.
		assertEquals(80, game.m_sFieldPosition);
		assertEquals(1, game.m_cPlayDown);
		assertEquals(70, game.m_firstDownIndicator.m_sFieldPosition);
	}

	@Test
	public void playGoesOnWhenNoDefenderCanStepCloser() throws InterruptedException
	{
		startGame();
		setUpPlay(game.m_teamHome, 1, 50, 60);
		// One move starts the play so that the AI has a live runner to chase.
		press(KeyEvent.KEYCODE_W, 1);
		// the runner in the corner, the receiver beside him and the defenders in a row behind
		game.m_player1.setFieldPosition(9, 0);
		game.m_football.setFieldPosition(9, 0);
		game.m_receiver.setFieldPosition(8, 0);
		game.m_receiver.m_bIsVisible = true;
		for (int i = 0; i < 6; i++)
		{
			game.m_alDefenders.get(i).setFieldPosition(7 - i, 0);
			game.m_alDefenders.get(i).m_bIsVisible = true;
		}
		GameAI ai = (GameAI) Phone.field(game, "m_gameAI");
		// The update runs on a daemon thread and is waited on for at most five seconds. If the AI
		// loops forever, the assert fails instead of hanging the run or keeping the JVM alive.
		Thread update = new Thread(() -> ai.update(5000));
		update.setDaemon(true);
		update.start();
		update.join(5000);
		assertFalse(update.isAlive());
		// The play goes on because no defender could step closer to the runner.
		assertEquals(GameState.MIDDLE_OF_PLAY, game.m_GameState);
	}

	@Test
	public void passesAreCaughtInterceptedOrIncomplete()
	{
		startGame();
		setUpPlay(game.m_teamHome, 1, 50, 60);
		press(KeyEvent.KEYCODE_W, 1);
		// The receiver is placed in column 5 on the runner's row, and the pass there is completed
		// and play continues.
		game.m_receiver.setFieldPosition(5, game.m_player1.m_vFieldPos.y);
		phone.tap("m_hud", "m_buttonPass");
		assertEquals(GameState.PASSING, game.m_GameState);
		waitWhile(() -> game.m_GameState == GameState.PASSING);
		assertEquals(GameState.MIDDLE_OF_PLAY, game.m_GameState);
		assertEquals(1, game.m_teamHome.m_nPassCompletionCount);

		setUpPlay(game.m_teamHome, 1, 50, 60);
		press(KeyEvent.KEYCODE_W, 1);
		// Using (y + 1) % 3 keeps the receiver inside rows 0 to 2 but off the runner's row. The
		// pass falls incomplete, so the down advances and the ball stays at the 50 start.
		game.m_receiver.setFieldPosition(5, (game.m_player1.m_vFieldPos.y + 1) % 3);
		game.passBall();
		waitWhile(() -> game.m_GameState == GameState.PASSING);
		assertEquals(GameState.END_OF_PLAY, game.m_GameState);
		assertEquals(2, game.m_cPlayDown);
		assertEquals(50, game.m_sFieldPosition);

		setUpPlay(game.m_teamHome, 2, 50, 60);
		press(KeyEvent.KEYCODE_W, 1);
		game.m_receiver.setFieldPosition(6, (game.m_player1.m_vFieldPos.y + 1) % 3);
		// A defender two cells ahead on the runner's row intercepts the pass to the receiver on
		// the other row. The attempt count of 3 is one for each pass in this test.
		defenderAhead(2, 0);
		game.passBall();
		waitWhile(() -> game.m_GameState == GameState.PASSING);
		assertSame(game.m_teamVisitors, game.m_teamWithBall);
		assertEquals(1, game.m_teamHome.m_nInterceptionsThrownCount);
		assertEquals(3, game.m_teamHome.m_nPassAttemptCount);
	}

	@Test
	public void clockRunsOnlyInLivePlayAndQuartersEnd()
	{
		startGame();
		long lClock = game.m_lClockTimeInMillis;
		phone.waitMillis(2000);
		// No play is live at START_OF_PLAY, so two seconds pass without the clock moving.
		assertEquals(lClock, game.m_lClockTimeInMillis);
		setUpPlay(game.m_teamHome, 1, 50, 60);
		press(KeyEvent.KEYCODE_W, 1);
		phone.waitMillis(1000);
		// Once the play is live, at least 900 of the 1000 waited milliseconds must have come off
		// the clock.
		assertTrue(lClock - game.m_lClockTimeInMillis >= 900);
		lClock = game.m_lClockTimeInMillis;
		phone.key(KeyEvent.KEYCODE_MENU);
		phone.waitMillis(2000);
		assertEquals(lClock, game.m_lClockTimeInMillis);

		phone.tap("m_menuInGame", "m_buttonContinue");
		phone.waitMillis(1000);
		// The in-game menu needs the wait to slide away before the gameplay view returns.
		assertEquals(RenderView.GAMEPLAY, game.getRenderView());
		game.m_cQuarter = 2;
		game.m_lClockTimeInMillis = 0;
		game.setGameState(GameState.END_OF_PLAY);
		waitWhile(() -> game.m_GameState == GameState.END_OF_PLAY);
		assertEquals(3, game.m_cQuarter);
		// Ending the second quarter starts the third with a full clock and home receiving at 65 on
		// down 0.
		assertEquals(game.m_lQuarterLengthInMillis, game.m_lClockTimeInMillis);
		assertSame(game.m_teamHome, game.m_teamWithBall);
		assertEquals(65, game.m_sFieldPosition);
		assertEquals(0, game.m_cPlayDown);

		game.m_cQuarter = 4;
		game.m_lClockTimeInMillis = 0;
		game.setGameState(GameState.END_OF_PLAY);
		waitWhile(() -> game.m_GameState == GameState.END_OF_PLAY);
		// Ending the fourth quarter ends the game and opens the stats screen, and back from it
		// leads to the main menu.
		assertEquals(GameState.END_OF_GAME, game.m_GameState);
		assertTrue(phone.top() instanceof StatsActivity);
		phone.key(KeyEvent.KEYCODE_BACK);
		assertEquals(RenderView.MAIN_MENU, game.getRenderView());
	}

	@Test
	public void difficultySetsHowOftenDefendersMove()
	{
		startGame();
		GameAI ai = (GameAI) Phone.field(game, "m_gameAI");
		long lRookieMax = 0, lAllStarMax = 0;
		// Each sample draws a fresh wait for both modes, and 200 samples catch the largest wait
		// each mode produces: at most 600 ms for All Star and over 1200 ms for Rookie.
		for (int i = 0; i < 200; i++)
		{
			game.m_GameMode = GameMode.ROOKIE;
			ai.onGameStateChange(GameState.MIDDLE_OF_PLAY);
			lRookieMax = Math.max(lRookieMax, (Long) Phone.field(ai, "m_lNextDefenderMoveWaitTimeInMillis"));
			game.m_GameMode = GameMode.ALL_STAR;
			ai.onGameStateChange(GameState.MIDDLE_OF_PLAY);
			lAllStarMax = Math.max(lAllStarMax, (Long) Phone.field(ai, "m_lNextDefenderMoveWaitTimeInMillis"));
		}
		assertTrue(lAllStarMax <= 600);
		assertTrue(lRookieMax > 1200);
	}

	@Test
	public void eachLayoutPutsEachButtonUnderTheTouch()
	{
		startGame();
		HUD hud = game.m_hud;
		// a broad finger on the kick label, which lies at the button's edge, presses kick
		Widget label = (Widget) Phone.field(hud, "m_imageKickText");
		// The touch is 60 by 40 and centred on the kick label at the button's edge, yet it must
		// still start the kickoff. Pointer 1 is then released.
		hud.onTouchEvent(1, MotionEvent.ACTION_DOWN, label.m_vPos.x + label.getWidth() / 2, label.m_vPos.y + label.getHeight() / 2, 60, 40);
		assertEquals(GameState.KICKING_OFF, game.m_GameState);
		hud.onTouchEvent(1, MotionEvent.ACTION_UP, 0, 0, 60, 40);
		String[] buttons = { "m_buttonRunRight", "m_buttonRunLeft", "m_buttonRunUp", "m_buttonRunDown", "m_buttonPass", "m_buttonKick", "m_buttonPunt" };
		for (HUD.ButtonLayout layout : HUD.ButtonLayout.values())
		{
			hud.setButtonLayout(layout);
			for (String strButton : buttons)
			{
				Widget button = (Widget) Phone.field(hud, strButton);
				int x = button.m_vPos.x + button.getWidth() / 2, y = button.m_vPos.y + button.getHeight() / 2;
				// For every layout, a touch at each button's centre must give that button the
				// focus of the first pointer, and each touch is released before the next.
				hud.onTouchEvent(0, MotionEvent.ACTION_DOWN, x, y, 40, 24);
				@SuppressWarnings("unchecked")
				List<PointerFocusData> focus = (List<PointerFocusData>) Phone.field(hud, "m_alPointerFocusData");
				assertSame(layout + " " + strButton, button, focus.get(0).m_widgetWithFocus);
				hud.onTouchEvent(0, MotionEvent.ACTION_UP, x, y, 40, 24);
			}
		}
	}
	@Test
	public void inGameMenuSlidesInAndItsSoundButtonToggles()
	{
		startGame();
		// Back during play opens the in-game menu, which needs a second to slide in.
		phone.key(KeyEvent.KEYCODE_BACK);
		phone.waitMillis(1000);
		assertEquals(RenderView.IN_GAME_MENU, game.getRenderView());
		phone.tap("m_menuInGame", "m_buttonSound");
		assertFalse(game.m_soundMgr.isSoundEnabled());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(phone.main()).getBoolean("pref_enable_sound", true));
		// Turning sound off must also save the preference and switch the button to the sound-off
		// texture.
		assertEquals(Phone.field(game, "m_menuInGame", "m_nSoundOffTextureId"), Phone.field(game, "m_menuInGame", "m_buttonSound", "m_nTextureId"));
		phone.tap("m_menuInGame", "m_buttonSound");
		assertTrue(game.m_soundMgr.isSoundEnabled());
		phone.tap("m_menuInGame", "m_buttonContinue");
		phone.waitMillis(1000);
		assertEquals(RenderView.GAMEPLAY, game.getRenderView());
	}

	@Test
	public void crowdNoiseFollowsTheScreenAndEffectsFollowTheSoundSwitch()
	{
		startGame();
		assertTrue(((MediaPlayer) Phone.field(game.m_soundMgr, "m_mpCrowdNoise")).isPlaying());
		phone.key(KeyEvent.KEYCODE_MENU);
		// The crowd noise stops while the menu is shown and plays again after Continue.
		assertFalse(((MediaPlayer) Phone.field(game.m_soundMgr, "m_mpCrowdNoise")).isPlaying());
		phone.waitMillis(1000);
		phone.tap("m_menuInGame", "m_buttonContinue");
		phone.waitMillis(1000);
		assertTrue(((MediaPlayer) Phone.field(game.m_soundMgr, "m_mpCrowdNoise")).isPlaying());
		phone.pause();
		// Pausing releases the crowd player entirely, and resuming makes and starts a new one.
		assertNull(Phone.field(game.m_soundMgr, "m_mpCrowdNoise"));
		phone.resume();
		assertTrue(((MediaPlayer) Phone.field(game.m_soundMgr, "m_mpCrowdNoise")).isPlaying());

		SoundPool pool = (SoundPool) Phone.field(game.m_soundMgr, "m_soundPool");
		phone.tap("m_hud", "m_buttonKick");
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.whistle));
		shadowOf(pool).clearPlayed();
		// Once the whistle on the kick has been heard, sound is switched off, and the kick effect
		// that follows must not be played.
		game.m_soundMgr.setSoundEnabled(false);
		waitWhile(() -> game.m_GameState != GameState.END_OF_PLAY && game.m_GameState != GameState.RETURNING_KICK);
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.football_kick));
	}
}
