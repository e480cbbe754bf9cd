/*
 * Factory bound to one tag and one integer variant, which picks the code passed to each object it
 * builds. The first constructor fixes the variant at 3, the third at 2, and the second takes it
 * from the caller. createPrimary builds a VideoRenderer2 and createSecondary an Asn1ObjectWriter,
 * both with the same variant-to-code table, so the two outputs of one factory always share a code.
 */
package app.core;

import java.util.EnumSet;
import java.util.Set;

public final class RendererFactory2 extends Container {
    /**
     * Selects the case in both create methods; any value outside 0 to 7 falls to the default code
     * 7.
     */
    public final int variant;

    public RendererFactory2(TagClass tagClass, int tagNumber, EnumSet set) {
        super(tagClass, tagNumber, set);
        this.variant = 3;
    }

    public RendererFactory2(int tagNumber, TagClass2 type, int variant) {
        // Always uses the UNIVERSAL tag class, and the allowed set holds only the given type.
        super(TagClass.UNIVERSAL, tagNumber, type, EnumSet.of(type));
        this.variant = variant;
    }

    public RendererFactory2(TagClass tagClass, int tagNumber, TagClass2 type, Set set) {
        super(tagClass, tagNumber, type, set);
        this.variant = 2;
    }

    @Override
    public final PlayerBase createPrimary(ProviderUtils provider) {
        PlayerBase created;
        // Maps variant to code as 0→1, 1→3, 2→0, 3→6, 4→4, 5→5, 6→2, 7→8, otherwise 7; for
        // example, the first constructor's variant 3 yields code 6.
        switch (this.variant) {
            case 0:
                created = new VideoRenderer2(1, provider);
                break;
            case 1:
                created = new VideoRenderer2(3, provider);
                break;
            case 2:
                created = new VideoRenderer2(0, provider);
                break;
            case 3:
                created = new VideoRenderer2(6, provider);
                break;
            case 4:
                created = new VideoRenderer2(4, provider);
                break;
            case 5:
                created = new VideoRenderer2(5, provider);
                break;
            case 6:
                created = new VideoRenderer2(2, provider);
                break;
            case 7:
                created = new VideoRenderer2(8, provider);
                break;
            default:
                created = new VideoRenderer2(7, provider);
        }

        return created;
    }

    @Override
    public final PlayerBase createSecondary(ProviderUtils provider) {
        PlayerBase created;
        // Same table as createPrimary; keep the two switches in step when changing either.
        switch (this.variant) {
            case 0:
                created = new Asn1ObjectWriter(1, provider);
                break;
            case 1:
                created = new Asn1ObjectWriter(3, provider);
                break;
            case 2:
                created = new Asn1ObjectWriter(0, provider);
                break;
            case 3:
                created = new Asn1ObjectWriter(6, provider);
                break;
            case 4:
                created = new Asn1ObjectWriter(4, provider);
                break;
            case 5:
                created = new Asn1ObjectWriter(5, provider);
                break;
            case 6:
                created = new Asn1ObjectWriter(2, provider);
                break;
            case 7:
                created = new Asn1ObjectWriter(8, provider);
                break;
            default:
                created = new Asn1ObjectWriter(7, provider);
        }

        return created;
    }
}
