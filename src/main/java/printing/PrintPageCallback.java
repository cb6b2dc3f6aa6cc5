/*
 * Sends one rasterized page to Dart.
 */
package printing;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class PrintPageCallback implements Runnable {
    private final PrintJobContext job;
    private final ByteBuffer pixels;
    private final int width;
    private final int height;

    public PrintPageCallback(PrintJobContext job, ByteBuffer pixels, int width, int height) {
        this.job = job;
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        Map<String, Object> arguments = new HashMap<>();
        // array() gives the buffer's backing array, so the buffer must be array-backed and
        // writable; a direct or read-only buffer makes it throw.
        arguments.put("image", pixels.array());
        arguments.put("width", width);
        arguments.put("height", height);
        // The send passes a null reply handler, so Dart's answer is never read.
        job.send("onPageRasterized", arguments);
    }
}
