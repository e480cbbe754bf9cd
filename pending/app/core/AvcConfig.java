/*
 * Parses an AVC decoder configuration record into a value object. The SPS and PPS payloads are
 * copied out with a start code in front, and the first SPS is handed to IconRegistry.parseSps to
 * fill the picture fields. The profile, constraint and level values from that SPS become an
 * "avc1." codec string. The constructor only stores its arguments, and parse builds every field it
 * is given.
 */
package app.core;

import java.util.ArrayList;

public final class AvcConfig {

    /**
     * Each entry is a payload copied from the record with the four START_CODE bytes in front; all
     * SPS entries come before all PPS entries.
     */
    public final ArrayList nalUnits;
    public final int nalLengthSize;
    public final int width;
    public final int height;
    /**
     * parse fills this from the SPS luma bit depth (bitDepthLumaMinus8 + 8). In the same way,
     * cropTop gets the chroma bit depth, pixelAspect the colour space, profileIdc the colour
     * range, levelIdc the colour transfer, chromaFormat the reorder frame count and frameRate the
     * pixel width-to-height ratio.
     */
    public final int cropLeft;
    public final int cropTop;
    public final int pixelAspect;
    public final int profileIdc;
    public final int levelIdc;
    public final int chromaFormat;
    public final float frameRate;
    public final String codecString;

    public AvcConfig(ArrayList nalUnits, int nalLengthSize, int width, int height, int cropLeft, int cropTop, int pixelAspect, int profileIdc, int levelIdc, int chromaFormat, float frameRate, String codecString) {
        this.nalUnits = nalUnits;
        this.nalLengthSize = nalLengthSize;
        this.width = width;
        this.height = height;
        this.cropLeft = cropLeft;
        this.cropTop = cropTop;
        this.pixelAspect = pixelAspect;
        this.profileIdc = profileIdc;
        this.levelIdc = levelIdc;
        this.chromaFormat = chromaFormat;
        this.frameRate = frameRate;
        this.codecString = codecString;
    }

    public static AvcConfig parse(ByteBuffer2 data) throws ParsingException {
        try {
            // Skips the four leading header bytes; the codec string takes its profile, constraints
            // and level from the parsed SPS instead.
            data.skipBytes(4);
            // The low two bits hold the length-field size minus one: a byte 0xFF gives (0xFF & 3)
            // + 1 = 4.
            int nalLengthSize = (data.readUnsignedByte() & 3) + 1;
            // A 3-byte length is rejected with IllegalStateException, which the catch below does
            // not handle, so it reaches the caller as is and not as a ParsingException.
            if(nalLengthSize == 3) {
                throw new IllegalStateException();
            }

            ArrayList nalUnits = new ArrayList();
            // Only the low five bits count SPS entries, so 0xE1 & 31 = 1; the PPS count byte below
            // uses all eight bits.
            int spsCount = data.readUnsignedByte() & 31;
            for(int index = 0; index < spsCount; index++) {
                int length = data.readUnsignedShort();
                int offset = data.position;
                // The offset is taken before skipping, so the copy below reads the payload from
                // the backing array at its old position.
                data.skipBytes(length);
                byte[] source = data.data;
                byte[] startCode = NalUtil.START_CODE;
                // A 10-byte payload becomes a 14-byte unit, with START_CODE in bytes 0 to 3 and
                // the payload in bytes 4 to 13.
                byte[] unit = new byte[length + 4];
                System.arraycopy(startCode, 0, unit, 0, 4);
                System.arraycopy(source, offset, unit, 4, length);
                nalUnits.add(unit);
            }

            int ppsCount = data.readUnsignedByte();
            for(int index = 0; index < ppsCount; index++) {
                int length = data.readUnsignedShort();
                int offset = data.position;
                data.skipBytes(length);
                byte[] source = data.data;
                byte[] startCode = NalUtil.START_CODE;
                byte[] unit = new byte[length + 4];
                System.arraycopy(startCode, 0, unit, 0, 4);
                System.arraycopy(source, offset, unit, 4, length);
                nalUnits.add(unit);
            }

            String codecString;
            int chromaFormat;
            float frameRate;
            int profileIdc;
            int levelIdc;
            int cropTop;
            int pixelAspect;
            int height;
            int cropLeft;
            int width;
            if(spsCount > 0) {
                byte[] sps = (byte[]) nalUnits.get(0);
                // Parsing starts at offset 4 to step over the prefixed start code and runs to the
                // end of the unit.
                SpsInfo info = IconRegistry.parseSps((byte[]) nalUnits.get(0), 4, sps.length);
                width = info.width;
                height = info.height;
                cropLeft = info.bitDepthLumaMinus8 + 8;
                cropTop = info.bitDepthChromaMinus8 + 8;
                pixelAspect = info.colorSpace;
                profileIdc = info.colorRange;
                levelIdc = info.colorTransfer;
                chromaFormat = info.maxNumReorderFrames;
                frameRate = info.pixelWidthHeightRatio;
                int profile = info.profileIdc;
                int constraints = info.constraintFlags;
                int level = info.levelIdc;
                byte[] startCode = NalUtil.START_CODE;
                // Each value is printed as two uppercase hex digits, so profile 100, constraints 0
                // and level 40 give "avc1.640028".
                codecString = String.format("avc1.%02X%02X%02X", new Object[]{Integer.valueOf(profile), Integer.valueOf(constraints), Integer.valueOf(level)});
            } else {
                // Without an SPS there is no codec string and most fields are -1, while
                // chromaFormat is set to 16 and frameRate to 1.0.
                codecString = null;
                width = -1;
                height = -1;
                cropLeft = -1;
                cropTop = -1;
                pixelAspect = -1;
                chromaFormat = 16;
                frameRate = 1.0F;
                profileIdc = -1;
                levelIdc = -1;
            }

            return new AvcConfig(nalUnits, nalLengthSize, width, height, cropLeft, cropTop, pixelAspect, profileIdc, levelIdc, chromaFormat, frameRate, codecString);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw ParsingException.malformed("Error parsing AVC config", e);
        }
    }
}
