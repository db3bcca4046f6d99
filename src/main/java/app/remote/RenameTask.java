/*
 * Task that sends the given name to the client's service as a rename request when executed,
 * passing resultCallback to receive the reply.
 */
package app.remote;

import android.os.RemoteException;

import app.util.Checks;

final class RenameTask extends RemoteTask {
    final RemoteClient client;
    final String name;

    @Override
    final void execute() throws RemoteException {
        Checks.checkNotNull(RemoteClient.getService(client)).rename(name, resultCallback);
    }

    RenameTask(RemoteClient client, String name) {
        super(client, true);
        this.client = client;
        this.name = name;
    }
}
