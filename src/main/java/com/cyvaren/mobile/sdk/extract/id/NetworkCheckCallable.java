package com.cyvaren.mobile.sdk.extract.id;

import android.net.NetworkInfo;

import java.util.concurrent.Callable;

// A simple callable that verifies that network connectivity is available. If there's no
// connectivity, it raises an error.
class NetworkCheckCallable<T> implements Callable<T> {
    final ServerProjectProvider provider;

    NetworkCheckCallable(ServerProjectProvider provider) {
        this.provider = provider;
    }

    @Override
    public T call() throws Exception {
        // Fails when there is no active network, or when it is neither connected nor connecting.
        // The message comes from the provider's resources. Callers ignore the null return.
        NetworkInfo networkInfo = provider.connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            throw new ProjectProviderException(provider.noNetworkMessage);
        }
        return null;
    }
}
