package app.net;

import android.graphics.Rect;
import android.view.FocusFinder;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;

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
import app.session2.ErrorMapper;
import app.session2.PortMapper;
import app.session2.SessionController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;

import java.util.Map;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import okhttp3.Dns;

public final class RequestDispatcher extends x4.h_2 implements Function1 {
    public final int opId;

    public RequestDispatcher(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind, int opId) {
        super(arity, receiver, owner, name, signature, flags, kind);
        this.opId = opId;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.opId) {
            case 0:
                String value = (String) obj;
                Intrinsics.checkNotNullParameter(value, "p0");
                return ((Dns) this.e).a(value);
            case 1:
                String resolution = (String) obj;
                Intrinsics.checkNotNullParameter(resolution, "p0");
                SessionController controller = (SessionController) this.e;
                controller.getClass();
                controller.onConfigChanged(new ResolutionRule(resolution));
                return Unit.INSTANCE;
            case 2:
                int refreshMode = ((Number) obj).intValue();
                SessionController controller2 = (SessionController) this.e;
                Integer targetRefreshInterval = null;
                if (refreshMode == 0) {
                    targetRefreshInterval = ((ControllerSettings) controller2.settingsState.a()).refreshInterval;
                } else {
                    controller2.getClass();
                }
                controller2.onConfigChanged(new RefreshRatePolicy(refreshMode, targetRefreshInterval));
                return Unit.INSTANCE;
            case 3:
                String codec = (String) obj;
                Intrinsics.checkNotNullParameter(codec, "p0");
                SessionController controller3 = (SessionController) this.e;
                controller3.getClass();
                controller3.onConfigChanged(new CodecRule(codec));
                return Unit.INSTANCE;
            case 4:
                boolean enabled = ((Boolean) obj).booleanValue();
                SessionController controller4 = (SessionController) this.e;
                controller4.getClass();
                controller4.onConfigChanged(new DecoderTransform(enabled));
                return Unit.INSTANCE;
            case 5:
                Throwable error = (Throwable) obj;
                ((h5.g1_2) this.e).l(error);
                return Unit.INSTANCE;
            case 6:
                byte[] response = (byte[]) obj;
                Intrinsics.checkNotNullParameter(response, "p0");
                NatPortMapper natPortMapper = (NatPortMapper) this.e;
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
                return new ExternalAddress(k4.m_2.U0(ErrorMapper.range(0, 4), ".", null, null, new ResponseParser(response, 8), 30), false);
            case 7:
                byte[] pcpResponse = (byte[]) obj;
                Intrinsics.checkNotNullParameter(pcpResponse, "p0");
                NatPortMapper natPortMapper2 = (NatPortMapper) this.e;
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
            case 8:
                boolean focused = ((Boolean) obj).booleanValue();
                n.p_2 node = (n.p_2) this.e;
                j.b0_2 pressInteractions = node.E;
                if (focused) {
                    node.M0();
                } else {
                    if (node.t != null) {
                        // Walks the occupied slots of the map, group by group, using its metadata words.
                        Object[] values = pressInteractions.c;
                        long[] metadata = pressInteractions.a;
                        int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int groupIndex = 0;
                            while (true) {
                                long word = metadata[groupIndex];
                                if (((((~word) << 7) & word) & (-9187201950435737472L)) != -9187201950435737472L) {
                                    int slotCount = 8 - ((~(groupIndex - lastGroup)) >>> 31);
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        if ((word & 255) < 128) {
                                            q.k_2 press = (q.k_2) values[(groupIndex << 3) + slot];
                                            h5.d0_2.t(node.v0(), null, new n.b_2(node, press, null, 0), 3);
                                        }
                                        word >>= 8;
                                    }
                                    if (slotCount != 8) {
                                        break;
                                    }
                                }
                                if (groupIndex == lastGroup) {
                                    break;
                                }
                                groupIndex++;
                            }
                        }
                    }
                    pressInteractions.a();
                }
                return Unit.INSTANCE;
            case 9:
                Function0 callback = (Function0) obj;
                j.f0_2 pendingCallbacks = ((u1.u_2) this.e).x0;
                if (pendingCallbacks.f(callback) < 0) {
                    pendingCallbacks.a(callback);
                }
                return Unit.INSTANCE;
            case 10:
                int direction = ((a1.d_2) obj).a;
                u1.u_2 composeView = (u1.u_2) this.e;
                composeView.getClass();
                boolean moved = false;
                if (direction != 7 && direction != 8) {
                    Number androidDirection = a1.f_2.D(direction);
                    if (androidDirection != null) {
                        int intValue = androidDirection.intValue();
                        Rect rect = null;
                        b1.c_2 focusedRect = composeView.y();
                        if (focusedRect != null) {
                            rect = c1.a0_2.r(focusedRect);
                        }
                        View view = rect == null ? FocusFinder.getInstance().findNextFocus(composeView, composeView.findFocus(), intValue) : FocusFinder.getInstance().findNextFocusFromRect(composeView, rect, intValue);
                        if (view != null) {
                            moved = a1.f_2.z(view, intValue, rect);
                        }
                    } else {
                        throw new IllegalStateException("Invalid focus direction");
                    }
                }
                return Boolean.valueOf(moved);
            case 11:
                String exportHash = (String) obj;
                Intrinsics.checkNotNullParameter(exportHash, "p0");
                ServiceHolder baseServiceHolder = (ServiceHolder) this.e;
                baseServiceHolder.getClass();
                Regex pattern = HashPatterns.sha256Pattern;
                String exportZone = null;
                try {
                    exportZone = (String) baseServiceHolder.service.a();
                } catch (Exception unused) {
                }
                if (exportZone == null || exportZone.length() == 0 || !HashPatterns.md5Pattern.d(exportHash)) {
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
                SessionController controller5 = (SessionController) this.e;
                controller5.getClass();
                if (clipboardText.length() == 0 || clipboardText.length() > 524287 || f5.i_2.y0(clipboardText, '\u0000', 0, 6) >= 0) {
                    return Boolean.FALSE;
                }
                byte[] bytes3 = clipboardText.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes3, "getBytes(...)");
                if (bytes3.length > 1048575) {
                    return Boolean.FALSE;
                }
                NativeSession nativeSession;
                synchronized (controller5.surfaceLock) {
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
                return ((PortMapper) this.e).findNetworkInfo(networkName);
            default:
                KeyEvent keyEvent = ((l1.b_2) obj).a;
                z.w0_2 keyInput = (z.w0_2) this.e;
                d0.e1_2 pendingText = keyInput.f;
                boolean enableImeHints = keyInput.d;
                j2.a_2 command = null;
                if (keyEvent.getAction() == 0 && !Character.isISOControl(keyEvent.getUnicodeChar())) {
                    z.a0_2 deadKeyState = keyInput.i;
                    deadKeyState.getClass();
                    int unicodeChar = keyEvent.getUnicodeChar();
                    Integer num = null;
                    if ((Integer.MIN_VALUE & unicodeChar) != 0) {
                        deadKeyState.a = Integer.valueOf(unicodeChar & Integer.MAX_VALUE);
                    } else {
                        Integer pendingDeadChar = deadKeyState.a;
                        if (pendingDeadChar != null) {
                            deadKeyState.a = null;
                            int deadChar = KeyCharacterMap.getDeadChar(pendingDeadChar.intValue(), unicodeChar);
                            num = Integer.valueOf(deadChar);
                            if (deadChar == 0) {
                                num = null;
                            }
                            if (num == null) {
                                num = Integer.valueOf(unicodeChar);
                            }
                        } else {
                            num = Integer.valueOf(unicodeChar);
                        }
                    }
                    if (num != null) {
                        int codePoint = num.intValue();
                        StringBuilder builder = new StringBuilder();
                        builder.appendCodePoint(codePoint);
                        command = new j2.a_2(builder.toString(), 1);
                    }
                }
                boolean handled = false;
                if (command != null) {
                    if (enableImeHints) {
                        keyInput.a(CollectionsKt.listOf(command));
                        pendingText.a = null;
                        handled = true;
                    }
                } else if (l1.c_2.E(keyEvent) == 2) {
                    z.g0_2 binding = keyInput.j.a(keyEvent);
                    if (binding != null && (!binding.d || enableImeHints)) {
                        Ref.BooleanRef booleanRef = new Ref.BooleanRef();
                        booleanRef.element = true;
                        a1.m_2 actionRunner = new a1.m_2(binding, keyInput, booleanRef, 16);
                        j2.w_2 editorSnapshot = keyInput.c;
                        d0.s0_2 sessionContext = new d0.s0_2(editorSnapshot, keyInput.g, keyInput.a.d(), pendingText);
                        actionRunner.k(sessionContext);
                        if (!e2.m0_2.a(sessionContext.f, editorSnapshot.b) || !Intrinsics.areEqual(sessionContext.g, editorSnapshot.a_3)) {
                            keyInput.k.k(j2.w_2.a(editorSnapshot, sessionContext.g, sessionContext.f, 4));
                        }
                        z.g1_2 composeState = keyInput.h;
                        if (composeState != null) {
                            composeState.e = true;
                        }
                        handled = booleanRef.element;
                    }
                }
                return Boolean.valueOf(handled);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
