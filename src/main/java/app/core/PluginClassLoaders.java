/*
 * Creates DelegateLastClassLoader instances for a path and parent loader; warmUp does nothing.
 */
package app.core;

import dalvik.system.DelegateLastClassLoader;

public abstract class PluginClassLoaders {

  public static void warmUp() {
  }

  public static DelegateLastClassLoader createClassLoader(String str, ClassLoader classLoader) {
    return new DelegateLastClassLoader(str, classLoader);
  }
}
