/*
 * Rewrites every format passed to q before handing it to the parent. It picks DRM init data from
 * the override if one is set, otherwise from the format. It then swaps that data for the remap
 * entry keyed by its C field, when one exists. Finally it drops the first TimestampDescriptor
 * carrying the transport-stream timestamp id from the format's metadata.
 */
package app.core;

import java.util.Map;

import app.core.Ol0;
import app.core.Su;
import app.core.ZC;
import app.core.av;

public final class TransportStreamTimestampFilter extends Ol0 {
    public Su override;
    public final Map remap;

    public TransportStreamTimestampFilter(MultiTask multiTask, av drmSessionManager, DrmEventListener drmEventListener, Map map) {
        super(multiTask, drmSessionManager, drmEventListener);
        this.remap = map;
    }

    @Override
    public final ZC q(ZC format) {
        int i;
        Su drmInitData = this.override;
        if (drmInitData == null) {
            drmInitData = format.r;
        }
        // A remap miss keeps the chosen DRM data unchanged.
        if (drmInitData != null) {
            Su drmInitData2 = (Su) this.remap.get(drmInitData.C);
            if (drmInitData2 != null) {
                drmInitData = drmInitData2;
            }
        }
        // Strip the transport stream timestamp entry from the metadata
        MetadataGroup metadataGroup = format.l;
        if (metadataGroup != null) {
            Descriptor2[] descriptor2Arr = metadataGroup.entries;
            int length = descriptor2Arr.length;
            int i2 = 0;
            // Linear scan for the first matching descriptor; i stays -1 when none matches, and the
            // metadata is then left as it was.
            while (true) {
                if (i2 >= length) {
                    i = -1;
                    break;
                }
                Descriptor2 descriptor2 = descriptor2Arr[i2];
                if ((descriptor2 instanceof TimestampDescriptor) && "com.apple.streaming.transportStreamTimestamp".equals(((TimestampDescriptor) descriptor2).id)) {
                    i = i2;
                    break;
                }
                i2++;
            }
            if (i != -1) {
                // Removing the only entry leaves no metadata at all rather than an empty group.
                if (length == 1) {
                    metadataGroup = null;
                } else {
                    Descriptor2[] descriptor2Arr2 = new Descriptor2[length - 1];
                    for (int i3 = 0; i3 < length; i3++) {
                        if (i3 != i) {
                            // Entries before the removed index keep their slot and later ones
                            // shift down by one. For example, length 3 with i=1 copies index 0 to
                            // 0 and index 2 to 1.
                            descriptor2Arr2[i3 < i ? i3 : i3 - 1] = descriptor2Arr[i3];
                        }
                    }
                    metadataGroup = new MetadataGroup(descriptor2Arr2);
                }
            }
        } else {
            metadataGroup = null;
        }
        // These are reference comparisons. A new format is built only when the DRM data or the
        // metadata object actually changed; otherwise the same instance goes to the parent.
        if (drmInitData != format.r || metadataGroup != format.l) {
            FormatBuilder buildUpon = format.a();
            buildUpon.drmInit = drmInitData;
            buildUpon.metadata = metadataGroup;
            format = new ZC(buildUpon);
        }
        return super.q(format);
    }
}
