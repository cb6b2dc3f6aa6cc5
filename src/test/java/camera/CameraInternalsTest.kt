package camera

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.TotalCaptureResult
import app.bridge.DispatchAdapter
import app.bridge.WebViewCallbackTask
import capture.CameraCallbackDelegate
import d2.E5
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

/** The camera library's side: it builds the objects and calls through E5.a, readers, executors and sessions. */
@RunWith(RobolectricTestRunner::class)
class CameraInternalsTest {
    private val queued = mutableListOf<Runnable>()
    private val executor = Executor { queued.add(it) }

    private fun camera(release: o2.a_2) = object : N.E_2 {
        override fun f() = null
        override fun release() = release
    }

    @Test
    fun shutdownReleasesEveryCameraBeforeItCompletesOnTheSystemsExecutor() {
        val releases = listOf(g0.i(), g0.i())
        val repository = N.N_2().apply { releases.forEachIndexed { id, release -> b[id] = camera(release) } }
        val system = H.y_2(camera(S.h_2.Y), repository, executor)
        val state = (system.o.value as H.v0_2).apply { c["rotation"] = 90 }
        val shutdown = E5.a(DispatchAdapter(9, system))
        val deinit = repository.d!!
        assertSame(deinit, repository.e)
        assertTrue(repository.b.isEmpty())
        releases[0].d(null)
        assertFalse(deinit.isDone)
        releases[1].d(null)
        assertTrue(deinit.isDone)
        assertNull(repository.d)
        assertFalse(shutdown.isDone)
        queued.single().run()
        assertTrue(shutdown.isDone)
        assertFalse(state.b.enabled)
        assertTrue(state.c.isEmpty())
        assertEquals(-1, state.d)
    }

    @Test
    fun shutdownWithNoCamerasWaitsForTheExistingDeinitOrNone() {
        val pending = g0.i()
        val repository = N.N_2().apply { d = pending }
        val system = H.y_2(camera(S.h_2.Y), repository, d2.C4.a())
        val shutdown = E5.a(DispatchAdapter(9, system))
        assertFalse(shutdown.isDone)
        pending.d(null)
        assertTrue(shutdown.isDone)
        repository.d = null
        assertTrue(E5.a(DispatchAdapter(9, system)).isDone)
        assertFalse(system.o.a())
    }

    @Test
    fun completersAreWiredToTheirFutures() {
        val source = g0.i()
        val copy = E5.a(DispatchAdapter(19, source))
        source.d("value")
        assertEquals("value", copy.get())
        val failing = g0.i()
        val failed = E5.a(DispatchAdapter(19, failing))
        failing.completeExceptionally(IllegalStateException("failed"))
        assertEquals("failed", assertThrows(ExecutionException::class.java) { failed.get() }.cause!!.message)
        val settable = X.k_2()
        settable.o.d("set")
        assertEquals("set", settable.future.get())
        val output = X.m_2()
        output.h0.d(null)
        assertTrue(output.future.isDone)
    }

    @Test
    fun readersAreCountedOrDrained() {
        val node = H.m0_2()
        val image = H.z0_2(null, 0)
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
        val scheduled = Executors.newSingleThreadScheduledExecutor().schedule({}, 1, TimeUnit.HOURS)
        DispatchAdapter(14, scheduled).onComplete(l2.q(null, null))
        assertTrue(scheduled.isCancelled)
    }

    @Test
    fun applyFeedsAConsumerOrReturnsTheFunctionsFuture() {
        var consumed: Any? = null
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
        assertTrue(forwarded.isEmpty())
        queued.forEach { it.run() }
        assertEquals(listOf(6, 7), forwarded.map { (it as WebViewCallbackTask).kind })
    }
}
