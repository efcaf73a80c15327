/*
 * One platform codec as HevcSupportChecker walks the codec list.
 */
package app.defaults;

import android.media.MediaCodecInfo;

public final class CodecInfoWrapper {
    public final MediaCodecInfo codecInfo;

    public CodecInfoWrapper(MediaCodecInfo codecInfo) {
        this.codecInfo = codecInfo;
    }
}
