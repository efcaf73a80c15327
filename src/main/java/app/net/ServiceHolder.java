/*
 * Holds one AppStateProvider, fixed at construction, in the public service field.
 */
package app.net;

import app.ui2.AppStateProvider;

public final class ServiceHolder {
    public final AppStateProvider service;

    public ServiceHolder(AppStateProvider appStateProvider) {
        this.service = appStateProvider;
    }
}
