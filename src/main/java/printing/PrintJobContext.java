/*
 * One print job: the context whose cache holds the PDF, and the channel to Dart that its pages
 * and its end are sent on.
 */
package printing;

import android.content.Context;
import app.bridge.WebViewCallbackTask;
import java.util.ArrayList;
import java.util.Map;
import messaging.Messenger;

public final class PrintJobContext {
    public final Context context;
    private final Messenger messenger;
    private final String channel;

    public PrintJobContext(Context context, Messenger messenger, String channel) {
        this.context = context;
        this.messenger = messenger;
        this.channel = channel;
    }

    /** Rasterizes the PDF's pages (all when pages is null) at the scale, on a new thread. */
    public void rasterPdf(byte[] pdfBytes, ArrayList<Integer> pages, Double scale) {
        new Thread(new WebViewCallbackTask(this, pdfBytes, pages, scale, 5)).start();
    }

    void send(String method, Map<String, Object> arguments) {
        messenger.send(channel, new u3.m_2(method, arguments), null);
    }
}
