/*
 * Tests that a system property gates Logger's debug lines while error lines always appear. Logger
 * reads the property once in its class initialiser. So each check first overrides the property,
 * then loads a new copy of the class through loadLogger and calls it by reflection.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @After
    public void resetProperties() {
        // Clears the overrides so the property value does not carry into later tests.
        ShadowSystemProperties.reset();
    }

    @Test
    public void debugLinesOnlyWithThePropertyErrorsAlways() throws Exception {
        ShadowSystemProperties.override("persist.sys.assert.panic", "false");
        loadLogger().getMethod("debug", String.class, String.class).invoke(null, "Off", "hidden");
        loadLogger().getMethod("error", String.class, String.class).invoke(null, "Off", "shown");
        // Tags get the ExpressAssistant. prefix. Each half uses its own tag so the counts stay
        // apart; here only the error line is counted.
        assertEquals(1, ShadowLog.getLogsForTag("ExpressAssistant.Off").size());
        assertTrue(ShadowLog.getLogsForTag("ExpressAssistant.Off").get(0).msg.endsWith("shown"));

        ShadowSystemProperties.override("persist.sys.assert.panic", "true");
        loadLogger().getMethod("debug", String.class, String.class).invoke(null, "On", "shown");
        assertEquals(1, ShadowLog.getLogsForTag("ExpressAssistant.On").size());
        // The debug line ends with a closing parenthesis right before the message text.
        assertTrue(ShadowLog.getLogsForTag("ExpressAssistant.On").get(0).msg.endsWith(")shown"));
    }

    /**
     * A fresh copy of Logger, whose class initialiser reads the property again.
     */
    private Class<?> loadLogger() throws Exception {
        ClassLoader parent = getClass().getClassLoader();
        byte[] bytes;
        try (InputStream in = parent.getResourceAsStream("app/log/Logger.class")) {
            bytes = in.readAllBytes();
        }
        // Loading is child-first only for Logger. Defining it from the same bytes gives a class
        // with its own statics, while every other class comes from the parent.
        return new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                return name.equals("app.log.Logger") ? defineClass(name, bytes, 0, bytes.length)
                        : super.loadClass(name, resolve);
            }
        }.loadClass("app.log.Logger");
    }
}
