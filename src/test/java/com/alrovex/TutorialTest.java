/*
 * Runs the tutorial under Robolectric and checks that it plays its script and then gives back
 * whatever it borrowed. snapshot turns team statistics, game state, positions, clock and defenders
 * into one string. A test takes a snapshot before the tutorial and compares it with one taken
 * after the tutorial ends, either on its own or through the back key. The tutorial is opened from
 * the New Game menu, from the in-game About menu, and after a game has ended on the clock.
 */
package com.alrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.alrovex.GameManager.RenderView;

import java.lang.reflect.Field;
import java.util.EnumSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest
{
	/**
	 * Time the tests give the whole script to play before checking where it returned.
	 */
	private static final long TUTORIAL_MILLIS = 112000;

	private final Phone phone = Phone.start();

	/** Everything a game in progress is made of, as text to compare. */
	private String snapshot() throws IllegalAccessException
	{
		GameManager game = phone.game();
		StringBuilder sb = new StringBuilder();
		for (Team team : new Team[] { game.m_teamHome, game.m_teamVisitors })
		{
			for (Field field : Team.class.getFields())
			{
				// Every public field of Team is written as name=value, so any statistic the
				// tutorial changed and failed to restore shows up as a different string.
				sb.append(field.getName()).append('=').append(field.get(team)).append(' ');
			}
		}
		// Some values are run together with no separator. Only equality of the whole string is
		// checked, so the exact format does not matter.
		sb.append(game.m_teamWithBall == game.m_teamHome).append(game.m_GameState).append(game.m_cPlayDown)
			.append(' ').append(game.m_sFieldPosition).append(' ').append(game.m_lClockTimeInMillis).append(game.m_cQuarter)
			.append(game.m_player1.m_vFieldPos).append(game.m_receiver.m_vFieldPos).append(game.m_football.m_vFieldPos)
			.append(' ').append(game.m_firstDownIndicator.m_sFieldPosition).append(game.m_playType);
		for (Player defender : game.m_alDefenders)
		{
			sb.append(defender.m_vFieldPos).append(defender.m_bIsVisible);
		}
		return sb.toString();
	}

	/** Plays some of a game, opens the tutorial from the in-game menu's About and returns the game as it was. */
	private String tutorialDuringAGame() throws IllegalAccessException
	{
		playSomeOfAGame();
		String strBefore = snapshot();
		phone.tap("m_menuInGame", "m_buttonAbout");
		phone.tap("m_menuAbout", "m_buttonTutorial");
		return strBefore;
	}

	private void playSomeOfAGame()
	{
		phone.touch(400, 240);
		phone.tap("m_menuMain", "m_buttonNewGame");
		phone.tap("m_menuNewGame", "m_buttonStartGame");
		GameManager game = phone.game();
		// A layout other than the one the tutorial uses, so the test can check that it is put
		// back.
		game.m_hud.setButtonLayout(HUD.ButtonLayout.RUN_KICK_PASS);
		game.m_teamHome.m_nScore = 7;
		game.m_teamHome.m_nYardsRushing = 33;
		game.m_cQuarter = 2;
		game.m_lClockTimeInMillis = 61000;
		game.m_teamWithBall = game.m_teamHome;
		game.m_cPlayDown = 3;
		game.m_sFieldPosition = 62;
		game.m_GameState = GameState.END_OF_PLAY;
		game.setupForNextPlay();
		phone.key(KeyEvent.KEYCODE_MENU);
		phone.waitMillis(1000);
	}

	@Test
	public void tutorialFromTheNewGameMenuPlaysItsScriptAndReturns()
	{
		phone.touch(400, 240);
		phone.tap("m_menuMain", "m_buttonNewGame");
		phone.tap("m_menuNewGame", "m_buttonTutorial");
		assertEquals(RenderView.TUTORIAL, phone.game().getRenderView());
		EnumSet<GameState> states = EnumSet.noneOf(GameState.class);
		boolean bHandShown = false;
		// Frames are stepped until the view leaves the tutorial or the time runs out. Along the
		// way the loop records every game state seen and whether the hand was ever visible.
		for (long l = 0; l < TUTORIAL_MILLIS && phone.game().getRenderView() == RenderView.TUTORIAL; l += Phone.FRAME_MILLIS)
		{
			phone.frame();
			states.add(phone.game().m_GameState);
			bHandShown |= (Boolean) Phone.field(phone.game(), "m_tutorialMgr", "m_hand", "m_bIsVisible");
		}
		assertEquals(RenderView.NEW_GAME_MENU, phone.game().getRenderView());
		assertTrue(bHandShown);
		// The script must show more than five toast messages and pass through running, passing,
		// kickoff, punt and field-goal states.
		assertTrue(ShadowToast.shownToastCount() > 5);
		assertTrue(states.toString(), states.containsAll(EnumSet.of(GameState.MIDDLE_OF_PLAY, GameState.PASSING,
			GameState.KICKING_OFF, GameState.PUNTED, GameState.KICKING_FIELD_GOAL)));
	}

	@Test
	public void tutorialFromTheAboutMenuPutsTheGameBack() throws IllegalAccessException
	{
		String strBefore = tutorialDuringAGame();
		phone.waitMillis(TUTORIAL_MILLIS);
		assertEquals(RenderView.ABOUT_MENU, phone.game().getRenderView());
		assertEquals(strBefore, snapshot());
		assertEquals(HUD.ButtonLayout.RUN_KICK_PASS, phone.game().m_hud.getButtonLayout());
		phone.key(KeyEvent.KEYCODE_BACK);
		assertEquals(RenderView.IN_GAME_MENU, phone.game().getRenderView());
	}

	@Test
	public void backEndsTheTutorialAtOnceAndClearsItsMessage() throws IllegalAccessException
	{
		String strBefore = tutorialDuringAGame();
		phone.waitMillis(20000);
		phone.key(KeyEvent.KEYCODE_BACK);
		assertEquals(RenderView.ABOUT_MENU, phone.game().getRenderView());
		assertEquals(strBefore, snapshot());
		// Back ends the tutorial at once, restores the game and cancels the message still on
		// screen.
		assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
		// The About menu must still lead back to the in-game menu after a tutorial that was cut
		// short.
		phone.key(KeyEvent.KEYCODE_BACK);
		phone.tap("m_menuInGame", "m_buttonAbout");
		assertEquals(RenderView.ABOUT_MENU, phone.game().getRenderView());
		phone.key(KeyEvent.KEYCODE_BACK);
		assertEquals(RenderView.IN_GAME_MENU, phone.game().getRenderView());
	}

	@Test
	public void tutorialAfterAGameEndedOnTheClockShowsNoStats()
	{
		phone.touch(400, 240);
		GameManager game = phone.game();
		game.m_cQuarter = 4;
		game.m_lClockTimeInMillis = 0;
		game.setGameState(GameState.END_OF_PLAY);
		game.setRenderView(RenderView.GAMEPLAY);
		// The game ends on the clock and the stats screen opens, and back then leaves it.
		phone.waitMillis(3000);
		assertTrue(phone.top() instanceof StatsActivity);
		phone.key(KeyEvent.KEYCODE_BACK);
		phone.tap("m_menuMain", "m_buttonAbout");
		phone.tap("m_menuAbout", "m_buttonTutorial");
		phone.waitMillis(5000);
		phone.key(KeyEvent.KEYCODE_BACK);
		// Leaving the tutorial of an ended game opens no stats screen, and the game stays ended
		// with the runner hidden.
		assertEquals(1, phone.m_alStack.size());
		assertEquals(RenderView.ABOUT_MENU, game.getRenderView());
		assertEquals(GameState.END_OF_GAME, game.m_GameState);
		assertFalse(game.m_player1.m_bIsVisible);
		phone.key(KeyEvent.KEYCODE_BACK);
		assertEquals(RenderView.MAIN_MENU, game.getRenderView());
	}
}
