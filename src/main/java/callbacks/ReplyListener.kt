/*
 * The reply callback of the onReceivedHttpError event.
 */
package callbacks

import app.bridge.ReplyCallback

class ReplyListener(kind: Int, target: Any?) : ReplyCallback(kind, target)
