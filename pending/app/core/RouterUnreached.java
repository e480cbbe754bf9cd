package app.core;

/**
 * Router's kinds that no code in the app creates (no "new Router(KIND, ...)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; Router keeps the kinds that are created.
 */
final class RouterUnreached {
   final Object run(int kind, Object first, Object second, Object third, Object fourth, Object fifth) {
      switch (kind) {
                case 0:
                    return new ActivityComponent(m);
                case 12: {
                    UpdateChecker checker = m.getSettings().updateChecker();

                    String token = checker.token;

                    boolean j = false;

                    if (token != null) {
                        Object result = checker.api.checkForUpdate(token, 58L);

                        // A call that does not return OkResult stores nothing and returns false.
                        OkResult a = result instanceof OkResult ? (OkResult) result : null;

                        if (a != null) {
                            JsonElement b = (JsonElement) a.value;

                            JsonObject jsonObject2 = null;

                            if (b instanceof JsonObject) {
                                jsonObject2 = (JsonObject) b;
                            }

                            JsonElement availableElem = null;

                            if (jsonObject2 != null) {
                                availableElem = jsonObject2.get("available");
                            }

                            UpdateState state = null;

                            // State is built only when "available" is a JSON boolean; otherwise
                            // preferences stay untouched and the result is false.
                            if (availableElem instanceof JsonPrimitive && ((JsonPrimitive) availableElem).value instanceof Boolean) {

                                Object offer2;

                                try {
                                    JsonObject jsonObject3 = b.getAsJsonObject();

                                    boolean available = jsonObject3.get("available").getAsBoolean();

                                    if (available) {
                                        long b2 = jsonObject3.get("version_code").getAsLong();
                                        String b3 = jsonObject3.get("version_name").getAsString();

                                        String b4 = jsonObject3.get("url").getAsString();

                                        String rawSha = jsonObject3.get("sha256").getAsString();
                                        // Locale.ROOT keeps lowercasing independent of the device
                                        // locale before the hash pattern check.
                                        String sha = rawSha.toLowerCase(Locale.ROOT);

                                        long b6 = jsonObject3.get("size").getAsLong();

                                        offer2 = new Offer2(b2, b6, b3, b4, sha);
                                    } else {
                                        offer2 = null;
                                    }

                                } catch (Throwable ex) {
                                    // A missing or mistyped field drops the offer, but min_version
                                    // below is still read.
                                    offer2 = ResultKt.createFailure(ex);
                                }

                                if (offer2 instanceof kotlin.Result.Failure) {
                                    offer2 = null;
                                }

                                Offer2 offer = (Offer2) offer2;

                                // Only a newer https build with a valid hash and a sane size is offered.
                                if (offer != null && offer.versionCode > 58L && StringsKt.startsWith(offer.url, "https://", false) && HashPatterns.hashPattern.matches(offer.sha256)) {
                                    long size = offer.size;
                                    // Size must lie in 1..67,108,864 bytes inclusive, and
                                    // versionName must not be blank.
                                    if (1L > size || size >= 67108865L || StringsKt.isBlank(offer.versionName)) {
                                        offer = null;
                                    }
                                } else {
                                    offer = null;
                                }

                                Object b7;
                                try {
                                    JsonObject jsonObject4 = b.getAsJsonObject();

                                    b7 = Long.valueOf(jsonObject4.get("min_version").getAsLong());

                                } catch (Throwable ex) {
                                    b7 = ResultKt.createFailure(ex);
                                }

                                if (b7 instanceof kotlin.Result.Failure) b7 = null;

                                // A missing, unparsable or below-1 min_version is stored as 1.
                                long minVersion = 1L;

                                Long parsedMin = (Long) b7;

                                if (parsedMin != null && parsedMin.longValue() >= 1L) {
                                    minVersion = parsedMin.longValue();
                                }

                                state = new UpdateState(offer, minVersion);
                            }

                            if (state != null) {
                                // The lock state is read before writing so that only a change from
                                // unlocked to locked is detected.
                                boolean wasLocked = checker.isMinVersionNotMet();
                                SharedPreferences preferences = checker.prefs.preferences;
                                SharedPreferences.Editor editor = preferences.edit()
                                        .putLong("update_min_version", state.minVersion);

                                Offer2 off = state.offer;

                                // With no valid offer every stored offer field is cleared, so a
                                // stale offer cannot linger.
                                if (off == null) {
                                    editor.remove("update_offer_code").remove("update_offer_name")
                                            .remove("update_offer_url").remove("update_offer_sha256")
                                            .remove("update_offer_size");
                                } else {
                                    editor.putLong("update_offer_code", off.versionCode)
                                            .putString("update_offer_name", off.versionName)
                                            .putString("update_offer_url", off.url)
                                            .putString("update_offer_sha256", off.sha256)
                                            .putLong("update_offer_size", off.size);
                                }
                                // Drop the pending update when it no longer matches the offer.
                                Long pending = null;
                                // contains() tells an absent key apart from a stored 0.
                                if (preferences.contains("update_pending")) {
                                    pending = Long.valueOf(preferences.getLong("update_pending", 0L));
                                }

                                Long offered = off != null ? Long.valueOf(off.versionCode) : null;

                                // A pending update is kept only if it equals the offered code;
                                // e.g. pending 60 with offer 61, or with no offer, is cleared.
                                if (!Intrinsics.areEqual(pending, offered)) {
                                    editor.remove("update_pending");
                                }
                                // apply() updates the in-memory preferences immediately, so the
                                // check below already sees the new minimum.
                                editor.apply();
                                // The listener fires only on the transition into the locked state,
                                // not on every check.
                                if (!wasLocked && checker.isMinVersionNotMet()) {
                                    checker.lockListener.notifyLocked();
                                }
                                j = true;
                            }
                        }
                    }
                    // True means a server response was parsed and stored.
                    return Boolean.valueOf(j);
                }
                case 20: {
                    SourceRepository ya = m.getOptionsStore();

                    Audience2 audience = Audience2.VIEWER;

                    ChannelAccess qj1 = m.getSettings().channelAccess();

                    ActionTask10 g = new ActionTask10(0, qj1, ChannelAccess.class, "access", "access()Lbg/orbit/tv/data/ChannelAccess;", 0, 0, 11);

                    MainActivityCallback qrc = new MainActivityCallback(22, m);

                    return new AudienceController(ya, audience, g, qrc);
                }
                case 27: {
                    LibrarySurface surface = (LibrarySurface) m.librarySurface.getValue();
                    LibraryLayer layer = new LibraryLayer(m, new ScreenActionHandler(1, surface, LibrarySurface.class, "page", "page(Lbg/orbit/tv/ui/library/LibrarySurface$Section;)Lbg/orbit/tv/ui/SectionSurface$Page;", 0, 0, 15), new MainActivityHandler(1, m));
                    ChannelGuideView screen = m.screen;
                    if (screen == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    screen.getLayers().add(layer);
                    MainActivity.scheduleTask(m, layer);
                    return Unit.INSTANCE;
                }
      }
   }
}
