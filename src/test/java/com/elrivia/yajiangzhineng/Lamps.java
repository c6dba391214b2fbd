package com.elrivia.yajiangzhineng;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elrivia.yajiangzhineng.config.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * The lamp stand-in (stubs/lamp/LampStandIn.java) as a subprocess for a test: points the app at
 * it (Constant.HOST_ADDRESS = 127.255.255.255), collects and echoes its output lines, and waits for
 * lines while running the paused Robolectric main looper, where the app's timers and
 * runOnUiThread callbacks run. Public because tests in sub-packages (netty) use it too.
 */
public final class Lamps implements AutoCloseable {

    private static final long STEP_MS = 20;

    private final Process process;
    private final List<String> lines = new ArrayList<>();
    private final BitSet consumed = new BitSet();

    private Lamps(Process process) {
        this.process = process;
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    System.out.println("lamps| " + line);
                    synchronized (lines) {
                        lines.add(line);
                    }
                }
            } catch (IOException ignored) {
                // the process was destroyed
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    /** Starts the stand-in with these lamp arguments (none: its defaults) and waits for "ready". */
    public static Lamps start(String... lampArgs) throws IOException {
        List<String> cmd = new ArrayList<>();
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        cmd.add(Paths.get(System.getProperty("basedir", System.getProperty("user.dir")),
                "stubs", "lamp", "LampStandIn.java").toString());
        cmd.addAll(List.of(lampArgs));
        Constant.HOST_ADDRESS = "127.255.255.255";
        Lamps lamps = new Lamps(new ProcessBuilder(cmd).redirectErrorStream(true).start());
        try {
            lamps.await("^ready ", 30000);
        } catch (AssertionError e) {
            lamps.close();
            throw e;
        }
        return lamps;
    }

    /**
     * The first line not yet returned that matches regex (find), waiting up to timeoutMs of real
     * time while pumping the main looper; an AssertionError listing the output if none comes.
     */
    public String await(String regex, long timeoutMs) {
        Pattern pattern = Pattern.compile(regex);
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            synchronized (lines) {
                for (int i = consumed.nextClearBit(0); i < lines.size(); i = consumed.nextClearBit(i + 1)) {
                    if (pattern.matcher(lines.get(i)).find()) {
                        consumed.set(i);
                        return lines.get(i);
                    }
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("no line matching /" + regex + "/ in the stand-in's output:\n"
                            + String.join("\n", lines));
                }
            }
            pump(STEP_MS);
        }
    }

    /** Every line so far. */
    public List<String> lines() {
        synchronized (lines) {
            return new ArrayList<>(lines);
        }
    }

    /** Advances the main looper by ms in small steps, with a short real sleep after each. */
    public static void pump(long ms) {
        for (long t = 0; t < ms; t += STEP_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(STEP_MS, ms - t)));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    @Override
    public void close() {
        process.destroy();
        try {
            if (!process.waitFor(5, TimeUnit.SECONDS)) {
                process.destroyForcibly().waitFor();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
