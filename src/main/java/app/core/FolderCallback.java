package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * What a storage place picker hands the chosen place to: StorageController.connectStorage calls it
 * with the place's reference and whether it was just added. Kind 1, the only one created (the logos
 * folder choice), passes the reference on to the chooser and ignores the flag.
 */
public final class FolderCallback implements Function2 {
    public final Converter chosen;
    public final int kind;

    public FolderCallback(Converter chosen, int kind) {
        this.chosen = chosen;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object ref, Object added) {
        chosen.convert(ref);
        return Unit.INSTANCE;
    }
}
