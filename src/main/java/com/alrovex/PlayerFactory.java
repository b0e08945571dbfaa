/*
 * Lazily created singleton that makes players and remembers them. When the GL surface is created,
 * it builds the offense and defense sprites from drawable resources and gives each registered
 * player the sprite for its side. The sprite is chosen by m_sideOfBall at that moment. A later
 * side change, or a player created afterward, keeps its old or null sprite until the next surface
 * creation.
 */
package com.alrovex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class PlayerFactory
{
    private static PlayerFactory m_sInstance = null;

    // The sprite to use when rendering offense.
    private Sprite m_spriteOffense = null;
    // The sprite to use when rendering defense.
    private Sprite m_spriteDefense = null;

    /**
     * Every player ever created, kept so sprites can be reassigned each time the surface is
     * created.
     */
    private final ArrayList<Player> m_alPlayers = new ArrayList<Player>();

    private PlayerFactory() {
    }

    public Player createPlayer() {
        Player player = new Player();

        m_alPlayers.add( player );

        return player;
    }

    public static PlayerFactory getInstance() {
        if( m_sInstance == null ) {
            m_sInstance = new PlayerFactory();
        }

        return m_sInstance;
    }

    public void onRenderSurfaceCreated(GL10 gl, Context context) {
        Bitmap bitmap = BitmapFactory.decodeResource(
            context.getResources(),
            R.drawable.offense );
        m_spriteOffense = new Sprite( gl, bitmap );
        bitmap.recycle();

        bitmap = BitmapFactory.decodeResource(
            context.getResources(),
            R.drawable.defense );
        m_spriteDefense = new Sprite( gl, bitmap );
        bitmap.recycle();

        for( Player player : m_alPlayers ) {
            if( player.m_sideOfBall == Player.SideOfBall.OFFENSE ) {
                player.m_sprite = m_spriteOffense;
            } else {
                player.m_sprite = m_spriteDefense;
            }
        }
    }
}
