/*
 * Creates the value of a lazy holder; kind 2 creates the API codec.
 */
package factories;

import kotlin.jvm.functions.Function0;
import messaging.ApiCodec;

public final class CodecFactory implements Function0<Object> {
    public final int kind;

    public CodecFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new ApiCodec();
    }
}
