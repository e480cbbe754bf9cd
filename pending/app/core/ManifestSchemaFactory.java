package app.core;

/**
 * Protobuf-lite's message info factory (the generated factory composed with an empty one), as it
 * stood in MultiWrapper as role 3: a copy of the library's code that stays out of the build with the
 * other protobuf copies.
 */
public final class ManifestSchemaFactory {
    public static final MeasurementFlag SHARED_POOL = new MeasurementFlag(4);
    public final int type;
    public Object target;

    public ManifestSchemaFactory(int typeFlag) {
        type = typeFlag;
        switch (typeFlag) {
            case 3:
                {
                    int version = Versions.CODE;
                    Registrable[] parts = {Defaults.INSTANCE, SHARED_POOL};
                    CompositeMessageInfoFactory holder = new CompositeMessageInfoFactory(13, parts);
                    target = holder;
                    return;
                }
        }
    }
}
