// Stand-in for the webview plugin's pigeon error: a code, a message and details.
package F3;

public class a_2 extends Throwable {
    public final String W;
    public final String X;
    public final String Y;

    public a_2(String code, String message, String details) {
        super(message);
        this.W = code;
        this.X = message;
        this.Y = details;
    }
}
