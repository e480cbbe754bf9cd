/*
 * Runnable that takes a snapshot from the transport of the dispatcher listener's video view and
 * sends it with a fixed message code and a reply object built from that snapshot and the programme
 * status. Kind 0 sends code 1032 with a ReplyAction, and every other kind sends 1031 with a
 * ProcessorDispatcher.
 */
package app.core;

public final class DeliveryRunnable implements Runnable {

   public final int kind;

   public final HandlerDispatcher dispatcher;

   public final ProgrammeStatus status;

   public DeliveryRunnable(HandlerDispatcher dispatcher, ProgrammeStatus status, int kind) {
      this.kind = kind;
      this.dispatcher = dispatcher;
      this.status = status;
   }

   @Override
   public final void run() {
      HandlerDispatcher handlerDispatcher = this.dispatcher;
      ProgrammeStatus programmeStatus = this.status;
      switch (this.kind) {
         case 0:
            PlayerSurfaceListener videoView = handlerDispatcher.listener;
            String str = MediaUtil.TAG;
            Transport2 transport = videoView.videoView.transport;
            // The snapshot is taken once and passed both to send and to the reply, so both refer
            // to the same state.
            SessionSnapshot snapshot = transport.snapshot();
            transport.send(snapshot, 1032, new ReplyAction(snapshot, programmeStatus, 6));
            return;
         default:
            PlayerSurfaceListener videoView2 = handlerDispatcher.listener;
            String str2 = MediaUtil.TAG;
            Transport2 transport2 = videoView2.videoView.transport;
            SessionSnapshot snapshot2 = transport2.snapshot();
            transport2.send(snapshot2, 1031, new ProcessorDispatcher(snapshot2, programmeStatus, 14));
      }
   }
}
