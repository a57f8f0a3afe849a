package barcode.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Writer that accepts only BarcodeFormat.AZTEC. Hints can override the character set, error
 * correction percentage and layer count before encoding.
 */
public final class AztecWriter implements Writer {

    /**
     * Encodes an Aztec barcode and returns that barcode as a matrix
     * of pixels that are on or off.
     *
     * @param content the barcode contents to encode.
     *
     * @param format the format of the barcode. Only the Aztec format is supported by this method.
     *
     * @param width The minimum width of the matrix.
     *
     * @param height The minimum height of the matrix.
     *
     * @param characterSet The character set used to turn the contents into bytes.
     *
     * @param errorCorrectionPercentage The percentage of error correction to add to the matrix.
     *
     * @param numberOfLayers The number of Aztec layers passed to the encoder.
     *
     * @return A matrix of pixels that has the Aztec barcode embedded in it.
     */
    private static BitMatrix encodeAztec(String content, BarcodeFormat format, int width, int height, Charset characterSet,
                                         int errorCorrectionPercentage, int numberOfLayers) {
        // Any other format is rejected before the content is converted to bytes.
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }

        // Encode the content into an AztecCode.
        AztecCode code = Encoder.encode(content.getBytes(characterSet), errorCorrectionPercentage, numberOfLayers);

        return renderMatrix(code, width, height);
    }

    private static BitMatrix renderMatrix(AztecCode code, int width, int height) {
        // The matrix is the representation of the pixels of the barcode. The code is rendered into the
        // matrix first, and the matrix is scaled if needed to account for the desired height and width.

        BitMatrix input = code.getMatrix();

        // A code without a matrix cannot be rendered, so this fails instead of returning an empty
        // output.
        if (input == null) {
            throw new IllegalStateException();
        }

        // The matrix width and height.
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();

        // Max out the width and height of the output.
        int outputWidth = Math.max(width, inputWidth);
        // The output is never smaller than the encoded matrix, so multiple below is at least 1.
        int outputHeight = Math.max(height, inputHeight);

        // Calculate the multiple per matrix pixel. this is the size of each pixel of the matrix in
        // the output. This is important for scaling the image.
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);

        // Calculate the padding as half the left over width or height or the final output.
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        // Leftover space is split evenly, with odd remainders rounded down. Example: 21x21 input,
        // width 100, height 80 gives multiple min(4,3)=3, leftPadding (100-63)/2=18, topPadding
        // (80-63)/2=8.
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

        // Create the output matrix.
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        // Each set module becomes a multiple x multiple block at its scaled position. Unset
        // modules are not written.
        for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
            for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
                if (input.get(inputX, inputY)) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }

        return output;
    }


    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
	public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
        // Values to be filled, with defaults.
        Charset characterSet = StandardCharsets.ISO_8859_1;
        // Defaults are 33 percent error correction and 0 layers, both passed straight to
        // Encoder.encode.
        int errorCorrection = 33;
        int numberOfLayers = 0;

        // See if values are provided with hints.
        if(hints !=  null) {
            // Hint values go through toString, so a Charset or Integer works as well as its String
            // form. Unknown charset names or non-numeric values throw.
            if (hints.containsKey(EncodeHintType.CHARACTER_SET))
                characterSet = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION))
                errorCorrection = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS))
                numberOfLayers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
        }

        return encodeAztec(contents, format, width, height, characterSet, errorCorrection, numberOfLayers);
	}
}
