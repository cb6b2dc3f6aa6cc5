/*
 * Feeds QR frames built with ZXing to the scanner through analyze, idles the main looper, then
 * checks the barcodes and error values. Every frame, whether decoded, dropped or unreadable, must
 * be closed exactly once; setZoom is checked against whether a camera is set.
 */
package g3

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import app.bridge.DispatchAdapter
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The camera's side: frames handed to the analyzer as CameraX would, and ML Kit's zoom suggestions. */
@RunWith(RobolectricTestRunner::class)
class BarcodeScanningTest {
    private val scanner = t_2().apply { l = BarcodeScanner() }

    private fun frame(text: String?, inverted: Boolean = false): H.z0_2 {
        val matrix = QRCodeWriter().encode(text ?: "-", BarcodeFormat.QR_CODE, 120, 120)
        // Pixel number it sits at column it % 120 and row it / 120; a set module is black unless
        // inverted flips it.
        val pixels = IntArray(120 * 120) { if (matrix[it % 120, it / 120] != inverted) Color.BLACK else Color.WHITE }
        // A null text still encodes a code but gives a frame with no bitmap, which cannot be
        // scanned.
        return H.z0_2(text?.let { Bitmap.createBitmap(pixels, 120, 120, Bitmap.Config.ARGB_8888) }, 90)
    }

    private fun analyze(frame: H.z0_2): H.z0_2 {
        DispatchAdapter(0, scanner).analyze(frame)
        shadowOf(Looper.getMainLooper()).idle()
        return frame
    }

    @Test
    fun qrCodeReachesTheBarcodeCallbackAndTheFrameIsClosedOnce() {
        val frame = frame("hello")
        DispatchAdapter(10, DispatchAdapter(0, scanner)).analyze(frame)
        // Results are posted to the main looper, so barcodes is still null until it is idled.
        assertNull(scanner.barcodes.value)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("hello"), scanner.barcodes.value)
        assertEquals(1, frame.closes)
    }

    @Test
    fun invertedFrameDecodesWhenInvertingAndItsBitmapIsRecycled() {
        var kept: Bitmap? = null
        scanner.l = object : BarcodeScanner() {
            override fun process(image: InputImage) = super.process(image).also { kept = image.bitmap }
        }
        // With t set, the inverted code is still decoded and the bitmap given to the detector is
        // recycled afterwards.
        scanner.t = true
        assertEquals(1, analyze(frame("inverted", inverted = true)).closes)
        assertEquals(listOf("inverted"), scanner.barcodes.value)
        assertTrue(kept!!.isRecycled)
    }

    @Test
    fun normalSpeedDropsFramesUntilTheGateOpensAndUnrestrictedAnalysesEach() {
        scanner.v = 500
        analyze(frame("first"))
        val dropped = analyze(frame("dropped"))
        // With v at 500, the second frame is closed without decoding; after 500 ms of looper time,
        // n is false again.
        assertEquals(listOf("first"), scanner.barcodes.value)
        assertEquals(1, dropped.closes)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(scanner.n)
        scanner.u = h3.c_2.UNRESTRICTED
        // UNRESTRICTED analyzes every frame, so the later value, two, replaces one.
        analyze(frame("one"))
        analyze(frame("two"))
        assertEquals(listOf("two"), scanner.barcodes.value)
    }

    @Test
    fun framesThatCannotBeScannedAreClosedAndAClosedScannerReportsItsError() {
        assertEquals(1, analyze(frame(null)).closes)
        scanner.l = null
        assertEquals(1, analyze(frame("no scanner")).closes)
        assertNull(scanner.barcodes.value)
        val closing = BarcodeScanner()
        // Completing kind 0 on the detector closes it, so the next frame ends in the detector's
        // error rather than in barcodes.
        DispatchAdapter(0, closing).onComplete(l2.q(null, null))
        scanner.l = closing
        assertEquals(1, analyze(frame("closed")).closes)
        assertEquals("This detector is already closed!", scanner.d.value)
        assertNull(scanner.barcodes.value)
    }

    @Test
    fun zoomIsSetOnTheStartedCamerasControl() {
        val control = N.b_2()
        var cameraControl: Any? = control
        val view = z_2().apply { g0 = scanner }
        // With no camera set on the scanner, setZoom answers false. Once one is set it answers
        // true, even when its control is null.
        assertFalse(DispatchAdapter(0, view).setZoom(2f))
        scanner.i_2 = object : N.E_2 {
            override fun f() = cameraControl
            override fun release() = S.h_2.Y
        }
        assertTrue(DispatchAdapter(0, view).setZoom(2.5f))
        assertEquals(2.5f, control.zoomRatio)
        cameraControl = null
        assertTrue(DispatchAdapter(0, view).setZoom(3f))
    }
}
