/*
 * Calls a listener method that is chosen by name and argument count only. The first public match
 * from getMethods wins, and since that order is unspecified, overloads with the same arity are
 * ambiguous.
 */
package com.mellario.sdkproxy.entry;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls the public method of that name and arity on a listener of the caller's class.
 */
class Callback {
	static void call(Object listener, String name, Object... args) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
				try {
					method.setAccessible(true);
					method.invoke(listener, args);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				} catch (InvocationTargetException e) {
					// Rethrows the listener's own exception rather than the reflection wrapper.
					throw new IllegalStateException(e.getCause());
				}
				return;
			}
		}
		throw new IllegalArgumentException(listener.getClass().getName() + " has no " + name);
	}
}
