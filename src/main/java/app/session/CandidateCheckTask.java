/*
 * Deferred reachability check run through Callback: it probes one Endpoint with ButtonStyle.probe,
 * using the context's internalClient address, and reports the outcome as a Boolean.
 */
package app.session;

import c2.Endpoint;
import s5.SocketBinder;
import u4.Callback;

public final class CandidateCheckTask implements Callback {
     public final ButtonStyle peer;
     public final int index;
     public final MappingEntry context;
     public final Endpoint candidate;
     public final SocketBinder session;
     public final UpnpException2 config;

     public CandidateCheckTask(ButtonStyle peer, int index, MappingEntry context, Endpoint candidate, SocketBinder session, UpnpException2 config) {
          this.peer = peer;
          this.index = index;
          this.context = context;
          this.candidate = candidate;
          this.session = session;
          this.config = config;
     }

     @Override
     public final Object call() {
          ButtonStyle owner = this.peer;
          boolean reachable = false;
          // When index is no longer current for the owner the check answers false straight away,
          // so a stale task never reaches probe.
          if (owner.isCurrent(this.index)) {
               String internalClient = this.context.internalClient;
               if (ButtonStyle.probe(this.candidate, owner, this.session, this.config, internalClient)) {
                    reachable = true;
               }
          }
          return Boolean.valueOf(reachable);
     }
}
