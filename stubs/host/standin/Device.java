/*
 * The device's part in starting the game under Robolectric: SuperJumperAndroid is built as
 * Android builds it, music gets media info of hours, frames play while the main looper idles,
 * and touches go to the libGDX view as the device sends them.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.dranoto.twomajor.SuperJumperAndroid;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public class Device {
	public static ActivityController<SuperJumperAndroid> start() {
		newProcess();
		// Every media source reports a four-hour length (14,400,000 ms) with no preparation delay,
		// whatever file it names.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4 * 3600 * 1000, 0));
		return Robolectric.buildActivity(SuperJumperAndroid.class).setup();
	}

	/**
	 * Each start is in a new process, as on the device: the static state of the app's classes
	 * (com.dranoto, com.mellario, instrumented by Robolectric) starts afresh, and the frames of
	 * the earlier one stop. Saved preferences stay.
	 */
	static void newProcess() {
		ShadowGLSurfaceView.process++;
		ClassLoader loader = SuperJumperAndroid.class.getClassLoader();
		try {
			URL self = loader.getResource("com/dranoto/twomajor/SuperJumperAndroid.class");
			// Four getParent calls climb from com/dranoto/twomajor/SuperJumperAndroid.class to the
			// root of the class folder.
			Path root = Paths.get(self.toURI()).getParent().getParent().getParent().getParent();
			List<Path> files;
			try (Stream<Path> walk = Files.walk(root)) {
				files = walk.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
			}
			for (Path file : files) {
				String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
				Class<?> type = Class.forName(name, false, loader);
				// Enums, interfaces and classes with no instrumented static initializer keep their
				// static state, unlike in a new process on a device.
				if (type.isEnum() || type.isInterface() || !hasStaticInitializer(type))
					continue;
				for (Field field : type.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.isSynthetic()) {
						field.setAccessible(true);
						// The element of a new one-long array is the field type's default value
						// (0, false or null), as in a freshly loaded class.
						field.set(null, Array.get(Array.newInstance(field.getType(), 1), 0));
					}
				}
				RobolectricInternals.performStaticInitialization(type);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean hasStaticInitializer(Class<?> type) {
		for (Method method : type.getDeclaredMethods())
			if (method.getName().equals("__staticInitializer__"))
				return true;
		return false;
	}

	/** Plays the frames and other work due in the next millis of game time. */
	public static void play(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Plays until done holds. The asset manager loads on a thread of its own, in real time, so
	 * this gives up only after a minute of real time.
	 */
	public static void playUntil(BooleanSupplier done) {
		long deadline = System.nanoTime() + 60_000_000_000L;
		while (!done.getAsBoolean()) {
			if (System.nanoTime() > deadline)
				throw new AssertionError("the game did not get there");
			play(100);
		}
	}

	/**
	 * Pauses the activity as Android does. libGDX's pause waits for its GL thread to play a frame:
	 * here a thread of the test's plays it while the main thread waits.
	 */
	public static void pause(ActivityController<SuperJumperAndroid> controller) throws InterruptedException {
		final Thread main = Thread.currentThread();
		final AndroidGraphics graphics = (AndroidGraphics) controller.get().getGraphics();
		Thread glThread = new Thread(() -> {
			while (main.getState() != Thread.State.WAITING || !ReflectionHelpers.<Boolean>getField(graphics, "pause"))
				Thread.onSpinWait();
			graphics.onDrawFrame(null);
		});
		glThread.start();
		controller.pause();
		glThread.join();
	}

	/** A finger down and up at (x, y) of the 800x480 view, y from the top. */
	public static void tap(SuperJumperAndroid game, float x, float y) {
		touch(game, MotionEvent.ACTION_DOWN, x, y);
		play(50);
		touch(game, MotionEvent.ACTION_UP, x, y);
		play(50);
	}

	public static void touch(SuperJumperAndroid game, int action, float x, float y) {
		View view = ((AndroidGraphics) game.getGraphics()).getView();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
