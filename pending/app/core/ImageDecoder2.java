/*
 * Decodes one compressed image per input buffer into a bitmap on an ImageOutputBuffer, as an
 * AsyncDecoder that makes its own input and output buffers. decode caps the output dimension from
 * the display size when a Context is present, or at 4096 when it is not. It reports failures by
 * returning an ImageDecodeException instead of throwing.
 */
package app.core;

import android.content.Context;
import android.graphics.Point;

import java.io.IOException;
import java.nio.ByteBuffer;
import com.google.common.base.Preconditions;

public final class ImageDecoder2 extends AsyncDecoder {
    public final Context context;
    public final int maxDimension;

    public ImageDecoder2(Context context) {
        super(new DecoderInputBuffer[1], new ImageOutputBuffer[1]);
        this.context = context;
        this.maxDimension = -1;
    }

    @Override
    public final DecoderInputBuffer createInputBuffer() {
        return new DecoderInputBuffer(1);
    }

    @Override
    public final DecoderOutputBuffer createOutputBuffer() {
        return new ImageOutputBuffer(this);
    }

    @Override
    public final BaseException createDecodeError(Throwable error) {
        return new ImageDecodeException("Unexpected decode error", error);
    }

    @Override
    public final BaseException decode(DecoderInputBuffer inputBuffer, DecoderOutputBuffer outputBuffer, boolean resetPosition) {
        ImageOutputBuffer output = (ImageOutputBuffer) outputBuffer;
        ByteBuffer inputData = inputBuffer.data;
        // Throws NullPointerException at once if the input buffer carries no data.
        inputData.getClass();
        // The data must be heap-backed with offset 0, because the array is handed over from its
        // start with remaining() as the length.
        Preconditions.checkArgument(inputData.hasArray());
        Preconditions.checkState(inputData.arrayOffset() == 0);
        try {
            // The only constructor sets maxDimension to -1, so the limit is derived again on every
            // call.
            int maxOutputDimension = this.maxDimension;
            if (maxOutputDimension == -1) {
                Context context = this.context;
                if (context != null) {
                    // Limit the decoded size to twice the display size, scaled by the format's tiling.
                    Point displaySize = MediaUtil.getDisplaySize(context);
                    int maxWidth = displaySize.x;
                    int maxHeight = displaySize.y;
                    Format inputFormat = inputBuffer.format;
                    if (inputFormat != null) {
                        int inputWidthScale = inputFormat.widthScale;
                        if (inputWidthScale != -1) {
                            maxWidth *= inputWidthScale;
                        }
                        int inputHeightScale = inputFormat.heightScale;
                        if (inputHeightScale != -1) {
                            maxHeight *= inputHeightScale;
                        }
                    }
                    // Example: a 1080x1920 display with no format scales gives max(1080, 1920) * 2
                    // - 1 = 3839, and a width scale of 2 gives max(2160, 1920) * 2 - 1 = 4319.
                    maxOutputDimension = Math.max(maxWidth, maxHeight) * 2 - 1;
                } else {
                    maxOutputDimension = 4096;
                }
            }
            output.bitmap = BitmapDecoding.decode(inputData.array(), inputData.remaining(), null, maxOutputDimension);
        } catch (ParserException error) {
            return new ImageDecodeException("Could not decode image data with BitmapFactory.", error);
        } catch (IOException error) {
            return new ImageDecodeException(error);
        }
        // Returning null tells the caller that decoding succeeded, with the output carrying the
        // input's info.
        output.info = inputBuffer.info;
        return null;
    }
}
