/*
 * Sends local clipboard text to the connection while sync is enabled. setSyncEnabled registers a
 * ClipboardChangeListener whose callback is pushLocal, then pushes once straight away. Disabling
 * unregisters the listener and forgets the remembered text and timestamp. pushLocal uses the clip
 * timestamp and the last sent text to avoid reading or sending the same clip twice.
 */
package app.session2;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.os.BaseBundle;

import com.qualetro.controller.QualetroApp;

import app.connection.CodecDescriptor;

import app.net.RequestDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class ClipboardSync {
    /**
     * clipboardHandle holds the ClipboardManager in first and the currently registered listener
     * in third.
     */
    public final CodecDescriptor clipboardHandle;
    /**
     * Bound to owner's sendClipboard(String) method; its Boolean result tells whether the text
     * went out.
     */
    public final RequestDispatcher sender;
    public boolean enabled;
    public String lastClipText;
    public long lastClipTimestamp;
    public String lastSentText;

    public ClipboardSync(QualetroApp app, QualetroConnection owner) {
        this.clipboardHandle = new CodecDescriptor(app, 22);
        this.sender = new RequestDispatcher(1, owner, QualetroConnection.class, "sendClipboard", "sendClipboard(Ljava/lang/String;)Z", 0, 0, 12);
    }

    public final void pushLocal() {
        if (!this.enabled) {
            return;
        }
        CodecDescriptor codecDescriptor = this.clipboardHandle;
        ClipDescription clipDescription = ((ClipboardManager) codecDescriptor.first).getPrimaryClipDescription();
        byte[] bytes = null;
        ClipboardSyncDescription clipboardSyncDescription = null;
        if (clipDescription != null) {
            BaseBundle extras = clipDescription.getExtras();
            boolean sensitive = false;
            if (extras != null) {
                sensitive = extras.getBoolean("android.content.extra.IS_SENSITIVE", false);
            }
            boolean readable = !sensitive && (clipDescription.hasMimeType("text/plain") || clipDescription.hasMimeType("text/html"));
            clipboardSyncDescription = new ClipboardSyncDescription(clipDescription.getTimestamp(), readable);
        }
        if (clipboardSyncDescription == null) {
            return;
        }
        long timestamp = clipboardSyncDescription.timestamp;
        // A clip already handled is skipped by its timestamp. A timestamp of 0 is never treated as
        // seen, so such clips are always read again.
        if (timestamp != 0 && timestamp == this.lastClipTimestamp) {
            return;
        }
        // Sensitive or non-text clips are marked as seen without their data being read.
        if (!clipboardSyncDescription.canReadText) {
            this.lastClipTimestamp = timestamp;
            return;
        }
        ClipData primaryClip = ((ClipboardManager) codecDescriptor.first).getPrimaryClip();
        String text = null;
        if (primaryClip != null) {
            BaseBundle clipExtras = primaryClip.getDescription().getExtras();
            if (clipExtras == null || !clipExtras.getBoolean("android.content.extra.IS_SENSITIVE", false)) {
                // The clip's timestamp must still match the description read above, so a clip that
                // changed between the two reads is left for a later call.
                if (primaryClip.getDescription().getTimestamp() == timestamp) {
                    ClipData clipData = primaryClip.getItemCount() > 0 ? primaryClip : null;
                    if (clipData != null) {
                        ClipData.Item itemAt = clipData.getItemAt(0);
                        if (itemAt != null) {
                            CharSequence itemText = itemAt.getText();
                            if (itemText != null) {
                                text = itemText.toString();
                            }
                        }
                    }
                }
            }
        }
        if (text == null) {
            return;
        }
        // Text equal to what was last sent is not sent again, even under a new timestamp.
        if (!text.equals(this.lastClipText) && !text.equals(this.lastSentText)) {
            // Only non-empty text without NUL characters that fits the size limits is sent.
            if (text.length() != 0 && text.length() <= 524287 && StringsKt.indexOf(text, '\0', 0, false) < 0) {
                byte[] encoded = text.getBytes(Charsets.UTF_8);
                // A string of 524287 chars can still be dropped when multi-byte characters push
                // its encoding past 1048575 bytes.
                if (encoded.length <= 1048575) {
                    bytes = encoded;
                }
            }
            if (bytes != null) {
                // Only a successful send marks the timestamp as seen; after a failed send the same
                // clip is read and tried again on the next call.
                if ((Boolean) this.sender.invoke(text)) {
                    this.lastSentText = text;
                    this.lastClipTimestamp = timestamp;
                }
                return;
            }
        }
        // Reached for repeated or unsendable text, which is marked as seen so it is not read
        // again.
        this.lastClipTimestamp = timestamp;
    }

    public final void setSyncEnabled(boolean enabled) {
        // Repeating the current setting does nothing, so this method never registers a second
        // listener.
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        CodecDescriptor codecDescriptor = this.clipboardHandle;
        if (enabled) {
            Function0 callback = () -> {
                pushLocal();
                return Unit.INSTANCE;
            };
            ClipboardManager manager = (ClipboardManager) codecDescriptor.first;
            ClipboardChangeListener previous = (ClipboardChangeListener) codecDescriptor.third;
            // Any listener still stored is removed before the new one is added.
            if (previous != null) {
                manager.removePrimaryClipChangedListener(previous);
            }
            ClipboardChangeListener listener = new ClipboardChangeListener(callback);
            codecDescriptor.third = listener;
            manager.addPrimaryClipChangedListener(listener);
            pushLocal();
            return;
        }
        ClipboardManager manager = (ClipboardManager) codecDescriptor.first;
        ClipboardChangeListener previous = (ClipboardChangeListener) codecDescriptor.third;
        if (previous != null) {
            manager.removePrimaryClipChangedListener(previous);
        }
        // Clearing the remembered state means that enabling sync again pushes the current clip,
        // even if it was sent before.
        codecDescriptor.third = null;
        this.lastClipText = null;
        this.lastSentText = null;
        this.lastClipTimestamp = 0;
    }
}
