/*
 * Runs several DispatchAdapter kinds used by the camera code and checks their effects step by
 * step. Work meant for an executor lands in the test's own list, so each test chooses when it runs
 * and can check the state before and after.
 */
package camera

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.TotalCaptureResult
import app.bridge.DispatchAdapter
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.bridge.WebViewCallbackTask
import capture.CameraCallbackDelegate
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The camera library's side: it builds the objects and calls through CallbackToFutureAdapter, readers, executors and sessions. */
@RunWith(RobolectricTestRunner::class)
class CameraInternalsTest {
    private val queued = mutableListOf<Runnable>()
    /**
     * The executor only records tasks, and JUnit makes a fresh test instance, and so a fresh list,
     * for each test.
     */
    private val executor = Executor { queued.add(it) }

    /** A future and the completer that settles it, as the camera library makes them. */
    private fun settable(): Pair<ListenableFuture<*>, CallbackToFutureAdapter.Completer<Any?>> {
        lateinit var completer: CallbackToFutureAdapter.Completer<Any?>
        // getFuture calls the lambda at once, so completer is assigned before the pair is built;
        // the returned string only labels the future.
        return CallbackToFutureAdapter.getFuture { completer = it; "settable" } to completer
    }

    private fun camera(release: ListenableFuture<*>) = object : N.E_2 {
        override fun f() = null
        override fun release() = release
    }

    @Test
    fun shutdownReleasesEveryCameraBeforeItCompletesOnTheSystemsExecutor() {
        val releases = listOf(settable(), settable())
        // Two cameras are put into b under ids 0 and 1, each released through its own settable
        // future.
        val repository = N.N_2().apply { releases.forEachIndexed { id, release -> b[id] = camera(release.first) } }
        val system = H.y_2(camera(S.h_2.Y), repository, executor)
        val state = (system.o.value as H.v0_2).apply { c["rotation"] = 90 }
        val shutdown = CallbackToFutureAdapter.getFuture(DispatchAdapter(9, system))
        val deinit = repository.d!!
        // Shutdown empties the map at once, but the deinit future stays pending until both
        // releases are set. After the first it is still not done; after the second it is done and
        // d is cleared.
        assertFalse(deinit.isDone)
        assertTrue(repository.b.isEmpty())
        releases[0].second.set(null)
        assertFalse(deinit.isDone)
        releases[1].second.set(null)
        assertTrue(deinit.isDone)
        assertNull(repository.d)
        // Shutdown completes only when the single task queued on the executor runs. That run also
        // disables b, empties c and sets d to -1.
        assertFalse(shutdown.isDone)
        queued.single().run()
        assertTrue(shutdown.isDone)
        assertFalse(state.b.enabled)
        assertTrue(state.c.isEmpty())
        assertEquals(-1, state.d)
    }

    @Test
    fun shutdownWithNoCamerasWaitsForTheExistingDeinitOrNone() {
        val (pending, completer) = settable()
        val repository = N.N_2().apply { d = pending }
        val system = H.y_2(camera(S.h_2.Y), repository, d2.C4.a())
        val shutdown = CallbackToFutureAdapter.getFuture(DispatchAdapter(9, system))
        // With no cameras, shutdown waits on whatever future d already holds; with d null it is
        // done at once.
        assertFalse(shutdown.isDone)
        completer.set(null)
        assertTrue(shutdown.isDone)
        repository.d = null
        assertTrue(CallbackToFutureAdapter.getFuture(DispatchAdapter(9, system)).isDone)
        assertFalse(system.o.a())
    }

    @Test
    fun completersAreWiredToTheirFutures() {
        val (source, sourceCompleter) = settable()
        // Kind 19 copies the source's outcome: a value becomes the copy's value, and a failure
        // becomes the cause of the ExecutionException that get throws.
        val copy = CallbackToFutureAdapter.getFuture(DispatchAdapter(19, source))
        sourceCompleter.set("value")
        assertEquals("value", copy.get())
        val (failing, failingCompleter) = settable()
        val failed = CallbackToFutureAdapter.getFuture(DispatchAdapter(19, failing))
        failingCompleter.setException(IllegalStateException("failed"))
        assertEquals("failed", assertThrows(ExecutionException::class.java) { failed.get() }.cause!!.message)
        val settable = X.k_2()
        settable.o.set("set")
        assertEquals("set", settable.future.get())
        val output = X.m_2()
        output.h0.set(null)
        assertTrue(output.future.isDone)
    }

    @Test
    fun readersAreCountedOrDrained() {
        val node = H.m0_2()
        val image = H.z0_2(null, 0)
        // Kind 11 counts the image into Y and keeps it. Kind 0 closes each queued image once, and
        // later calls, even after the reader is closed, close nothing more.
        DispatchAdapter(11, node).g(N.h0_2().apply { images.add(image) })
        assertEquals(1, node.Y)
        assertSame(image, node.image)
        val older = H.z0_2(null, 0)
        val reader = N.h0_2().apply { images.add(older); images.add(image) }
        DispatchAdapter(0, node).g(reader)
        assertEquals(listOf(1, 1), listOf(older.closes, image.closes))
        DispatchAdapter(0, node).g(reader)
        reader.closed = true
        DispatchAdapter(0, node).g(reader)
        assertEquals(1, image.closes)
    }

    @Test
    fun completionCancelsTheScheduledFuture() {
        // The hour's delay keeps the task from running before kind 14's completion cancels it.
        val scheduled = Executors.newSingleThreadScheduledExecutor().schedule({}, 1, TimeUnit.HOURS)
        DispatchAdapter(14, scheduled).onComplete(l2.q(null, null))
        assertTrue(scheduled.isCancelled)
    }

    @Test
    fun applyFeedsAConsumerOrReturnsTheFunctionsFuture() {
        var consumed: Any? = null
        // Kind 0 feeds a consumer and answers null, or answers the future that the function
        // returns.
        assertNull(DispatchAdapter(0, C2.j_2 { consumed = it; null }).apply("input"))
        assertEquals("input", consumed)
        assertSame(S.h_2.Y, DispatchAdapter(0, B.C1_2 { S.h_2.Y }).apply("input"))
    }

    /** Stands for the session, request and results that only a real camera makes. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> absent(): T = null as T

    @Test
    fun captureResultsReachTheWrappedCallbackOnTheExecutor() {
        // The wrapped callback is a delegate too, so each call that reaches it shows as its task.
        val forwarded = mutableListOf<Runnable>()
        val wrapped = CameraCallbackDelegate(object : CameraCaptureSession.CaptureCallback() {}, Executor { forwarded.add(it) })
        val delegate = CameraCallbackDelegate(wrapped, executor)
        delegate.onCaptureCompleted(absent(), absent(), absent<TotalCaptureResult>())
        delegate.onCaptureFailed(absent(), absent(), absent<CaptureFailure>())
        // Nothing reaches the wrapped callback until the outer executor's tasks are run.
        assertTrue(forwarded.isEmpty())
        queued.forEach { it.run() }
        // Kinds 6 and 7 arrive in call order: completion, then failure.
        assertEquals(listOf(6, 7), forwarded.map { (it as WebViewCallbackTask).kind })
    }
}
