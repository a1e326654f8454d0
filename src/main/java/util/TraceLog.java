package util;

/**
 * Utility hooks for Android trace sections.
 * They do nothing while tracing is disabled.
 */
public final class TraceLog {

  // If tracing is enabled.
  private static final boolean TRACING_ENABLED = false;

  // Max trace section name length.
  private static final int MAX_LENGTH = 127;

  /**
   * All four hooks have empty bodies, so nothing is recorded and an unmatched begin or end call
   * has no effect.
   */
  public static void beginTrace(String name) {
  }

  public static void beginTraceWithValue(String name, Object value) {
  }

  public static void beginTraceWithValues(String name, Object value1, Object value2, Object value3) {
  }

  public static void endTrace() {
  }
}
