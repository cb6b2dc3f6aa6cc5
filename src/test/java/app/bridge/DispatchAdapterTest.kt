/*
 * Each test builds its adapters around fresh objects and checks what the call did to those
 * objects. The only state the tests share is MessengerApi's static CODEC.
 */
package app.bridge

import android.content.Intent
import android.view.View
import android.widget.TextView
import messaging.Messenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shared.ApiHost

/** Reflective construction, messaging completions, view search, success forwarding, and MessengerApi. */
@RunWith(RobolectricTestRunner::class)
class DispatchAdapterTest {
    class Built {
        /**
         * built starts true only when the constructor runs, because the field initializer is part
         * of it; an instance allocated without a constructor leaves it false.
         */
        @JvmField
        var built = true
    }

    class Throwing {
        init {
            throw IllegalStateException("boom")
        }
    }

    @Test
    fun objectsAreBuiltThroughTheirConstructorOrAllocatedWithoutIt() {
        assertTrue((DispatchAdapter(17, Built::class.java.getConstructor()).construct() as Built).built)
        // Kind 17 wraps a constructor's exception in a RuntimeException whose message names the
        // class and whose cause is the original exception.
        val failed = assertThrows(RuntimeException::class.java) { DispatchAdapter(17, Throwing::class.java.getConstructor()).construct() }
        assertEquals("Failed to invoke constructor 'app.bridge.DispatchAdapterTest\$Throwing()' with no args", failed.message)
        assertEquals("boom", failed.cause!!.message)
        // Kind 0 allocates without running the constructor, so built stays false; a Class cannot
        // be made that way, and only the refusal message's prefix is checked.
        assertFalse((DispatchAdapter(0, Built::class.java).construct() as Built).built)
        val refused = assertThrows(RuntimeException::class.java) { DispatchAdapter(0, Class::class.java).construct() }
        assertTrue(refused.message!!.startsWith("Unable to create instance of class java.lang.Class. Registering an InstanceCreator"))
    }

    @Test
    fun completionsReleaseTheWakeLockAndFinishTheBindRequest() {
        val intent = Intent().putExtra(K2.M_2.WAKE_LOCK, true)
        // On completion, kind 12 removes the wake-lock extra from the intent it holds, and kind 13
        // leaves the request's b done.
        DispatchAdapter(12, intent).onComplete(l2.q(null, null))
        assertFalse(intent.hasExtra(K2.M_2.WAKE_LOCK))
        val request = K2.O_2()
        DispatchAdapter(13, request).onComplete(l2.q(null, null))
        assertTrue(request.b.isDone)
    }

    @Test
    fun viewIsFoundAmongTheListedClasses() {
        val view = TextView(RuntimeEnvironment.getApplication())
        // A TextView matches because it is a View; an empty class list or a null view answers
        // false.
        assertTrue(DispatchAdapter(0, arrayOf(Intent::class.java, View::class.java)).b(view))
        assertFalse(DispatchAdapter(0, arrayOf<Class<*>>()).b(view))
        assertFalse(DispatchAdapter(0, arrayOf(View::class.java)).b(null))
    }

    @Test
    fun successIsHandedToTheCallback() {
        val callback = F3.N_2()
        DispatchAdapter(3, callback).a(listOf("result"))
        assertEquals(listOf("result"), callback.value)
    }

    @Test
    fun messengerApiRejectsNullAndSharesOneCodec() {
        assertTrue(assertThrows(NullPointerException::class.java) { MessengerApi(null) }.message!!.contains("binaryMessenger"))
        val host = ApiHost(MessengerApi(Messenger()))
        // assertSame shows that two hosts get the very same codec object, not merely equal ones.
        assertSame(MessengerApi.CODEC.value, host.codec)
        assertSame(host.codec, ApiHost(MessengerApi(Messenger())).codec)
    }
}
