// Device stand-in (stubs/device): the start command. Runs the game on the JVM under Robolectric.
package com.tellelia.wordriot.device;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the game and plays a script of input against it (see GameSession for the commands).
 * The one argument is a script file, or the script itself with commands split by ';' or new lines.
 */
public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) throws Exception {
        String script = args.length == 0 || args[0].isBlank() ? "until StateMenu; show" : args[0];
        Path file = Paths.get(script);
        if (!script.contains(";") && !script.contains("\n") && Files.isRegularFile(file)) {
            script = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        }
        System.setProperty(GameSession.SCRIPT, script);
        Result result = new JUnitCore().run(GameSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
