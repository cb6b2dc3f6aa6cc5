// Stand-in for the scanner plugin's bitmap inversion: a new bitmap with every colour inverted.
package d2;

import android.graphics.Bitmap;

public final class M5 {
    public static Bitmap a(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int k = 0; k < pixels.length; k++) {
            pixels[k] ^= 0x00FFFFFF;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
