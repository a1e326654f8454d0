package util;

/**
 * This class is an utility to protect code from being called after it has been released.
 */
public abstract class ReleaseGuard {

  private static final boolean DEBUG = false;

  abstract void setReleased(boolean isReleased);

  /**
   * Throws an exception if the guard has been marked as released.
   *
   * @throws IllegalStateException if the guard has been marked as released
   */
  public abstract void ensureNotReleased();

  /**
   * This is the only way to get an instance; the private constructor limits subclasses to nested
   * classes.
   */
  public static ReleaseGuard create() {
    return new ReleaseGuardImpl();
  }

  // private constructor to avoid being instantiated
  private ReleaseGuard() {
    // nothing
  }

  private static class ReleaseGuardImpl extends ReleaseGuard {

    /**
     * Volatile, so a release set on one thread is seen by ensureNotReleased on another.
     */
    private volatile boolean isReleased;

    ReleaseGuardImpl() {
      // Package scope
    }

    @Override
    public void setReleased(final boolean isReleased) {
      this.isReleased = isReleased;
    }

    @Override
    public void ensureNotReleased() {
      if (isReleased) {
        throw new IllegalStateException("Already released");
      }
    }
  }
}
