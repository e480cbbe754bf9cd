/*
 * Runs one playlist-source menu action on MainActivity, chosen by mode, and returns Unit. Several
 * modes pass further PlaylistMenuAction or MainActions objects with other modes as callbacks, so a
 * single flow spans several calls. Mode 9 asks for confirmation, and its remove option runs mode
 * 12, which hands mode 15 to fetchChannel. Mode 15 reaches the default branch and removes the
 * source by id. Mode 8 saves an enabled toggle on a worker and follows up with mode 13.
 */
package app.core;

import android.content.pm.PackageManager;
import android.os.Build;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.LinkedHashSet;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

public final class PlaylistMenuAction implements ResultTask {
    public final int mode;
    public final Config source;
    public final MainActivity activity;

    /**
     * A mode with no case, 15 included, falls to the default branch, which removes the source.
     */
    public PlaylistMenuAction(MainActivity activity, Config sourceConfig, int i) {
        this.mode = i;
        this.activity = activity;
        this.source = sourceConfig;
    }

    /**
     * This constructor always uses mode 13, the follow-up run after the enabled toggle is saved.
     */
    public PlaylistMenuAction(Config sourceConfig, MainActivity activity) {
        this.mode = 13;
        this.source = sourceConfig;
        this.activity = activity;
    }

