/*
 * Stand-in for the device's GL thread: a Robolectric shadow of android.opengl.GLSurfaceView.
 * setRenderer posts to the main looper a runnable that creates and sizes the surface once
 * (800x480) and then draws a frame every 16 ms until a new process starts, with a GL11 that does
 * nothing (strings answer a word, numbers 0, flags false). Idling the main looper plays the
 * frames.
 */
package standin;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL11;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {
	static final GL11 GL = (GL11) Proxy.newProxyInstance(ShadowGLSurfaceView.class.getClassLoader(),
			new Class<?>[] {GL11.class}, (proxy, method, args) -> {
				Class<?> type = method.getReturnType();
				if (type == String.class)
					return "stand-in";
				if (type == boolean.class)
					return false;
				if (type == int.class)
					return 0;
				return null;
			});

	/** Frames of an earlier process stop when a new one starts. */
	static int process;

	private final Handler main = new Handler(Looper.getMainLooper());

	@Implementation
	protected void setRenderer(final GLSurfaceView.Renderer renderer) {
		final int ownProcess = process;
		main.post(new Runnable() {
			boolean created;

			@Override
			public void run() {
				if (ownProcess != process)
					return;
				if (!created) {
					created = true;
					renderer.onSurfaceCreated(GL, null);
					renderer.onSurfaceChanged(GL, 800, 480);
				}
				renderer.onDrawFrame(GL);
				main.postDelayed(this, 16);
			}
		});
	}

	@Implementation
	protected void requestRender() {
	}

	@Implementation
	protected void setRenderMode(int renderMode) {
	}

	@Implementation
	protected void queueEvent(Runnable r) {
		// Runs r on the main looper, not on a separate GL thread as GLSurfaceView does.
		main.post(r);
	}

	@Implementation
	protected void onPause() {
	}

	@Implementation
	protected void onResume() {
	}

	@Implementation
	protected void surfaceCreated(SurfaceHolder holder) {
	}

	@Implementation
	protected void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	@Implementation
	protected void surfaceDestroyed(SurfaceHolder holder) {
	}
}
