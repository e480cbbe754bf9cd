package app.core;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A button of the source form (SourceWizardDialog, built by DispatchFunction2 kind 11); both kinds
 * read the same fields through SourceWizardDialog.validateSource. Kind 1, submit: the fields are
 * checked in full; the first failing field gets its message and the focus, a valid source goes to
 * the wizard's submit. Kind 0, the firmware chip of a Stalker form: the fields are read unchecked
 * into a draft and the MAG profile editor opens on it; the values saved there go into the wizard's
 * draft for this kind and the form is built again from it, with the chip focused.
 */
public final class SourceFormListener implements ResultTask {
    public final SourceWizardDialog wizard;
    public final ServerType type;
    public final EditText address;
    public final Context context;
    public final LinkedHashMap inputs;
    public final EditText username;
    public final EditText password;
    public final EditText mac;
    public final EditText epg;
    public final Config source;
    public final CheckBox streamProxyResolve;
    public final CheckBox minimalProfile;
    public final EditText forwarded;
    public final EditText debugKey;
    public final EditText proxyAddress;
    public final EditText proxyUsername;
    public final EditText proxyPassword;
    public final int kind;

    public SourceFormListener(SourceWizardDialog wizard, ServerType type, EditText address, Context context, LinkedHashMap inputs,
            EditText username, EditText password, EditText mac, EditText epg, Config source, CheckBox streamProxyResolve,
            CheckBox minimalProfile, EditText forwarded, EditText debugKey, EditText proxyAddress, EditText proxyUsername,
            EditText proxyPassword, int kind) {
        this.wizard = wizard;
        this.type = type;
        this.address = address;
        this.context = context;
        this.inputs = inputs;
        this.username = username;
        this.password = password;
        this.mac = mac;
        this.epg = epg;
        this.source = source;
        this.streamProxyResolve = streamProxyResolve;
        this.minimalProfile = minimalProfile;
        this.forwarded = forwarded;
        this.debugKey = debugKey;
        this.proxyAddress = proxyAddress;
        this.proxyUsername = proxyUsername;
        this.proxyPassword = proxyPassword;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        boolean submit = this.kind == 1;
        Config config = SourceWizardDialog.Companion.validateSource(address, type, wizard, context, inputs, username, password,
                mac, epg, source, streamProxyResolve, minimalProfile, forwarded, debugKey, proxyAddress, proxyUsername,
                proxyPassword, submit);
        if (config == null) {
            return Unit.INSTANCE;
        }
        if (submit) {
            wizard.submit(config);
            return Unit.INSTANCE;
        }
        final Config draft = config;
        Function2 onSave = (values, done) -> {
            Config patched;
            try {
                patched = MagProfiles.applyPatch(draft, (Map) values);
            } catch (IllegalArgumentException invalid) {
                ((Converter) done).convert(context.getString(StringResourceIds.web_mag_invalid));
                return Unit.INSTANCE;
            }
            wizard.drafts.put(type, patched);
            ((Converter) done).convert(null);
            wizard.reopenForm(type, "source:firmware");
            return Unit.INSTANCE;
        };
        new MagEditor(context, draft, onSave).show();
        return Unit.INSTANCE;
    }
}
