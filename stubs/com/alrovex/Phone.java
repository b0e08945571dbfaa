package com.alrovex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Stand-in for the phone that hosts the game (Robolectric is the host here). It launches
 * RetroFootball as a fresh process would, drives the real Renderer frame by frame with the GL10
 * stand-in, opens the Activities that the game starts on top of it, and takes touches, keys,
 * clicks and waits. Run as a program it reads one action a line from the script named by the
 * system property "script" and prints what the screen shows after each.
 */
public class Phone
{
	public static final long FRAME_MILLIS = 20;

	public final ArrayList<ActivityController<? extends Activity>> m_alStack = new ArrayList<>();
	/** The textures bound while the last frame was drawn. */
	public final ArrayList<Integer> m_alTexturesBound = new ArrayList<>();
	public final GL10 m_gl = StandInGL10.create(m_alTexturesBound);
	public boolean m_bClosed = false;
	private int m_nToastsShown = 0;
	private ShadowGLSurfaceView m_surface;

	/**
	 * Launches the app as a fresh process: the game's singletons start anew.
	 */
	public static Phone start()
	{
		// Robolectric's player spins without end when a looping sound reaches its end, so each sound
		// lasts a day here: the crowd noise loops all game long without reaching it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(86400000, 0));
		Phone phone = new Phone();
		phone.launch();
		return phone;
	}

	private void launch()
	{
		for (Class<?> c : new Class<?>[] { GameManager.class, HUD.class, PlayerFactory.class })
		{
			try
			{
				java.lang.reflect.Field field = c.getDeclaredField("m_sInstance");
				field.setAccessible(true);
				field.set(null, null);
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException(e);
			}
		}
		m_bClosed = false;
		m_alStack.clear();
		m_alStack.add(Robolectric.buildActivity(RetroFootball.class).setup());
		// RetroFootball's content view is its MainSurfaceView.
		m_surface = Shadow.extract(((ViewGroup) main().findViewById(android.R.id.content)).getChildAt(0));
		frame();
	}

	public RetroFootball main()
	{
		return (RetroFootball) m_alStack.get(0).get();
	}

	public Activity top()
	{
		return m_alStack.get(m_alStack.size() - 1).get();
	}

	public GameManager game()
	{
		return GameManager.getInstance();
	}

