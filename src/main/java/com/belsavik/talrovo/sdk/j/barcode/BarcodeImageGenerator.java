/*
 * Renders a text payload as a black-and-white Bitmap using ZXing. generate picks a writer and
 * format from the BarcodeType. encode produces a BitMatrix at the writer's minimal size, and
 * matrixToBitmap paints one pixel per cell and then enlarges the image by a whole-number factor.
 * Encoding failures come back as a JobResult carrying a TicketValidationError rather than being
 * thrown.
 */
package com.belsavik.talrovo.sdk.j.barcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ticket.TicketValidationError;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.ui.views.ticket.barcode.BarcodeType;

import java.util.HashMap;

/**
 * Used to create a {@link Bitmap} for a {@link BarcodeType} and {@link String barcode payload}.
 */
public class BarcodeImageGenerator {

    public JobResult<Bitmap> generate(
            final String data,
            final BarcodeType type,
            final int size) {
        final Writer writer;
        final BarcodeFormat barcodeFormat;

        // Only QR maps to QR_CODE; the default branch sends every other type to Aztec.
        switch (type) {
            case QR:
                writer = new QRCodeWriter();
                barcodeFormat = BarcodeFormat.QR_CODE;
                break;
            default: // Every other type is encoded as Aztec.
                writer = new AztecWriter();
                barcodeFormat = BarcodeFormat.AZTEC;
                break;
        }

        return encode(
                writer,
                data,
                barcodeFormat,
                size);
    }

    private JobResult<Bitmap> encode(
            final Writer encoder,
            final String mData,
            final BarcodeFormat encodingFormat,
            final int size) {
        try {
            final HashMap<EncodeHintType, Object> hintMap =
                    new HashMap<EncodeHintType, Object>();
            // Characters are encoded as ISO-8859-1, and no quiet-zone margin is added around the
            // symbol.
            hintMap.put(EncodeHintType.CHARACTER_SET, "ISO_8859_1");
            hintMap.put(EncodeHintType.MARGIN, 0);

            // Requesting 0×0 lets the writer return the matrix at its smallest size, one cell per
            // module, so all scaling happens in matrixToBitmap.
            final BitMatrix data = encoder.encode(mData, encodingFormat, 0, 0, hintMap);
            final Bitmap returnImage = matrixToBitmap(data, size);
            return new JobResult<Bitmap>(returnImage, null);
        } catch (final WriterException e) {
            return encodeError("Exception thrown while encoding barcode: " + e.getMessage());
        }
    }

    private JobResult<Bitmap> encodeError(final String errorMessage) {
        final ErrorCause error =
                new TicketValidationError(
                        TicketValidationError.CODE_UNEXPECTED_ERROR,
                        errorMessage);
        return new JobResult<Bitmap>(null, error);
    }

    private Bitmap matrixToBitmap(
            final BitMatrix matrix,
            final int intendedSize) {
        // Despite the names, origHeight holds the matrix width (the x range) and origWidth its
        // height. createBitmap and setPixel take them in that same order, so the bitmap keeps the
        // matrix orientation.
        final int origHeight = matrix.getWidth();
        final int origWidth = matrix.getHeight();
        // RGB_565 is enough for two colours and uses 2 bytes per pixel.
        final Bitmap bitmap =
                Bitmap.createBitmap(origHeight, origWidth, Bitmap.Config.RGB_565);

        for (int i = 0; i < origHeight; i++) {
            for (int j = 0; j < origWidth; j++) {
                bitmap.setPixel(i, j, matrix.get(i, j) ? Color.BLACK : Color.WHITE);
            }
        }

        // Integer division keeps the scale factor whole, so every module gets the same number of
        // pixels. For example, a 27-cell matrix with size 300 gives 300 / 27 = 11, and the image
        // is 27 × 11 = 297 pixels wide. size must be at least the cell count for the factor to
        // reach 1. Filtering is off so edges stay sharp.
        return Bitmap.createScaledBitmap(
                bitmap,
                origHeight * (intendedSize / origHeight),
                origWidth * (intendedSize / origWidth),
                false);
    }
}
