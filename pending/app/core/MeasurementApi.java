/*
 * Adapts Android's callback-based MeasurementManager to Kotlin continuation-style calls. Each
 * public instance method forwards to a static helper and passes this instance as the receiver. The
 * status, source and trigger helpers create a Completer from the intercepted caller continuation,
 * start it, and give the platform call a CompletionCallback that wraps it. They then return
 * completer.await(), which is either COROUTINE_SUSPENDED, telling the caller to wait for the
 * callback, or a ready value. runWithBlock instead starts a LambdaContinuation undispatched within
 * a SourceWrapper2 built from the caller's context.
 */
package app.core;

import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.view.InputEvent;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;

public abstract class MeasurementApi extends MediaUtils {
    /**
     * The platform manager that the static helpers call into; it is set once at construction.
     */
    public final MeasurementManager manager;

    public MeasurementApi(MeasurementManager measurementManager) {
        this.manager = measurementManager;
    }

    @Override
    public Object loadItem(Continuation pipeline) {
        return getMeasurementStatus(this, pipeline);
    }

    @Override
    public Object openUri(Uri uri, Continuation pipeline) {
        return registerTrigger(this, uri, pipeline);
    }

    @Override
    public Object handleUriEvent(Uri uri, InputEvent inputEvent, Continuation pipeline) {
        return registerSource(this, uri, inputEvent, pipeline);
    }

    public Object registerWebSourceAsync(WebSource webSource, Continuation pipeline) {
        return registerWebSource(this, webSource, pipeline);
    }

    public Object runWithBlockAsync(BlockRequest blockRequest, Continuation pipeline) {
        return runWithBlock(this, blockRequest, pipeline);
    }

    public Object registerWebTriggerAsync(WebTrigger webTrigger, Continuation pipeline) {
        return registerWebTrigger(this, webTrigger, pipeline);
    }

    public Object registerSourceRequestAsync(SourceRequest sourceRequest, Continuation pipeline) {
        return registerSourceRequest(this, sourceRequest, pipeline);
    }

    /**
     * If the undispatched start suspends, COROUTINE_SUSPENDED is passed back so the caller
     * suspends too. Any completed result is collapsed to Unit.
     */
    public static final Object runWithBlock(MeasurementApi measurementApi, BlockRequest blockRequest, Continuation pipeline) {
        LambdaContinuation continuation = new LambdaContinuation(measurementApi, null, 2);
        SourceWrapper2 coroutineContext = new SourceWrapper2(pipeline, pipeline.getContext());
        Object startUndispatchedOrReturn = MiscUtils.startUndispatchedOrReturn(coroutineContext, coroutineContext, continuation);
        return startUndispatchedOrReturn == CoroutineSingletons.COROUTINE_SUSPENDED ? startUndispatchedOrReturn : Unit.INSTANCE;
    }

    public static final Object getMeasurementStatus(MeasurementApi measurementApi, Continuation pipeline) {
        Completer completer = new Completer(1, HttpUtils.interceptContinuation(pipeline));
        // start runs before the platform request is issued, so the completer is set up before any
        // callback can reach it.
        completer.start();
        // Marker(1) goes where the platform expects the Executor that runs the outcome callback,
        // and CompletionCallback is the receiver that completes the completer.
        measurementApi.manager.getMeasurementApiStatus(new Marker(1), new CompletionCallback(completer));
        Object objAwait = completer.await();
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Unlike the register helpers, the awaited value is returned unchanged, so a non-suspended
        // result carries the status itself.
        return objAwait;
    }

    public static final Object registerSource(MeasurementApi measurementApi, Uri uri, InputEvent inputEvent, Continuation pipeline) {
        Completer completer = new Completer(1, HttpUtils.interceptContinuation(pipeline));
        completer.start();
        measurementApi.manager.registerSource(uri, inputEvent, new Marker(1), new CompletionCallback(completer));
        Object objAwait = completer.await();
        // A suspended await is propagated. Otherwise the registration's outcome value is dropped
        // and Unit is returned.
        if (objAwait == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objAwait;
        }
        return Unit.INSTANCE;
    }

    public static final Object registerTrigger(MeasurementApi measurementApi, Uri uri, Continuation pipeline) {
        Completer completer = new Completer(1, HttpUtils.interceptContinuation(pipeline));
        completer.start();
        measurementApi.manager.registerTrigger(uri, new Marker(1), new CompletionCallback(completer));
        Object objAwait = completer.await();
        if (objAwait == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objAwait;
        }
        return Unit.INSTANCE;
    }

    public static final Object registerWebSource(MeasurementApi measurementApi, WebSource webSource, Continuation pipeline) {
        Completer completer = new Completer(1, HttpUtils.interceptContinuation(pipeline));
        completer.start();
        MeasurementManager measurementManager = measurementApi.manager;
        throw null;
    }

    public static final Object registerWebTrigger(MeasurementApi measurementApi, WebTrigger webTrigger, Continuation pipeline) {
        Completer completer = new Completer(1, HttpUtils.interceptContinuation(pipeline));
        completer.start();
        MeasurementManager measurementManager = measurementApi.manager;
        throw null;
    }

    public static final Object registerSourceRequest(MeasurementApi measurementApi, SourceRequest sourceRequest, Continuation pipeline) {
        Completer completer = new Completer(1, HttpUtils.interceptContinuation(pipeline));
        completer.start();
        MeasurementManager measurementManager = measurementApi.manager;
        throw null;
    }
}
