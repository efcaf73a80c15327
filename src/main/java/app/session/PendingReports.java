/*
 * Tracks connection attempts by nonce in insertion order, records one terminal outcome per attempt
 * with a duration bucket, and turns recorded outcomes into report payloads. Both recordOutcome and
 * collectReports do nothing while enabled is false. Each first calls evictExpired, so an attempt
 * whose expiresAt has passed on the injected clock can neither take a result nor be reported. The
 * pending map is shared by all three methods, and within them entries leave the map only through
 * expiry.
 */
package app.session;

import i4.EmptyList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import u4.Callback;
import app.connection.TimeSource;
import app.connection.TokenSupplier;

public final class PendingReports {
   /**
    * Invoked with no arguments to read the current time as a Number, in the same units as
    * startedAt and expiresAt; both expiry and durations depend on it.
    */
   public final Object clock;
   public Object sessionIdProvider;
   /**
    * Map from nonce to Attempt; a LinkedHashMap, so reports come out in the order the attempts
    * were added.
    */
   public Object pending;
   /**
    * Left false by the two-argument constructor, so that instance ignores recordOutcome and
    * collectReports until it is set; the no-argument constructor sets it true.
    */
   public boolean enabled;

   public PendingReports(Callback clock, TokenSupplier sessionIdProvider) {
      TimeSource defaultClock = TimeSource.INSTANCE;
      this.clock = clock;
      this.sessionIdProvider = sessionIdProvider;
      this.pending = new LinkedHashMap<>();
   }

   /**
    * Returns true if a result was recorded, false if there is no matching attempt
    * or the attempt already has a result.
    */
   public boolean recordOutcome(String nonce, String result, String reason, String path) {
      if (this.enabled) {
         this.evictExpired();
         // A missing nonce, including one just evicted, or an attempt that already holds a
         // TerminalResult gives false, so the first recorded outcome wins.
         Attempt attempt = (Attempt)((LinkedHashMap)this.pending).get(nonce);
         if (attempt != null && attempt.terminal == null) {
            Set allowedReasons = ConnectionOutcomes.allowedReasons;
            // Elapsed time since the attempt started; for example, started at 1000 with the clock
            // now at 3500 gives 2500, which lands in 1_to_3s.
            double elapsedMs = ((Number)((Callback)this.clock).invoke()).longValue() - attempt.startedAt;
            String bucket;
            // A negative elapsed time, as when the clock reads earlier than startedAt, falls into
            // unknown; exactly 10000 still counts as 3_to_10s.
            if (Math.abs(elapsedMs) <= Double.MAX_VALUE && !(elapsedMs < 0.0)) {
               if (elapsedMs < 1000.0) bucket = "under_1s";
               else if (elapsedMs < 3000.0) bucket = "1_to_3s";
               else if (elapsedMs <= 10000.0) bucket = "3_to_10s";
               else bucket = "over_10s";
            } else {
               bucket = "unknown";
            }

            attempt.terminal = new TerminalResult(result, reason, path, bucket);
            return true;
         }
      }
      return false;
   }

   /**
    * Returns payloads for attempts that have a result and were not sent yet.
    * An attempt whose payload cannot be built is skipped.
    */
   public List collectReports() {
      if (!this.enabled) {
         return (List)EmptyList.INSTANCE;
      } else {
         this.evictExpired();
         LinkedHashMap attempts = (LinkedHashMap)this.pending;
         List reports = new ArrayList();
         Iterator iterator = attempts.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String nonce = (String)entry.getKey();
            Attempt attempt = (Attempt)entry.getValue();
            Map payload = null;
            TerminalResult terminal = attempt.terminal;
            if (terminal != null && !attempt.sent) {
               try {
                  // The session id is fetched for each report; if the supplier or the payload
                  // builder throws, that attempt yields no payload and the loop goes on to the
                  // next entry.
                  String tokenSessionId = (String)((TokenSupplier)this.sessionIdProvider).produce();
                  Set allowedReasons = ConnectionOutcomes.allowedReasons;
                  // The payload timestamp is read from TimeSource.INSTANCE, not from the injected
                  // clock.
                  Map built = ConnectionOutcomes.buildConnectionOutcome(nonce, terminal.result, terminal.reason, terminal.path, terminal.duration, tokenSessionId, ((Number)TimeSource.INSTANCE.invoke()).longValue());
                  // The session id that went into the payload is kept on the attempt.
                  attempt.offeredNonce = tokenSessionId;
                  payload = built;
               } catch (Exception ignored) {
               }
            }

            if (payload != null) {
               reports.add(payload);
            }
         }

         return reports;
      }
   }

   public void evictExpired() {
      long now = ((Number)((Callback)this.clock).invoke()).longValue();
      Iterable entries = (Iterable)((LinkedHashMap)this.pending).entrySet();
      Iterator iterator = entries.iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         // An attempt expires once now reaches expiresAt, equality included.
         boolean expired = now >= ((Attempt)entry.getValue()).expiresAt;
         if (expired) {
            // Removing through the iterator is what lets entries be dropped during the loop
            // without a ConcurrentModificationException.
            iterator.remove();
         }
      }

   }

   public PendingReports() {
      this.clock = TimeSource.INSTANCE;
      this.sessionIdProvider = new ArrayList<>();
      this.pending = new LinkedHashMap<>();
      this.enabled = true;
   }
}
