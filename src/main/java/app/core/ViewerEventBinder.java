package app.core;

public final class ViewerEventBinder implements ScreenEventListener {
    public final CaptionSession viewer;

    public ViewerEventBinder(CaptionSession viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onEvent(Marker10 event) {
        // Only UserInputEvent triggers viewerInput, posted to the viewer; every other event is
        // ignored.
        if (event.equals(UserInputEvent.INSTANCE)) {
            CaptionSession viewer = this.viewer;
            viewer.post(new TaskRunnable7(0, viewer, CaptionSession.class,
                    "viewerInput", "viewerInput()V", 0, 0, 3));
        }
    }
}
