package app.database;

import java.lang.reflect.Field;

/**
 * ChatDatabase keeps one instance for the whole process, tied to the first test's application:
 * tests that reach it through the app's screens drop it first, so each starts on an empty database.
 */
public final class TestDatabase {

    private TestDatabase() {
    }

    public static void reset() throws Exception {
        Field instance = ChatDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
