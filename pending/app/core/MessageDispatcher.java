/*
 * Android Handler whose behaviour is fixed at construction by an integer type and an untyped
 * target, which each branch casts to its own class. Type 0 drives an AsyncCodecEnqueuer, 1 handles
 * a StreamSession's provisioning and key replies, 2 re-requests keys for a SessionManager session
 * found by id, 3 serves a MediaSessionCallback, and any other type an EventBus. Messages run on
 * the given Looper's thread, and locks are taken only where a branch does so explicitly. Codec
 * failures are not thrown but kept as the first pending error in the enqueuer's AtomicReference.
 */
package app.core;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

public final class MessageDispatcher extends Handler {

   public final int type;

   public final Object target;

   /**
    * Shortcut for the EventBus case: type 4 falls into the default branch of handleMessage.
    */
   public MessageDispatcher(Looper looper, EventBus eventBus) {
      super(looper);
      this.type = 4;
      this.target = eventBus;
   }

   /**
    * Handles type 1 messages whose obj is a Pair of (request, response or exception); what 1 is a
    * provisioning reply and what 2 a key reply. A reply whose request is no longer the session's
    * current one is dropped, so a late reply after a newer request has no effect.
    */
   private final void handleSessionMessage(Message message) {
      Pair pair = (Pair) message.obj;
      Object obj = pair.first;
      Object obj2 = pair.second;
      int i = message.what;
      if(i == 1) {
         StreamSession streamSession = (StreamSession)this.target;
         ServiceHub serviceHub = streamSession.hub;
         // Provisioning is accepted only while state is 2 or the session is open; clearing
         // provisionRequest first marks this reply as used.
         if (obj == streamSession.provisionRequest && (streamSession.state == 2 || streamSession.isOpen())) {
            streamSession.provisionRequest = null;
            if (!(obj2 instanceof Exception)) {
               try {
                  TranscoderNative audioTranscoder = streamSession.transcoder;
                  byte[] bytes = ((Response2)obj2).data;
                  audioTranscoder.provide(bytes);
               }
               catch(Exception e) {
                  // If the transcoder rejects the data, the hub's failAll gets the exception and
                  // the reopen loop below is skipped.
                  serviceHub.failAll(e, true);
                  return;
               }
               serviceHub.secondary = null;
               // The waiting sessions are copied and the set cleared before iterating, so changes
               // to the set made during reopen or requestKeys do not affect this iteration; only
               // sessions whose reopen returns true request keys.
               HashSet<StreamSession> listSession = (HashSet<StreamSession>)serviceHub.primary;
               ImmutableList imListSessions = ImmutableList.copyOf(listSession);
               listSession.clear();
               BoundedListIterator iterator = imListSessions.listIterator(0);
               while (iterator.hasNext()) {
                  StreamSession nextSession = (StreamSession) iterator.next();
                  if(nextSession.reopen()) {
                     nextSession.requestKeys(true);
                  }
               }
            }
            else {
               serviceHub.failAll((Exception) obj2, false);
            }
         }
      }
      else if(i == 2) {
         StreamSession streamSession = (StreamSession) this.target;
         // A key reply counts only if it is the pending keyRequest and the session is open.
         if (obj == streamSession.keyRequest && streamSession.isOpen()) {
            streamSession.keyRequest = null;
            DummyDrmSupport drmSupport;
            // Under the session lock the player's listener is released and the player dropped
            // before the reply is examined, so this happens for success and failure alike; the
            // player must be non-null here.
            synchronized(streamSession.lock) {
               OpusPlayer opusPlayer = streamSession.player;
               opusPlayer.getClass();
               drmSupport = new DummyDrmSupport(8);
               BandwidthListener bandwidthListener = (BandwidthListener)opusPlayer.value;
               bandwidthListener.release();
               streamSession.player = null;
            }

            // NoSuchMethodError is treated like an exception and also caught below, so it reaches
            // onError instead of propagating.
            if(!(obj2 instanceof Exception) && !(obj2 instanceof NoSuchMethodError)) {
               try {
                  TranscoderNative audioTranscoder2 = streamSession.transcoder;
                  byte[] keySetId = audioTranscoder2.provideKeys(streamSession.sessionId, ((Response2)obj2).data);
                  // The returned key set id replaces the stored one only when one is already
                  // stored and the new one is non-empty; otherwise keySetId is left as it was.
                  if(streamSession.keySetId != null && keySetId != null && keySetId.length != 0) {
                     streamSession.keySetId = keySetId;
                  }
                  // On success the state becomes 4 and the DummyDrmSupport made under the lock is
                  // dispatched inside a TaggedDispatcher.
                  streamSession.state = 4;
                  streamSession.dispatch(new TaggedDispatcher(9, drmSupport));
                  return;
               }
               catch(Exception | NoSuchMethodError e) {
                  streamSession.onError(e, true);
               }
            }
            else {
               streamSession.onError((Throwable)obj2, false);
            }
         }
      }
   }

   /**
    * Handles type 3 messages and ignores any what other than 1. The reference and handler are read
    * under the target's lock, and the dispatch goes ahead only if the referenced object still
    * points back to this target and a handler exists.
    */
   private final void handleProviderResult(Message message) {
      if (message.what != 1) return;
      ProviderRef ref;
      MediaSessionCallback callback;
      MessageDispatcher handler;
      synchronized (((MediaSessionCallback)this.target).lock) {
         ref = (ProviderRef)((MediaSessionCallback)this.target).callbackRef.get();
         callback = (MediaSessionCallback)this.target;
         handler = callback.handler;
      }
      if(ref == null || callback != ref.callback() || handler == null) return;

      Object obj = message.obj;
      // The caller from message.obj is set only around dispatchPendingDoubleTap and reset to null
      // afterwards, so it does not carry over into later calls.
      ref.setCaller((PackageName) obj);
      ((MediaSessionCallback)this.target).dispatchPendingDoubleTap(ref, handler);
      ref.setCaller(null);
   }

