/*
 * Declares callbacks for binding to an output and track id generator, reporting progress, handling
 * buffer requests, closing and toggling enablement.
 */
package app.core;

public interface Callback3 {
   void onBind(ExtractorOutput output, TrackIdGenerator generator);

   void onProgress(int count, long position);

   void onRequest(ByteBuffer2 buffer) throws ParserException;

   void onClose();

   void setEnabled(boolean enabled);
}
