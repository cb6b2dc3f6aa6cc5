/*
 * The WebViewClient API: the registrar that its instances answer through.
 */
package app.bridge;

import shared.ApiHost;

public final class WebViewClientApi {
    public final ApiHost pigeonRegistrar;

    public WebViewClientApi(ApiHost pigeonRegistrar) {
        this.pigeonRegistrar = pigeonRegistrar;
    }
}
