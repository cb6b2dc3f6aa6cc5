/*
 * Drives the webview APIs from Dart's side through the messenger of an activity whose onCreate
 * registered the ApiHost handlers. The send helper captures answers, handlers registered with
 * listen record events sent back, and errors are read from the ErrorLogger log tag. Events that
 * are posted only arrive once the main looper is idled.
 */
package app.bridge

import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Looper
import android.os.Message
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebStorage
import android.webkit.WebView
import com.masar.masar.MainActivity
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import results.DownloadListenerApi
import shared.ReplyHandle

/** Dart's side of the webview APIs, through the messenger that MainActivity holds. */
@RunWith(RobolectricTestRunner::class)
class WebViewApiTest {
    /**
     * setup() runs onCreate, so apiHost exists and its channels are registered before any test
     * body runs.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val instances = activity.apiHost.instanceManager
    private val pigeon = "dev.flutter.pigeon.webview_flutter_android."

    private fun send(channel: String, message: Any?): Any? {
        // The answer starts as a marker, so a reply that comes late or never fails the comparison
        // instead of reading as null; the answer must arrive before send returns.
        var answer: Any? = "no answer"
        activity.messenger.send(pigeon + channel, message) { answer = it }
        return answer
    }

    /** Dart listens on the channel, answering each message with the answer given. */
    private fun listen(channel: String, answer: Any? = emptyList<Any>()): MutableList<Any?> {
        val received = mutableListOf<Any?>()
        // Every message on the channel gets the same answer. An empty list leaves nothing logged,
        // while a code, message and details list is logged as an error.
        activity.messenger.setMessageHandler(pigeon + channel) { message, reply -> received.add(message); reply.d(answer) }
        return received
    }

    private fun errorsLogged() = ShadowLog.getLogsForTag("ErrorLogger").map { it.msg }

    private fun createClient(id: Long): WebViewClientInstance {
        // A one-element list holding null is the constructor channel's success answer; the new
        // client is then found in the instance manager under the given id.
        assertEquals(listOf(null), send("WebViewClient.pigeon_defaultConstructor", listOf(id)))
        return instances[id] as WebViewClientInstance
    }

    @Test
    fun webStorageInstanceIsRegisteredUnderDartsId() {
        assertEquals(listOf(null), send("WebStorage.instance", listOf(7L)))
        assertTrue(instances[7L] is WebStorage)
    }

    @Test
    fun webViewClientIsCreatedForDartsApi() {
        assertEquals(activity.apiHost, createClient(8L).api.pigeonRegistrar)
    }

    @Test
    fun newInstanceRepliesReachTheReplyHandle() {
        // Kind 3 reads a newInstance reply. A code, message and details triple is logged as "code:
        // message details", an empty list logs nothing, and null logs a channel-error naming the
        // WebView newInstance channel.
        DispatchAdapter(3, ReplyHandle(6)).d(listOf("code", "message", "details"))
        DispatchAdapter(3, ReplyHandle(6)).d(emptyList<Any>())
        DispatchAdapter(3, ReplyHandle(6)).d(null)
        assertEquals(listOf("code: message details",
            "channel-error: Unable to establish connection on channel: '${pigeon}WebView.pigeon_newInstance'. "), errorsLogged())
    }

    @Test
    fun clientEventsAreSentToDart() {
        val client = createClient(9L)
        val view = WebView(activity)
        // Every call on this proxy answers whether its first argument is the proxy itself, which
        // makes equals an identity check for the list comparisons below.
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { proxy, _, args -> proxy === args[0] }
            as WebResourceRequest
        val dontResend = Message.obtain()
        val resend = Message.obtain()
        // SslErrorHandler has no public constructor, so reflection builds one.
        val handler = ReflectionHelpers.callConstructor(SslErrorHandler::class.java)
        val sslError = SslError(SslError.SSL_UNTRUSTED, null as SslCertificate?, "https://example.org")
        val error = object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "host lookup"
        }
        val response = WebResourceResponse("text/html", "utf-8", null)
        val resubmissions = listen("WebViewClient.onFormResubmission")
        val sslErrors = listen("WebViewClient.onReceivedSslError")
        val requestErrors = listen("WebViewClient.onReceivedRequestError")
        val httpErrors = listen("WebViewClient.onReceivedHttpError", listOf("http", "refused", null))
        client.onFormResubmission(view, dontResend, resend)
        client.onReceivedSslError(view, handler, sslError)
        client.onReceivedError(view, request, error)
        client.onReceivedHttpError(view, request, response)
        // The events are only posted, so nothing has arrived before the main looper runs.
        assertTrue(resubmissions.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        // Each message is the client followed by the event's three arguments, in the callback's
        // order.
        assertEquals(listOf(listOf(client, view, dontResend, resend)), resubmissions)
        assertEquals(listOf(listOf(client, view, handler, sslError)), sslErrors)
        assertEquals(listOf(listOf(client, view, request, error)), requestErrors)
        assertEquals(listOf(listOf(client, view, request, response)), httpErrors)
        // Only the HTTP error channel answered with an error triple, so it is the single entry
        // logged.
        assertEquals(listOf("http: refused null"), errorsLogged())
    }

    @Test
    fun clientEventIsNotSentWhenTheClientIsUnknownOrAnArgumentIsNull() {
        val resubmissions = listen("WebViewClient.onFormResubmission")
        val unknown = WebViewClientInstance(WebViewClientApi(activity.apiHost))
        // A client never registered under an id is logged as a missing instance and nothing is
        // sent. A null view throws instead, naming viewArg, before anything is sent.
        WebViewCallbackTask(unknown, WebView(activity), Message.obtain(), Message.obtain(), 0).run()
        assertTrue(errorsLogged().single().startsWith("missing-instance-error: Callback to `WebViewClient.onFormResubmission`"))
        val thrown = assertThrows(NullPointerException::class.java) {
            WebViewCallbackTask(createClient(10L), null, Message.obtain(), Message.obtain(), 0).run()
        }
        assertTrue(thrown.message!!.contains("viewArg"))
        assertTrue(resubmissions.isEmpty())
    }

    @Test
    fun downloadIsSentToDart() {
        val downloads = listen("DownloadListener.onDownloadStart")
        // The user agent and the content length are not among the values that Dart receives.
        DownloadListenerApi(activity.apiHost).onDownloadStart("https://example.org/a.pdf", "agent",
            "attachment", "application/pdf", 42L)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(listOf("https://example.org/a.pdf", "attachment", "application/pdf")), downloads)
    }
}
