package app.ui2;

/**
 * Declaration order sets ordinal(), so reordering changes any stored ordinal.
 */
public enum DeviceTab {
   COMPUTERS,
   SETTINGS;
}
