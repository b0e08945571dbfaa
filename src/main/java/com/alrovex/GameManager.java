package com.alrovex;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class GameManager
{
	/**
	 * Indices into m_alDefenders, fixed by the creation order in init.
	 */
	public static final int KICKER_INDEX = 0;
	public static final int KICK_TOP_DEFENDER_INDEX = 1;
	public static final int KICK_BOTTOM_DEFENDER_INDEX = 2;
    public static final long DELAY_MILLIS_AFTER_END_OF_PLAY = 2000;
	public final ArrayList<Player> m_alDefenders = new ArrayList<Player>();
	public Camera m_camera = new Camera();
	public Player m_player1 = null;
	public Player m_receiver = null;
	public Background m_background = null;
	public FirstDownIndicator m_firstDownIndicator = null;
	public GoalLineIndicator m_goalLineIndicator = null;
	public RetroFootball m_activityMain = null;
	public SoundManager m_soundMgr = null;
	public GameState m_GameState = GameState.END_OF_GAME;
	public GameMode m_GameMode = GameMode.OFF;
	public Team m_teamHome = new Team();
	public Team m_teamVisitors = new Team();
	/**
	 * Visitors is declared above, so this is non-null at construction. startNewGame sets it again.
	 */
	public Team m_teamWithBall = m_teamVisitors;
	// the field positions 1 through 99; this can be converted to yard line depending on 
	// current team with the ball and which side of the 50 yard line the ball is on
	public short m_sFieldPosition = 35;
	// the field position before the play starts
	public short m_sFieldPositionBeforePlay = m_sFieldPosition;
	public ScoreBoard m_scoreBoard = null;
	public Player m_kicker = null;
	public Player m_kickTopDefender = null;
	public Player m_kickBottomDefender = null;
	public Football m_football = null;
	// the current play down; zero is kick off, one means first down;
	// when it goes past four the possession changes to the other team
	public byte m_cPlayDown = 0;
	public byte m_cQuarter = 1;
    /**
     * 150000 ms is 2:30. init replaces both values with the preference.
     */
    public long m_lQuarterLengthInMillis = 150000;
    public long m_lClockTimeInMillis = 150000;
	public HUD m_hud = HUD.getInstance();
	public Player m_playerWithBall = null;
    // tells us if the quarter back is past the line of scrimmage
    // so that the ball can't be thrown again
    public boolean m_bQbPastLineOfScrimmage = false;					
    public PlayType m_playType = PlayType.NONE;

    /**
     * The clock warning fires when the clock crosses this value in quarters 2 and 4.
     */
    private static final long CLOCK_WARNING_TIME_IN_MILLIS = 10000;

    // saved the real time when the gameManager is initialized
    private final long m_lGameStartTimeInMillis = SystemClock.uptimeMillis();
    // always starts at zero and will increase as the game goes on
    private long m_lRunTimeInMillis = 0;
	private GameManager()
	{
	}

	private static GameManager m_sInstance = null;

    private boolean m_bInitialized = false;
	private long m_lMoveToNextPlayWaitTimeInMillis = 0;

	private StartupManager m_startupMgr = null;
	private RenderView m_renderView = RenderView.STARTUP;
	private MainMenu m_menuMain = null;
	private InGameMenu m_menuInGame = null;
	public OptionsMenu m_menuOptions = null;
	private AboutMenu m_menuAbout = null;
	private StatsMenu m_menuStats = null;
	public NewGameMenu m_menuNewGame = null;
	private CreditsMenu m_menuCredits = null;
	public EventHandler m_eventHandler = null;
	public final TextureManager m_textureMgr = new TextureManager();
	public PowerManager.WakeLock m_screenWakeLock = null;

	private TutorialManager m_tutorialMgr = null;
	private GameAI m_gameAI = null;
	private PowerManager m_powerMgr = null;
	
	// get the visible defender at a given field position
	public Player getDefenderAtFieldPosition(int nGridX, int nGridY)
	{
		for (Player playerDefender : m_alDefenders)
		{
			if (playerDefender.m_bIsVisible && playerDefender.m_vFieldPos.x == nGridX && playerDefender.m_vFieldPos.y == nGridY)
			{
				return playerDefender;
			}
		}
		return null;
	}
	
	/**
	 * Lazily created singleton. synchronized keeps two threads from creating separate instances.
	 */
	public static synchronized GameManager getInstance()
	{
		if (null == m_sInstance)
		{
			m_sInstance = new GameManager();
		}
		return m_sInstance;
	}
	
	// get the player that is at a given field position
	// try to find the player, receiver or one of the defenders at the given field position
	public Player getPlayerAtFieldPosition(int nGridX, int nGridY)
	{
		Player playerFound = null;
		// The checks run in a fixed priority: player1, then the receiver, then defenders in list
		// order. Hidden players never match. Requires init to have run.
		if (m_player1.m_bIsVisible && m_player1.m_vFieldPos.x == nGridX && m_player1.m_vFieldPos.y == nGridY)
		{
			playerFound = m_player1;
		}
		else if (m_receiver.m_bIsVisible && m_receiver.m_vFieldPos.x == nGridX && m_receiver.m_vFieldPos.y == nGridY)
		{
			playerFound = m_receiver;
		}
		else
		{
			for (Player playerDefender : m_alDefenders)
			{
				if (playerDefender.m_bIsVisible && playerDefender.m_vFieldPos.x == nGridX && playerDefender.m_vFieldPos.y == nGridY)
				{
					playerFound = playerDefender;
					break;
				}
			}
		}
		return playerFound;
	}
	
	public RenderView getRenderView()
	{
		return m_renderView;
	}

	public void hideAllGameObjects()
	{
        m_player1.m_bIsVisible = false;
		m_receiver.m_bIsVisible = false;
		m_football.m_bIsVisible = false;
		
        for (Player playerDefender : m_alDefenders)
        {
        	playerDefender.m_bIsVisible = false;
        }
	}
	
	public void init(GL10 gl, Context context)
	{
		// Surface recreation calls onRenderSurfaceCreated again, but this flag keeps init to a
		// single run.
		m_bInitialized = true;
		long lQuarterLengthInMillis = 90000;
		// read the value from the user preferences
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		// Unknown values leave the 90000 ms (1:30) length set above.
		String strPrefQuarterLength = sharedPreferences.getString("pref_quarter_length", "2:30");
		if(strPrefQuarterLength.equalsIgnoreCase("1:30"))
		{
			lQuarterLengthInMillis = 90000;
		}
		else if(strPrefQuarterLength.equalsIgnoreCase("2:30"))
		{
			lQuarterLengthInMillis = 150000;
		}
		else if(strPrefQuarterLength.equalsIgnoreCase("5:00"))
		{
			lQuarterLengthInMillis = 300000;
		}
		else if(strPrefQuarterLength.equalsIgnoreCase("7:30"))
		{
			lQuarterLengthInMillis = 450000;
		}
		m_lClockTimeInMillis = lQuarterLengthInMillis;
		m_lQuarterLengthInMillis = lQuarterLengthInMillis;

		final PlayerFactory playerFactory = PlayerFactory.getInstance();
		
		m_startupMgr = new StartupManager();

		m_background = new Background();

		m_firstDownIndicator = new FirstDownIndicator();
		m_goalLineIndicator = new GoalLineIndicator();
		
		m_hud.init(gl, context);
		
		m_player1 = playerFactory.createPlayer();
		m_player1.m_sideOfBall = Player.SideOfBall.OFFENSE;
		m_player1.m_color.setFrom256(256, 256, 256, 256);

		// Six defenders. Indices 0 to 2 double as the kickoff trio named by KICKER_INDEX and the
		// two defender constants.
		for (int nPlayerDefenderIndex = 0; nPlayerDefenderIndex < 6; nPlayerDefenderIndex++)
		{
			Player playerDefender = playerFactory.createPlayer();
			playerDefender.m_sideOfBall = Player.SideOfBall.DEFENSE;
            // all teams have the same color for now
            playerDefender.m_color.setFrom256(256, 256, 256, 256);
			m_alDefenders.add(playerDefender);
            switch (nPlayerDefenderIndex)
            {
                case KICKER_INDEX:
                	m_kicker = playerDefender;
                    break;

                case KICK_TOP_DEFENDER_INDEX:
                	m_kickTopDefender = playerDefender;
                	break;

                case KICK_BOTTOM_DEFENDER_INDEX:
                	m_kickBottomDefender = playerDefender;
                	break;
            }
		}
	    m_receiver = playerFactory.createPlayer();
	    m_receiver.m_sideOfBall = Player.SideOfBall.OFFENSE;
	    m_receiver.m_color.setFrom256(256, 256, 256, 256);
	    m_receiver.m_bIsVisible = false;

	    m_football = new Football();
	    m_football.m_color.setFrom256(256, 256, 256, 256);
	    
		m_scoreBoard = new ScoreBoard();
		m_scoreBoard.m_color.setFrom256(256, 256, 256, 256);

		// intialize the game AI to make moves for the defenders and receivers
		m_gameAI = new GameAI(m_alDefenders, m_receiver);
		
		boolean bEnableSound = sharedPreferences.getBoolean("pref_enable_sound", true);
		if(bEnableSound)
		{
			// also check if the phone ringer is muted
		    AudioManager audioManager =  (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		    int nRingerMode = audioManager.getRingerMode();
		    // With the ringer silent or on vibrate, sound is turned off. The preference is also
		    // saved as off, so later reads stay off.
		    if ((nRingerMode == AudioManager.RINGER_MODE_SILENT) || (nRingerMode == AudioManager.RINGER_MODE_VIBRATE))
		    {
		    	bEnableSound = false;
		    	SharedPreferences.Editor editor = sharedPreferences.edit();
		    	editor.putBoolean("pref_enable_sound", bEnableSound);
		    	editor.commit();
		    }
		}

		m_soundMgr = new SoundManager(bEnableSound);	
		m_menuMain = new MainMenu();
		m_menuInGame = new InGameMenu();
		m_menuOptions = new OptionsMenu();
		m_menuAbout = new AboutMenu();
		m_menuStats = new StatsMenu();
		m_menuNewGame = new NewGameMenu();
		m_menuCredits = new CreditsMenu();
		m_tutorialMgr = new TutorialManager();

		GameMode userDifficulty = GameMode.ROOKIE;
		String strPrefDifficultyLevel = sharedPreferences.getString("pref_difficulty", "Rookie");
		if (strPrefDifficultyLevel.equalsIgnoreCase("Pro"))
		{
			userDifficulty = GameMode.PRO;
		}
		else if (strPrefDifficultyLevel.equalsIgnoreCase("All Star"))
		{
			userDifficulty = GameMode.ALL_STAR;
		}
		// m_GameMode starts as OFF, so this starts a new game. It must stay after the HUD,
		// players, football and m_gameAI are created, because the setup and state change use them.
		this.setGameMode(userDifficulty);
		
		m_powerMgr = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		// m_screenWakeLock is null until here. No state that acquires it may be entered during
		// init.
		m_screenWakeLock = m_powerMgr.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "retro_football");
	}

    /**
     * Gives the same answer as getPlayerAtFieldPosition(...) != null.
     */
    public boolean isPlayerAtFieldPosition(int nGridX, int nGridY)
    {
		boolean bIsFound = false;
		if (m_player1.m_bIsVisible && m_player1.m_vFieldPos.x == nGridX && m_player1.m_vFieldPos.y == nGridY)
		{
			bIsFound = true;
		}
		else if (m_receiver.m_bIsVisible && m_receiver.m_vFieldPos.x == nGridX && m_receiver.m_vFieldPos.y == nGridY)
		{
			bIsFound = true;
		}
		else
		{
			for (Player playerDefender : m_alDefenders)
			{
				if (playerDefender.m_bIsVisible && playerDefender.m_vFieldPos.x == nGridX && playerDefender.m_vFieldPos.y == nGridY)
				{
					bIsFound = true;
					break;
				}
			}
		}
		return bIsFound;
    }
    
    public void kickBall()
    {
        // Only at START_OF_PLAY. Down 0 means a kickoff; any other down kicks a field goal.
        if (m_GameMode != GameMode.OFF && m_GameState == GameState.START_OF_PLAY)
        {
        	if (m_cPlayDown == 0)
        	{
		    	// if it's at the beginning of the game then we are kicking off
		        setGameState(GameState.KICKING_OFF);
        	}
        	else
        	{
	        	// otherwise we are kicking the football on a play
		        setGameState(GameState.KICKING_FIELD_GOAL);
        	}
        }
    }

    public void onDestroy()
    {
    	m_soundMgr.onDestroy();
    }
    
    public void onFieldGoal()
    {
    	m_football.setBlinking(true);
        m_teamWithBall.m_nFieldGoalSuccessCount++;
        m_teamWithBall.m_nScore += 3;
        
        // give the ball to the other team
        if (m_teamWithBall == m_teamHome)
        {
        	m_soundMgr.play(SoundManager.SoundType.CROWD_CHEER, 0.6f, 0, 1.0f);
        	m_teamWithBall = m_teamVisitors;
        	// The kickoff spots 35 and 65 mirror each other across the field (35 + 65 = 100).
        	m_sFieldPosition = 35;
        	// Home advances toward position 100, so the kick distance is the yards left to that
        	// goal line plus 10. Example: a snap at 75 gives (100 - 75) + 10 = 35.
        	byte cLengthOfFG = (byte)((100 - m_sFieldPositionBeforePlay) + 10);
        	if (cLengthOfFG > m_teamHome.m_cLongestFieldGoal)
        	{
        		m_teamHome.m_cLongestFieldGoal = cLengthOfFG;
        	}
        }
        else
        {
        	m_soundMgr.play(SoundManager.SoundType.CROWD_CHEER, 0.3f, 0, 1.0f);
        	
        	// check to see if we should play the boo sound
        	if (m_teamVisitors.m_nScore - m_teamHome.m_nScore > 20)
        	{
        		m_soundMgr.play(SoundManager.SoundType.CROWD_BOO, 0.2f, 0, 1.0f);
        	}

        	m_teamWithBall = m_teamHome;
        	m_sFieldPosition = 65;
        	// Visitors advance toward position 0, so the distance is the snap spot plus 10.
        	// Example: a snap at 25 gives 25 + 10 = 35.
        	byte cLengthOfFG = (byte)(m_sFieldPositionBeforePlay + 10);
        	if (cLengthOfFG > m_teamVisitors.m_cLongestFieldGoal)
        	{
        		m_teamVisitors.m_cLongestFieldGoal = cLengthOfFG;
        	}
        }
        
    	m_cPlayDown = 0;
        // end of play call so that won't continue to move the rcvr
        setGameState(GameState.END_OF_PLAY);
        m_soundMgr.play(SoundManager.SoundType.FIGHT_SONG, 1.0f, 0, 1.0f);
    }
    
    /**
     * Resets the down and moves the first-down line only. Callers count first downs themselves.
     */
    public void onFirstDown()
    {
        // reset the football down
        m_cPlayDown = 1;

        // now move the line of scrimmage accordingly to represent a first down
        if (m_teamWithBall == m_teamHome)
        {
            // Home advances toward 100 and visitors toward 0. The line sits 10 ahead, clamped to
            // the field. Example: home at 95 gives 105, clamped to 100.
            m_firstDownIndicator.m_sFieldPosition = (short) (m_sFieldPosition + 10);
            if (m_firstDownIndicator.m_sFieldPosition > 100)
            {
            	m_firstDownIndicator.m_sFieldPosition = 100;
            }
        }
        else
        {
            m_firstDownIndicator.m_sFieldPosition = (short) (m_sFieldPosition - 10);
            if (m_firstDownIndicator.m_sFieldPosition < 0)
            {
            	m_firstDownIndicator.m_sFieldPosition = 0;
            }
        }
    }
    

    /**
     * Called when a pass falls incomplete.
     */
    public void onIncompletePass()
	{
        // check if this is end of down or end of possession
    	m_football.setBlinking(true);
        m_receiver.m_bIsVisible = false;
        m_cPlayDown++;
        // An incomplete pass returns the ball to the snap spot.
        m_sFieldPosition = m_sFieldPositionBeforePlay;
        // Past fourth down, onFirstDown draws the new team's line from the restored snap spot.
        if (m_cPlayDown > 4)
        {
            // now change possession of the football
        	if (m_teamWithBall == m_teamHome)
        	{
        		m_teamWithBall = m_teamVisitors;
        	}
        	else
        	{
        		m_teamWithBall = m_teamHome;
        	}
            onFirstDown();
        }

        setGameState(GameState.END_OF_PLAY);
    }
    
    public void onInterceptedPass(Player playerWhoIntercepted)
    {
        m_soundMgr.play(SoundManager.SoundType.EVENT_FAIL, 0.5f, 0, 1.0f);
        
        m_football.setBlinking(true);
        playerWhoIntercepted.setBlinking(true);
        m_receiver.m_bIsVisible = false;
        // Charged to the throwing team before possession changes. The crowd reaction below depends
        // on this running count: two or fewer groan, more boo.
        m_teamWithBall.m_nInterceptionsThrownCount++;
        
        // now change possession of the football
    	if (m_teamWithBall == m_teamHome)
    	{
    		m_soundMgr.play(SoundManager.SoundType.CROWD_CHEER, 0.3f, 0, 1.0f);
    		
    		if (m_teamWithBall.m_nInterceptionsThrownCount <= 2)
    		{
    			m_soundMgr.play(SoundManager.SoundType.CROWD_GROAN, 0.5f, 0, 1.0f);
    		}
    		else
    		{
    			// stop throwing the football
    			m_soundMgr.play(SoundManager.SoundType.CROWD_BOO, 0.8f, 0, 1.0f);
    		}
    		
    		// Possession flips before the touchdown check, so the end-zone tests below apply to
    		// the intercepting team's direction.
    		m_teamWithBall = m_teamVisitors;
    	}
    	else
    	{
    		// cheer the home team; they caused an interception
    		m_soundMgr.play(SoundManager.SoundType.CROWD_CHEER, 0.8f, 0, 1.0f);
    		m_teamWithBall = m_teamHome;
    	}

     	// check if the intercepting team got a touchdown
    	boolean bOnTouchdown = false;
    	if (m_teamWithBall == m_teamHome && m_sFieldPosition > 99)
    	{
    		m_playType = PlayType.NONE;
            bOnTouchdown = true;
    	}
    	else if (m_teamWithBall == m_teamVisitors && m_sFieldPosition < 1)
    	{
    		m_playType = PlayType.NONE;
            bOnTouchdown = true;
    	}

        if (bOnTouchdown)
        {
            onTouchDown();
        }
        else
        {
        	// A ball held behind the new team's own goal line is brought out to 20 (home) or 80
        	// (visitors). onFirstDown then resets the down to 1 and sets the line from that spot.
        	if (m_teamWithBall == m_teamHome)
        	{
	            if (m_sFieldPosition < 1)
	            {
	                // we are near our side of the field
	                m_sFieldPosition = 20;
	            }
        	}
        	else
        	{
        		if (m_sFieldPosition > 99)
                {
                    // we are near our side of the field
                    m_sFieldPosition = 80;
                }
        	}
        	onFirstDown();
            setGameState(GameState.END_OF_PLAY);
        }
    }

    public void onPause()
    {
		m_soundMgr.onPause();
		m_startupMgr.destroy();
	}

    public void onPlayerTackled(Player playerTackler)
    {
    	boolean bNeedToPlayTackledSound = true;
        m_football.setBlinking(true);
        playerTackler.setBlinking(true);
        m_receiver.m_bIsVisible = false;
        // Tackles for loss are credited to the defending team, and only on downs 1 to 4. Kick
        // returns (down 0) are excluded.
        if (m_teamWithBall == m_teamHome &&
                m_sFieldPosition < m_sFieldPositionBeforePlay &&
                m_cPlayDown > 0)
        {
        	m_teamVisitors.m_nTacklesForLossCount++;
        }
        else if (m_teamWithBall == m_teamVisitors &&
                m_sFieldPosition > m_sFieldPositionBeforePlay &&
                m_cPlayDown > 0)
	    {
	    	m_teamHome.m_nTacklesForLossCount++;
	    }

        // check for third or fourth down attempt
        switch (m_cPlayDown)
        {
        	case 3:
        		m_teamWithBall.m_nThirdDownAttemptCount++;
        		break;

        	case 4:
        		m_teamWithBall.m_nFourthDownAttemptCount++;
        		break;
        }
        
        // Must run before the safety branch below, which overwrites m_sFieldPosition and
        // m_teamWithBall. The yards are credited to the team that ran the play.
        short sYardsGained = this.updateGameStats();

        // check for a safety
    	if (m_teamWithBall == m_teamHome && m_sFieldPosition < 1)
    	{
    		// cheer only for the safety a little bit
            m_soundMgr.play(SoundManager.SoundType.CROWD_CHEER, 0.2f, 0, 1.0f);
            
            // player was tackled in their end zone so give a safety
    		m_teamVisitors.m_nScore += 2;
    		
    		// next play will make visitors kickoff since a safety was call against the home team (us)
    		// this we set the ball to be on their 20 yard line
            m_teamWithBall = m_teamVisitors;
            // The down is 0, so the next setupForNextPlay sets up a kick from 20. Spots 20 and 80
            // are what puntBall accepts at down 0.
            m_cPlayDown = 0;
            m_sFieldPosition = 20;
    	}
    	else if (m_teamWithBall == m_teamVisitors && m_sFieldPosition > 99)
    	{
    		// cheer only for the safety a little bit
            m_soundMgr.play(SoundManager.SoundType.CROWD_CHEER, 0.7f, 0, 1.0f);

            // player was tackled in their end zone so give a safety
    		m_teamHome.m_nScore += 2;
    		
    		// next play will make home kickoff since a safety was call against the them (visitors)
    		// this we set the ball to be on their 20 yard line
            m_teamWithBall = m_teamHome;
            m_cPlayDown = 0;
            m_sFieldPosition = 80;
    	}
        else
        {
            // not a safety so a regular tackle; now let's check if it was a first down
    		m_cPlayDown++;

    		boolean bFirstDownAchieved = false;
            if (m_cPlayDown == 1)
            {
            	// onFirstDown will set play down to 1
            	bFirstDownAchieved = true;
            	// check for big yards
            	if (sYardsGained > 40)
				{
            		// oh wow really big pass
					float fVolume = 0;
					if (m_teamWithBall == m_teamHome)
					{
						// yeah we gained a lot of yards
						fVolume = 0.8f;
					}
					else
					{
						// they gained a lot of yards
						fVolume = 0.2f;
					}
					m_soundMgr.play(SoundManager.SoundType.CROWD_CHEER, fVolume, 0, 1.0f);
				}
            }
            // check if the first down was reached
            else if ((m_teamWithBall == m_teamHome && m_sFieldPosition >= m_firstDownIndicator.m_sFieldPosition) ||
            		 (m_teamWithBall == m_teamVisitors && m_sFieldPosition <= m_firstDownIndicator.m_sFieldPosition))
            {
            	bFirstDownAchieved = true;
            	m_teamWithBall.m_nFirstDownCount++;
            	// play the crowd cheering big volume if it the home team or little if its visitors
            	float fCrowdVolumeRatio = 0;
            	if (m_teamWithBall == m_teamHome)
            	{
            		fCrowdVolumeRatio = 0.4f;
            	}
            	else
            	{
            		fCrowdVolumeRatio = 0.15f;
            	}

            	if (sYardsGained > 20)
            	{
            		// huge pass! cheer the crowd louder
            		fCrowdVolumeRatio *= 2.0f;
            	}
            	m_soundMgr.play(SoundManager.SoundType.CROWD_CHEER, fCrowdVolumeRatio, 0, 1.0f);
            }

        	// After the increment, 4 means the play was a third down.
        	if (m_cPlayDown == 4 && bFirstDownAchieved)
        	{
        		m_teamWithBall.m_nThirdDownSuccessCount++;
        	}
            
            // Above 4 means the play was a fourth down. On failure, possession flips and
            // bFirstDownAchieved is forced true, so onFirstDown places the new team's line and
            // resets the down to 1.
            if (m_cPlayDown > 4 && bFirstDownAchieved)
            {
        		m_teamWithBall.m_nFourthDownSuccessCount++;
            }        
        	else if (m_cPlayDown > 4)
            {
            	// did not get the first down on the fourth down
            	// now change possession of the football
            	m_soundMgr.play(SoundManager.SoundType.EVENT_FAIL, 0.5f, 0, 1.0f);
				// On a turnover on downs, the fail sound replaces the tackle sound.
				bNeedToPlayTackledSound = false;
            	float fCheerVolume = 0.3f;
            	if (m_teamWithBall == m_teamHome)
            	{
                	m_teamWithBall = m_teamVisitors;
	                // target zone is if we are on their side of the field to try to score points
	            	if (m_sFieldPositionBeforePlay > 55)
	            	{
	            		// let's see how bad they're kicking our butts
	            		int nPointSpread = (m_teamVisitors.m_nScore - m_teamHome.m_nScore);
	            		boolean bNeedToBoo = true;
	            		
	            		if (nPointSpread > 14)
	            		{
	            			// losing by too many points
	            			// then, leave the team in peace
	            			bNeedToBoo = false;
	            		}
	            		// on the fourth quarter with the visitors leading there is
	            		// no need to boo if we miss the first down
	            		else if (m_cQuarter == 4)
	            		{
	            			if (nPointSpread > 0)
	            			{
	            				// don't boo them
	            				bNeedToBoo = false;
	            			}
	            		}

	            		if (bNeedToBoo)
		            	{
		            		// oh noooo! we missed the first down, let's boo
		                	m_soundMgr.play(SoundManager.SoundType.CROWD_BOO, 0.8f, 0, 1.0f);
		            	}
	            	}
            	}
            	else
            	{
                	m_teamWithBall = m_teamHome;
                	fCheerVolume = 0.8f;
            	}
            	// Volume is 0.3 when home loses the ball and 0.8 when visitors lose it.
            	m_soundMgr.play(SoundManager.SoundType.CROWD_CHEER, fCheerVolume, 0, 1.0f);
            	bFirstDownAchieved = true;
            }
            if (bFirstDownAchieved)
            {
                // need to advance the line of scrimmage for the first down
                onFirstDown();
            }
        }
        if (bNeedToPlayTackledSound)
        {
        	m_soundMgr.play(SoundManager.SoundType.TACKLE, 0.6f, 0, 1.0f);
        }
        m_soundMgr.play(SoundManager.SoundType.WHISTLE, 0.6f, 0, 1.0f);
        setGameState(GameState.END_OF_PLAY);
    }
    
    public void onRenderSurfaceChanged(GL10 gl, int nWidth, int nHeight)
    {
        // update the camera to account for the changed width and height
        m_camera.onRenderSurfaceChanged(gl, nWidth, nHeight);
        
		m_startupMgr.onRenderSurfaceChanged(gl, nWidth, nHeight);
		m_hud.onRenderSurfaceChanged(gl, nWidth, nHeight);
		m_background.onRenderSurfaceChanged(gl, nWidth, nHeight);
		for (Player playerDefender : m_alDefenders)
		{
			playerDefender.onRenderSurfaceChanged(gl, nWidth, nHeight);
		}
        m_player1.onRenderSurfaceChanged(gl, nWidth, nHeight);
		m_receiver.onRenderSurfaceChanged(gl, nWidth, nHeight);
		m_football.onRenderSurfaceChanged(gl, nWidth, nHeight);
		m_scoreBoard.onRenderSurfaceChanged(gl, nWidth, nHeight);

		m_firstDownIndicator.onRenderSurfaceChanged(gl, nWidth, nHeight);
		m_goalLineIndicator.onRenderSurfaceChanged(gl, nWidth, nHeight);

        m_menuMain.onRenderSurfaceChanged(gl, nWidth, nHeight);
        m_menuInGame.onRenderSurfaceChanged(gl, nWidth, nHeight);
        m_menuOptions.onRenderSurfaceChanged(gl, nWidth, nHeight);
        m_menuAbout.onRenderSurfaceChanged(gl, nWidth, nHeight);
        m_menuStats.onRenderSurfaceChanged(gl, nWidth, nHeight);
        m_menuNewGame.onRenderSurfaceChanged(gl, nWidth, nHeight);
        m_menuCredits.onRenderSurfaceChanged(gl, nWidth, nHeight);

        m_tutorialMgr.onRenderSurfaceChanged(gl, nWidth, nHeight);
    }
    
    public void onRenderSurfaceCreated(GL10 gl, Context context)
    {
        m_textureMgr.onRenderSurfaceCreated(gl, context);

    	if (!m_bInitialized)
	    {
	        init(gl, context);
	    }

    	// After a pause, the surface can be recreated in other views. Those views keep their event
    	// handler, and the startup manager is only re-initialised from STARTUP.
    	if (m_renderView == RenderView.STARTUP)
    	{
	        // only allow the startup manager if we are just coming from the startup view
    		m_startupMgr.init(m_soundMgr.isSoundEnabled());
    		m_eventHandler = m_startupMgr;
    	}
    	// Called even when the view is not STARTUP, after onPause has destroyed the startup
    	// manager.
    	m_startupMgr.onRenderSurfaceCreated(gl, context);
        m_hud.onRenderSurfaceCreated(gl, context);
        m_background.onRenderSurfaceCreated(gl, context);

        m_football.onRenderSurfaceCreated(gl, context);
        PlayerFactory.getInstance().onRenderSurfaceCreated(gl, context);

		m_scoreBoard.onRenderSurfaceCreated(gl, context);

		m_firstDownIndicator.onRenderSurfaceCreated(gl, context);
		m_goalLineIndicator.onRenderSurfaceCreated(gl, context);

        m_menuMain.onRenderSurfaceCreated(gl, context);
        m_menuInGame.onRenderSurfaceCreated(gl, context);
        m_menuOptions.onRenderSurfaceCreated(gl, context);
        m_menuAbout.onRenderSurfaceCreated(gl, context);
        m_menuStats.onRenderSurfaceCreated(gl, context);
        m_menuNewGame.onRenderSurfaceCreated(gl, context);
        m_menuCredits.onRenderSurfaceCreated(gl, context);

        m_tutorialMgr.onRenderSurfaceCreated(gl, context);
        
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		boolean bEnableSound = sharedPreferences.getBoolean("pref_enable_sound", true);
		if(bEnableSound)
		{
			// also check if the phone ringer is muted
		    AudioManager audioManager =  (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		    int nRingerMode = audioManager.getRingerMode();
		    if ((nRingerMode == AudioManager.RINGER_MODE_SILENT) || (nRingerMode == AudioManager.RINGER_MODE_VIBRATE))
		    {
		    	bEnableSound = false;
			    SharedPreferences.Editor editor = sharedPreferences.edit();
			    editor.putBoolean("pref_enable_sound", bEnableSound);
		    	editor.commit();
		    }
		}

		m_soundMgr.setSoundEnabled(bEnableSound);
        m_soundMgr.loadSounds();
        
        // set the run time after the surface has been created so that sound, loading textures etc
        // won't disrupt the game play timing in terms of AI and animation
        m_lRunTimeInMillis = SystemClock.uptimeMillis() - m_lGameStartTimeInMillis;
    }

    public void onResume()
    {
		// onResume may run before surface creation has called init. Reaching the GAMEPLAY branch
		// implies init has run.
		if (m_soundMgr != null)
		{
			m_soundMgr.loadSounds();
		}

		if (m_renderView == RenderView.GAMEPLAY)
		{
			// we were playing the football before we onPause so lets get the sound going again
			m_soundMgr.playCrowdAmbientNoise();
			// the app may been paused for a while so adjust the run time based on how long it was running so that
			// the CPU won't thinks its behind schedule
		    m_lRunTimeInMillis = SystemClock.uptimeMillis() - m_lGameStartTimeInMillis;
		}
		
    }
    
    public void onTouchDown()
    {
        // touchdown scored; blink the football for a little while
    	m_football.setBlinking(true);
        m_receiver.m_bIsVisible = false;

        // Always seven points; there is no separate extra-point play.
        m_teamWithBall.m_nScore += 7;

        // check if it was a run or pass for the stats
        if (m_playType == PlayType.PASS)
        {
        	m_teamWithBall.m_nPassesForTouchdownCount++;
        }
        else if (m_playType == PlayType.RUN)
        {
        	m_teamWithBall.m_nRushesForTouchdownCount++;
        }
        
        switch (m_cPlayDown)
        {
        	case 3:
        		m_teamWithBall.m_nThirdDownAttemptCount++;
        		m_teamWithBall.m_nThirdDownSuccessCount++;
        		break;

        	case 4:
        		m_teamWithBall.m_nFourthDownAttemptCount++;
        		m_teamWithBall.m_nFourthDownSuccessCount++;
        		break;
        }

        // update the other stats too like rushing/passing yards
        updateGameStats();
        
        // give the ball to the other team for the kickoff
        if (m_teamWithBall == m_teamHome)
        {
        	m_soundMgr.play(SoundManager.SoundType.CROWD_CHEER, 0.6f, 0, 1.0f);
        	m_teamWithBall = m_teamVisitors;
        	m_sFieldPosition = 35;
        }
        else
        {
        	m_soundMgr.play(SoundManager.SoundType.CROWD_CHEER, 0.3f, 0, 1.0f);

        	// check to see if we should play the boo sound
            if (m_teamVisitors.m_nScore - m_teamHome.m_nScore > 20)
            {
            	m_soundMgr.play(SoundManager.SoundType.CROWD_BOO, 0.2f, 0, 1.0f);
            }
        	
        	m_teamWithBall = m_teamHome;
        	m_sFieldPosition = 65;
        }
        
	    // The down is 0, so the next play is set up as a kickoff.
	    m_cPlayDown = 0;
        // end of play call so that won't continue to move the rcvr
        setGameState(GameState.END_OF_PLAY);
        m_soundMgr.play(SoundManager.SoundType.FIGHT_SONG, 1.0f, 0, 1.0f);
    }

	public void passBall()
	{
		// Only one throw per play, and only before the quarterback crosses the line of scrimmage.
		if (m_GameMode != GameMode.OFF && m_GameState == GameState.MIDDLE_OF_PLAY && !m_bQbPastLineOfScrimmage)
		{
			this.setGameState(GameState.PASSING);
		}
	}
	
    public void puntBall()
    {
        // With a zero down, a punt is allowed only from spots 20 or 80. Those are where a safety
        // leaves the ball, so the free kick after a safety can be punted. On every other down a
        // punt is always allowed.
        if (m_GameMode != GameMode.OFF &&
        		(m_cPlayDown != 0 || m_sFieldPosition == 20 || m_sFieldPosition == 80) && 
        		m_GameState == GameState.START_OF_PLAY)
        {
        	if (m_cPlayDown == 0)
        	{
		    	// if it's at the beginning of the game then we are kicking off
		        setGameState(GameState.KICKING_OFF);
        	}
        	else
        	{
		        setGameState(GameState.PUNTED);
        	}
        }
    }

	public void resetRunTime()
	{
	    m_lRunTimeInMillis = SystemClock.uptimeMillis() - m_lGameStartTimeInMillis;
	}
	
	public void setGameMode(GameMode gameMode)
	{
		// Only leaving OFF starts a new game. Switching between difficulties mid-game keeps the
		// current game.
		if (m_GameMode != gameMode)
		{
		    GameMode prevGameMode = m_GameMode;
			m_GameMode = gameMode;

		    if (prevGameMode == GameMode.OFF)
		    {
		        // the game was off so start a new one
		        startNewGame();
		    }
		}
	}
	
    public void setGameState(GameState gameState)
	{
		if (m_GameState != gameState)
		{
		    GameState prevGameState = m_GameState;
			// The new state is stored before the switch runs. Code reached from the cases, such as
			// the STATS_MENU branch of setRenderView, already sees the new state.
			m_GameState = gameState;
			
			switch (gameState)
			{
				case START_OF_PLAY:
					// check for the end of the quarter
		        	checkGameClock();
		        	// Re-entrant: setupForNextPlay calls setGameState(START_OF_PLAY) again.
		        	// m_GameState already equals START_OF_PLAY by then, so the inner call returns
		        	// at once instead of recursing.
		        	this.setupForNextPlay();
		            // On a kickoff (down 0) the line-of-scrimmage flag is left as it was.
		            if (m_cPlayDown > 0)
		            {
		                m_bQbPastLineOfScrimmage = false;
		            }
					break;

				case END_OF_PLAY:
					m_lMoveToNextPlayWaitTimeInMillis = DELAY_MILLIS_AFTER_END_OF_PLAY;
		            m_sFieldPositionBeforePlay = m_sFieldPosition;
		            m_playType = PlayType.NONE;
					break;

				case MIDDLE_OF_PLAY:
		            // Coming from PASSING keeps the receiver hidden. Any other entry, such as a
		            // run, shows it.
		            if (prevGameState != GameState.PASSING)
		            {
		            	// passing shows the receiver when throwing, explicitly hide for anything else
		            	// such as running
		            	m_receiver.m_bIsVisible = true;
		            }
		            else
		            {
		            	m_receiver.m_bIsVisible = false;
		            }
		            // A pass has already set PASS, so only a play with no type becomes a run.
		            if (m_playType == PlayType.NONE)
		            {
		            	m_playType = PlayType.RUN;
		            }
					break;
					
				case PASSING:
					// set these off, just in case user is a cheater
					m_player1.m_bIsVisible = false;
					m_playerWithBall = null;
					m_football.m_bCarriedByPlayer = false;
		            // Also blocks passBall from starting a second throw on the same play.
		            m_bQbPastLineOfScrimmage = true;
		            m_playType = PlayType.PASS;
		            m_teamWithBall.m_nPassAttemptCount++;
					break;
					
				case END_OF_GAME:
					// set these off just in case
					hideAllGameObjects();
					// Game state is already END_OF_GAME, so the stats menu is told to return to
					// the main menu.
					this.setRenderView(RenderView.STATS_MENU);
			        break;
			        
				case KICKING_OFF:
					// stop blinking the kicker and kick off side of ball, now it time to go make a big kick
					m_soundMgr.play(SoundManager.SoundType.WHISTLE, 0.8f, 0, 1.0f);
					m_kicker.setBlinking(false);
					m_football.setBlinking(false);
				    m_hud.setKickButtonBlinking(false);
				    m_playType = PlayType.KICKOFF;
					// keep the screen on during the play
					m_screenWakeLock.acquire();
					break;
					
				case KICKED_OFF:
					m_soundMgr.play(SoundManager.SoundType.KICK_FOOTBALL, 0.6f, 0, 1.0f);
					m_kicker.m_bIsVisible = false;
					m_kickTopDefender.m_bIsVisible = false;
					m_kickBottomDefender.m_bIsVisible = false;
					break;
					
				case RETURNING_KICK:
					m_player1.m_bIsVisible = true;
					m_playerWithBall = m_player1;
					m_football.m_bCarriedByPlayer = true;
					m_player1.setFieldPosition(m_football.m_vFieldPos.x, m_football.m_vFieldPos.y);				
					// Return yards are measured from where the returner picks up the ball.
					this.m_sFieldPositionBeforePlay = this.m_sFieldPosition;
					break;
					
				case KICKING_FIELD_GOAL:
					m_soundMgr.play(SoundManager.SoundType.KICK_FOOTBALL, 0.6f, 0, 1.0f);
					// don't need players for kicking so hide them, except for the ball
	                m_player1.m_bIsVisible = false;
	                m_receiver.m_bIsVisible = false;
	                
	                for (Player playerDefender : m_alDefenders)
	                {
	                    playerDefender.m_bIsVisible = false;
	                }
	                
					m_playerWithBall = null;
					m_football.m_bCarriedByPlayer = false;
	                // With the down at 0, setupForNextPlay will set up a kickoff unless the down
	                // is changed first.
	                m_cPlayDown = 0;
				    m_playType = PlayType.FIELD_GOAL;
	                // track goal kicking attemts
	                m_teamWithBall.m_nFieldGoalAttemptCount++;
					m_screenWakeLock.acquire();
					break;
					
				case PUNTED:
					m_soundMgr.play(SoundManager.SoundType.KICK_FOOTBALL, 0.6f, 0, 1.0f);
					// don't need players for punting so hide them, except for the ball
	                m_player1.m_bIsVisible = false;
	                m_receiver.m_bIsVisible = false;
	                
	                for (Player playerDefender : m_alDefenders)
	                {
	                    playerDefender.m_bIsVisible = false;
	                }
	                
					m_playerWithBall = null;
					m_football.m_bCarriedByPlayer = false;
	                // track punt kicking attemts
	                m_teamWithBall.m_nPuntCount++;
	                
	                // Possession flips when the punt is kicked. The return yards then go to the
	                // receiving team under the PUNT type in updateGameStats.
	                if (m_teamWithBall == m_teamHome)
	                {
		                    m_teamWithBall = m_teamVisitors;
	                }
	                else
	                {
		                    m_teamWithBall = m_teamHome;
	                }
	                m_cPlayDown = 0;
				    m_playType = PlayType.PUNT;

					m_screenWakeLock.acquire();
					break;
				default:
					break;
			}
			m_gameAI.onGameStateChange(gameState);
		}
	}
	
    public void setRenderView(RenderView renderView)
	{
		if (m_renderView != renderView)
		{
		    RenderView prevRenderView = m_renderView;
			m_renderView = renderView;
			
			switch (m_renderView)
			{
				case STARTUP:
					m_eventHandler = m_startupMgr;
					break;

				case GAMEPLAY:
					m_eventHandler = m_hud;
					m_soundMgr.playCrowdAmbientNoise();
		            // Resets the run time so time spent in menus is not fed into the next frame
		            // delta.
		            m_lRunTimeInMillis = SystemClock.uptimeMillis() - m_lGameStartTimeInMillis;
					break;
					
				case MAIN_MENU:
				    m_eventHandler = m_menuMain;
				    m_menuMain.onShow(prevRenderView);
					break;

				case NEW_GAME_MENU:
				    m_eventHandler = m_menuNewGame;
				    m_menuNewGame.onShow(prevRenderView);
					break;

				case IN_GAME_MENU:
				    m_eventHandler = m_menuInGame;
				    m_menuInGame.onShow(prevRenderView);
				    
					// we are now changing the render view to in game menu while playing
					// turn off crowd sound to focus on button
				    m_soundMgr.pauseCrowdAmbientNoise();
					break;

				case OPTIONS_MENU:
				    m_eventHandler = m_menuOptions;
				    m_menuOptions.onShow(prevRenderView);
					break;
					
				case ABOUT_MENU:
				    m_eventHandler = m_menuAbout;
				    m_menuAbout.onShow(prevRenderView);
					break;

				case STATS_MENU:
				    m_eventHandler = m_menuStats;
				    if (m_GameState == GameState.END_OF_GAME)
				    {
				        // the game ended so make the stats menu return to MainMenu
				        prevRenderView = RenderView.MAIN_MENU;
				    }
				    m_menuStats.onShow(prevRenderView);
					break;
								
				case CREDITS_MENU:
				    m_eventHandler = m_menuCredits;
				    m_menuCredits.onShow(prevRenderView);
					break;

				case TUTORIAL:
					m_eventHandler = m_tutorialMgr;
					m_tutorialMgr.onShow(prevRenderView);
					break;
			}
		}
	}
    
	private void setupForHomeOffensivePlay()
	{
	    int nPlayerIndex = 0;
	    for (Player playerDefender : m_alDefenders)
	    {
	        switch (nPlayerIndex)
	        {
	            case 0:
	            	// The grid is 10 columns (x 0 to 9) by 3 rows (y 0 to 2). Home's offense
	            	// starts at x = 2 and advances toward higher x, with the defenders spread
	            	// across x 3 to 9.
	            	playerDefender.setFieldPosition(9, 0);
	            	break;

	            case 1:
	                playerDefender.setFieldPosition(7, 2);
	                break;
	                
	            case 2:
	                playerDefender.setFieldPosition(5, 1);
	                break;
	                
	            case 3:
	            	playerDefender.setFieldPosition(3, 0);
	                break;

	            case 4:
	                playerDefender.setFieldPosition(3, 1);
	                break;
	                
	            case 5:
	                playerDefender.setFieldPosition(3, 2);
	                break;
	        }
	        playerDefender.m_bIsVisible = true;
	        playerDefender.setBlinking(false);
	        ++nPlayerIndex;
	    }

		m_football.setFieldPosition(2, 1);
	    m_football.m_bIsVisible = true;
    	m_football.setBlinking(false);

	    m_player1.setFieldPosition(2, 1);
	    m_player1.m_bIsVisible = true;
	    
	    // The receiver gets a random row and blinks, but stays hidden until MIDDLE_OF_PLAY shows
	    // it.
	    m_receiver.setFieldPosition(4, Utility.getRandomInteger(0, 2));
	    m_receiver.setBlinking(true);
	    m_receiver.m_bIsVisible = false;

	    m_playerWithBall = m_player1;
	    m_football.m_bCarriedByPlayer = true;
	}

	public void setupForNextPlay()
	{
		if (m_GameState != GameState.END_OF_GAME)
		{
		    if (m_cPlayDown == 0)
		    {
		    	// we need a kick off 
		        setupPlayersForKickoff();
		    }
		    else 
		    {
		        if (m_teamWithBall == m_teamVisitors)
		        {
		            setupForVisitorsOffensivePlay();
		        }
		        else
		        {
		            setupForHomeOffensivePlay();
		        }
		    }
		    setGameState(GameState.START_OF_PLAY);
		}
	}
	
    private void setupForVisitorsOffensivePlay()
	{
	    int nPlayerIndex = 0;
	    for (Player playerDefender : m_alDefenders)
	    {
	        switch (nPlayerIndex)
	        {
	            case 0:
	            	// This layout mirrors the home one with x' = 9 - x. Example: (9,0) becomes
	            	// (0,0), (7,2) becomes (2,2), and the ball at 2 becomes 7.
	            	playerDefender.setFieldPosition(0, 0);
	                break;

	            case 1:
	                playerDefender.setFieldPosition(2, 2);
	                break;
	                
	            case 2:
	                playerDefender.setFieldPosition(4, 1);
	                break;
	                
	            case 3:
	            	playerDefender.setFieldPosition(6, 0);
	                break;

	            case 4:
	                playerDefender.setFieldPosition(6, 1);
	                break;
	                
	            case 5:
	                playerDefender.setFieldPosition(6, 2);
	                break;
	        }
	        playerDefender.m_bIsVisible = true;
	        playerDefender.setBlinking(false);
	        ++nPlayerIndex;
	    }

		m_football.setFieldPosition(7, 1);
	    m_football.m_bIsVisible = true;
    	m_football.setBlinking(false);

	    m_player1.setFieldPosition(7, 1);
	    m_player1.m_bIsVisible = true;
	    
	    m_receiver.setFieldPosition(5, Utility.getRandomInteger(0, 2));
	    m_receiver.setBlinking(true);
	    m_receiver.m_bIsVisible = false;

	    m_playerWithBall = m_player1;
	    m_football.m_bCarriedByPlayer = true;
	}

	private void setupPlayersForKickoff()
	{
	    int nPlayerBackX = 0;
	    int nKickerX = 1;
	    int nBallX = 5; 

	    // setup kicking players on the side of the team that is kicking
	    if (m_teamWithBall == m_teamHome)
	    {
	        // we're kicking so invert coordinates and move to our side of the field
	        nPlayerBackX = 9;
	        nKickerX = 8;
	        nBallX = 4; 
	    }

	    int nPlayerIndex = 0;
	    for (Player playerDefender : m_alDefenders)
	    {
            switch (nPlayerIndex)
	        {
	            case KICKER_INDEX:
	            	playerDefender.setFieldPosition(nKickerX, 1);
	                // kickoff team should stand out so let's blink the side of the ball that is kicking
	                playerDefender.m_bIsVisible = true;
	                playerDefender.setBlinking(true);
	                break;
	                
	            case KICK_TOP_DEFENDER_INDEX:
                   playerDefender.setFieldPosition(nPlayerBackX, 2);
	                playerDefender.m_bIsVisible = true;
	           	    playerDefender.setBlinking(false);
	                break;
	                
	            case KICK_BOTTOM_DEFENDER_INDEX:
                   playerDefender.setFieldPosition(nPlayerBackX, 0);
	                playerDefender.m_bIsVisible = true;
	           	    playerDefender.setBlinking(false);
	                break;

	            // Defenders outside the kickoff trio are hidden during kickoffs.
	            default:
	                playerDefender.m_bIsVisible = false;
	                playerDefender.setBlinking(false);
	                break;
	        }
	        nPlayerIndex++;
	    }

		m_football.setFieldPosition(nBallX, 1);
	    
	    m_football.m_bIsVisible = true;
	    // blink the football across all game modes
	    // so it stands out during kickoff a  little more
    	m_football.setBlinking(true);

	    m_player1.m_bIsVisible = false;
	    m_receiver.m_bIsVisible = false;
	    
	    m_playerWithBall = null;
	    m_football.m_bCarriedByPlayer = false;

	    // blink the kick button
	    m_hud.setKickButtonBlinking(true);
	}
	
	public void showAllGameObjects()
	{
		// At down 0 only the kickoff trio and the ball are shown. The receiver is never shown
		// here.
		if (m_cPlayDown != 0)
		{
			for (Player playerDefender : m_alDefenders)
			{
	        	playerDefender.m_bIsVisible = true;
			}
	        m_player1.m_bIsVisible = true;
			m_football.m_bIsVisible = true;
		}
		else
		{
			m_kicker.m_bIsVisible = true;
			m_kickBottomDefender.m_bIsVisible = true;
			m_kickTopDefender.m_bIsVisible = true;
			m_football.m_bIsVisible = true;
		}
	}

	public void startNewGame()
	{
    	m_teamHome.resetStats();
    	m_teamVisitors.resetStats();
    	
    	// visitors get the ball first
    	m_teamWithBall = m_teamVisitors;
    	m_cPlayDown = 0;
    	m_cQuarter = 1;
        m_lClockTimeInMillis = m_lQuarterLengthInMillis;
        // start the first play at field position 35
        m_sFieldPosition =  35;
        // Assigned directly rather than through setGameState, so the END_OF_PLAY side effects
        // (wait timer, before-play spot, AI notification) do not run. It also guarantees the
        // setGameState(START_OF_PLAY) inside setupForNextPlay sees a real change; if the state
        // were already START_OF_PLAY, that call would do nothing and the new game would never be
        // set up.
        m_GameState = GameState.END_OF_PLAY;
        this.setupForNextPlay();
	}
    
	public void update(GL10 gl)
	{
		// The frame delta comes from the stored run time. Every place that resets
		// m_lRunTimeInMillis (resume, entering GAMEPLAY, surface creation) does so to keep pauses
		// and loading out of the next delta.
		long lLastRunTimeInMillis = m_lRunTimeInMillis;
		m_lRunTimeInMillis = SystemClock.uptimeMillis() - m_lGameStartTimeInMillis;
        long lTimeSinceLastFrameInMillis = m_lRunTimeInMillis - lLastRunTimeInMillis;

        m_camera.update(gl);
        
		// now let's draw the game
		switch (m_renderView)
		{
			case STARTUP:
				m_startupMgr.draw(gl, lTimeSinceLastFrameInMillis);
				break;
				
			case GAMEPLAY:
			case IN_GAME_MENU:
                m_background.draw(gl);

				if (m_GameMode != GameMode.OFF)
				{
					if (m_GameState == GameState.END_OF_PLAY)
					{
						// This countdown also runs while the in-game menu is shown. The game clock
						// below runs only in GAMEPLAY.
						m_lMoveToNextPlayWaitTimeInMillis -= lTimeSinceLastFrameInMillis;
						if (m_lMoveToNextPlayWaitTimeInMillis <= 0)
						{
							setGameState(GameState.START_OF_PLAY);
						}
					}
					
					if (m_renderView == RenderView.GAMEPLAY)
					{
						if ((m_GameState == GameState.KICKING_FIELD_GOAL ||
							 m_GameState == GameState.MIDDLE_OF_PLAY ||
							 m_GameState == GameState.PASSING ||
							 m_GameState == GameState.PUNTED ||
							 m_GameState == GameState.RETURNING_KICK))
						{
							// quarter has started and clock is not paused
							long lPrevClockTimeInMillis = m_lClockTimeInMillis;
							m_lClockTimeInMillis -= lTimeSinceLastFrameInMillis;

			                // don't let the clock go below zero
			                if (m_lClockTimeInMillis < 0)
			                {
			                    m_lClockTimeInMillis = 0;
			                }

							// Only the time actually taken off the clamped clock is credited.
							// Example: 30 ms left and a 50 ms frame takes the clock to 0 and adds
							// 30 ms, not 50, to possession.
							m_teamWithBall.m_lTimeOfPossessionInMillis += lPrevClockTimeInMillis - m_lClockTimeInMillis;

							// Fires only on the frame that crosses to zero, so the sound plays
							// once per quarter.
							if (m_lClockTimeInMillis == 0 && lPrevClockTimeInMillis != 0)
							{
								// play the end of quarter sound
								m_soundMgr.play(SoundManager.SoundType.END_OF_QUARTER, 0.5f, 0, 1.0f);
							}
							
			                // Fires once, on the frame that crosses the 10 second mark, and only
			                // in quarters 2 and 4.
			                if ((m_cQuarter == 2 || m_cQuarter == 4) &&
			                	(lPrevClockTimeInMillis > CLOCK_WARNING_TIME_IN_MILLIS &&
			                	 m_lClockTimeInMillis <= CLOCK_WARNING_TIME_IN_MILLIS))
			                {
			                	// we will soon be at the end of the half
			                	m_soundMgr.play(SoundManager.SoundType.CLOCK_WARNING, 0.6f, 0, 1.0f);
			                }
						}

						if (m_renderView == RenderView.GAMEPLAY)
						{
							m_gameAI.update(lTimeSinceLastFrameInMillis);
						}
					}

					m_firstDownIndicator.draw(gl, lTimeSinceLastFrameInMillis);
					m_goalLineIndicator.draw(gl);
					
					for (Player playerDefender : m_alDefenders)
					{			
						playerDefender.draw(gl, lTimeSinceLastFrameInMillis);
					}
					
					m_player1.draw(gl, lTimeSinceLastFrameInMillis);
					m_receiver.draw(gl, lTimeSinceLastFrameInMillis);
					m_football.draw(gl, lTimeSinceLastFrameInMillis);
					m_scoreBoard.draw(gl);
				}
				m_hud.draw(gl, lTimeSinceLastFrameInMillis);
				if (m_renderView == RenderView.IN_GAME_MENU)
				{
					m_menuInGame.draw(gl, lTimeSinceLastFrameInMillis);
				}
				break;

			case MAIN_MENU:
				m_menuMain.draw(gl, lTimeSinceLastFrameInMillis);
				break;

			case NEW_GAME_MENU:
				m_menuNewGame.draw(gl, lTimeSinceLastFrameInMillis);
				break;

			case OPTIONS_MENU:
				m_menuOptions.draw(gl, lTimeSinceLastFrameInMillis);
				break;

			case ABOUT_MENU:
				m_menuAbout.draw(gl, lTimeSinceLastFrameInMillis);
				break;

			case TUTORIAL:
				// The tutorial draws the field without the game-mode checks, the game clock or the
				// AI. Its own preRender runs first.
				m_tutorialMgr.preRender(lTimeSinceLastFrameInMillis);
                m_background.draw(gl);

				m_firstDownIndicator.draw(gl, lTimeSinceLastFrameInMillis);
				m_goalLineIndicator.draw(gl);
				
				for (Player playerDefender : m_alDefenders)
				{			
					playerDefender.draw(gl, lTimeSinceLastFrameInMillis);
				}
				
				m_player1.draw(gl, lTimeSinceLastFrameInMillis);
				m_receiver.draw(gl, lTimeSinceLastFrameInMillis);
				m_football.draw(gl, lTimeSinceLastFrameInMillis);
				m_scoreBoard.draw(gl);
				m_hud.draw(gl, lTimeSinceLastFrameInMillis);
				m_tutorialMgr.draw(gl, lTimeSinceLastFrameInMillis);
				break;
		}
	}
    
	private short updateGameStats()
	{
        // some basic stats on quarter backs, rushing backs, ...
        short sYardsGained = 0;
        // Field goals and NONE leave the stats untouched and return 0.
        if (m_playType == PlayType.PASS ||
            m_playType == PlayType.RUN ||
            m_playType == PlayType.PUNT ||
            m_playType == PlayType.KICKOFF)
        {
            // Raw difference in field positions, negated for visitors because they advance toward
            // 0. Example: visitors from 60 to 45 give -15, flipped to 15.
            sYardsGained = (short)(m_sFieldPosition - m_sFieldPositionBeforePlay);
            if (m_teamWithBall == m_teamVisitors)
            {
            	// visitors move the other way so invert direction
                sYardsGained = (short)(-sYardsGained);
            }

            switch (m_playType)
            {
                case PASS:
                    m_teamWithBall.m_nYardsPassing += sYardsGained;
                    if (sYardsGained > m_teamWithBall.m_cLongestPass)
                    {
                    	m_teamWithBall.m_cLongestPass = (byte)sYardsGained;
                    }
                    break;
                    
                case RUN:
                    m_teamWithBall.m_nRushAttemptCount++;
                    m_teamWithBall.m_nYardsRushing += sYardsGained;
                    // On the first attempt the longest value is overwritten even if negative.
                    // After that it only grows. Passes have no such first-attempt rule.
                    if (m_teamWithBall.m_nRushAttemptCount == 1 || sYardsGained > m_teamWithBall.m_cLongestRush)
                    {
                        m_teamWithBall.m_cLongestRush = (byte)sYardsGained;
                    }
                    break;
                    
                case KICKOFF:
                    m_teamWithBall.m_nKickOffReturnAttemptCount++;
                    m_teamWithBall.m_nTotalKickOffReturnYards += sYardsGained;
                    if (m_teamWithBall.m_nKickOffReturnAttemptCount == 1 || sYardsGained > m_teamWithBall.m_cLongestKickOffReturn)
                    {
                        m_teamWithBall.m_cLongestKickOffReturn = (byte)sYardsGained;
                    }
                    break;

                case PUNT:
                    m_teamWithBall.m_nPuntReturnAttemptCount++;
                    m_teamWithBall.m_nTotalPuntReturnYards += sYardsGained;
                    if (m_teamWithBall.m_nPuntReturnAttemptCount == 1 || sYardsGained > m_teamWithBall.m_cLongestPuntReturn)
                    {
                        m_teamWithBall.m_cLongestPuntReturn = (byte)sYardsGained;
                    }
                    break;

            	default:
            		break;
            }
        }
		return sYardsGained;
	}
	
	private void checkGameClock()
	{
	    // check if the quarter has ended
	    if (m_lClockTimeInMillis <= 0)
	    {
	        // The end of the fourth quarter ends the game. Quarters 2 and 4 keep the current
	        // possession and down.
	        if (m_cQuarter == 4) {
            	// after the clock shows 0:00
                // then go straight to the signal of the end of the game
                setGameState(GameState.END_OF_GAME);
            }
            else
            {
                // end of quarter, move on to the next one
                ++m_cQuarter;
                m_lClockTimeInMillis = m_lQuarterLengthInMillis;
                
                // The second half always starts with home holding the ball at 65 and the down at
                // 0, so a kickoff follows. The before-play spot is moved too, so no stats are
                // computed from the old spot.
                if (m_cQuarter == 3)
                {
                	// change possesion of the football at the beginning of the second half
                	m_teamWithBall = m_teamHome;
                	// the second half kickoff starts at field position 65
                	m_sFieldPosition = 65;
                	m_sFieldPositionBeforePlay = m_sFieldPosition;
		            m_cPlayDown = 0;
                }
            }
	  	}
	}

    public enum PlayType
    {
        NONE,
        PUNT,
        KICKOFF,
        FIELD_GOAL,
        RUN,
        PASS
    }

    public enum RenderView
    {
        STARTUP,
        GAMEPLAY,
        MAIN_MENU,
        NEW_GAME_MENU,
        IN_GAME_MENU,
        OPTIONS_MENU,
        ABOUT_MENU,
        STATS_MENU,
        CREDITS_MENU,
        TUTORIAL
    }
}
