/*
 * Task that asks the client's service to remove the stored callback when executed, and in cleanup
 * passes that callback a null result.
 */
package app.remote;

import android.os.RemoteException;

import app.util.Checks;

final class RemoveTask extends RemoteTask {
    final RemoteClient client;
    final RemoteCallback callback;

    @Override
    final void execute() throws RemoteException {
        Checks.checkNotNull(RemoteClient.getService(client)).remove(callback);
    }

    RemoveTask(RemoteClient client, RemoteCallback callback) {
        super(client, true);
        this.client = client;
        this.callback = callback;
    }

    /**
     * Completes the callback with null.
     */
    @Override
    protected final void cleanup() {
        callback.onResult(null);
    }
}
