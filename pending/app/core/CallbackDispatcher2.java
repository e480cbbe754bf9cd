/*
 * One class carries a kind number that picks its behaviour under each of four callback interfaces.
 * accept turns the kind into one call on a Player, sendResult either does nothing or forwards a
 * stop code, rejectRequest either throws or releases the controller and returns a -6 result
 * future, and deliverList always hands the list to the player. The kind is fixed at construction,
 * and every constructor keeps only that number.
 */
package app.core;

import android.os.RemoteException;

import java.util.List;

public final class CallbackDispatcher2 implements ListDelivery, ResultSender, PlayerConsumer, RequestHandler {
    /**
     * Selects the branch in every method; a kind with no matching case falls to each switch's
     * default.
     */
    public final int kind;

    public CallbackDispatcher2(int i) {
        this.kind = i;
    }

    @Override
    public void accept(Object obj) {
        Player player = (Player) obj;
        // Kinds without a case here, such as 0, 11, 14 or 16, all call T.
        switch (this.kind) {
            case 4:
                player.G1();
                return;
            case 5:
                player.pause();
                return;
            case 6:
                player.Z();
                return;
            case 7:
                player.I1();
                return;
            case 8:
                player.e2();
                return;
            case 9:
                player.k2();
                return;
            case 10:
                player.D0();
                return;
            case 12:
                player.a2();
                return;
            case 13:
                player.U1();
                return;
            case 15:
                player.T0();
                return;
            case 19:
                player.stop();
                return;
            case 20:
                player.M();
                return;
            case 21:
                player.G0();
                return;
            case 23:
                player.k();
                return;
            default:
                player.T();
                return;
        }
    }

    @Override
    public void sendResult(ControllerCallback callback, int i) throws RemoteException {
        // Kind 0 drops the result; every other kind reports it through onStopped with the given
        // code.
        switch (this.kind) {
            case 0:
                return;
            default:
                callback.onStopped(i);
                return;
        }
    }

    @Override
    public Object rejectRequest(MediaSessionImpl mediaSessionImpl, SessionController controller, int i) {
        // Kinds 2, 3, 11, 18, 22, 24 and 26 throw ClassCastException; all others, including 14,
        // take the release path.
        switch (this.kind) {
            case 2:
                throw new ClassCastException();
            case 3:
                throw new ClassCastException();
            case 11:
                throw new ClassCastException();
            case 14:
                // The controller is passed to s before the failed future is built, so that happens
                // even though the request is refused.
                mediaSessionImpl.s(controller);
                return Futures.d(new ResultCode2(-6));
            case 18:
                throw new ClassCastException();
            case 22:
                throw new ClassCastException();
            case 24:
                throw new ClassCastException();
            case 26:
                throw new ClassCastException();
            default:
                mediaSessionImpl.s(controller);
                return Futures.d(new ResultCode2(-6));
        }
    }

    @Override
    public void deliverList(Player player, SessionController controller, List list) {
        // Both branches are the same, so every kind calls v1 with the list.
        switch (this.kind) {
            case 16:
                player.v1(list);
                return;
            default:
                player.v1(list);
                return;
        }
    }

    public CallbackDispatcher2(int i, Object captured) {
        this.kind = i;
    }

    public CallbackDispatcher2(String label, int from, int to, SessionItem item, int i) {
        this.kind = i;
    }

    public CallbackDispatcher2(String key, Object value, int i) {
        this.kind = i;
    }
}
