/*
 * The app's activity: it holds the messenger that Dart's side talks through, answers the app
 * channel, and sets up the webview APIs.
 */
package com.masar.masar

import android.app.Activity
import android.os.Bundle
import app.bridge.DispatchAdapter
import app.bridge.MessengerApi
import messaging.Messenger
import shared.ApiHost

class MainActivity : Activity() {
    @JvmField
    val messenger = Messenger()

    lateinit var apiHost: ApiHost

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        messenger.setMethodCallHandler("app", DispatchAdapter(8, this))
        apiHost = ApiHost(MessengerApi(messenger))
        apiHost.setUp()
    }
}
