/*
 * Looks up android.os.SystemProperties.get(String, String) by reflection once, at class load. It
 * also checks that the getInt, getLong and getBoolean variants exist, and prints the stack trace
 * of any failure.
 */
package app.core;

import java.lang.reflect.Method;

public abstract class SystemPropertiesReflection {

	public static final Method getPropertyMethod;
	
	static {
		Method getPropertyMethod2 = null;
		try {
			Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
			getPropertyMethod2 = systemPropertiesClass.getMethod("get", String.class, String.class);
			systemPropertiesClass.getMethod("getInt", String.class, Integer.TYPE);
			systemPropertiesClass.getMethod("getLong", String.class, Long.TYPE);
			systemPropertiesClass.getMethod("getBoolean", String.class, Boolean.TYPE);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Assigning in finally leaves the field holding get even when a later variant lookup
			// throws. It stays null only when the class or get itself cannot be found.
			getPropertyMethod = getPropertyMethod2;	
		}
	}
}
