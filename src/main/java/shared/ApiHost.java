/*
 * The registrar of the webview APIs: the messenger and instance manager that they share, and the
 * handlers that it sets up for Dart's calls.
 */
package shared;

import app.bridge.DispatchAdapter;
import app.bridge.InstanceManager;
import app.bridge.MessengerApi;
import app.bridge.WebViewClientApi;
import channels.ReplyChannel;
import messaging.ApiCodec;
import messaging.Messenger;

public final class ApiHost {
    public final Messenger binaryMessenger;
    public final InstanceManager instanceManager = new InstanceManager();

    public ApiHost(MessengerApi api) {
        this.binaryMessenger = api.binaryMessenger;
    }

    public ApiCodec getCodec() {
        return (ApiCodec) MessengerApi.CODEC.getValue();
    }

    public void setUp() {
        new ReplyChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebStorage.instance", getCodec(), null)
                .setMessageHandler(new DispatchAdapter(2, new F3.h_2(this)));
        new ReplyChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.pigeon_defaultConstructor",
                getCodec(), null).setMessageHandler(new DispatchAdapter(4, new WebViewClientApi(this)));
    }
}
