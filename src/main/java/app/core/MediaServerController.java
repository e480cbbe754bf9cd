/*
 * Drives the media-server screens: option sheets, the add and edit forms, sign-in and saving. Each
 * blocking step goes to the background dispatcher as a work task, a result handler and a failure
 * handler, the order addAsNew spells out. signInServer dispatches signIn, which returns an
 * IdentityConflict or hands the signed-in config to saveServer, and handleSaveResult turns the
 * resulting AuthOutcome (ServerSaved, IdentityConflict or ConfigPair) into follow-up UI. The
 * shared RetryDeadline in clock is read at every dispatch, its timeoutDeadline copied into that
 * dispatch's callbacks, and signInServer also takes a token from it before starting.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.UUID;
import java.util.Set;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class MediaServerController {
	public final Activity activity;
	public final ScreenActionHandler navigationHandler;
	public final SynchronizedLazy lazyLoader;
	public final SourceRepository repository;
	public final ParentalGate parentalControl;
	public final ParentalHost prompt;
	public final ChannelEventHandler background;
	public final MainActivityAction resultHandler;
	public final MainActivityCallback onSuccess;
	public final MainActivityCallback onFailure;
	/**
	 * Shared by every sheet and dispatch this controller starts. nextToken gates sign-ins, and
	 * timeoutDeadline is copied out as each dispatch's cutoff.
	 */
	public final RetryDeadline clock;

	public MediaServerController(Activity activity, SourceRepository repository, ParentalGate parental, ParentalHost prompt, ChannelEventHandler background, MainActivityAction resultHandler, ScreenActionHandler navigationHandler, MainActivityCallback onSuccess, MainActivityCallback onFailure) {
		this.repository = repository;
		this.parentalControl = parental;
		this.prompt = prompt;
		this.background = background;
		this.resultHandler = resultHandler;
		this.navigationHandler = navigationHandler;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
		this.clock = new RetryDeadline(0);
		this.lazyLoader = new SynchronizedLazy(new SourceSupplier(this, 4));
		this.activity = activity;
	}

	/**
	 * Bits in mask select defaults: bit 4 drops initialMessage, and bit 16 swaps doneMessage for
	 * DefaultCallbacks.NO_OP. The same ValueSupplier2 and the cutoff read here go to both
	 * callbacks, so both see the deadline as it was when this was called.
	 */
	public static void runInBackground(MediaServerController controller, ResultTask blocking, Converter result, String initialMessage, Converter doneMessage, int mask) {
		String message = (mask & 4) != 0 ? null : initialMessage;
		ValueSupplier2 progress = new ValueSupplier2(1);
		Converter fail = (mask & 16) != 0 ? DefaultCallbacks.NO_OP : doneMessage;
		long cutoff = controller.clock.timeoutDeadline;
		BackgroundResultCallback resultCallback = new BackgroundResultCallback(result, controller, cutoff, fail, message, progress);
		BackgroundStateCallback stateCallback = new BackgroundStateCallback(controller, cutoff, message, progress, 2);
		controller.background.dispatchEvent(blocking, resultCallback, stateCallback);
	}

	/**
	 * options is a list of Pair(label, ResultTask). Mask bits select defaults: 4 drops subtitle,
	 * 16 drops selection, and 32 swaps onClose for a ValueSupplier2. For example,
	 * showServerActions passes 48, which keeps its summary, and chooseServerKind passes 52, which
	 * also drops the subtitle.
	 */
	public static PanelState showOptionsMenu(MediaServerController controller, String title, List options, String subtitle, String screenId, Integer selection, ResultTask onClose, int mask) {
		String from = (mask & 4) != 0 ? null : subtitle;
		Integer value = (mask & 16) != 0 ? null : selection;
		ResultTask asker = (mask & 32) != 0 ? new ValueSupplier2(1) : onClose;
		// One flag per sheet, shared by every option's action and by the close action.
		FlagState flag = new FlagState(controller.clock);
		Activity activity = controller.activity;
		ArrayList pairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(options, 10));
		// An element that is not a Pair, or whose label or action has another type, throws
		// ClassCastException here.
		for (Pair option : (List<Pair>) options) {
			String label = (String) option.getFirst();
			ResultTask action = (ResultTask) option.getSecond();
			pairs.add(new Pair(label, new TrackedSheetAction(flag, action, 0)));
		}
		PanelState state = DeviceUtils.showSheet(activity, title, pairs, from, 0, null, screenId, null, null, null, null, value, null, 7128);
		// Set only after showSheet returns, because the sheet state exists only from then on. Kind
		// 1 tells the close action apart from the options' kind 0.
		state.focusTarget.value = new TrackedSheetAction(flag, asker, 1);
		return state;
	}

	/**
	 * Bit 1 of mask drops title. runTask gets no second text and a ValueSupplier2 as its blocking
	 * step.
	 */
	public static void showPrompt(MediaServerController controller, String title, int mask) {
		controller.runTask((mask & 1) != 0 ? null : title, null, new ValueSupplier2(1));
	}

	/**
	 * Builds the action sheet for one server. Which commands appear depends on the server kind,
	 * its options, whether it is enabled and whether it is parentally locked, and the list order
	 * is the on-screen order.
	 */
	public final void showServerActions(Config config, String summary) {
		// Makes sure the server helpers are initialized.
		ArrayList kinds = ServerUtils.KINDS;
		Set enabledModules = CommonUtils2.parseEnabledModules(config);
		// Ends up true for a Jellyfin server with an empty password, or with a password but no
		// non-blank deviceId option; that is the only case where Sign in is offered.
		boolean runOnSourceThread;
		if (config.getKind() == ServerType.JELLYFIN) {
			if (config.getPassword().length() != 0) {
				String deviceId = (String) config.getOptions().get("deviceId");
				runOnSourceThread = StringsKt.isBlank(deviceId == null ? "" : deviceId);
			} else {
				runOnSourceThread = true;
			}
		} else {
			runOnSourceThread = false;
		}
		// The code treats true as locked: it offers Unlock, and verifyParentalControl puts the
		// prompt in front of the action.
		boolean enabled = this.parentalControl.isMediaSourceEnabled(config.getId());
		List commands = CollectionsKt.createListBuilder();
		if (runOnSourceThread && config.getKind() == ServerType.JELLYFIN) {
			commands.add(ServerCommand.SIGN_IN);
		}
		if (config.isEnabled()) {
			ServerType kind = config.getKind();
			Offer offer;
			// A parsed module set decides films and series directly. Without one, Jellyfin and
			// DLNA offer both, M3U offers neither, and every other kind offers films only.
			if (enabledModules != null) {
				offer = new Offer(enabledModules.contains(ChannelKind.FILMS), enabledModules.contains(ChannelKind.SERIES));
			} else if (kind != ServerType.JELLYFIN && kind != ServerType.DLNA) {
				if (kind == ServerType.M3U) {
					offer = new Offer(false, false);
				} else {
					offer = new Offer(true, false);
				}
			} else {
				offer = new Offer(true, true);
			}
			boolean hasMoviesWanted = offer.films;
			if (hasMoviesWanted) {
				commands.add(ServerCommand.FILMS);
			}
			boolean hasSeriesWanted = offer.series;
			if (hasSeriesWanted) {
				commands.add(ServerCommand.SERIES);
			}
		}
		// A start folder that is missing, blank or "0" counts as none; Whole server is offered
		// only when some other start folder is set.
		if (config.getKind() == ServerType.DLNA) {
			commands.add(ServerCommand.FIND_AGAIN);
			String startFolderId = (String) config.getOptions().get("startFolder");
			if (startFolderId == null) {
				startFolderId = "";
			}
			if (!StringsKt.isBlank(startFolderId) && !startFolderId.equals("0")) {
				commands.add(ServerCommand.WHOLE_SERVER);
			}
		}
		// Edit, the lock toggle, the enable toggle and Remove always come last, in this order,
		// after the optional entries.
		commands.add(ServerCommand.EDIT);
		commands.add(enabled ? ServerCommand.UNLOCK : ServerCommand.LOCK);
		commands.add(config.isEnabled() ? ServerCommand.DISABLE : ServerCommand.ENABLE);
		commands.add(ServerCommand.REMOVE);
		List commandList = CollectionsKt.build(commands);
		String name = config.getName();
		ArrayList options = new ArrayList();
		ListIterator it = commandList.listIterator(0);
		while (it.hasNext()) {
			ServerCommand command = (ServerCommand) it.next();
			switch (command) {
				case ENABLE:
				case DISABLE:
					// The label is recomputed from config.isEnabled, which matches the ENABLE or
					// DISABLE choice made when the list was built.
					String label999 = config.isEnabled() ? getString2(R.string.media_server_disable) : getString2(R.string.media_server_enable);
					ServerActionTask result = new ServerActionTask(this, config, 7);
					options.add(new Pair(label999, result));
					break;
				case LOCK:
				case UNLOCK:
					// Read again rather than reusing enabled; ServerLockAction is given the state
					// the label was chosen from.
					boolean locked = this.parentalControl.isMediaSourceEnabled(config.getId());
					String label888 = getString2(locked ? R.string.media_server_unlock : R.string.media_server_lock);
					ServerLockAction result2 = new ServerLockAction(locked, this, config);
					options.add(new Pair(label888, result2));
					break;
				case SIGN_IN:
					String label = getString2(R.string.media_server_sign_in);
					ServerActionTask result3 = new ServerActionTask(this, config, 1);
					options.add(new Pair(label, result3));
					break;
				case FILMS:
					String label3 = getString2(R.string.media_server_films);
					ServerActionTask result4 = new ServerActionTask(this, config, 2);
					options.add(new Pair(label3, result4));
					break;
				case SERIES:
					String label4 = getString2(R.string.media_server_series);
					ServerActionTask result5 = new ServerActionTask(this, config, 3);
					options.add(new Pair(label4, result5));
					break;
				case FIND_AGAIN:
					String label5 = getString2(R.string.media_server_find_again);
					ServerActionTask result6 = new ServerActionTask(this, config, 4);
					options.add(new Pair(label5, result6));
					break;
				case WHOLE_SERVER:
					String label6 = getString2(R.string.media_server_whole_server);
					ServerActionTask result7 = new ServerActionTask(this, config, 5);
					options.add(new Pair(label6, result7));
					break;
				case EDIT:
					String label7 = getString2(R.string.media_server_edit);
					ServerActionTask result8 = new ServerActionTask(this, config, 6);
					options.add(new Pair(label7, result8));
					break;
				case REMOVE:
					String label9 = getString2(R.string.media_server_remove);
					ServerActionTask result9 = new ServerActionTask(this, config, 8);
					options.add(new Pair(label9, result9));
					break;
				default:
					// A command without a case here throws FormattedException.
					throw new FormattedException(false);
			}
		}
		// The sheet is keyed "media-server:" plus the server id, and mask 48 keeps summary as its
		// subtitle.
		showOptionsMenu(this, name, options, summary, StringBuilders.join("media-server:", config.getId()), null, null, 48);
	}

	/**
	 * An existing config skips the kind sheet and opens its own form with values filled in.
	 * Otherwise the sheet has one entry per kind in ServerUtils.KINDS, each a DispatchTask of kind
	 * 1 carrying that kind.
	 */
	public final void chooseServerKind(Config existingConfig) {
		if (existingConfig != null) {
			showServerForm(existingConfig.getKind(), existingConfig, null, "");
			return;
		}
		String title = getString2(R.string.media_server_choose_kind);
		ArrayList kinds = ServerUtils.KINDS;
		ArrayList options = new ArrayList(CollectionsKt.collectionSizeOrDefault(kinds, 10));
		Iterator it = kinds.iterator();
		while (it.hasNext()) {
			ServerType serverType = (ServerType) it.next();
			// DLNA gets its own label; every other kind in KINDS gets the Jellyfin one.
			String label1 = getString2(serverType == ServerType.DLNA ? R.string.media_server_kind_dlna : R.string.media_server_kind_jellyfin);
			DispatchTask result = new DispatchTask(1, this, serverType);
			options.add(new Pair(label1, result));
		}
		showOptionsMenu(this, title, options, null, "media-server-kind", null, null, 52);
	}

	/**
	 * Decides by identity, not by id, whether config is new or already saved under another id. It
	 * returns ServerSaved after storing a new source, or ConfigPair with the saved match, whose
	 * flag is true only when that match's address was updated.
	 */
	public final AuthOutcome saveServer(Config config) {
		// Makes sure the server helpers are initialized.
		ArrayList arrayList = ServerUtils.KINDS;
		SourceRepository sourceRepository = this.repository;
		List list = sourceRepository.getDatabase().summaries();
		ArrayList sourceSummaries = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
		ListIterator summaryIterator = list.listIterator(0);
		while (summaryIterator.hasNext()) {
			sourceSummaries.add(((SourceSummary) summaryIterator.next()).config);
		}
		// Leaving out the source with config's own id stops an edited source from matching itself.
		ArrayList otherConfigs = new ArrayList();
		Iterator it = sourceSummaries.iterator();
		while (it.hasNext()) {
			Object element = it.next();
			if (!Intrinsics.areEqual(((Config) element).getId(), config.getId())) {
				otherConfigs.add(element);
			}
		}
		String baseId = (String) config.getOptions().get("serverId");
		if (baseId == null) {
			baseId = "";
		}
		Config rediscoveredSource;
		// DLNA matches on serverId alone, through ServerUtils. Other kinds need a non-blank
		// serverId plus the same kind and userId, with a missing userId counting as "". For
		// example, Jellyfin with s and u matches a saved Jellyfin source with s and u, but not one
		// with s and v.
		if (config.getKind() == ServerType.DLNA) {
			rediscoveredSource = ServerUtils.findByServerId(baseId, otherConfigs);
		} else if (!StringsKt.isBlank(baseId)) {
			String userId = (String) config.getOptions().get("userId");
			if (userId == null) {
				userId = "";
			}
			rediscoveredSource = null;
			Iterator iterator = otherConfigs.iterator();
			while (iterator.hasNext()) {
				Config otherConfig = (Config) iterator.next();
				if (otherConfig.getKind() != config.getKind() || !Intrinsics.areEqual(otherConfig.getOptions().get("serverId"), baseId)) {
					continue;
				}
				String savedUserId = (String) otherConfig.getOptions().get("userId");
				if (savedUserId == null) {
					savedUserId = "";
				}
				if (savedUserId.equals(userId)) {
					rediscoveredSource = otherConfig;
					break;
				}
			}
		} else {
			rediscoveredSource = null;
		}
		if (rediscoveredSource == null) {
			// With no match, config is stored as it is through loadSourceMap.
			sourceRepository.loadSourceMap(new DispatchFunction(14), config);
			return new ServerSaved(config, true, false);
		}
		// Only a DLNA server that answers at a new address gets its saved address updated.
		String movedAddress = config.getAddress();
		if (rediscoveredSource.getKind() == ServerType.DLNA) {
			String savedAddress = rediscoveredSource.getAddress();
			// A null new address gives NOT_FOUND, equal normalized addresses give SAME, and
			// anything else gives MOVED. For example, saved address A with new address B gives
			// MOVED, so the saved source is rewritten to B and the pair carries true.
			LookupResult comparison = movedAddress == null ? LookupResult.NOT_FOUND : (Intrinsics.areEqual(ServerUtils.normalizeAddress(movedAddress), ServerUtils.normalizeAddress(savedAddress)) ? LookupResult.SAME : LookupResult.MOVED);
			if (comparison != LookupResult.MOVED) {
				movedAddress = null;
			}
		} else {
			movedAddress = null;
		}
		if (movedAddress == null) {
			// Found but unchanged: nothing is written, and the pair's false makes handleSaveResult
			// say already saved.
			return new ConfigPair(rediscoveredSource, false);
		}
		Config result2 = sourceRepository.update(rediscoveredSource.getId(), new ConfigTransform(movedAddress, 6));
		return new ConfigPair(result2, true);
	}

	/**
	 * A locked source makes action wait behind the parental prompt; an unlocked one runs it at
	 * once on the caller's thread.
	 */
	public final void verifyParentalControl(Config config, ResultTask action) {
		if (this.parentalControl.isMediaSourceEnabled(config.getId())) {
			this.prompt.show(action);
		} else {
			action.call();
		}
	}

	/**
	 * form holds the values of an earlier attempt and wins over existing, which wins over the
	 * defaults (the kind label for the name, "" for the rest). The password is never filled in.
	 */
	public final void showServerForm(ServerType type, Config existing, AcceptedUser form, String allowedExtensions) {
		String kindLabel = getKindLabel(type);
		boolean requiresLogin = type == ServerType.JELLYFIN;
		String nameLabel = getString2(R.string.media_server_name);
		String nameValue = form != null ? form.name : null;
		if (nameValue == null) {
			nameValue = existing != null ? existing.getName() : kindLabel;
		}
		FormField nameField = new FormField(108, nameLabel, nameValue, allowedExtensions, false);
		String addressLabel = getString2(requiresLogin ? R.string.media_server_address : R.string.media_server_dlna_address);
		String addressValue = form != null ? form.address : null;
		if (addressValue == null) {
			addressValue = existing != null ? existing.getAddress() : null;
			if (addressValue == null) {
				addressValue = "";
			}
		}
		FormField addressField = new FormField(124, addressLabel, addressValue, null, false);
		String usernameLabel = getString2(R.string.media_server_username);
		String usernameValue = form != null ? form.username : null;
		if (usernameValue == null) {
			usernameValue = existing != null ? existing.getUsername() : null;
			if (usernameValue == null) {
				usernameValue = "";
			}
		}
		FormField usernameField = new FormField(124, usernameLabel, usernameValue, null, false);
		// Username and password fields exist only for Jellyfin. filterNotNull drops the nulls and
		// keeps the order name, address, username, password.
		FormField usernameOrNull = requiresLogin ? usernameField : null;
		String passwordLabel = getString2(R.string.media_server_password);
		FormField passwordField = new FormField(122, passwordLabel, null, null, false);
		FormField passwordOrNull = requiresLogin ? passwordField : null;
		ArrayList fields = (ArrayList) ArraysKt.filterNotNull(new FormField[]{nameField, addressField, usernameOrNull, passwordOrNull});
		// Created empty and filled after showForm returns, so the validator, which is built first,
		// can still reach its form.
		Wrapper wrapper = new Wrapper();
		String formTitle = existing == null ? getString2(R.string.library_add_media_server) : getString2(R.string.media_server_edit);
		ServerAddressValidator validator = new ServerAddressValidator(type, kindLabel, this, requiresLogin, existing, wrapper);
		wrapper.value = ResultUtils.showForm(this.activity, formTitle, fields, null, false, validator, 28);
	}

	public final String getKindLabel(ServerType kind) {
		int id;
		switch (kind) {
			case JELLYFIN:
				id = R.string.media_server_jellyfin;
				break;
			case DLNA:
				id = R.string.media_server_dlna;
				break;
			case M3U:
				id = R.string.wizard_kind_m3u;
				break;
			case XTREAM:
				id = R.string.wizard_kind_xtream;
				break;
			case STALKER:
				id = R.string.wizard_kind_stalker;
				break;
			default:
				// A kind not listed above throws FormattedException.
				throw new FormattedException(false);
		}
		return getString2(id);
	}

	/**
	 * Dispatches SourceSupplier kind 2 as the work, TimedTask as the result handler and
	 * DispatchTask2 kind 18 as the failure handler. Both handlers get blocking, and TimedTask also
	 * gets the cutoff read here and both texts.
	 */
	public final void runTask(String text, String title, ResultTask blocking) {
		long cutoff = this.clock.timeoutDeadline;
		SourceSupplier result = new SourceSupplier(this, 2);
		TimedTask result2 = new TimedTask(this, cutoff, blocking, text, title);
		DispatchTask2 result3 = new DispatchTask2(18, blocking, this);
		this.background.dispatchEvent(result, result2, result3);
	}

	public final String getString2(int resId, Object... patterns) {
		// The copied varargs go to Activity.getString, which formats the resource string with
		// them.
		Object[] originalArgs = Arrays.copyOf(patterns, patterns.length);
		return this.activity.getString(resId, originalArgs);
	}

	/**
	 * Turns an AuthOutcome into follow-up UI and always ends by calling action. With silent true
	 * the outcome is announced (a message, a conflict sheet or an action sheet); with silent false
	 * only action runs, after navigation for a changed ServerSaved.
	 */
	public final void handleSaveResult(AuthOutcome result, boolean silent, ResultTask timeout, ResultTask action) {
		if (result instanceof ServerSaved) {
			ServerSaved saved = (ServerSaved) result;
			Config savedConfig = saved.config;
			// A changed save goes to navigationHandler first, whatever silent is.
			if (saved.changed) {
				this.navigationHandler.convert(savedConfig.getId());
			}
			if (!silent) {
				action.call();
				return;
			}
			// A given timeout runs in place of the saved message, then action. Without one, the
			// added or saved text is shown through runTask, with action as its blocking step.
			if (timeout != null) {
				timeout.call();
				action.call();
				return;
			}
			runTask(getString2(saved.added ? R.string.media_server_added : R.string.media_server_saved, savedConfig.getName()), savedConfig.getId(), action);
			return;
		}
		if (result instanceof IdentityConflict) {
			// The sheet offers Add as new (ActionRunner4 kind 27, addAsNew) or Cancel. action is
			// called straight away and does not wait for the viewer's choice.
			if (silent) {
				IdentityConflict conflict = (IdentityConflict) result;
				Config conflictConfig = conflict.config;
				ServerIdentity identity = conflict.identity;
				String elsewhereTitle = getString2(R.string.media_server_identity_changed);
				String asNewLabel = getString2(R.string.media_server_add_as_new);
				ActionRunner4 result2 = new ActionRunner4(27, conflictConfig, identity, this);
				Pair pair = new Pair(asNewLabel, result2);
				String cancelLabel = getString2(R.string.main_cancel_43c846);
				Pair pair2 = new Pair(cancelLabel, new ValueSupplier2(1));
				showOptionsMenu(this, elsewhereTitle, ArraysKt.asList(new Pair[]{pair, pair2}), null, "media-server-elsewhere", null, null, 52);
			}
			action.call();
			return;
		}
		// ConfigPair is the only remaining outcome; anything else throws FormattedException.
		if (!(result instanceof ConfigPair)) {
			throw new FormattedException(false);
		}
		if (silent) {
			ConfigPair exists = (ConfigPair) result;
			Config existsAlreadySaved = exists.value;
			// The pair's true (address updated) shows found again and false shows already saved,
			// as the subtitle of that server's action sheet.
			showServerActions(existsAlreadySaved, getString2(exists.enabled ? R.string.media_server_found_again : R.string.media_server_already_saved, existsAlreadySaved.getName()));
		}
		action.call();
	}

	/**
	 * Starts a Jellyfin sign-in or a check of another kind and returns the text describing it. If
	 * clock.nextToken yields null, the busy text is returned and nothing is dispatched. A non-null
	 * dialog selects the LIBRARY section, otherwise SOURCES.
	 */
	public final String signInServer(Config bundle, Config config, Dialog blocking, ResultTask dialog, Converter name) {
		NavSection section;
		if (dialog != null) {
			section = NavSection.LIBRARY;
		} else {
			section = NavSection.SOURCES;
		}
		String startMessage = getString2(bundle.getKind() == ServerType.JELLYFIN ? R.string.media_server_signing_in : R.string.media_server_checking, bundle.getName());
		Long result = this.clock.nextToken();
		if (result == null) {
			return getString2(R.string.media_server_sign_in_busy);
		}
		long blockToken = result.longValue();
		// A waiting sheet is made only when the caller has no Dialog of its own; a caller's Dialog
		// gets a DismissListener holding the token instead.
		DispatchTask waitingDialog = blocking == null ? createWaitingDialog(bundle.getName(), startMessage) : null;
		long signInTimeout = this.clock.timeoutDeadline;
		if (blocking != null) {
			blocking.setOnDismissListener(new DismissListener(this, blockToken, 0));
		}
		// Wraps the waiting sheet, which may be null; it goes to both callbacks together with the
		// cutoff, section, token and the caller's Dialog.
		SwitchedTask result2 = new SwitchedTask(3, waitingDialog);
		ActionRunner4 result3 = new ActionRunner4(25, this, bundle, config);
		ResultCallback6 result4 = new ResultCallback6(this, dialog, result2, signInTimeout, section, blockToken, blocking);
		ResultCallback6 result5 = new ResultCallback6(this, result2, signInTimeout, section, blockToken, blocking, name);
		this.background.dispatchEvent(result3, result4, result5);
		return startMessage;
	}

	/**
	 * The background step of signInServer (ActionRunner4 kind 25). bundle is the server as the
	 * viewer entered it, config the saved source it edits, or null for a new one. A Jellyfin server
	 * is signed in to with bundle's user and password, and the server and user it answers as go
	 * into the "serverId" and "userId" options; a DLNA server must answer, and its UDN goes into
	 * "serverId". When the edited source
	 * was saved for another server or user, the viewer is asked first (IdentityConflict); otherwise
	 * the server is saved (saveServer).
	 */
	public final AuthOutcome signIn(Config bundle, Config config) {
		Config signedIn = bundle;
		if (bundle.getKind() == ServerType.JELLYFIN) {
			MediaServerProvider provider = (MediaServerProvider) this.repository.getProvider(bundle);
			Session session;
			try {
				session = provider.getSessionHolder().authenticateByName(bundle.getUsername(), bundle.getPassword());
			} catch (ProviderException e) {
				// Passed on as thrown, so the failure callback shows the provider's message.
				throw sneakyThrow(e);
			}
			// Kotlin's map plus lets the session's ids replace any serverId and userId already in
			// the options.
			Map options = MapsKt.plus(bundle.getOptions(), MapsKt.mapOf(new Pair[]{new Pair("serverId", session.serverId), new Pair("userId", session.userId)}));
			signedIn = Config.copy(bundle, null, null, null, null, null, null, null, null, null, null, null, null, null, null, options, false, 0x2FFFF);
			if (config != null) {
				String savedServer = (String) config.getOptions().get("serverId");
				String savedUser = (String) config.getOptions().get("userId");
				// A missing or blank saved id counts as a match, so a source that never recorded
				// its identity is simply updated. For example, saved serverId s with session
				// serverId t gives an IdentityConflict carrying t and the session's user.
				boolean sameServer = savedServer == null || StringsKt.isBlank(savedServer) || savedServer.equals(session.serverId);
				boolean sameUser = savedUser == null || StringsKt.isBlank(savedUser) || savedUser.equals(session.userId);
				if (!sameServer || !sameUser) {
					return new IdentityConflict(signedIn, new ServerIdentity(session.serverId, session.userId));
				}
			}
		} else if (bundle.getKind() == ServerType.DLNA) {
			// The device must answer; its UDN is kept as the "serverId" that a search finds it by.
			DlnaMediaProvider provider = (DlnaMediaProvider) this.repository.getProvider(bundle);
			// The result is unused; the call only has to succeed.
			provider.getSortCapabilities();
			Map options = MapsKt.plus(bundle.getOptions(), new Pair("serverId", provider.checkIdentity(null).udn));
			signedIn = Config.copy(bundle, null, null, null, null, null, null, null, null, null, null, null, null, null, null, options, false, 0x2FFFF);
		}
		// Jellyfin and DLNA configs carry their new identity options; any other kind goes to
		// saveServer unchanged.
		return saveServer(signedIn);
	}

	/**
	 * "Add as new" after an IdentityConflict (ActionRunner4 kind 27): the signed-in server is saved
	 * as a source of its own, under a new id and with the identity it answered as; the source it
	 * was checked against stays as it was. The outcome is shown as after a sign-in.
	 */
	public final void addAsNew(Config config, ServerIdentity identity) {
		Map options = MapsKt.plus(config.getOptions(), MapsKt.mapOf(new Pair[]{new Pair("serverId", identity.serverId), new Pair("userId", identity.userId)}));
		// A fresh random id means saveServer leaves out no saved source, so the new entry is
		// compared against all of them, the conflicting one included.
		Config added = new Config(UUID.randomUUID().toString(), config.getName(), config.getKind(), config.getAddress(), config.getEpgUrl(), config.getUsername(), config.getPassword(), options, 65424);
		ResultTask save = () -> saveServer(added);
		Converter onSaved = outcome -> {
			// Handled as a silent outcome with no timeout, so a fresh save shows the added or
			// saved message through runTask.
			handleSaveResult((AuthOutcome) outcome, true, null, new ValueSupplier2(1));
			return kotlin.Unit.INSTANCE;
		};
		// A failure reaches onSuccess as the text from ErrorMessages.getErrorMessage.
		Converter onFailed = error -> this.onSuccess.convert(ErrorMessages.getErrorMessage(this.activity, (Throwable) error));
		this.background.dispatchEvent(save, onSaved, onFailed);
	}

	/** signInServer under the name the DLNA discovery step uses: checks a found server and saves it. */
	public final String prepareSource(Config bundle, Config config, Dialog blocking, ResultTask dialog, Converter name) {
		return signInServer(bundle, config, blocking, dialog, name);
	}

	public final void showSignInForm(Config config, String error, ResultTask dismiss) {
		Wrapper formInstance = new Wrapper();
		String title = getString2(R.string.media_server_sign_in);
		// The error text goes with the username field, which is filled from config; the password
		// field starts empty.
		List fields = ArraysKt.asList(new FormField[]{new FormField(108, getString2(R.string.media_server_username), config.getUsername(), error, false), new FormField(122, getString2(R.string.media_server_password), null, null, false)});
		ActionTask7 result = new ActionTask7(config, this, formInstance, dismiss, 17);
		// Set after showForm returns, so ActionTask7 kind 17 can reach the form through
		// formInstance.
		formInstance.value = ResultUtils.showForm(this.activity, title, fields, null, false, result, 28);
	}

	public final DeviceLookup createDlnaDeviceLookup() {
		// Pairs SourceSupplier kind 0 with a function reference to the repository's
		// dlnaDevice(String).
		return new DeviceLookup(new SourceSupplier(this, 0),
				new DispatchLambda(1, repository, SourceRepository.class, "dlnaDevice", "dlnaDevice(Ljava/lang/String;)Lbg/orbit/providers/dlna/DlnaDevice;", 0, 0, 3));
	}

	public final DispatchTask createWaitingDialog(String title, String initialValue) {
		// Builds a sheet with no options that shows initialValue. Its close action is a
		// CountIncrementer on a fresh flag, and the DispatchTask of kind 0 returned holds the flag
		// and the sheet state.
		FlagState focusState = new FlagState(this.clock);
		PanelState dialogState = DeviceUtils.showSheet(this.activity, title, EmptyList.INSTANCE, initialValue, 0, null, "media-server-waiting", null, null, null, null, null, null, 8152);
		dialogState.focusTarget.value = new CountIncrementer(focusState, 0);
		return new DispatchTask(0, focusState, dialogState);
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure makes the cast unchecked, so the exception leaves exactly as thrown. The return
		// type only lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
}
