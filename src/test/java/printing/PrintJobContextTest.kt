/*
 * Runs PrintJobContext.rasterPdf under Robolectric, with a handler on the printing channel that
 * collects each message meant for Dart. It then checks the page order, the image sizes and single
 * pixels against a two-page PDF built with PDFBox.
 */
package printing

import android.os.Looper
import java.io.ByteArrayOutputStream
import messaging.Messenger
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Dart's side of a print job: the pages and the end that it receives. */
@RunWith(RobolectricTestRunner::class)
class PrintJobContextTest {

    private fun rasterize(pdf: ByteArray, pages: ArrayList<Int>?): List<u3.m_2> {
        val messenger = Messenger()
        val received = mutableListOf<u3.m_2>()
        messenger.setMessageHandler("printing") { message, _ -> received.add(message as u3.m_2) }
        PrintJobContext(RuntimeEnvironment.getApplication(), messenger, "printing").rasterPdf(pdf, pages, 2.0)
        // Waits at most 500 rounds of 10 ms for the end message, idling the main looper each round
        // so anything queued on it runs; on timeout the messages so far are returned.
        for (wait in 1..500) {
            if (received.lastOrNull()?.a == "onPageRasterEnd") break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return received
    }

    /** Two pages, 200 x 100 and 100 x 300 points, each with a 20-point black square 10 points from its top left. */
    private fun pdf(): ByteArray = PDDocument().use { document ->
        for ((width, height) in listOf(200f to 100f, 100f to 300f)) {
            val page = PDPage(PDRectangle(width, height))
            document.addPage(page)
            // PDF coordinates start at the bottom left, so y = height - 30 puts the square's top
            // edge 10 points below the page's top.
            PDPageContentStream(document, page).use { it.addRect(10f, height - 30f, 20f, 20f); it.fill() }
        }
        ByteArrayOutputStream().also { document.save(it) }.toByteArray()
    }

    /** The pixel's four bytes: all 255 where the page is white. */
    private fun pixelAt(page: u3.m_2, x: Int, y: Int): List<Int> {
        val start = (y * page.a("width") as Int + x) * 4
        return (page.a("image") as ByteArray).slice(start until start + 4).map { it.toInt() and 0xff }
    }

    @Test
    fun pagesReachDartInTheListsOrderAtTheScale() {
        val received = rasterize(pdf(), arrayListOf(1, 0))
        assertEquals(listOf("onPageRasterized", "onPageRasterized", "onPageRasterEnd"), received.map { it.a })
        // Pages [1, 0] at scale 2: page 1, 100 x 300 points, gives 200 x 600 pixels first, then
        // page 0 gives 400 x 200.
        assertEquals(listOf(200 to 600, 400 to 200), received.take(2).map { it.a("width") to it.a("height") })
        for (page in received.take(2)) {
            assertEquals(page.a("width") as Int * 4 * page.a("height") as Int, (page.a("image") as ByteArray).size)
            // At scale 2 the square covers pixels 20 to 60 on both axes, so (40, 40) has three
            // zero bytes and one nonzero, and (80, 80) lies outside it.
            assertEquals(3, pixelAt(page, 40, 40).count { it == 0 })
            assertEquals(listOf(255, 255, 255, 255), pixelAt(page, 80, 80))
        }
        assertEquals(null, received[2].a("error"))
        // With no page list every page comes in document order, so page 0's width of 400 leads.
        assertEquals(listOf(400, 200), rasterize(pdf(), null).take(2).map { it.a("width") })
    }

    @Test
    fun bytesThatAreNoPdfEndWithTheErrorAndNoPage() {
        val received = rasterize("no pdf".toByteArray(), null)
        assertEquals(listOf("onPageRasterEnd"), received.map { it.a })
        assertNotNull(received[0].a("error"))
    }
}
