/*
 * Holds the messenger that an API sends through, and rejects a null one when constructed.
 */
package app.bridge;

import checks.ArgumentChecks;
import factories.CodecFactory;
import holders.CodecHolder;
import messaging.Messenger;

public final class MessengerApi {
    public final Messenger binaryMessenger;

    public MessengerApi(Messenger binaryMessenger) {
        ArgumentChecks.checkNotNull("binaryMessenger", binaryMessenger);
        this.binaryMessenger = binaryMessenger;
    }

    /**
     * One static codec, shared by every instance.
     */
    public static final CodecHolder CODEC = new CodecHolder(
            new CodecFactory(2));
}
