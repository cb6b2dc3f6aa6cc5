/*
 * Calls the app channel as Dart would and checks each answer, including the installer intent and
 * the error triples. FileProvider's cache is cleared per instance so that roots match each test's
 * data directory.
 */
package com.masar.masar

import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Dart's side of the app channel, through the messenger that MainActivity holds. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    init {
        // FileProvider keeps its roots per authority, and every test has a new data dir.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }

    private fun call(method: String, arguments: Map<String, Any?> = emptyMap()): Any? {
        var answer: Any? = "no answer"
        // The answer starts as a marker, so a missing reply is told apart from a null one; the
        // reply must arrive before send returns.
        activity.messenger.send("app", u3.m_2(method, arguments)) { answer = it }
        return answer
    }

    @Test
    fun getVersionNameAnswersTheManifestVersion() {
        val answer = call("getVersionName")
        println("getVersionName -> $answer")
        assertEquals(listOf("2.3.1"), answer)
    }

    @Test
    fun installApkStartsTheInstallerWithAContentUri() {
        val apk = File(activity.filesDir, "update.apk").apply { writeText("apk") }
        assertEquals(listOf(true), call("installApk", mapOf("path" to apk.path)))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // A file under filesDir is served through the files root, so its URI ends in
        // files/update.apk under the app's fileprovider authority.
        assertEquals("content://com.masar.masar.fileprovider/files/update.apk", intent.data.toString())
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.flags)
    }

    @Test
    fun installApkAnswersErrorsForBlankAndUnsharedPaths() {
        // A path of only whitespace counts as empty and gets a code, message and null details
        // triple.
        assertEquals(listOf("INVALID_PATH", "APK path is empty", null), call("installApk", mapOf("path" to " ")))
        // A path outside the shared roots fails with INSTALL_FAILED and starts no activity.
        assertEquals("INSTALL_FAILED", (call("installApk", mapOf("path" to "/etc/hosts")) as List<*>)[0])
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun unknownMethodIsNotImplemented() {
        // Null, not the marker, shows that the channel answered at once with nothing.
        assertNull(call("uninstall"))
    }
}
