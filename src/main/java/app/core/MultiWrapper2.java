package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collections;
import java.util.Objects;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every interface method casts delegate to the one type it expects, so each method only works on
 * an instance built with the matching delegate, and kind picks the branch only where a method
 * switches on it. Its library roles are kept in MultiWrapper2Copy.
 */
public final class MultiWrapper2 {

	public final int kind;
	public Object delegate;

	public MultiWrapper2(int kind, Object delegate) {
		this.kind = kind;
		this.delegate = delegate;
	}

	/**
	 * delegate stays null here. Any method that casts it will throw NullPointerException on use.
	 */
	/** The products of a store product query, as the query's builder collected them. */
	public MultiWrapper2(DispatchHolder builder) {
		kind = 20;
		delegate = builder.source;
	}

	public MultiWrapper2(RecordingStore storage) {
		kind = 10;
		Intrinsics.checkNotNullParameter(storage, "storage");
		delegate = storage;
	}

}
