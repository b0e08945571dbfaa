/*
 * Keeps one OpenGL texture name for each TextureType so that the menus can share the images.
 * onRenderSurfaceCreated decodes every drawable that the enum names, uploads it through
 * Utility.loadTexture and stores the returned name in an EnumMap, and getTexture reads that map.
 * Textures must therefore be loaded on a live surface before any lookup.
 */
package com.alrovex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.EnumMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the textures that the menus share, one per TextureType.
 */
public class TextureManager
{
	public enum TextureType
	{
		ALL_STAR(R.drawable.all_star),
		BUTTON_BLUE(R.drawable.itemblue),
		BUTTON_ORANGE(R.drawable.itemorange),
		BUTTON_YELLOW(R.drawable.itemyellow),
		DIFFICULTY_TEXT(R.drawable.difficulty),
		KICK_PASS_RUN(R.drawable.kick_pass_run),
		LIST_INDICATOR(R.drawable.list_indicator),
		MENU_BACK(R.drawable.menuback),
		OFF(R.drawable.off),
		ON(R.drawable.on),
		ORANGE_LINE(R.drawable.orange_line),
		PASS_KICK_RUN(R.drawable.pass_kick_run),
		PRO(R.drawable.pro),
		QUARTER_LENGTH_TEXT(R.drawable.quarter_length),
		RETRO_FB_HZ(R.drawable.retro_fb_hz),
		ROOKIE(R.drawable.rookie),
		RUN_KICK_PASS(R.drawable.run_kick_pass),
		RUN_PASS_KICK(R.drawable.run_pass_kick),
		TIME130(R.drawable.time130),
		TIME230(R.drawable.time230),
		TIME500(R.drawable.time500),
		TIME730(R.drawable.time730),
		TUTORIAL_TEXT(R.drawable.tutorial),
		YELLOW_LINE(R.drawable.yellow_line);

		/**
		 * Android drawable resource id that is decoded for this texture.
		 */
		private final int m_nResourceId;

		TextureType(int nResourceId)
		{
			m_nResourceId = nResourceId;
		}
	}

	private final EnumMap<TextureType, Integer> m_mapTextures = new EnumMap<TextureType, Integer>(TextureType.class);

	public int getTexture(TextureType type)
	{
		// Until onRenderSurfaceCreated has run, the map has no entry for the type, and unboxing
		// the null result throws NullPointerException.
		return m_mapTextures.get(type);
	}

	/**
	 * Loads every texture again, since a new GL surface has lost the old ones.
	 */
	public void onRenderSurfaceCreated(GL10 gl, Context context)
	{
		for (TextureType type : TextureType.values())
		{
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), type.m_nResourceId);
			// put replaces any name stored for this type on an earlier surface.
			m_mapTextures.put(type, Utility.loadTexture(gl, bitmap));
			// The upload has handed the pixels to GL, so the bitmap's memory is freed at once
			// rather than left for the garbage collector.
			bitmap.recycle();
		}
	}
}
