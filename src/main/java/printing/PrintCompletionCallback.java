/*
 * Tells Dart that the rasterizing ended, with its error or null.
 */
package printing;

import java.util.Collections;

public final class PrintCompletionCallback implements Runnable {
    private final PrintJobContext job;
    private final String error;
    public final int kind;

    public PrintCompletionCallback(PrintJobContext job, String error, int kind) {
        this.job = job;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        job.send("onPageRasterEnd", Collections.singletonMap("error", error));
    }
}
