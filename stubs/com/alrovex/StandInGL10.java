package com.alrovex;

import java.lang.reflect.Proxy;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's OpenGL ES renderer (not rebuilt here): a GL10 that draws nothing. It
 * hands out a fresh name from each glGenTextures, since the game compares texture ids, notes each
 * texture bound for drawing in the given list, and returns zero or false from every other call.
 */
public final class StandInGL10
{
	private StandInGL10()
	{
	}

	public static GL10 create(List<Integer> alTexturesBound)
	{
		final int[] pnNextName = { 1 };
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> {
				if (method.getName().equals("glGenTextures"))
				{
					int[] pnNames = (int[]) args[1];
					for (int i = 0; i < (Integer) args[0]; i++)
					{
						pnNames[(Integer) args[2] + i] = pnNextName[0]++;
					}
				}
				else if (method.getName().equals("glBindTexture"))
				{
					alTexturesBound.add((Integer) args[1]);
				}
				Class<?> type = method.getReturnType();
				if (type == boolean.class)
				{
					return false;
				}
				return type == int.class ? (Object) 0 : null;
			});
	}
}
