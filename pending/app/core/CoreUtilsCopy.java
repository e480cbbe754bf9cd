package app.core;

import android.graphics.Matrix;

/**
 * Library internals that stood in CoreUtils (a media3 effect's transformation matrix helper and an
 * SLF4J-style level check), moved here unchanged: no app code calls them; the app uses the real
 * libraries.
 */
final class CoreUtilsCopy {

    /**
     * Levels 1 to 5 (ERROR, WARN, INFO, DEBUG, TRACE) map to 40 down to 0, and each asks the
     * matching enabled check. Any other level reaches throw null, which raises
     * NullPointerException.
     */
    public static boolean logAtLevel(Logger2 logger2, int i) {
        int i2;
        switch (i) {
            case 1:
                i2 = 40;
                break;
            case 2:
                i2 = 30;
                break;
            case 3:
                i2 = 20;
                break;
            case 4:
                i2 = 10;
                break;
            case 5:
                i2 = 0;
                break;
            default:
                throw null;
        }
        if (i2 == 0) {
            return logger2.isTraceEnabled();
        }
        if (i2 == 10) {
            return logger2.isDebugEnabled();
        }
        if (i2 == 20) {
            return logger2.isInfoEnabled();
        }
        if (i2 == 30) {
            return logger2.isWarnEnabled();
        }
        if (i2 == 40) {
            return logger2.isErrorEnabled();
        }
        String str = "null";
        if (i == 1) {
            str = "ERROR";
        } else if (i == 2) {
            str = "WARN";
        } else if (i == 3) {
            str = "INFO";
        } else if (i == 4) {
            str = "DEBUG";
        } else if (i == 5) {
            str = "TRACE";
        }
        throw new IllegalArgumentException(new StringBuilder("Level [").append(str).append("] not recognized.").toString());
    }
    /**
     * Android's Matrix is 3x3 and row-major, while OpenGL wants a 4x4 column-major array. The
     * parameter j is not read.
     */
    public static float[] toGlMatrix(aV transform, long j) {
        Matrix matrix = transform.getMatrix();
        float[] values = new float[9];
        matrix.getValues(values);
        float[] expanded = new float[16];
        // Sets z scale to 1 so the z axis passes through unchanged. Example: values[2] (x
        // translation) lands in expanded[3], and values[6..8] land in expanded[12], [13] and [15].
        expanded[10] = 1.0f;
        // copy the 3x3 matrix into a 4x4 one, moving the last row and column to index 3
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                expanded[((row == 2 ? 3 : row) * 4) + (col == 2 ? 3 : col)] = values[(row * 3) + col];
            }
        }
        float[] transposed = new float[16];
        // The copy is row-major, so transposing gives the column-major order that OpenGL calls
        // expect.
        android.opengl.Matrix.transposeM(transposed, 0, expanded, 0);
        return transposed;
    }
      // (end of moved kinds)
}
