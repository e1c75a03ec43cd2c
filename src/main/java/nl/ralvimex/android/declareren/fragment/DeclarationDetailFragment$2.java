package nl.ralvimex.android.declareren.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import nl.ralvimex.android.declareren.service.SessionService;

class DeclarationDetailFragment$2 implements ServiceConnection {
    final DeclarationDetailFragment fragment;


    DeclarationDetailFragment$2(DeclarationDetailFragment dfragment) {
        this.fragment = dfragment;
    }

    /**
     * bound is set before refreshState so the queued check can use the service, then the status of
     * a referenced declaration is requested.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {

        fragment.sessionService = ((SessionService.SessionBinder) binder).getService();
        fragment.bound = true;
        fragment.refreshState();
        if (fragment.declaration != null && fragment.declaration.getReference() != null && !fragment.declaration.getReference().isEmpty())
            fragment.sessionService.bindViews(fragment.declaration.getReference(), null, null);
    }

    /**
     * Clears the reference so the fragment stops treating the service as available.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        fragment.bound = false;
        fragment.sessionService = null;
    }
}