	/**
	 * One frame: the clock moves on, posted work runs, started and finished Activities are
	 * handled, then the GL thread runs its events and draws.
	 */
	public void frame()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
		updateStack();
		if (!m_bClosed)
		{
			m_alTexturesBound.clear();
			m_surface.frame(m_gl);
		}
		updateStack();
	}

	private void updateStack()
	{
		for (ActivityController<? extends Activity> controller : new ArrayList<>(m_alStack))
		{
			if (!m_bClosed && controller.get().isFinishing())
			{
				boolean bWasOnTop = controller.get() == top();
				if (bWasOnTop)
				{
					controller.pause();
				}
				m_alStack.remove(controller);
				m_bClosed = m_alStack.isEmpty();
				if (bWasOnTop && !m_bClosed)
				{
					m_alStack.get(m_alStack.size() - 1).resume();
				}
				controller.stop().destroy();
			}
		}
		for (ActivityController<? extends Activity> controller : new ArrayList<>(m_alStack))
		{
			Intent intent = shadowOf(controller.get()).getNextStartedActivity();
			if (intent != null && !m_bClosed)
			{
				open(intent);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent)
	{
		try
		{
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			m_alStack.get(m_alStack.size() - 1).pause();
			m_alStack.add(Robolectric.buildActivity(c, intent).setup());
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	/** Lets that much game time pass, frame by frame. */
	public void waitMillis(long lMillis)
	{
		for (long l = 0; l < lMillis && !m_bClosed; l += FRAME_MILLIS)
		{
			frame();
		}
	}

	/** A fingertip down and up at a screen point (origin top left). */
	public void touch(int x, int y)
	{
		long lDown = SystemClock.uptimeMillis();
		Activity target = top();
		for (int nAction : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
		{
			MotionEvent event = MotionEvent.obtain(lDown, SystemClock.uptimeMillis(), nAction, x, y, 1f, 0.05f, 0, 1f, 1f, 0, 0);
			target.dispatchTouchEvent(event);
			waitMillis(100);
		}
	}

	/**
	 * Touches the middle of a widget found from the GameManager by field names, e.g.
	 * tap("m_menuMain", "m_buttonNewGame"): a finger on the screen where that button is drawn.
	 */
	public void tap(String... fields)
	{
		Object object = field(game(), fields);
		Widget widget = (Widget) object;
		int nScreenHeight = main().getWindow().getDecorView().getHeight();
		touch(widget.m_vPos.x + widget.getWidth() / 2, nScreenHeight - (widget.m_vPos.y + widget.getHeight() / 2));
	}

	/** Follows private fields by name from an object, e.g. field(game(), "m_menuMain"). */
	public static Object field(Object object, String... fields)
	{
		try
		{
			for (String strField : fields)
			{
				java.lang.reflect.Field field = object.getClass().getDeclaredField(strField);
				field.setAccessible(true);
				object = field.get(object);
			}
			return object;
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	public void key(int nKeyCode)
	{
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, nKeyCode));
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, nKeyCode));
		waitMillis(100);
	}

	public void click(String strIdName)
	{
		Activity activity = top();
		int nId = activity.getResources().getIdentifier(strIdName, "id", activity.getPackageName());
		activity.findViewById(nId).performClick();
		waitMillis(100);
	}

	/** Opens an Activity of the app by its class name; RetroFootball relaunches a closed app. */
	public void startActivity(String strName)
	{
		if (strName.equals("RetroFootball"))
		{
			if (m_bClosed)
			{
				launch();
			}
			return;
		}
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.alrovex", "com.alrovex." + strName));
		open(intent);
		waitMillis(100);
	}

	/** The app leaves the screen. */
	public void pause()
	{
		m_alStack.get(m_alStack.size() - 1).pause().stop();
		waitMillis(100);
	}

	/** The app comes back on the screen. */
	public void resume()
	{
		m_alStack.get(m_alStack.size() - 1).restart().resume();
		waitMillis(100);
	}

	public void run(String strLine)
	{
		String[] parts = strLine.trim().split("\\s+");
		switch (parts[0])
		{
			case "touch": touch(Integer.parseInt(parts[1]), Integer.parseInt(parts[2])); break;
			case "key": key(KeyEvent.keyCodeFromString("KEYCODE_" + parts[1])); break;
			case "wait": waitMillis(Long.parseLong(parts[1])); break;
			case "click": click(parts[1]); break;
			case "start": startActivity(parts[1]); break;
			case "pause": pause(); break;
			case "resume": resume(); break;
			default: throw new IllegalArgumentException("unknown action: " + strLine);
		}
	}

	/** What the screen shows now. */
	public String describe()
	{
		StringBuilder sb = new StringBuilder();
		if (m_bClosed)
		{
			sb.append("app closed");
		}
		else
		{
			GameManager gm = game();
			sb.append("view ").append(gm.getRenderView());
			sb.append(" | ").append(gm.m_GameState).append(' ').append(gm.m_GameMode);
			sb.append(" | score ").append(gm.m_teamHome.m_nScore).append('-').append(gm.m_teamVisitors.m_nScore);
			long lSeconds = (gm.m_lClockTimeInMillis + 999) / 1000;
			sb.append(String.format(" | Q%d %d:%02d", gm.m_cQuarter, lSeconds / 60, lSeconds % 60));
			sb.append(" | down ").append(gm.m_cPlayDown).append(" at ").append(gm.m_sFieldPosition);
			sb.append(" | ball ").append(gm.m_teamWithBall == gm.m_teamHome ? "home" : "visitors");
			if (m_alStack.size() > 1)
			{
				Activity activity = top();
				sb.append("\n  on top: ").append(activity.getClass().getSimpleName());
				sb.append(" \"").append(activity.getTitle()).append('"');
				describeViews(activity.findViewById(android.R.id.content), sb);
			}
		}
		if (ShadowToast.shownToastCount() > m_nToastsShown)
		{
			m_nToastsShown = ShadowToast.shownToastCount();
			sb.append("\n  toast: ").append(ShadowToast.getTextOfLatestToast());
		}
		return sb.toString();
	}

	private static void describeViews(View view, StringBuilder sb)
	{
		if (view.getVisibility() != View.VISIBLE)
		{
			return;
		}
		if (view instanceof CompoundButton)
		{
			CompoundButton button = (CompoundButton) view;
			sb.append(button.isChecked() ? " [x] " : " [ ] ").append(button.getText());
		}
		else if (view instanceof android.widget.Button)
		{
			sb.append(" (").append(((TextView) view).getText()).append(')');
		}
		else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
		{
			sb.append(" \"").append(((TextView) view).getText()).append('"');
		}
		else if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				describeViews(group.getChildAt(i), sb);
			}
		}
	}

	/** Runs the script file named by the system property "script" under Robolectric. */
	public static void main(String[] args)
	{
		Result result = JUnitCore.runClasses(Script.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Script
	{
		@Test
		public void run() throws Exception
		{
			PrintStream out = System.out;
			Phone phone = Phone.start();
			out.println("> start\n" + phone.describe());
			try (BufferedReader reader = new BufferedReader(new FileReader(System.getProperty("script"))))
			{
				String strLine;
				while ((strLine = reader.readLine()) != null)
				{
					if (strLine.isBlank() || strLine.startsWith("#"))
					{
						continue;
					}
					phone.run(strLine);
					out.println("> " + strLine.trim() + "\n" + phone.describe());
				}
			}
		}
	}
}
