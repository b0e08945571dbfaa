/*
 * Plays the game's short sound effects through one SoundPool and a looping crowd-ambience track
 * through a MediaPlayer, all gated by one enabled flag. loadSounds builds both players, taking its
 * context from the GameManager's main activity, and stores the sample id the pool returns for each
 * effect; play then maps each SoundType to one of those ids. onPause frees only the ambience
 * player, so a later loadSounds call recreates it while the pool and its ids stay valid, and
 * onDestroy frees both. play uses the pool without checking it, so loadSounds must run before any
 * play call made while sound is enabled.
 */
package com.alrovex;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class SoundManager
{
	public enum SoundType
	{
		BUTTON_PRESS,
		CLOCK_WARNING,
		COMPANY_INTRO,
		CROWD_BOO,
		CROWD_CHEER,
		CROWD_GROAN,
		END_OF_QUARTER,
		EVENT_FAIL,
		FIGHT_SONG,
		GAME_INTRO,
		KICK_FOOTBALL,
		TACKLE,
		TACKLE2,
		WHISTLE
	};
	
	/**
	 * Every sample id starts at -1 and both players start null, so nothing is loaded or playable
	 * until loadSounds runs.
	 */
	public SoundManager( boolean bEnabled )
	{
		m_bIsSoundEnabled = bEnabled;
		m_soundPool = null;
		m_mpCrowdNoise = null;
		m_nButtonPressId = -1;
		m_nClockWarningId = -1;
		m_nCrowdBooId = -1;
		m_nCrowdCheerId = -1;
		m_nCrowdGroanId = -1;
		m_nEndOfQuarterId = -1;
		m_nEventFailId = -1;
		m_nFightSongId = -1;
		m_nKickFootballId = -1;
		m_nTackleId = -1;
		m_nTackle2Id = -1;
		m_nWhistleId = -1;
	}
	
    public void loadSounds()
    {
    	GameManager gameMgr = GameManager.getInstance();
    	Context context = gameMgr.m_activityMain.getApplicationContext();

    	// Each null check lets loadSounds be called again, for example after onPause, and rebuild
    	// only what was released.
    	if( m_mpCrowdNoise == null )
    		m_mpCrowdNoise = MediaPlayer.create( context, R.raw.crowd_noise4 );
    	
    	if( m_soundPool == null )
    	{
	        // At most 5 streams can sound at once; the final 0 is the sample-rate-conversion
	        // quality argument, where 0 is the library default.
	        m_soundPool = new SoundPool( 5, AudioManager.STREAM_MUSIC, 0 );

	        // load returns an id at once while decoding continues in the background, so a play
	        // call made immediately afterwards may be silent.
	        m_nButtonPressId = m_soundPool.load( context, R.raw.button_push4, 1 );
	        m_nClockWarningId = m_soundPool.load( context, R.raw.clock_warning4, 1 );
	        m_nCrowdBooId = m_soundPool.load( context, R.raw.crowd_boo5, 1 );
	        m_nCrowdCheerId = m_soundPool.load( context, R.raw.crowd_cheer, 1 );
	        m_nCrowdGroanId = m_soundPool.load( context, R.raw.crowd_groan, 1 );
	        m_nEndOfQuarterId = m_soundPool.load( context, R.raw.buzzer, 1 );
	        m_nEventFailId = m_soundPool.load( context, R.raw.fail2, 1 );
	        m_nFightSongId = m_soundPool.load( context, R.raw.fight_song, 1 );
	        m_nKickFootballId = m_soundPool.load( context, R.raw.football_kick, 1 );
	        m_nTackleId = m_soundPool.load( context, R.raw.tackle4, 1 );
	        m_nTackle2Id = m_soundPool.load( context, R.raw.tackle6, 1 );
	        m_nWhistleId = m_soundPool.load( context, R.raw.whistle, 1 );
    	}
    }

    public boolean isSoundEnabled()
    {
    	return m_bIsSoundEnabled;
    }

	public void onDestroy()
	{
        // Release all media players.
        if( m_soundPool != null )
        {
        	m_soundPool.release();
    		// Nulling the field lets a later loadSounds build a fresh pool and reload every sample
    		// id.
    		m_soundPool = null;           	
        }

        if( m_mpCrowdNoise != null )
        {
            // Playback is stopped before the native player is freed, and the reference is cleared
            // so loadSounds can recreate it.
            m_mpCrowdNoise.stop();
        	m_mpCrowdNoise.release();
        	m_mpCrowdNoise = null;
        }
	}
	
	public void onPause()
	{
        // Release the crowd noise player, but retain 'm_soundPool' until onDestroy.
		if( m_mpCrowdNoise != null )
		{
            m_mpCrowdNoise.stop();
			m_mpCrowdNoise.release();
			m_mpCrowdNoise = null;
		}
	}
	
	public void pauseCrowdAmbientNoise()
    {
		// Only a playing track is paused; the cleared loop flag is set again by
		// playCrowdAmbientNoise before it restarts the track.
		if( (m_mpCrowdNoise != null) && (m_mpCrowdNoise.isPlaying()) )
		{
			m_mpCrowdNoise.setLooping( false );
			m_mpCrowdNoise.pause();
		}
    }
	
	/**
	 * fVolume is used for both left and right channels, priority is fixed at 1, and nLoop and
	 * fRate follow SoundPool: 0 plays once, -1 loops forever, n repeats n more times, and a rate
	 * of 1.0 is normal speed. When sound is disabled the call is dropped silently.
	 */
	public void play( SoundType sound, float fVolume, int nLoop, float fRate )
	{
		if( m_bIsSoundEnabled == true )
		{
			switch( sound )
			{
			case BUTTON_PRESS:
				m_soundPool.play( m_nButtonPressId, fVolume, fVolume, 1, nLoop, fRate );
				break;
			case CLOCK_WARNING:
				m_soundPool.play( m_nClockWarningId, fVolume, fVolume, 1, nLoop, fRate );
				break;
			case CROWD_BOO:
				m_soundPool.play( m_nCrowdBooId, fVolume, fVolume, 1, nLoop, fRate );
				break;
			case CROWD_CHEER:
				m_soundPool.play( m_nCrowdCheerId, fVolume, fVolume, 1, nLoop, fRate );
				break;
			case CROWD_GROAN:
				m_soundPool.play( m_nCrowdGroanId, fVolume, fVolume, 1, nLoop, fRate );
				break;
			case END_OF_QUARTER:
				m_soundPool.play( m_nEndOfQuarterId, fVolume, fVolume, 1, nLoop, fRate );
				break;
			case EVENT_FAIL:
				m_soundPool.play( m_nEventFailId, fVolume, fVolume, 1, nLoop, fRate );
				break;
			case FIGHT_SONG:
				m_soundPool.play( m_nFightSongId, fVolume, fVolume, 1, nLoop, fRate );
				break;
			case KICK_FOOTBALL:
				m_soundPool.play( m_nKickFootballId, fVolume, fVolume, 1, nLoop, fRate );
				break;
			case TACKLE:
				m_soundPool.play( m_nTackleId, fVolume, fVolume, 1, nLoop, fRate );
				break;
			case TACKLE2:
				m_soundPool.play( m_nTackle2Id, fVolume, fVolume, 1, nLoop, fRate );
				break;
			case WHISTLE:
				m_soundPool.play( m_nWhistleId, fVolume, fVolume, 1, nLoop, fRate );
				break;
			}
		}
	}
	
	public void playCrowdAmbientNoise()
	{
		if( (m_bIsSoundEnabled == true) && (m_mpCrowdNoise != null) && (m_mpCrowdNoise.isPlaying() == false) )
		{
			// Crowd noise is looping, so it can be started only once.
			m_mpCrowdNoise.setVolume( 0.3f, 0.3f );
			m_mpCrowdNoise.setLooping( true );
			// seekTo(0) means that resuming after pauseCrowdAmbientNoise starts the loop from its
			// beginning, not from where it paused.
			m_mpCrowdNoise.seekTo( 0 );

			m_mpCrowdNoise.start();
		}
	}
	
	/**
	 * Only later play and playCrowdAmbientNoise calls see the new flag; effects and ambience
	 * already playing keep going.
	 */
	public void setSoundEnabled( boolean bIsEnabled )
	{
		if( m_bIsSoundEnabled != bIsEnabled )
		{
			m_bIsSoundEnabled = bIsEnabled;
		}
	}

	private boolean m_bIsSoundEnabled;
	private MediaPlayer m_mpCrowdNoise;
	private SoundPool m_soundPool;
	private int m_nButtonPressId;
	private int m_nClockWarningId;
	private int m_nCrowdBooId;
	private int m_nCrowdCheerId;
	private int m_nCrowdGroanId;
	private int m_nEndOfQuarterId;
	private int m_nEventFailId;
	private int m_nFightSongId;
	private int m_nKickFootballId;
	private int m_nTackleId;
	private int m_nTackle2Id;
	private int m_nWhistleId;
}
