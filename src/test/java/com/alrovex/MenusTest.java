/*
 * Walks the menus under Robolectric through the Phone helper, checking which view each tap or back
 * key leads to. It also checks the choice dialogs: each choice must save a preference, update
 * GameManager at once and refresh the texture that shows the chosen value. Dialogs are separate
 * activities on Phone's stack, so a stack size of 1 means a dialog or screen has closed and the
 * game activity is on top again. The last test reopens the app to check that saved choices are
 * read at start.
 */
package com.alrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alrovex.GameManager.RenderView;
import com.alrovex.TextureManager.TextureType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenusTest
{
	private final Phone phone = Phone.start();

	private Phone atMainMenu()
	{
		// A touch during the intro skips straight to the main menu.
		phone.touch(400, 240);
		return phone;
	}

	private SharedPreferences prefs()
	{
		return PreferenceManager.getDefaultSharedPreferences(phone.main());
	}

	private int shownTexture(String... fields)
	{
		// Follows the chain of field names from the game to a sprite and returns the texture it
		// draws.
		return (Integer) Phone.field(Phone.field(phone.game(), fields), "m_nTextureId");
	}

	private int texture(TextureType type)
	{
		return phone.game().m_textureMgr.getTexture(type);
	}

	private void inGameMenu()
	{
		atMainMenu().tap("m_menuMain", "m_buttonNewGame");
		phone.tap("m_menuNewGame", "m_buttonStartGame");
		phone.key(KeyEvent.KEYCODE_MENU);
		// The in-game menu slides in, so the view is only checked after a second has passed.
		phone.waitMillis(1000);
		assertEquals(RenderView.IN_GAME_MENU, phone.game().getRenderView());
	}

	@Test
	public void mainMenuOpensEachMenuAndBackReturnsToIt()
	{
		atMainMenu();
		String[][] buttons = { { "m_buttonNewGame", "NEW_GAME_MENU" }, { "m_buttonOptions", "OPTIONS_MENU" }, { "m_buttonAbout", "ABOUT_MENU" } };
		for (String[] button : buttons)
		{
			phone.tap("m_menuMain", button[0]);
			assertEquals(RenderView.valueOf(button[1]), phone.game().getRenderView());
			phone.key(KeyEvent.KEYCODE_BACK);
			assertEquals(RenderView.MAIN_MENU, phone.game().getRenderView());
		}
		phone.tap("m_menuMain", "m_buttonNewGame");
		phone.tap("m_menuNewGame", "m_buttonBack");
		assertEquals(RenderView.MAIN_MENU, phone.game().getRenderView());
	}

	@Test
	public void newGameMenuDialogsSaveAndRefreshTheChoice()
	{
		atMainMenu().tap("m_menuMain", "m_buttonNewGame");
		phone.tap("m_menuNewGame", "m_buttonQuarterLength");
		assertTrue(phone.top() instanceof QuarterLengthActivity);
		phone.click("radio500");
		assertEquals(1, phone.m_alStack.size());
		assertEquals("5:00", prefs().getString("pref_quarter_length", null));
		// 5:00 is 300000 ms. Choosing it sets both the quarter length and the clock, which has not
		// run yet.
		assertEquals(300000, phone.game().m_lQuarterLengthInMillis);
		assertEquals(300000, phone.game().m_lClockTimeInMillis);
		assertEquals(texture(TextureType.TIME500), shownTexture("m_menuNewGame", "m_spriteQuarterLengthSelected"));

		phone.tap("m_menuNewGame", "m_buttonDifficulty");
		phone.click("radioAllStar");
		assertEquals("All Star", prefs().getString("pref_difficulty", null));
		assertEquals(GameMode.ALL_STAR, phone.game().m_GameMode);
		assertEquals(texture(TextureType.ALL_STAR), shownTexture("m_menuNewGame", "m_spriteDifficultySelected"));

		phone.tap("m_menuNewGame", "m_buttonStartGame");
		assertEquals(RenderView.GAMEPLAY, phone.game().getRenderView());
		assertEquals(GameState.START_OF_PLAY, phone.game().m_GameState);
	}

	@Test
	public void choosingTheCurrentValueOnlyCloses()
	{
		atMainMenu().tap("m_menuMain", "m_buttonNewGame");
		for (String[] dialog : new String[][] { { "m_buttonQuarterLength", "radio230" }, { "m_buttonDifficulty", "radioRookie" } })
		{
			phone.tap("m_menuNewGame", dialog[0]);
			phone.click(dialog[1]);
			// radio230 and radioRookie are the current choices, so picking them only closes the
			// dialog.
			assertEquals(1, phone.m_alStack.size());
		}
		// Neither preference is written by choosing the current value.
		assertFalse(prefs().contains("pref_quarter_length"));
		assertFalse(prefs().contains("pref_difficulty"));
	}

	@Test
	public void quarterLengthClockRule()
	{
		inGameMenu();
		GameManager game = phone.game();
		phone.tap("m_menuInGame", "m_buttonOptions");
		// a clock still at the whole quarter follows the new length
		phone.tap("m_menuOptions", "m_buttonQuarterLength");
		phone.click("radio730");
		// The clock still shows a whole quarter, so it follows the new length of 7:30, which is
		// 450000 ms.
		assertEquals(450000, game.m_lClockTimeInMillis);
		// a clock that has run is kept when the new length is longer, clamped when shorter
		game.m_lClockTimeInMillis = 100000;
		phone.tap("m_menuOptions", "m_buttonQuarterLength");
		phone.click("radio500");
		// 5:00 is longer than the 100000 ms left, so the clock keeps its value.
		assertEquals(100000, game.m_lClockTimeInMillis);
		phone.tap("m_menuOptions", "m_buttonQuarterLength");
		phone.click("radio130");
		// 1:30 is 90000 ms, which is less than 100000, so the clock is cut to 90000.
		assertEquals(90000, game.m_lClockTimeInMillis);
		assertEquals(texture(TextureType.TIME130), shownTexture("m_menuOptions", "m_spriteQuarterLengthSelected"));
	}

	@Test
	public void optionsFromTheInGameMenuChangeLayoutAndSound()
	{
		inGameMenu();
		phone.tap("m_menuInGame", "m_buttonOptions");
		assertEquals(RenderView.OPTIONS_MENU, phone.game().getRenderView());
		phone.tap("m_menuOptions", "m_buttonButtonLayout");
		phone.click("radioPKR");
		assertEquals(HUD.ButtonLayout.PASS_KICK_RUN, phone.game().m_hud.getButtonLayout());
		// The layout is saved as text in the preference, while the HUD holds the enum value.
		assertEquals("pass, kick, run", prefs().getString("pref_button_layout", null));
		assertEquals(texture(TextureType.PASS_KICK_RUN), shownTexture("m_menuOptions", "m_spriteButtonLayoutSelected"));

		phone.tap("m_menuOptions", "m_buttonSound");
		phone.click("radioSoundOff");
		assertFalse(phone.game().m_soundMgr.isSoundEnabled());
		assertFalse(prefs().getBoolean("pref_enable_sound", true));
		assertEquals(texture(TextureType.OFF), shownTexture("m_menuOptions", "m_spriteSoundSelected"));

		phone.tap("m_menuOptions", "m_buttonBack");
		assertEquals(RenderView.IN_GAME_MENU, phone.game().getRenderView());
		phone.tap("m_menuInGame", "m_buttonOptions");
		phone.key(KeyEvent.KEYCODE_BACK);
		// Options opened from the in-game menu return there by its back button and also by the
		// back key.
		assertEquals(RenderView.IN_GAME_MENU, phone.game().getRenderView());
	}

	@Test
	public void aboutAndCreditsReturnWhereTheyCameFrom()
	{
		inGameMenu();
		phone.tap("m_menuInGame", "m_buttonAbout");
		phone.tap("m_menuAbout", "m_buttonCredits");
		assertTrue(phone.top() instanceof CreditsActivity);
		phone.key(KeyEvent.KEYCODE_BACK);
		// Closing the credits activity leaves only the game, still showing the About menu.
		assertEquals(1, phone.m_alStack.size());
		assertEquals(RenderView.ABOUT_MENU, phone.game().getRenderView());
		phone.tap("m_menuAbout", "m_buttonBack");
		assertEquals(RenderView.IN_GAME_MENU, phone.game().getRenderView());
	}

	@Test
	public void statsScreenShowsBothTeamsAndBackReturnsToTheInGameMenu()
	{
		inGameMenu();
		phone.game().m_teamHome.m_nScore = 14;
		// The values are set just before Stats is opened, so the screen must show what the teams
		// hold at that moment.
		phone.game().m_teamVisitors.m_nYardsRushing = 25;
		phone.tap("m_menuInGame", "m_buttonStats");
		assertTrue(phone.top() instanceof StatsActivity);
		assertEquals("14", ((TextView) phone.top().findViewById(R.id.textHomeScore)).getText().toString());
		assertEquals("25", ((TextView) phone.top().findViewById(R.id.textAwayRushing)).getText().toString());
		phone.key(KeyEvent.KEYCODE_BACK);
		assertEquals(1, phone.m_alStack.size());
		assertEquals(RenderView.IN_GAME_MENU, phone.game().getRenderView());
	}

	@Test
	public void quitQuestionNoKeepsTheMenuYesGoesToTheMainMenu()
	{
		inGameMenu();
		phone.key(KeyEvent.KEYCODE_BACK);
		assertTrue(phone.top() instanceof QuitGameActivity);
		// Answering No keeps the game and the in-game menu. The second back key asks again, and
		// Yes goes to the main menu.
		phone.click("buttonNo");
		assertEquals(1, phone.m_alStack.size());
		assertEquals(RenderView.IN_GAME_MENU, phone.game().getRenderView());
		phone.key(KeyEvent.KEYCODE_BACK);
		phone.click("buttonYes");
		assertEquals(1, phone.m_alStack.size());
		assertEquals(RenderView.MAIN_MENU, phone.game().getRenderView());
	}

	@Test
	public void endOfGameScreenByIntent()
	{
		atMainMenu();
		phone.game().m_teamVisitors.m_nScore = 10;
		// The screen reads the visitors' score when it opens.
		phone.startActivity("EndGameActivity");
		assertEquals("10", ((TextView) phone.top().findViewById(R.id.textAwayScore)).getText().toString());
		phone.click("buttonStartNewGame");
		assertEquals(1, phone.m_alStack.size());
		// Start New Game closes the screen and resets the score.
		assertEquals(0, phone.game().m_teamVisitors.m_nScore);
		phone.startActivity("EndGameActivity");
		phone.click("buttonMoreStats");
		// More Stats opens the stats screen on top of the end screen, so the stack holds two
		// activities.
		assertEquals(2, phone.m_alStack.size());
		assertTrue(phone.top() instanceof StatsActivity);
		phone.top().finish();
		phone.startActivity("HelpActivity");
		assertEquals(phone.top().getString(R.string.help_run), ((TextView) phone.top().findViewById(R.id.textHelpRun)).getText().toString());
	}

	@Test
	public void savedChoicesTakeEffectAtTheNextStart()
	{
		atMainMenu().tap("m_menuMain", "m_buttonOptions");
		phone.tap("m_menuOptions", "m_buttonQuarterLength");
		phone.click("radio130");
		phone.tap("m_menuOptions", "m_buttonDifficulty");
		phone.click("radioPro");
		phone.tap("m_menuOptions", "m_buttonButtonLayout");
		phone.click("radioRPK");
		phone.tap("m_menuOptions", "m_buttonSound");
		phone.click("radioSoundOff");
		phone.key(KeyEvent.KEYCODE_BACK);
		phone.key(KeyEvent.KEYCODE_BACK);
		// The first back key leaves Options for the main menu, and the second closes the app.
		assertTrue(phone.m_bClosed);

		phone.startActivity("RetroFootball");
		GameManager game = phone.game();
		// At the new start, 1:30 is read back as 90000 ms, along with the saved difficulty, layout
		// and sound.
		assertEquals(90000, game.m_lQuarterLengthInMillis);
		assertEquals(GameMode.PRO, game.m_GameMode);
		assertEquals(HUD.ButtonLayout.RUN_PASS_KICK, game.m_hud.getButtonLayout());
		assertFalse(game.m_soundMgr.isSoundEnabled());
	}
}
