/*
 * Reads Dart's reply to a WebViewClient event, as DispatchAdapter.d reads a newInstance reply: the
 * kind names the event's channel, and the outcome goes to the ReplyHandle target.
 */
package app.bridge

import shared.ReplyHandle

open class ReplyCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : u3.b_2 {

    override fun d(reply: Any?) {
        val event = when (kind) {
            2 -> "onReceivedRequestError"
            5 -> "onFormResubmission"
            6 -> "onReceivedSslError"
            else -> "onReceivedHttpError"
        }
        val channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.$event"
        DispatchAdapter.readReply(reply, channelName, target as ReplyHandle)
    }
}
