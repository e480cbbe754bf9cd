/*
 * An overlay that asks where to save a download. It shows a vertical layout with the theme's
 * background colour, a title taken from media_download_where, and the file browser filling the
 * remaining height. pause may reopen the download:folder root and then focuses the browser. Back
 * moves the browser up a level, and dismiss closes it. hide, resume, release, attach and show are
 * empty, getData is always null, and the id is always download:folder.
 */
package app.core;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import bg.orbit.tv.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import java.util.List;

public final class DownloadFolderPanel implements OverlayView {
    public final FileBrowserView panel;
    public final LinearLayout view;

    public DownloadFolderPanel(DownloadNotificationController downloadController, FileBrowserView panel) {
        this.panel = panel;
        Context context = downloadController.context;
        LinearLayout linearLayoutCreateVerticalLayout = DeviceUtils.createVerticalLayout(context);
        linearLayoutCreateVerticalLayout.setBackgroundColor(ThemeDrawables.currentPalette.backgroundColor);
        String string = context.getString(R.string.media_download_where);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        linearLayoutCreateVerticalLayout.addView(DeviceUtils.createTextViewDefaultSize(context, string, ViewHelper.currentUiLayout(context).titleStyle, 4));
        // A height of 0 with weight 1 lets the browser take all vertical space left after the
        // title.
        linearLayoutCreateVerticalLayout.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        this.view = linearLayoutCreateVerticalLayout;
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void release() {
    }

    @Override
    public final void attach(Context context) {
    }

    @Override
    public final void dismiss() {
        this.panel.close();
    }

    // Reopens the saved download folder location, if any, then focuses the browser
    @Override
    public final void pause() {
        List rootPath;
        // The location's path is empty, so take(rootPath, 0) is also empty and the restored
        // location points at the root itself.
        FileLocation location = new FileLocation("download:folder", rootPath = EmptyList.INSTANCE);
        FileBrowserView fileBrowserView = this.panel;
        // Navigation is skipped when the browser has no download:folder root or has been closed.
        // Focus is requested in either case.
        if (fileBrowserView.roots.containsKey("download:folder") && !fileBrowserView.closed) {
            FileLocation restored = FileLocation.withPath(location, CollectionsKt.take(rootPath, 0));
            FileBrowserView.navigate(fileBrowserView, restored, new TaskRunnable2(0, location, fileBrowserView, restored), 2);
        }
        fileBrowserView.requestFocus();
    }

    @Override
    public final Object getData() {
        return null;
    }

    @Override
    public final String getId() {
        return "download:folder";
    }

    @Override
    public final BackResult getScreen() {
        // The browser moves up one level, and HANDLED is returned whatever the browser did.
        this.panel.navigateUp();
        return BackResult.HANDLED;
    }

    @Override
    public final View getView() {
        return this.view;
    }

    @Override
    public final boolean isDismissable() {
        return true;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final boolean isFocusable() {
        return true;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final boolean isSelected() {
        // This defers to CoreUtils.isReady with this overlay rather than to the isReady method
        // above, which returns false.
        return CoreUtils.isReady(this);
    }

    @Override
    public final boolean isShowing() {
        return true;
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final FrameLayout.LayoutParams createLayoutParams(Context context) {
        return CoreUtils.createFullSizeParams(context);
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        // Returning false leaves every key event unconsumed.
        return false;
    }

    @Override
    public final void setData(Object obj) {
    }

    @Override
    public final void show() {
    }
}
