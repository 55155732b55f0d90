package testsupport;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Captures what the engine stand-ins print during a test (Unity messages, Cocos scripts, what the other
 * stand-ins are handed), still echoing it, and waits for a line to appear.
 */
public class Printed extends ExternalResource {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private PrintStream original;

    @Override
    protected void before() {
        original = System.out;
        System.setOut(new PrintStream(new ByteArrayOutputStream() {
            @Override
            public synchronized void write(byte[] b, int off, int len) {
                synchronized (buffer) {
                    buffer.write(b, off, len);
                }
                original.write(b, off, len);
            }
        }, true, StandardCharsets.UTF_8));
    }

    @Override
    protected void after() {
        System.setOut(original);
    }

    public String text() {
        synchronized (buffer) {
            return buffer.toString(StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until the text holds needle (at most 10 s); returns the text. */
    public String waitFor(String needle) {
        return waitFor(needle, 1);
    }

    /** Runs the main looper until the text holds needle the given number of times (at most 10 s). */
    public String waitFor(String needle, int times) {
        long end = System.currentTimeMillis() + 10_000;
        while (count(needle) < times && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
        return text();
    }

    /** How many times the text holds needle. */
    public int count(String needle) {
        return text().split(java.util.regex.Pattern.quote(needle), -1).length - 1;
    }
}
