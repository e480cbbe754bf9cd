/*
 * Converts between packed ARGB colors and CAM16 appearance values. fromArgb runs channels through
 * XYZ and LMS, cone gains and compression to reach opponent a/b, hue, J and chroma. fromJch builds
 * the record from J, chroma and hue directly, and toArgb runs the same steps backwards. Both
 * factories read ViewingConditions.DEFAULT, so toArgb reverses them only when it is handed those
 * conditions.
 */
package app.core;

import android.graphics.Color;

public final class Cam16Color {

    public final float hue;
    public final float chroma;
    public final float lightness;
    public final float brightness;
    public final float opponentA;
    public final float opponentB;

    public Cam16Color(float hue, float chroma, float lightness, float brightness, float opponentA, float opponentB) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.opponentA = opponentA;
        this.opponentB = opponentB;
    }

    public static Cam16Color fromArgb(int argb) {
        ViewingConditions vc = ViewingConditions.DEFAULT;
        float r = ColorMath.channelToLuminance(Color.red(argb));
        float g = ColorMath.channelToLuminance(Color.green(argb));
        float b = ColorMath.channelToLuminance(Color.blue(argb));
        float[][] srgbMatrix = ColorMath.srgbToXyzMatrix;
        // Each 0–255 channel passes through ColorMath.channelToLuminance, and the matrix rows then
        // give XYZ here and LMS below.
        float x = (g * srgbMatrix[0][1]) + (r * srgbMatrix[0][0]) + (b * srgbMatrix[0][2]);
        float y = (g * srgbMatrix[1][1]) + (r * srgbMatrix[1][0]) + (b * srgbMatrix[1][2]);
        float z = (g * srgbMatrix[2][1]) + (r * srgbMatrix[2][0]) + (b * srgbMatrix[2][2]);
        float[][] xyzMatrix = ColorMath.xyzToLmsMatrix;
        float l = (y * xyzMatrix[0][1]) + (x * xyzMatrix[0][0]) + (z * xyzMatrix[0][2]);
        float m = (y * xyzMatrix[1][1]) + (x * xyzMatrix[1][0]) + (z * xyzMatrix[1][2]);
        float s = (y * xyzMatrix[2][1]) + (x * xyzMatrix[2][0]) + (z * xyzMatrix[2][2]);
        float[] rgbFactors = vc.rgbFactors;
        float luminanceRoot = vc.luminanceRoot;
        float impact = vc.impact;
        float chromaticInduction = vc.chromaticInduction;
        float rScaled = rgbFactors[0] * l;
        float gScaled = rgbFactors[1] * m;
        float bScaled = rgbFactors[2] * s;
        float luminanceLevel = vc.luminanceLevel;
        // The response is v = 400·sign·x^0.42/(x^0.42 + 27.13) with x =
        // |scaled|·luminanceLevel/100, and signum keeps negative cone values negative. For
        // example, x = 1 gives 400/28.13 ≈ 14.22.
        float rComp = (float) Math.pow(Math.abs(rScaled) * luminanceLevel / 100.0, 0.42);
        float gComp = (float) Math.pow(Math.abs(gScaled) * luminanceLevel / 100.0, 0.42);
        float bComp = (float) Math.pow(Math.abs(bScaled) * luminanceLevel / 100.0, 0.42);
        float rFinal = (Math.signum(rScaled) * 400.0f * rComp) / (rComp + 27.13f);
        float gFinal = (Math.signum(gScaled) * 400.0f * gComp) / (gComp + 27.13f);
        float bFinal = (Math.signum(bScaled) * 400.0f * bComp) / (bComp + 27.13f);
        // a = (11R − 12G + B)/11 and b = (R + G − 2B)/9, so equal responses give a = b = 0.
        float aComponent = (float) (gFinal * -12.0 + rFinal * 11.0 + (double) bFinal) / 11.0f;
        float bComponent = (float) (rFinal + gFinal - (double) bFinal * 2.0) / 9.0f;
        float uTerm = (((rFinal * 20.0f) + (gFinal * 20.0f) + (bFinal * 21.0f)) / 20.0f);
        // This is the achromatic signal (40R + 20G + B)/20, which sets J below.
        float t = (((40.0f * rFinal) + (gFinal * 20.0f)) + bFinal) / 20.0f;
        float angleRad = (float) Math.atan2(bComponent, aComponent);
        float hueFinal = (180.0f * angleRad) / 3.1415927f;
        // atan2 yields angles from −180 to 180 degrees, so a negative angle gains a full turn: a =
        // 0, b = −1 gives −90, which is stored as 270.
        if (hueFinal < 0.0f) {
            hueFinal += 360.0f;
        } else if (hueFinal >= 360.0f) {
            hueFinal -= 360.0f;
        }
        float hueRadian = (hueFinal * 3.1415927f) / 180.0f;
        // J = 100·(t·brightnessFactor/chromaticInduction)^(nFactor·impact), so a ratio of 1 gives
        // J = 100.
        float jFinal = (float) Math.pow((t * vc.brightnessFactor) / chromaticInduction, vc.nFactor * impact) * 100.0f;
        Math.sqrt(jFinal / 100.0f);
        float denom = chromaticInduction + 4.0f;
        // The eccentricity is 0.25·(cos(h·π/180 + 2) + 3.8), with hues under 20.14 moved up by 360
        // first.
        float eComponent = (float) (Math.cos((hueFinal < 20.14d ? hueFinal + 360.0f : hueFinal) * 3.141592653589793d / 180.0d + 2.0d) + 3.8d);
        float eh = (eComponent * 0.25f) * 3846.1538f;
        float eh1 = eh * vc.discounting * vc.lightnessFactor;
        float eh2 = eh1 * ((float) Math.sqrt((aComponent * aComponent) + (bComponent * bComponent)));
        float alpha = eh2 / (0.305f + uTerm);
        // alpha^0.9·(1.64 − 0.29^adaptingLuminance)^0.73, multiplied by √(J/100) on the next line,
        // is the value stored as chroma.
        float cFinal = ((float) Math.pow(1.64 - Math.pow(0.29, vc.adaptingLuminance), 0.73)) * ((float) Math.pow(alpha, 0.9));
        float mFinal = cFinal * ((float) Math.sqrt(jFinal / 100.0));
        Math.sqrt(cFinal * impact / denom);
        // M' = ln(1 + 0.0228·chroma·luminanceRoot)·43.85965. A product of 100 gives ln 3.28 ≈
        // 1.188, so M' ≈ 52.1, and zero chroma gives opponentA/B of 0.
        float mFinal2 = ((float) Math.log(luminanceRoot * mFinal * 0.0228f + 1.0f)) * 43.85965f;
        float M2 = mFinal2 * ((float) Math.cos(hueRadian));
        float G = mFinal2 * ((float) Math.sin(hueRadian));
        return new Cam16Color(hueFinal, mFinal, jFinal, 1.7f * jFinal / ((0.007f * jFinal) + 1.0f), M2, G);
    }

    /**
     * Stores j, c and h unchanged and derives brightness and opponentA/B with fromArgb's formulas,
     * so no ARGB round trip is involved.
     */
    public static Cam16Color fromJch(float j, float c, float h) {
        ViewingConditions vc = ViewingConditions.DEFAULT;
        float impact = vc.impact;
        double jRatio = j / 100.0;
        Math.sqrt(jRatio);
        float denom = vc.chromaticInduction + 4.0f;
        float colorfulness = vc.luminanceRoot * c;
        Math.sqrt(c / (float) Math.sqrt(jRatio) * impact / denom);
        float mFinal = ((float) Math.log(colorfulness * 0.0228 + 1.0)) * 43.85965f;
        double hueRadian = 3.1415927f * h / 180.0f;
        float M2 = mFinal * ((float) Math.cos(hueRadian));
        float G = mFinal * ((float) Math.sin(hueRadian));
        return new Cam16Color(h, c, j, 1.7f * j / ((0.007f * j) + 1.0f), M2, G);
    }

    public final int toArgb(ViewingConditions vc) {
        float chroma = this.chroma;
        float lightness = this.lightness;
        float alphaInput;
        // Zero chroma or zero J sets alpha to 0 instead of dividing by √0, which makes cTerm 0.
        if (chroma != 0.0d && lightness != 0.0d) {
            alphaInput = chroma / (float) Math.sqrt(lightness / 100.0d);
        } else {
            alphaInput = 0.0f;
        }
        double alpha = alphaInput;
        float luminanceLevel = vc.luminanceLevel;
        // Undoes fromArgb's chroma step as (alpha/(1.64 − 0.29^adaptingLuminance)^0.73)^(1/0.9).
        float cTerm = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, vc.adaptingLuminance), 0.73), 1.1111111111111112);
        double hueRadian = this.hue * 3.1415927f / 180.0f;
        float eTerm = ((float) (Math.cos(2.0d + hueRadian) + 3.8d)) * 0.25f;
        // Rebuilds the achromatic signal by inverting J's power law, and p2 below then undoes
        // brightnessFactor.
        float jTerm = vc.chromaticInduction * (float) Math.pow(lightness / 100.0d, 1.0d / vc.impact / vc.nFactor);
        float p1 = eTerm * 3846.1538f * vc.discounting * vc.lightnessFactor;
        float p2 = jTerm / vc.brightnessFactor;
        float sinHue = (float) Math.sin(hueRadian);
        float cosHue = (float) Math.cos(hueRadian);
        // gamma solves for the length of (a, b) from the hue, p2 and p1, so aTerm and bTerm point
        // along the hue angle.
        float gamma = (0.305f + p2) * 23.0f * cTerm / (cTerm * 108.0f * sinHue + (11.0f * cTerm * cosHue + p1 * 23.0f));
        float aTerm = cosHue * gamma;
        float bTerm = gamma * sinHue;
        // This line and the three that follow invert fromArgb's linear mixes, recovering the
        // compressed R, G and B responses from p2, a and b.
        float p2Scaled = p2 * 460.0f;
        float pTerm = (288.0f * bTerm + (451.0f * aTerm + p2Scaled)) / 1403.0f;
        float qTerm = (p2Scaled - 891.0f * aTerm - 261.0f * bTerm) / 1403.0f;
        float rTerm = (p2Scaled - aTerm * 220.0f - bTerm * 6300.0f) / 1403.0f;
        // Inverse compression x = (27.13·|v|/(400 − |v|))^(1/0.42), clamped at 0. |v| ≈ 14.22
        // gives 1 again, matching the forward example, and the result is then multiplied by
        // 100/luminanceLevel.
        float rBase = (float) Math.max(0.0d, Math.abs(pTerm) * 27.13d / (400.0d - Math.abs(pTerm)));
        float rSign = Math.signum(pTerm);
        float luminanceScale = 100.0f / luminanceLevel;
        float rScaled = rSign * luminanceScale * (float) Math.pow(rBase, 2.380952380952381);
        float gBase = (float) Math.max(0.0d, Math.abs(qTerm) * 27.13d / (400.0d - Math.abs(qTerm)));
        float gScaled = Math.signum(qTerm) * luminanceScale * (float) Math.pow(gBase, 2.380952380952381);
        float bBase = (float) Math.max(0.0d, Math.abs(rTerm) * 27.13d / (400.0d - Math.abs(rTerm)));
        float bScaled = Math.signum(rTerm) * luminanceScale * (float) Math.pow(bBase, 2.380952380952381);
        float[] rgbFactors = vc.rgbFactors;
        // Dividing by rgbFactors undoes the cone gains before LMS goes back to XYZ and then to
        // ARGB.
        float r1 = rScaled / rgbFactors[0];
        float g1 = gScaled / rgbFactors[1];
        float b1 = bScaled / rgbFactors[2];
        float[][] lmsXyzMatrix = ColorMath.lmsToXyzMatrix;
        float x = (g1 * lmsXyzMatrix[0][1]) + (r1 * lmsXyzMatrix[0][0]) + (b1 * lmsXyzMatrix[0][2]);
        float y = (g1 * lmsXyzMatrix[1][1]) + (r1 * lmsXyzMatrix[1][0]) + (b1 * lmsXyzMatrix[1][2]);
        float z = (g1 * lmsXyzMatrix[2][1]) + (r1 * lmsXyzMatrix[2][0]) + (b1 * lmsXyzMatrix[2][2]);
        return ColorConversions.argbFromXyz(x, y, z);
    }
}
