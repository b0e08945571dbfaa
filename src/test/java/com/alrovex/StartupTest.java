/*
 * Checks how the intro ends: on its own it is still playing after 2 seconds and gives way to the
 * main menu by 14 seconds, a touch during it jumps straight to the main menu, and back on the main
 * menu closes the app.
 */
package com.alrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest
{
	@Test
	public void introPlaysThenMainMenuShows()
	{
		Phone phone = Phone.start();
		phone.waitMillis(2000);
		assertEquals(GameManager.RenderView.STARTUP, phone.game().getRenderView());
		// This wait comes on top of the first two seconds, so the main menu must be showing by 14
		// seconds in all.
		phone.waitMillis(12000);
		assertEquals(GameManager.RenderView.MAIN_MENU, phone.game().getRenderView());
	}

	@Test
	public void touchDuringIntroSkipsToMainMenu()
	{
		Phone phone = Phone.start();
		phone.waitMillis(1000);
		phone.touch(400, 240);
		assertEquals(GameManager.RenderView.MAIN_MENU, phone.game().getRenderView());
	}

	@Test
	public void backOnMainMenuClosesTheApp()
	{
		Phone phone = Phone.start();
		phone.touch(400, 240);
		phone.key(KeyEvent.KEYCODE_BACK);
		assertTrue(phone.m_bClosed);
	}
}
