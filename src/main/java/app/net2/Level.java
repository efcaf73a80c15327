/*
 * Names six network event levels, each paired with a fixed lowercase, hyphenated label held in the
 * public label field.
 */
package app.net2;

public enum Level {
     NONE("none"),
     STARTUP("startup"),
     MODE_CHANGE("mode-change"),
     STREAM_CONFIG("stream-config"),
     DECODER_RESET("decoder-reset"),
     PATH_CHANGE("path-change");

     public final String label;

     private Level(String label) {
          this.label = label;
     }
}
