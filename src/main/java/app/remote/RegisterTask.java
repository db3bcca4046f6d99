/*
 * Task that registers the stored callback with the client's service when executed; its cleanup
 * hands that same callback a null result.
 */
package app.remote;

import android.os.RemoteException;

import app.util.Checks;

final class RegisterTask extends RemoteTask {
    final RemoteClient client;
    final RemoteCallback callback;

    RegisterTask(RemoteClient client, RemoteCallback callback) {
        super(client, true);
        this.client = client;
        this.callback = callback;
    }

    @Override
    final void execute() throws RemoteException {
        Checks.checkNotNull(RemoteClient.getService(client)).register(callback);
    }

    /**
     * Gives the callback a null result.
     */
    @Override
    protected final void cleanup() {
        this.callback.onResult(null);
    }
}
