/*
 * A Converter callback holding a ChannelGroups instance and the arguments of one channel-picker
 * call. On convert it shows the message it receives as a long toast, then reopens the picker with
 * the token, label, names and update generation it holds, and returns Unit.
 */
package app.core;

import android.widget.Toast;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ToastCallback implements Converter {
    public final String $channelLabel;
    public final List $names;
    public final String $token;
    public final int $updateGen;
    public final ChannelGroups this$0;

    public ToastCallback(ChannelGroups channelGroups, String str, String str2, List list, int i) {
        this.this$0 = channelGroups;
        this.$token = str;
        this.$channelLabel = str2;
        this.$names = list;
        this.$updateGen = i;
    }

    @Override
    public final Object convert(Object obj) {
        String it = (String) obj;
        // Throws NullPointerException for a null message before any toast is shown.
        Intrinsics.checkNotNullParameter(it, "it");
        ChannelGroups channelGroups = this.this$0;
        Toast.makeText(channelGroups.context, it, Toast.LENGTH_LONG).show();
        // The toast is shown first; the picker is then reopened with the same arguments the
        // callback was built with.
        channelGroups.showChannelPicker(this.$token, this.$channelLabel, this.$names, this.$updateGen);
        return Unit.INSTANCE;
    }
}
