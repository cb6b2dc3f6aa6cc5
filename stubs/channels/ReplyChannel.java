// Stand-in for the Flutter engine's basic message channel: sends and listens on one name of a Messenger.
package channels;

import messaging.ApiCodec;
import messaging.Messenger;

public final class ReplyChannel {
    private final Messenger messenger;
    private final String name;

    public ReplyChannel(Messenger messenger, String name, ApiCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
    }

    public void send(Object message, u3.b_2 reply) {
        messenger.send(name, message, reply);
    }

    public void setMessageHandler(u3.c_2 handler) {
        messenger.setMessageHandler(name, handler);
    }
}
