/*
 * Holds a fixed set of colour appearance viewing parameters, and builds DEFAULT from a white
 * point, a matrix and a background luminance read from MiscUtils. The static block derives
 * adaptation, luminance and response factors step by step, and the constructor only stores them.
 * rgbFactors keeps the array it is given rather than a copy.
 */
package app.core;

public final class ViewingConditions {
    public ViewingConditions(
            float A, float Nc, float Nbb, float Ncb, float F, float c, float[] rgbD, float fl, float fLRoot, float n) {
        this.n = n;
        this.adaptingLuminance = A;
        this.chromaticInduction = Nc;
        this.brightnessFactor = Nbb;
        this.lightnessFactor = Ncb;
        this.impact = F;
        this.discounting = c;
        this.rgbFactors = rgbD;
        this.luminanceLevel = fl;
        this.luminanceRoot = fLRoot;
    }

    public static final ViewingConditions DEFAULT;

    static {
        float[] whitePoint = MiscUtils.d65WhitePoint;
        // Scales midGrayLuminance by a fixed factor and divides by 100; the result feeds the
        // adaptation degree and the luminance level but is not stored itself.
        float adaptingLuminance = (float) (MiscUtils.midGrayLuminance() * 63.66197723675813d / 100.0d);
        float[][] RGB_TO_CAM16RGB_MATRIX2 = MiscUtils.xyzToLmsMatrix;
        // Each of rW, gW and bW is one matrix row applied to the white point, for example rW =
        // m[0][0]*w[0] + m[0][1]*w[1] + m[0][2]*w[2].
        float rW =
                (RGB_TO_CAM16RGB_MATRIX2[0][0] * whitePoint[0])
                        + (RGB_TO_CAM16RGB_MATRIX2[0][1] * whitePoint[1])
                        + (RGB_TO_CAM16RGB_MATRIX2[0][2] * whitePoint[2]);
        float gW =
                (RGB_TO_CAM16RGB_MATRIX2[1][0] * whitePoint[0])
                        + (RGB_TO_CAM16RGB_MATRIX2[1][1] * whitePoint[1])
                        + (RGB_TO_CAM16RGB_MATRIX2[1][2] * whitePoint[2]);
        float bW =
                (RGB_TO_CAM16RGB_MATRIX2[2][0] * whitePoint[0])
                        + (RGB_TO_CAM16RGB_MATRIX2[2][1] * whitePoint[1])
                        + (RGB_TO_CAM16RGB_MATRIX2[2][2] * whitePoint[2]);
        // the surround is fixed at 1.0
        float f =
                1.0f < 0.9d
                        ? 0.655f
                        : 0.69f;
        // Since 1.0 < 0.9 is false, f is always 0.69. f2 is one minus a fixed fraction of
        // exp((-adaptingLuminance - 42) / 92), so a larger luminance shrinks the exponential and
        // pushes f2 toward 1.
        float f2 =
                (1.0f
                                - (((float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f))
                                        * 0.2777778f))
                        * 1.0f;
        double d = f2;
        // Clamps f2 into [0, 1], comparing as a double but keeping the float value.
        float f3 =
                d > 1.0d ? 1.0f : d < 0.0d ? 0.0f : f2;
        // Each channel factor is f3 * 100 / white + 1 - f3: at f3 = 1 it is just 100 / white, and
        // at f3 = 0 it is 1.
        float rgbD0 = 1.0f + ((100.0f / rW) * f3) - f3;
        float rgbD1 = 1.0f + ((100.0f / gW) * f3) - f3;
        float rgbD2 = 1.0f + ((100.0f / bW) * f3) - f3;
        float[] rgbD = {rgbD0, rgbD1, rgbD2};
        // fl blends 0.1 * (1 - k^4)^2 * cbrt(5 * luminance) with k^4 * luminance, where k = 1 / (5
        // * luminance + 1); near zero luminance k^4 is close to 1, so fl is close to the luminance
        // itself.
        float k = 1.0f / ((5.0f * adaptingLuminance) + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        float fl =
                0.1f * k4F * k4F * ((float) Math.cbrt(adaptingLuminance * 5.0d))
                        + (k4 * adaptingLuminance);
        // n is the background luminance over whitePoint[1], and z and nbb follow from it; a zero
        // whitePoint[1] makes n infinite rather than throwing.
        float n = MiscUtils.midGrayLuminance() / whitePoint[1];
        float z = (float) Math.sqrt(n) + 1.48f;
        float nbb = 0.725f / (float) Math.pow(n, 0.2d);
        // Recomputes the row sums inline and raises fl * rgbD * white / 100 to the power 0.42.
        float rgbAFactor =
                (float)
                        Math.pow(
                                ((fl
                                                * rgbD[0]
                                                * ((RGB_TO_CAM16RGB_MATRIX2[0][0] * whitePoint[0])
                                                        + (RGB_TO_CAM16RGB_MATRIX2[0][1]
                                                                * whitePoint[1])
                                                        + (RGB_TO_CAM16RGB_MATRIX2[0][2]
                                                                * whitePoint[2])))
                                        / 100.0d),
                                0.42d);
        float rgbAFactorG =
                (float)
                        Math.pow(
                                ((fl
                                                * rgbD[1]
                                                * ((RGB_TO_CAM16RGB_MATRIX2[1][0] * whitePoint[0])
                                                        + (RGB_TO_CAM16RGB_MATRIX2[1][1]
                                                                * whitePoint[1])
                                                        + (RGB_TO_CAM16RGB_MATRIX2[1][2]
                                                                * whitePoint[2])))
                                        / 100.0d),
                                0.42d);
        float rgbAFactorB =
                (float)
                        Math.pow(
                                ((fl
                                                * rgbD[2]
                                                * ((RGB_TO_CAM16RGB_MATRIX2[2][0] * whitePoint[0])
                                                        + (RGB_TO_CAM16RGB_MATRIX2[2][1]
                                                                * whitePoint[1])
                                                        + (RGB_TO_CAM16RGB_MATRIX2[2][2]
                                                                * whitePoint[2])))
                                        / 100.0d),
                                0.42d);
        // Compresses each factor x to 400x / (27.13 + x), which stays below 400 for any positive
        // x; for example x = 27.13 gives exactly 200.
        float rgbA0 = (400.0f * rgbAFactor) / (27.13f + rgbAFactor);
        float rgbA1 = (400.0f * rgbAFactorG) / (27.13f + rgbAFactorG);
        float rgbA2 = (400.0f * rgbAFactorB) / (27.13f + rgbAFactorB);
        float[] rgbA = {rgbA0, rgbA1, rgbA2};
        // Weights the three channel responses 2 : 1 : 0.05 and scales the sum by nbb.
        float ac = ((2.0f * rgbA[0]) + rgbA[1] + (0.05f * rgbA[2])) * nbb;
        float nbb2 = nbb;
        // By position, DEFAULT stores n in adaptingLuminance, ac in chromaticInduction, nbb in
        // both brightnessFactor and lightnessFactor, 0.69 in impact, 1.0 in discounting, and z in
        // the field n.
        DEFAULT =
                new ViewingConditions(
                        n,
                        ac,
                        nbb,
                        nbb2,
                        f,
                        1.0f,
                        rgbD,
                        fl,
                        (float) Math.pow(fl, 0.25d),
                        z);
    }

    public final float n;
    public final float adaptingLuminance;
    public final float chromaticInduction;
    public final float brightnessFactor;
    public final float lightnessFactor;
    public final float impact;
    public final float discounting;
    public final float[] rgbFactors;
    public final float luminanceLevel;
    public final float luminanceRoot;
}
