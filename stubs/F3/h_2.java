// Stand-in for the webview plugin's WebStorage API: the registrar it answers through.
package F3;

import shared.ApiHost;

public final class h_2 {
    public final ApiHost a;

    public h_2(ApiHost a) {
        this.a = a;
    }
}
