package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound one-argument function references, by kind: 0 SettingsScreen::edit, 1
 * SourceWizardDialog::stepTitle, 2 SourceWizardDialog::form, 4 ChannelLogoResolver::bytes, 5
 * StorageController::free, 6 StorageTextFormatter::consequence.
 */
public final class BytesFunction extends FunctionReferenceImpl implements Converter {
    public final int kind;

    public BytesFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object convert(Object value) {
        switch (kind) {
            case 0:
                ((SettingsScreen) receiver).edit((Setting) value);
                return Unit.INSTANCE;
            case 1:
                return ((SourceWizardDialog) receiver).stepTitle((ParseStage) value);
            case 2:
                ((SourceWizardDialog) receiver).form((ServerType) value);
                return Unit.INSTANCE;
            case 4:
                return ((ChannelLogoResolver) receiver).bytes((String) value);
            case 5:
                return ((StorageController) receiver).free((Long) value);
            case 6:
                return ((StorageTextFormatter) receiver).formatConsequence((Marker9) value);
            default:
                throw new IllegalStateException("BytesFunction kind " + kind);
        }
    }
}
