package app.core;

public final class OwnedState extends yh0 {
    public final ProgrammeInfoView infoView;

    public OwnedState(ProgrammeInfoView infoView) {
        // The same view goes to the superclass and is also kept here under its own type.
        super(infoView);
        this.infoView = infoView;
    }
}
