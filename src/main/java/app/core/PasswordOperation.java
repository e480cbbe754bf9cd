/*
 * Runs one of four backup operations that take a password, picked by the type given at
 * construction, against the stored service and JSON arguments. convert expects the password as a
 * char array, awaits the service's result with Tasks.await and turns it into a response with
 * WebBackupApi.buildResponse. Types 1 and 2 first obtain a closeable bundle, which is closed on
 * both the success and the failure path. Any throwable, checked or not, leaves convert unwrapped
 * through sneakyThrow.
 */
package app.core;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Set;

import app.core.JsonObject;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PasswordOperation implements Converter {
    public final WebBackupApi service;
    public final JsonObject args;
    public final int type;
    public PasswordOperation(WebBackupApi service, JsonObject args, int type) {
        this.type = type;
        this.service = service;
        this.args = args;
    }

    @Override // app.core.Converter
    public final Object convert(Object param) {
        try {
            switch (this.type) {
                case 0: {
                    // Every branch casts param to char[] and rejects null, so a wrong argument
                    // fails before any service call.
                    char[] pass = (char[]) param;
                    Intrinsics.checkNotNullParameter(pass, "password");
                    WebBackupApi service1 = this.service;
                    BackupService backup1 = service1.backup;
                    StorageApi api = service1.api;
                    JsonObject destinationObj = this.args.getAsJsonObject("destination");
                    Intrinsics.checkNotNullExpressionValue(destinationObj, "getAsJsonObject(...)");
                    Pair exportResult = (Pair) Tasks.await(
                            backup1.exportEncryptedWithProgress(api.parseDestination(destinationObj),
                                    WebBackupApi.getPaths(this.args), pass,
                                    (Converter) service1.converterProvider.get()),
                            new ValueSupplier2(1));
                    // The awaited Pair holds the produced name first and an ApplyResult second.
                    // These become the name, applied, skipped and failed entries of the response
                    // map.
                    String name = (String) exportResult.getFirst();
                    Pair nameElement = new Pair("name", name);
                    ApplyResult summary = (ApplyResult) exportResult.getSecond();
                    Integer appliedCount = summary.getApplied();
                    Pair appliedTuple = new Pair("applied", appliedCount);
                    Integer skippedCount = summary.getSkipped();
                    Pair skippedTuple = new Pair("skipped", skippedCount);
                    Integer failedCount = summary.getFailed();
                    return WebBackupApi.buildResponse(service1,
                            MapsKt.mapOf(nameElement, appliedTuple, skippedTuple, new Pair("failed", failedCount)));
                }
                case 1: {
                    char[] pass2 = (char[]) param;
                    Intrinsics.checkNotNullParameter(pass2, "password");
                    WebBackupApi service2 = this.service;
                    BackupService backup2 = service2.backup;
                    StorageApi api2 = service2.api;
                    JsonObject destinationObj2 = this.args.getAsJsonObject("destination");
                    Intrinsics.checkNotNullExpressionValue(destinationObj2, "getAsJsonObject(...)");
                    Closeable bundleObj = (Closeable) Tasks.await(
                            backup2.exportEncrypted(api2.parseDestination(destinationObj2),
                                    WebBackupApi.getPaths(this.args), pass2),
                            new ValueSupplier2(1));
                    Object response;
                    try {
                        // The bundle's items are sent back under the categories key.
                        ArrayList categories = ((ClosableBundle) bundleObj).items;
                        response = WebBackupApi.buildResponse(service2,
                                MapsKt.mapOf(new Pair("categories", categories)));
                    } catch (Throwable error) {
                        try {
                            // The finally block runs closeQuietly on the bundle before the
                            // original error leaves, so the bundle is not left open on failure.
                            throw error;
                        } finally {
                            ViewHelper.closeQuietly(bundleObj, error);
                        }
                    }
                    // Reached only on success. Unlike on the error path, an exception thrown by
                    // close here propagates.
                    bundleObj.close();
                    return response;
                }
                case 2: {
                    char[] pass3 = (char[]) param;
                    Intrinsics.checkNotNullParameter(pass3, "password");
                    WebBackupApi service3 = this.service;
                    StorageApi api3 = service3.api;
                    JsonObject destinationObj3 = this.args.getAsJsonObject("destination");
                    Intrinsics.checkNotNullExpressionValue(destinationObj3, "getAsJsonObject(...)");
                    // The destination is parsed once and reused, so opening the bundle and
                    // exportFromOpened both get the same destination object.
                    RecordingDestination destination3 = api3.parseDestination(destinationObj3);
                    Closeable loadedBundle = (Closeable) Tasks.await(
                            service3.backup.exportEncrypted(destination3, WebBackupApi.getPaths(this.args), pass3),
                            new ValueSupplier2(1));
                    Object response;
                    try {
                        ClosableBundle preloaded = (ClosableBundle) loadedBundle;
                        // The opened bundle is passed to exportFromOpened together with the
                        // categories read from args. It stays open until that await returns and is
                        // closed below.
                        response = WebBackupApi.buildResponse(service3, Tasks.await(
                                service3.backup.exportFromOpened(destination3, WebBackupApi.getPaths(this.args),
                                        preloaded, AppInitializer.getCategories(this.args),
                                        (Converter) service3.converterProvider.get()),
                                new ValueSupplier2(1)));
                    } catch (Throwable error) {
                        try {
                            throw error;
                        } finally {
                            ViewHelper.closeQuietly(loadedBundle, error);
                        }
                    }
                    loadedBundle.close();
                    return response;
                }
                default: {
                    char[] pass4 = (char[]) param;
                    Intrinsics.checkNotNullParameter(pass4, "password");
                    WebBackupApi service4 = this.service;
                    // This branch reads a data string instead of a destination. It passes a
                    // decoder built from that string, plus the requested categories, to
                    // encryptedBackup through a DispatchFunction4.
                    String convertedData = WebBackupApi.getStringParam("data", this.args);
                    BackupService backup4 = service4.backup;
                    DecodeOrRemoveTask decoder = new DecodeOrRemoveTask(convertedData, 0);
                    Set toRemove = AppInitializer.getCategories(this.args);
                    return WebBackupApi.buildResponse(service4, Tasks.await(
                            backup4.encryptedBackup(pass4, new DispatchFunction4(toRemove, decoder, backup4)),
                            new ValueSupplier2(1)));
                }
            }
        } catch (Throwable thrown) {
            // convert declares no checked exceptions, so anything thrown inside, including checked
            // exceptions from the awaits, escapes unchanged instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked under erasure, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...) as a
        // statement that ends the branch.
        throw (T) thrown;
    }
}