   @Override
   public final void handleMessage(Message message) {
      switch (this.type) {
         case 0:
            AsyncCodecEnqueuer asyncCodecEnqueuer = (AsyncCodecEnqueuer) this.target;
            CryptoSampleInfo cryptoSampleInfo = null;
            // what 1 queues a plain input buffer, 2 a secure buffer with crypto info, 3 opens the
            // condition variable, 4 sets codec parameters, and any other value is recorded as an
            // IllegalStateException.
            switch (message.what) {
               case 1: {
                  cryptoSampleInfo = (CryptoSampleInfo) message.obj;
                  int subSampleCount = cryptoSampleInfo.subSampleCount;
                  int flags = cryptoSampleInfo.flags;
                  long presentationTimeUs = cryptoSampleInfo.presentationTimeUs;
                  int sampleOffset = cryptoSampleInfo.sampleOffset;
                  try {
                     asyncCodecEnqueuer.codec.queueInputBuffer(subSampleCount, 0, flags, presentationTimeUs, sampleOffset);
                  } catch (RuntimeException e) {
                     // The loop stores this error only when none is pending; if one is already
                     // set, the first is kept and this one is dropped.
                     AtomicReference atomicReference;
                     do {
                        atomicReference = asyncCodecEnqueuer.pendingError;
                        if (atomicReference.compareAndSet(null, e)) {
                           break;
                        }
                     } while (atomicReference.get() == null);
                  }
                  break;
               }
               case 2: {
                  cryptoSampleInfo = (CryptoSampleInfo) message.obj;
                  int subSampleCount = cryptoSampleInfo.subSampleCount;
                  MediaCodec.CryptoInfo cryptoInfo = cryptoSampleInfo.cryptoInfo;
                  long presentationTimeUs = cryptoSampleInfo.presentationTimeUs;
                  int sampleOffset = cryptoSampleInfo.sampleOffset;
                  try {
                     synchronized (AsyncCodecEnqueuer.POOL_LOCK) {
                        asyncCodecEnqueuer.codec.queueSecureInputBuffer(subSampleCount, 0, cryptoInfo, presentationTimeUs, sampleOffset);
                     }
                  } catch (RuntimeException e2) {
                     AtomicReference atomicReference;
                     do {
                        atomicReference = asyncCodecEnqueuer.pendingError;
                        if (atomicReference.compareAndSet(null, e2)) {
                           break;
                        }
                     } while (atomicReference.get() == null);
                  }
                  break;
               }
               case 3:
                  asyncCodecEnqueuer.conditionVariable.open();
                  break;
               case 4: {
                  Bundle bundle = (Bundle) message.obj;
                  try {
                     asyncCodecEnqueuer.codec.setParameters(bundle);
                  } catch (RuntimeException e3) {
                     AtomicReference atomicReference;
                     do {
                        atomicReference = asyncCodecEnqueuer.pendingError;
                        if (atomicReference.compareAndSet(null, e3)) {
                           break;
                        }
                     } while (atomicReference.get() == null);
                  }
                  break;
               }
               default: {
                  AtomicReference atomicReference;
                  Exception illegalStateException = new IllegalStateException(String.valueOf(message.what));
                  do {
                     atomicReference = asyncCodecEnqueuer.pendingError;
                     if (atomicReference.compareAndSet(null, illegalStateException)) {
                        break;
                     }
                  } while (atomicReference.get() == null);
                  break;
               }
            }
            // Only what 1 and 2 read a params object, so only they hand it back through
            // releaseParams.
            if (cryptoSampleInfo != null) {
               AsyncCodecEnqueuer.releaseParams(cryptoSampleInfo);
               return;
            }
            return;
         case 1:
            handleSessionMessage(message);
            return;
         case 2:
            // Type 2: obj is a session id, and a null id is ignored.
            byte[] sessionId = (byte[])message.obj;
            if(sessionId != null) {
               ArrayList<StreamSession> list = ((SessionManager) this.target).sessions;
               int size = list.size();
               int i = 0;
               StreamSession streamSession;
               do {
                  if (i >= size) {
                     return;
                  }
                  Object obj = list.get(i);
                  i++;
                  streamSession = (StreamSession) obj;
                  // checkState runs on each session visited up to and including the match;
                  // sessions after the match are not visited.
                  streamSession.checkState();
               } while (!Arrays.equals(streamSession.sessionId, sessionId));
               // Keys are re-requested only for what 2 and a matching session in state 4; a
               // matching session in state 3, for example, is left alone.
               if (message.what != 2 || streamSession.state != 4) {
                  return;
               }
               String str = MediaUtil.TAG;
               streamSession.requestKeys(false);
            }
            return;
         case 3:
            handleProviderResult(message);
            return;
         default:
            // Default type: onConnected is called and the controller unregistered only while the
            // EventBus still holds its subscription.
            ControllerInfo controllerInfo = (ControllerInfo)message.obj;
            EventBus eventBus = (EventBus)this.target;
            if(eventBus.hasSubscription(controllerInfo)) {
               ServiceCallback serviceCallback = controllerInfo.token;
               serviceCallback.getClass();
               serviceCallback.onConnected();
               eventBus.unregister(controllerInfo);
            }
      }
   }

   /**
    * General constructor; the target must be of the class that the chosen type's branch casts to,
    * or a ClassCastException follows.
    */
   public MessageDispatcher(Object target, Looper looper, int type) {
      super(looper);
      this.type = type;
      this.target = target;
   }
}