    @Override
    public final Object call() {
        int mode = this.mode;
        String str = "";

        MainActivity activity = this.activity;
        Config source = this.source;
        Unit unit = Unit.INSTANCE;

        switch (mode) {
            case 13:
                LinkedHashSet restored = MainActivity.preserveKeys;
                // source here is the config from before the toggle. A source that was enabled and
                // has just been disabled is cleared if it is playing; one that was just enabled is
                // left alone.
                if (source.isEnabled()) activity.clearIfPlaying(source.getId());
                break;

            case 12:
                // The removing action (mode 15) and MainActions mode 7 are both handed over;
                // fetchChannel decides when each runs.
                MainActivity.fetchChannel(activity, new PlaylistMenuAction(activity, source, 15), new MainActions(activity, source, 7));
                break;

            case 9:
                LinkedHashSet restored5 = MainActivity.preserveKeys;
                // The dialog title is built from the source name. Its first option runs mode 12,
                // and the cancel option carries ValueSelector(1).
                String host3 = activity.getString(R.string.main_remove_b8c925, new Object[]{source.getName()});
                String getString = CoreUtils.getStringResource(host3, "getString(...)", activity, R.string.main_remove_playlist_1ff1d3, "getString(...)");
                PlaylistMenuAction action2 = new PlaylistMenuAction(activity, source, 12);
                Pair pair = new Pair(getString, action2);

                String string = activity.getString(R.string.main_cancel_43c846);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                ValueSelector valueSelector = new ValueSelector(1);
                Pair[] pair2Arr = new Pair[]{pair, new Pair(string, valueSelector)};
                DeviceUtils.showOptions(activity, host3, ArraysKt.asList(pair2Arr), null, 0, null, null, null, null, null, null, 1, null, 7164);
                break;

            case 8:
                LinkedHashSet restored6 = MainActivity.preserveKeys;
                String sourde = source.getId();
                LinkedHashSet keys = ConfigMerger.FIELD_KEYS;
                // The copy differs from source only in the inverted enabled flag. merge turns old
                // and new into a ConfigMerger, which goes with the id to ActionRunner4 on the
                // worker.
                ConfigMerger configs = FormatSupport2.merge(source, Config.copy$default(source, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, !source.isEnabled(), 131071));
                PlaylistMenuAction action3 = new PlaylistMenuAction(source, activity);
                // SaveCallback receives action3, the mode 13 follow-up, and failures are routed to
                // the activity's sourceSaveFailed(Throwable).
                activity.runOnWorker(new ActionRunner4(12, activity, sourde, configs), new SaveCallback(false, activity, action3, 1), new ScreenActionHandler(1, activity, MainActivity.class, "sourceSaveFailed", "sourceSaveFailed(Ljava/lang/Throwable;)V", 0, 0, 19));
                break;

            case 7:
                LinkedHashSet restored7 = MainActivity.preserveKeys;
                String sourceId = source.getId();
                //if feature active
                if (activity.getPlaybackConfig().isUnlocked(PremiumFeature.EXTRA_EPG))
                    ((EpgSourceMenu)activity.dolbyLazy.getValue()).showExtraSheet(sourceId);
                else activity.showPremiumGate(PremiumFeature.EXTRA_EPG);
                // Mode 0 opens the same sheet without this feature check.
                break;

            case 6:
                LinkedHashSet restored8 = MainActivity.preserveKeys;
                DispatchFunction2 dial = new DispatchFunction2(6, activity, source);
                new MagEditor(activity, source, dial).show();
                break;

            case 5:
                LinkedHashSet restored9 = MainActivity.preserveKeys;
                String advanced = activity.getString(R.string.main_advanced_settings_8b2e3b);
                Intrinsics.checkNotNullExpressionValue(advanced, "getString(...)");

                String lab = activity.getString(R.string.wizard_device_id_optional);
                Intrinsics.checkNotNullExpressionValue(lab, "getString(...)");
                // The six fields show the current device ids, timezone, user agent, headers and
                // proxy. The submitted form is handled by MainActions mode 2.
                FormField field = new FormField(92, lab, source.getDeviceId(), null, false);
                String getId2 = activity.getString(R.string.wizard_device_id2_optional);
                Intrinsics.checkNotNullExpressionValue(getId2, "getString(...)");

                FormField[] fieldArr = new FormField[6];
                fieldArr[0] = field;
                fieldArr[1] = new FormField(92, getId2, source.getDeviceId2(), null, false);

                String getTime = activity.getString(R.string.main_time_zone_0cbc8e);
                Intrinsics.checkNotNullExpressionValue(getTime, "getString(...)");

                fieldArr[2] = new FormField(124, getTime, source.getTimezone(), null, false);
                fieldArr[3] = new FormField(124, "User-Agent", source.getUserAgent(), null, false);
                // Headers are shown as Gson JSON text, so this field edits a serialized map.
                String json = SourceResolver.gsonInstance.toJson(source.getHeaders());
                Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
                fieldArr[4] = new FormField(120, "HTTP headers · JSON", json, null, false);
                String getHttp = activity.getString(R.string.main_metadata_proxy_http_host_port_8287fc);
                Intrinsics.checkNotNullExpressionValue(getHttp, "getString(...)");
                String proxy = (String)source.getOptions().get("httpProxy");

                // A missing httpProxy option shows as an empty field.
                fieldArr[5] = new FormField(120, getHttp, proxy != null ? proxy : str, null, false);
                List<FormField> fields = ArraysKt.asList(fieldArr);
                ResultUtils.showForm(activity, advanced, fields, null, false, new MainActions(activity, source, 2), 28);
                break;

            case 14:
                LinkedHashSet restored10 = MainActivity.preserveKeys;
                activity.openSource(source);
                break;

            case 3:
                LinkedHashSet restored11 = MainActivity.preserveKeys;
                StorageTarget storageTarget3 = StorageTarget.EXPORT;
                MainActions source3 = new MainActions(activity, source, 3);
                ExportRequest nt = new ExportRequest(activity, R.string.playlist_export, storageTarget3, null, source3);

                // Older Android versions need the storage permission before exporting
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    // The export request is kept on the activity while the permission request is
                    // pending. With permission already granted, or on Android 10 and later, it
                    // runs at once.
                    activity.pendingCallback = nt;
                    activity.volumeLink.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
                } else nt.call();
                break;

            case 2:
                LinkedHashSet restored12 = MainActivity.preserveKeys;

                Object pasteKeys1 = SourceWizardDialog.PASTE_KEYS;
                MainActions source2 = new MainActions(activity, source, 5);
                // The wizard opens on the existing source, with MainActions mode 5 as its
                // callback.
                new SourceWizardDialog(activity, source2, source, null, null, null).show();
                break;

            case 1:
                LinkedHashSet restored13 = MainActivity.preserveKeys;
                // MainActions mode 4 is handed to runSourceAction together with the source.
                activity.runSourceAction(new MainActions(activity, source, 4), source);
                break;

            case 0:
                LinkedHashSet restored14 = MainActivity.preserveKeys;
                ((EpgSourceMenu)activity.dolbyLazy.getValue()).showExtraSheet(source.getId());
                break;

            case 4:
                LinkedHashSet restored15 = MainActivity.preserveKeys;
                Object parsed;

                try
                {
                    String proxy2 = (String)source.getOptions().get("httpProxy");
                    parsed = CommonUtils3.parseProxy(proxy2 != null ? proxy2 : str);
                } catch (Throwable t) {
                    // parsed ends up holding either parseProxy's result or a Result.Failure
                    // wrapping whatever it threw.
                    parsed = ResultKt.createFailure(t);
                }

                String httpProxy = (String)source.getOptions().get("httpProxy");
                // The fallback is built from the raw option every time, so a failed parse still
                // fills the form.
                ProxyFields fields3 = new ProxyFields(httpProxy != null ? httpProxy : str, 6);
                // Fall back to the raw proxy string when it could not be parsed
                if (parsed instanceof kotlin.Result.Failure) parsed = fields3;

                ProxyFields fields2 = (ProxyFields) parsed;
                String strProxy = activity.getString(R.string.main_playlist_proxy_0d380c);
                Intrinsics.checkNotNullExpressionValue(strProxy, "getString(...)");
                FormField[] forms = new FormField[3];

                String proxyAddr = activity.getString(R.string.main_address_http_host_port_or_socks5_host_da4eb9);
                Intrinsics.checkNotNullExpressionValue(proxyAddr, "getString(...)");
                forms[0] = new FormField(124, proxyAddr, fields2.address, null, false);
                String proxyUser = activity.getString(R.string.main_http_proxy_username_148cd7);
                Intrinsics.checkNotNullExpressionValue(proxyUser, "getString(...)");
                forms[1] = new FormField(124, proxyUser, fields2.username, null, false);
                String proxyPwd = activity.getString(R.string.main_http_proxy_password_5f3897);
                Intrinsics.checkNotNullExpressionValue(proxyPwd, "getString(...)");
                // The third field is filled from the realm of the parsed fields.
                forms[2] = new FormField(120, proxyPwd, fields2.realm, null, false);

                List<FormField> fieldList = ArraysKt.asList(forms);
                String sa = activity.getString(R.string.main_save_c65433);
                Intrinsics.checkNotNullExpressionValue(sa, "getString(...)");
                ResultUtils.showForm(activity, strProxy, fieldList, sa, false, new MainActions(activity, source, 6), 24);
                // After the form opens, proxy help is shown on screen. screen is a
                // late-initialized property, so if it was never set this throws
                // UninitializedPropertyAccessException instead of returning Unit.
                ChannelGuideView screen = activity.screen;
                if (screen != null) {
                    CoreUtils.showStringResource(activity, R.string.wizard_proxy_help, "getString(...)", screen);
                    break;
                }
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }

            default:
                LinkedHashSet restored16 = MainActivity.preserveKeys;
                // Reached by mode 15 from the removal flow and by any other unlisted mode.
                activity.getSourceManager().remove(source.getId());
                break;
        }
        return unit;
    }
}
