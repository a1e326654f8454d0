/*
 * Checks that ensureNotReleased throws IllegalStateException only while the guard is marked
 * released, and passes again once the flag is cleared.
 */
package util;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ReleaseGuardTest {

    @Test
    public void throwsOnlyWhileReleased() {
        ReleaseGuard guard = ReleaseGuard.create();
        guard.ensureNotReleased();

        guard.setReleased(true);
        assertThrows(IllegalStateException.class, guard::ensureNotReleased);

        guard.setReleased(false);
        guard.ensureNotReleased();
    }
}
