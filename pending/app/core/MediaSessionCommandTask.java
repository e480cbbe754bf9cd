/*
 * Runnable with two uses, chosen by which constructor set mode. In mode 0 it restores a catalog
 * grid's selection or scroll position for one page. In mode 1 it applies an incoming legacy media
 * session player command for a controller. Both uses share the neutral fields owner, extra and
 * extraTwo, which run() must cast according to mode. command holds the grid position in mode 0 and
 * the player command code in mode 1.
 */
package app.core;

import android.os.RemoteException;
import android.util.SparseBooleanArray;
import android.view.View;

import app.core.Ep0;
import app.core.GY;
import app.core.JB;
import app.core.ZX;
import app.core.bY;
import app.core.gY;
import app.core.gh0;
import app.core.jd;
import app.core.zG;

public final class MediaSessionCommandTask implements Runnable {

    public final int mode;

    public final int command;
    public final Object extra;
    public final Object owner;
    public final Object extraTwo;
    public final boolean hasExtras;

    public MediaSessionCommandTask(CatalogScreen catalogScreen, CatalogPage catalogPage, boolean hasExtras, int position, CatalogPageMove direction) {
        this.mode = 0;
        this.owner = catalogScreen;
        this.extra = catalogPage;
        this.hasExtras = hasExtras;
        this.command = position;
        this.extraTwo = direction;
    }

    public MediaSessionCommandTask(MediaItemList command, int playerCommand, PackageName player3, GY sessionCommand, boolean intent) {
        this.mode = 1;
        this.owner = command;
        this.command = playerCommand;
        this.extra = player3;
        this.extraTwo = sessionCommand;
        this.hasExtras = intent;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                CatalogScreen screen = (CatalogScreen) this.owner;
                CatalogPage page = (CatalogPage) this.extra;
                CatalogPageMove move = (CatalogPageMove) this.extraTwo;
                // Nothing happens if the screen is inactive or its current page is no longer this
                // task's page, so a late run leaves the shown page untouched.
                if (screen.isActive() && screen.currentPage == page.getPage()) {
                    AdjacentPageGridView grid = screen.gridView;
                    // Selection is used only when hasExtras is set and the grid already holds
                    // focus; otherwise the scroll is restored, except on television screens, where
                    // nothing is done.
                    if (this.hasExtras && grid.hasFocus()) {
                        grid.setSelection(this.command);
                    } else if (!screen.isTelevision) {
                        int parkRow = 0;
                        // Backward moves park the row near the bottom. The offset is the grid
                        // height minus the first child's height: 600 and 200 give 400. A child
                        // taller than the grid gives a negative offset, so parkRow stays 0.
                        if (move.direction < 0) {
                            int height = grid.getHeight();
                            View childAt = grid.getChildAt(0);
                            int offset = height - (childAt != null ? childAt.getHeight() : 0);
                            if (offset >= 0) {
                                parkRow = offset;
                            }
                        }
                        screen.restoreScroll(this.command, parkRow, true);
                    }
                }
                return;
            default:
                MediaItemList list = (MediaItemList) this.owner;
                PackageName player3 = (PackageName) this.extra;
                GY command = (GY) this.extraTwo;
                if (list.g.j()) {
                    return;
                } else if (!((gY) list.m.B).a.isActive()) {
                    jd.b0("MediaSessionLegacyStub", CommonUtils.buildString(this.command, "Ignore incoming player command before initialization. command=", ", pid=").append(player3.delegate.b).toString());
                    return;
                } else {
                    ZX controller = list.L(player3);
                    // When list.f.F rejects this controller and command, the command is dropped.
                    // Only command 1 with list.g.t.Q() false logs why play was skipped.
                    if (!list.f.F(controller, this.command)) {
                        int commandId = this.command;
                        if (commandId != 1 || list.g.t.Q()) {
                            return;
                        } else {
                            jd.b0("MediaSessionLegacyStub", "Calling play() omitted due to COMMAND_PLAY_PAUSE not being available. If this play command has started the service for instance for playback resumption, this may prevent the service from being started into the foreground.");
                            return;
                        }
                    } else {
                        gh0 callbacks = list.g.e;
                        ControllerSession session = list.g;
                        bY boundSession = session.k;
                        ZX sessionController = session.s(controller);
                        if (!Ep0.b.a(this.command)) {
                            return;
                        } else {
                            if (Ep0.a.a(this.command)) {
                                ((zG) callbacks.B).a();
                            }

                            // A RemoteException from the command is logged with the controller and
                            // not rethrown, so the extras step below still runs.
                            try {
                                // GY.f declares no checked exception; this keeps the RemoteException handler legal.
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                command.f(controller);
                            } catch (RemoteException exception) {
                                jd.c0("MediaSessionLegacyStub", "Exception in " + controller, exception);
                            }

                            // With hasExtras set, a Policy that marks only this command code as
                            // true is sent to the controller after the command has run.
                            if (this.hasExtras) {
                                SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
                                sparseBooleanArray.append(this.command, true);
                                list.g.p(controller, new Policy(new JB(sparseBooleanArray)));
                            }
                        }
                    }
                }
        }
    }
}
