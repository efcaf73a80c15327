/*
 * Packs many small deferred actions into one callable. The constructor stores a kind number and a
 * target object, and invoke() switches on the kind, casts the target to the type that branch
 * expects and runs the action. Most branches act on the target for their side effect and return Unit,
 * while others return a value such as a flag, an iterator, a bundle or a response body.
 * SelectionSync installs kind 0 as its sender's listener, and two extra constructors preset kinds
 * 12 and 7. Any throwable raised inside invoke() leaves it unchanged through rethrow.
 */
package app.control;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.connection.UdpNetworkBinding;
import app.core.KeyCodes;
import app.net.CoordinatorClient;
import app.net2.FlowSession;
import app.net2.Frame;
import app.net2.ParserState;
import app.net2.PlacementKey;
import app.net2.PortMapper;
import app.net2.SessionUtilsKt;
import app.net2.TcpLink;
import app.net2.TcpFallbackController;
import app.transfer.PendingRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public final class BackgroundTask implements Function0 {
    /**
     * Chooses the branch of invoke().
     */
    public final int taskKind;
    /**
     * Cast to a different type in each branch, so a target of the wrong type for its kind fails
     * with ClassCastException when invoke() runs, not when the task is built.
     */
    public final Object target;

    public BackgroundTask(int taskKind, Object target) {
        this.taskKind = taskKind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        try {
            Object result = null;
            switch (this.taskKind) {
                case 0: {
                    SnapshotStateList keys = ((SelectionSync) this.target).keys;
                    // Matches are gathered first and removed after the loop, so the list is never
                    // changed while its iterator is still walking it.
                    ArrayList keysToRemove = new ArrayList<>();
                    ListIterator iterator = keys.listIterator();
                    while (true) {
                        ListIterator cursor = iterator;
                        if (!cursor.hasNext()) {
                            break;
                        }
                        Object o2;
                        Object o = o2 = cursor.next();
                        // Only modifier codes go. For held codes [modifier, letter], the letter
                        // stays in keys.
                        if (KeyCodes.isModifier(((Number) o2).intValue())) {
                            keysToRemove.add(o);
                        }
                    }
                    if (!keysToRemove.isEmpty()) {
                        keys.removeAll(keysToRemove);
                    }
                    return Unit.INSTANCE;
                }
                case 1:
                    return ((UdpNetworkBinding) this.target).isCurrent();
                case 2:
                    ((Ref.BooleanRef) this.target).element = true;
                    return Unit.INSTANCE;
                case 3:
                    ((AtomicLong) this.target).compareAndSet(0L, System.nanoTime());
                    return Unit.INSTANCE;
                case 4:
                    return this.target;
                case 5:
                    // True while the request is still outstanding.
                    return !((PendingRequest) this.target).cancelled;
                case 6: {
                    Context context = (Context) this.target;
                    try {
                        // Opens a fixed web page through a VIEW intent. Any throwable from parsing
                        // or starting the activity is kept as a failed result instead of leaving invoke().
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.zerotier.com/"));
                        context.startActivity(intent);
                    } catch (Throwable e) {
                        ResultKt.createFailure(e);
                    }
                    return Unit.INSTANCE;
                }
                case 7:
                    ((Function2) this.target).invoke("coordinator.example", CoordinatorClient.OFFICIAL_PORT);
                    return Unit.INSTANCE;
                case 8:
                    ((SnapshotStateList) this.target).clear();
                    return Unit.INSTANCE;
                case 9: {
                    // true once the last visible item is within four items of the end
                    boolean nearEnd = false;
                    LazyListLayoutInfo layoutInfo = ((LazyListState) this.target).getLayoutInfo();
                    // An empty layout (n of 0) returns false. With n = 20, a last index of 16 or
                    // more gives true and 15 gives false. A null item counts as index 0, which
                    // passes only when n is 4 or less.
                    int n = layoutInfo.getTotalItemsCount();
                    if (n > 0) {
                        LazyListItemInfo lastItem = (LazyListItemInfo) CollectionsKt.lastOrNull(layoutInfo.getVisibleItemsInfo());
                        if ((lastItem != null ? lastItem.getIndex() : 0) >= n - 4) {
                            nearEnd = true;
                        }
                    }
                    return nearEnd;
                }
                case 11: {
                    ParserState editor = (ParserState) this.target;
                    PlacementKey selected = editor.session;
                    Frame frame = editor.resource;
                    // With nothing selected, the editor is left untouched and its listener is not
                    // called.
                    if (selected != null && frame != null) {
                        // The selected control goes back to its place in the default layout before
                        // the drag is cleared and the editor refreshed, so refresh and the listener
                        // both see the reset placement.
                        Map settings = new LinkedHashMap(editor.settings);
                        settings.put(selected, SessionUtilsKt.createPlacement(SessionUtilsKt.findControl(null, selected, frame), frame));
                        editor.settings = settings;
                        editor.window = null;
                        editor.refresh();
                        ViewAction onChange = editor.transport;
                        if (onChange != null) {
                            onChange.invoke();
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 12: {
                    // reads the body of an uncompressed 200 response, if it is at most 64 KiB
                    int readable = 0;
                    Response response = ((Call) this.target).execute();
                    try {
                        // A body is read only for status 200 with no Content-Encoding header or
                        // the value identity. Any other response yields null.
                        if (response.code() == 200) {
                            String encoding = response.header("Content-Encoding");
                            if (encoding == null || encoding.equalsIgnoreCase("identity")) {
                                readable = 1;
                            }
                        }
                        if (readable != 0) {
                            ResponseBody body = response.body();
                            // A declared length over 65536 is rejected without reading a byte.
                            if (body != null && body.contentLength() <= 65536L) {
                                BufferedSource source = body.source();
                                Buffer buffer = new Buffer();
                                long size;
                                // Reads into the buffer until it holds 65537 bytes or the source
                                // ends. Reading one byte past the limit is how an oversized body
                                // of unknown length is caught. A 70000-byte body stops at 65537
                                // bytes and yields null, while a 1000-byte body reads to the end
                                // and is returned whole.
                                do {
                                    size = buffer.size();
                                } while (size < 65537L && source.read(buffer, 65537L - size) != -1L);
                                long total = buffer.size();
                                if (total <= 65536L) {
                                    result = buffer.readByteArray(total);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // On failure, the response is closed with the throwable attached and the
                        // same throwable propagates. The close below runs only on the normal
                        // path.
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(response, e);
                        }
                    }
                    response.close();
                    return result;
                }
                case 13:
                    ((PortMapper) this.target).releaseMapping();
                    return Unit.INSTANCE;
                case 14:
                    return ((TcpLink) this.target).bytesQueued.get();
                case 15: {
                    FlowSession session = (FlowSession) this.target;
                    // The flag and pending timer are reset before sendAck, so sendAck starts from a
                    // state with nothing scheduled.
                    session.timerArmed = false;
                    session.pendingTimer = null;
                    session.sendAck();
                    return Unit.INSTANCE;
                }
                case 16:
                    ((TcpFallbackController) this.target).logMessage("a datagram from another socket on this device was ignored");
                    return Unit.INSTANCE;
                case 18:
                    return ((Iterable) this.target).iterator();
                case 19:
                    // The port mapper's status changed: the session-facing mapper passes it on.
                    ((app.session2.PortMapper) this.target).notifyChanged();
                    return Unit.INSTANCE;
                // Kind 10 called b() on a session2.o0_2, a type that stands in neither build; kinds
                // 17 and 20 to 22 and the first commit's 19 were Compose and savedstate internals R8
                // merged in (the recomposer's frame awaiter, saveable holders, a snapshot observer,
                // the Recreator). Nothing builds them.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } catch (Throwable th) {
            // rethrow throws th itself, so callers see the original exception, checked or not.
            throw rethrow(th);
        }
    }

    /**
     * Builds the kind-12 task that reads a response body from call.
     */
    public BackgroundTask(Call call, Object fetcher) {
        this.taskKind = 12;
        this.target = call;
    }

    /**
     * Builds the kind-7 task for connect.
     */
    public BackgroundTask(Function2 connect, String str, String str2, MutableState firstState, MutableState secondState, MutableState thirdState) {
        this.taskKind = 7;
        this.target = connect;
    }

    /**
     * The unchecked cast lets a checked throwable leave invoke() without a throws clause. The declared
     * RuntimeException return only lets callers write throw rethrow(th), since the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
