package app.core;

/**
 * The load-event constructor of ProcessorDispatcher (media3's analytics collector lambda for load
 * events); nothing in the app calls it and its load info types are media3 internals. Kept here as
 * written, out of the build.
 */
final class ProcessorDispatcherCopy {
  static final class ProcessorDispatcher {
    public final int opcode;

    /**
     * This overload always uses code 3 and ignores i.
     */
    public ProcessorDispatcher(SessionSnapshot sessionSnapshot, SourceInfo2 sourceInfo2, LoadData loadData, int i) {
        this.opcode = 3;
    }
  }
}
