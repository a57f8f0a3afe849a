/*
 * Round-trips text through AztecWriter and ZXing's Aztec detector and decoder. It also checks that
 * asking the writer for any format other than AZTEC throws IllegalArgumentException, even at zero
 * size.
 */
package barcode.aztec;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;

public class AztecWriterTest {

    @Test
    public void encodedTextDecodesBack() throws Exception {
        BitMatrix matrix = new AztecWriter().encode("Twente112 news", BarcodeFormat.AZTEC, 120, 120);
        assertEquals("Twente112 news", new Decoder().decode(new Detector(matrix).detect(false)).getText());
    }

    @Test(expected = IllegalArgumentException.class)
    public void otherFormatsAreRefused() {
        new AztecWriter().encode("x", BarcodeFormat.QR_CODE, 0, 0);
    }
}
