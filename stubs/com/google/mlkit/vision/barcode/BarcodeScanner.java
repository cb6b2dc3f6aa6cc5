// Stand-in for ML Kit's barcode scanner: decodes the image's bitmap with ZXing.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import java.io.Closeable;
import java.util.Collections;

public class BarcodeScanner implements Closeable {
    private boolean closed;

    /** Succeeds with the texts of the barcodes found, none when there is none; fails once closed. */
    public l2.q process(InputImage image) {
        if (closed) {
            return new l2.q(null, new IllegalStateException("This detector is already closed!"));
        }
        Bitmap bitmap = image.bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new l2.q(Collections.singletonList(new MultiFormatReader().decode(binary).getText()), null);
        } catch (NotFoundException e) {
            return new l2.q(Collections.emptyList(), null);
        }
    }

    @Override
    public void close() {
        closed = true;
    }
}
