package app.session;

/**
 * Reasons for a stream reset, each with a lowercase hyphenated label.
 */
public enum ResetReason {
     NONE("none"),
     STARTUP("startup"),
     MODE_CHANGE("mode-change"),
     STREAM_CONFIG("stream-config"),
     DECODER_RESET("decoder-reset"),
     PATH_CHANGE("path-change");

     public final String label;

     private ResetReason(String label) {
          this.label = label;
     }
}
