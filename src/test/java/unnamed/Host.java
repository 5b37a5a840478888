package unnamed;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs MicroEmulator's headless host in the test's own JVM (system class loader, so the
 * tests see the same classes as the game) and reads the game's own fields.
 */
final class Host
{
	/** Starts the host at 360x640, with the MIDlet when one is named, else with the device only. */
	static void start(String midlet)
	{
		Headless.main(midlet == null
			? new String[] { "--usesystemclassloader", "--resizableDevice", "360", "640" }
			: new String[] { "--usesystemclassloader", "--resizableDevice", "360", "640", midlet });
	}

	static MIDlet midlet()
	{
		return (MIDlet) MIDletBridge.getCurrentMIDlet();
	}

	static Object current()
	{
		return Display.getDisplay(midlet()).getCurrent();
	}

	static Object get(Class<?> type, Object owner, String name) throws Exception
	{
		// getDeclaredField finds only fields declared on type itself, so pass the class that
		// declares the field, not a subclass.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static Object get(Class<?> type, String name) throws Exception
	{
		// A null owner reads a static field; naming an instance field here throws
		// NullPointerException.
		return get(type, null, name);
	}

	static int getInt(Class<?> type, String name) throws Exception
	{
		return ((Integer) get(type, name)).intValue();
	}

	static boolean is(Class<?> type, String name) throws Exception
	{
		return ((Boolean) get(type, name)).booleanValue();
	}

	static void waitUntil(String what, long millis, Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + millis;
		while (!condition.call().booleanValue())
		{
			// The condition is tried before the deadline is checked, so it runs at least once even
			// with millis 0.
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out waiting until " + what);
			}
			Thread.sleep(5);
		}
	}
}
