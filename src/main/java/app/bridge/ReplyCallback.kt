/*
 * Reads Dart's reply to a WebViewClient event, as DispatchAdapter.d reads a newInstance reply: the
 * kind names the event's channel, and the outcome goes to the ReplyHandle target.
 */
package app.bridge

import F3.a_2
import shared.ReplyHandle

open class ReplyCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : u3.b_2 {

    override fun d(reply: Any?) {
        val callback = target as ReplyHandle
        val event = when (kind) {
            2 -> "onReceivedRequestError"
            5 -> "onFormResubmission"
            6 -> "onReceivedSslError"
            else -> "onReceivedHttpError"
        }
        if (reply !is List<*>) {
            val channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.$event"
            callback.g(Result.failure(a_2("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
        } else if (reply.size > 1) {
            callback.g(Result.failure(a_2(reply[0] as String, reply[1] as String, reply[2] as String?)))
        } else {
            callback.g(Result.success(Unit))
        }
    }
}
