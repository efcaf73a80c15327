/*
 * Deferred Boolean check run through Callback, built in one of two forms: the SocketBinder
 * constructor sets branch 0 to probe an endpoint, the TypedItems constructor sets branch 1 to
 * probe a mapping. call dispatches on branch and casts peer and candidate back to the types that
 * constructor stored, so those fields only make sense together with branch.
 */
package app.session;

import c2.Endpoint;
import s5.SocketBinder;
import u4.Callback;

public final class ProbeTask implements Callback {
     /**
      * Either 0 or 1, fixed by the constructor used; any value other than 0 runs the mapping path.
      */
     public final int branch;
     public final ButtonStyle context;
     public final int index;
     public final Endpoint endpoint;
     public final Object peer;
     public final GatewayFailure candidate;

     public ProbeTask(int index, Endpoint endpoint, UpnpException2 candidate, ButtonStyle context, SocketBinder peer) {
          this.branch = 0;
          this.context = context;
          this.index = index;
          this.endpoint = endpoint;
          this.peer = peer;
          // Storing an UpnpException2 in this GatewayFailure field requires UpnpException2 to be a
          // GatewayFailure subtype.
          this.candidate = candidate;
     }

     @Override
     public final Object call() {
          switch (this.branch) {
               case 0: {
                    SocketBinder binder = (SocketBinder) this.peer;
                    UpnpException2 exception = (UpnpException2) this.candidate;
                    ButtonStyle owner = this.context;
                    boolean reachable = false;
                    // isCurrent is checked first and && short-circuits, so a stale index returns
                    // false without probing; the endpoint's own host is passed as the address.
                    if (owner.isCurrent(this.index) && ButtonStyle.probe(this.endpoint, owner, binder, exception, (String) this.endpoint.host)) {
                         reachable = true;
                    }
                    return Boolean.valueOf(reachable);
               }
               default: {
                    TypedItems request = (TypedItems) this.peer;
                    ButtonStyle owner = this.context;
                    // Same stale-index guard, then probeMapping with the request kind, the
                    // candidate's gateway and the endpoint host.
                    return Boolean.valueOf(owner.isCurrent(this.index) && owner.probeMapping(request.kind, this.candidate.gateway, (String) this.endpoint.host));
               }
          }
     }

     public ProbeTask(ButtonStyle context, int index, TypedItems request, GatewayFailure candidate, Endpoint endpoint) {
          this.branch = 1;
          this.context = context;
          this.index = index;
          this.peer = request;
          this.candidate = candidate;
          this.endpoint = endpoint;
     }
}
