package app.net;


import com.qualetro.native_.NativeBridge;

import app.display.NativeSession;
import app.net2.AnnouncedEvent;
import app.net2.CodecRule;
import app.net2.ControllerSettings;
import app.net2.CryptoUtils;
import app.net2.DecoderTransform;
import app.net2.ExternalAddress;
import app.net2.HashPatterns;
import app.net2.NatPmpResultException;
import app.net2.NatPortMapper;
import app.net2.RefreshRatePolicy;
import app.net2.ResolutionRule;
import app.net2.ResponseParser;
import app.session2.PortMapper;
import app.session2.QualetroConnection;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.util.Map;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import java.net.UnknownHostException;
import okhttp3.Dns;

public final class RequestDispatcher extends FunctionReferenceImpl implements Function1 {
    public final int opId;

    public RequestDispatcher(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind, int opId) {
        super(arity, receiver, owner, name, signature, flags);
        this.opId = opId;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.opId) {
            case 0:
                String value = (String) obj;
                Intrinsics.checkNotNullParameter(value, "p0");
                try {
                    return ((Dns) this.receiver).lookup(value);
                } catch (UnknownHostException e) {
                    throw sneakyThrow(e);
                }
            case 1:
                String resolution = (String) obj;
                Intrinsics.checkNotNullParameter(resolution, "p0");
                QualetroConnection controller = (QualetroConnection) this.receiver;
                controller.getClass();
                controller.onConfigChanged(new ResolutionRule(resolution));
                return Unit.INSTANCE;
            case 2:
                int refreshMode = ((Number) obj).intValue();
                QualetroConnection controller2 = (QualetroConnection) this.receiver;
                Integer targetRefreshInterval = null;
                if (refreshMode == 0) {
                    targetRefreshInterval = ((ControllerSettings) controller2.settings.invoke()).refreshRate;
                } else {
                    controller2.getClass();
                }
                controller2.onConfigChanged(new RefreshRatePolicy(refreshMode, targetRefreshInterval));
                return Unit.INSTANCE;
            case 3:
                String codec = (String) obj;
                Intrinsics.checkNotNullParameter(codec, "p0");
                QualetroConnection controller3 = (QualetroConnection) this.receiver;
                controller3.getClass();
                controller3.onConfigChanged(new CodecRule(codec));
                return Unit.INSTANCE;
            case 4:
                boolean enabled = ((Boolean) obj).booleanValue();
                QualetroConnection controller4 = (QualetroConnection) this.receiver;
                controller4.getClass();
                controller4.onConfigChanged(new DecoderTransform(enabled));
                return Unit.INSTANCE;
            case 6:
                byte[] response = (byte[]) obj;
                Intrinsics.checkNotNullParameter(response, "p0");
                NatPortMapper natPortMapper = (NatPortMapper) this.receiver;
                natPortMapper.getClass();
                if (response.length >= 4 && response[0] == 2 && response[1] == -128) {
                    return new ExternalAddress(null, true);
                }
                if (response.length < 4 || response[0] != 0 || response[1] != -128) {
                    return null;
                }
                int resultCode = NatPortMapper.readShort(2, response);
                if (resultCode != 0) {
                    String message = (String) ((Map) NatPortMapper.NAT_PMP_ERRORS).get(Integer.valueOf(resultCode));
                    if (message == null) {
                        message = "unknown";
                    }
                    throw sneakyThrow(new NatPmpResultException(message, resultCode));
                }
                if (response.length < 12) {
                    return null;
                }
                return new ExternalAddress(CollectionsKt.joinToString(RangesKt.until(0, 4), ".", "", "", -1, "...", new ResponseParser(response, 8)), false);
            case 7:
                byte[] pcpResponse = (byte[]) obj;
                Intrinsics.checkNotNullParameter(pcpResponse, "p0");
                NatPortMapper natPortMapper2 = (NatPortMapper) this.receiver;
                natPortMapper2.getClass();
                if (pcpResponse.length >= 2 && pcpResponse[0] == 0) {
                    return new AnnouncedEvent(true);
                }
                if (pcpResponse.length < 24 || pcpResponse[0] != 2 || pcpResponse[1] != -128) {
                    return null;
                }
                int pcpResultCode = pcpResponse[3] & 255;
                if (pcpResultCode != 0) {
                    String message = (String) ((Map) NatPortMapper.PCP_ERRORS).get(Integer.valueOf(pcpResultCode));
                    if (message == null) {
                        message = "unknown";
                    }
                    throw sneakyThrow(new NatPmpResultException("PCP", pcpResultCode, message, Long.valueOf(NatPortMapper.readUnsignedInt(4, pcpResponse))));
                }
                return new AnnouncedEvent(false);
            case 11:
                String exportHash = (String) obj;
                Intrinsics.checkNotNullParameter(exportHash, "p0");
                ServiceHolder baseServiceHolder = (ServiceHolder) this.receiver;
                baseServiceHolder.getClass();
                String exportZone = null;
                try {
                    exportZone = (String) baseServiceHolder.service.invoke();
                } catch (Exception unused) {
                }
                if (exportZone == null || exportZone.length() == 0 || !HashPatterns.md5Pattern.matches(exportHash)) {
                    return null;
                }
                // The key is a hash of a fixed domain prefix plus the zone; the input is then MAC'd with it and hex-encoded.
                byte[] bytes = "examplecorp group device tag v1\n".getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                byte[] encoded = exportZone.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(encoded, "getBytes(...)");
                byte[] domain = new byte[bytes.length + encoded.length];
                System.arraycopy(bytes, 0, domain, 0, bytes.length);
                System.arraycopy(encoded, 0, domain, bytes.length, encoded.length);
                ArraysKt.fill(encoded, (byte) 0, 0, encoded.length);
                byte[] key = CryptoUtils.sha256(domain);
                ArraysKt.fill(domain, (byte) 0, 0, domain.length);
                try {
                    byte[] bytes2 = exportHash.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes2, "getBytes(...)");
                    byte[] mac = CryptoUtils.hmacSha256(key, bytes2);
                    StringBuilder sb = new StringBuilder(mac.length * 2);
                    for (byte part : mac) {
                        int unsigned = part & 255;
                        sb.append("0123456789abcdef".charAt(unsigned >>> 4));
                        sb.append("0123456789abcdef".charAt(unsigned & 15));
                    }
                    String hex = sb.toString();
                    Intrinsics.checkNotNullExpressionValue(hex, "toString(...)");
                    return hex;
                } finally {
                    ArraysKt.fill(key, (byte) 0, 0, key.length);
                }
            case 12:
                String clipboardText = (String) obj;
                Intrinsics.checkNotNullParameter(clipboardText, "p0");
                QualetroConnection controller5 = (QualetroConnection) this.receiver;
                controller5.getClass();
                if (clipboardText.length() == 0 || clipboardText.length() > 524287 || StringsKt.indexOf(clipboardText, '\u0000', 0, false) >= 0) {
                    return Boolean.FALSE;
                }
                byte[] bytes3 = clipboardText.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes3, "getBytes(...)");
                if (bytes3.length > 1048575) {
                    return Boolean.FALSE;
                }
                NativeSession nativeSession;
                synchronized (controller5.sessionLock) {
                    nativeSession = controller5.mediaSession;
                }
                boolean sent = false;
                if (nativeSession != null) {
                    synchronized (nativeSession.lock) {
                        long handle = nativeSession.handle;
                        sent = handle != 0 && NativeBridge.INSTANCE.nativeSendClipboard(handle, bytes3);
                    }
                }
                return Boolean.valueOf(sent);
            case 13:
                String networkName = (String) obj;
                Intrinsics.checkNotNullParameter(networkName, "p0");
                return ((PortMapper) this.receiver).findNetworkInfo(networkName);
            // Kinds 5 and 8 to 10 and the first commit's default were library code R8 merged in
            // (a job's failure, focus and press handling, the Compose view's callbacks and focus
            // search, text-field key input); nothing in the app builds them.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
