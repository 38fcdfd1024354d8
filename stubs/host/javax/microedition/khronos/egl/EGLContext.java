/*
 * Stand-in for the device's EGL entry point, on the test class path ahead of android-all: there
 * is no GPU here. Its EGL answers false, 0 or null to every call, so libGDX finds no GL ES 2
 * configuration and takes its GL ES 1 path, whose frames the GLSurfaceView stand-in plays.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] {EGL10.class}, new InvocationHandler() {
				@Override
				public Object invoke(Object proxy, Method method, Object[] args) {
					// equals and toString come here too, so this EGL never equals itself and
					// prints as null.
					Class<?> type = method.getReturnType();
					if (type == boolean.class)
						return false;
					if (type == int.class)
						return 0;
					return null;
				}
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
