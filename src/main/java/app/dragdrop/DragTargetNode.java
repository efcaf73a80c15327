/*
 * A drag-and-drop node that passes drag events along a chain of other DragTargetNode objects
 * through two links. prevSibling acts as the node currently under the drag. dispatchLocation
 * hit-tests it against the drag position and searches the descendants when it no longer matches.
 * On a change it sends enter, location and exit notices and stores the new match back into
 * prevSibling. nextSibling takes the notices when there is no match, and dispatchExited clears
 * prevSibling so the next location search starts fresh.
 */
package app.dragdrop;

import callbacks.DescendantVisitor;

import event.DragEventInfo;

import kotlin.jvm.internal.Ref;

import layout.ComposeComponents;

import modifier.BaseNode;

import node.ModifierNode;
import node.TraversalNode;
import node.TraversalUtils;

import app.ui.AppUiKt;

import java.util.Objects;

public final class DragTargetNode extends BaseNode implements ModifierNode, TraversalNode {
    public DragTargetNode prevSibling;
    public DragTargetNode nextSibling;
    public long timestamp;

    /**
     * Unlinks both neighbours, so this node stops forwarding events to them.
     */
    @Override
    public final void detachNodes() {
        this.nextSibling = null;
        this.prevSibling = null;
    }

    /**
     * Forwards the drop to prevSibling when it is set, else to nextSibling, and returns that
     * node's result; with neither link set it returns false.
     */
    public final boolean dispatchDrop(final DragEventInfo dragEventInfo) {
        final DragTargetNode prev = this.prevSibling;
        if (prev != null) {
            return prev.dispatchDrop(dragEventInfo);
        }
        DragTargetNode next = this.nextSibling;
        return next != null ? next.dispatchDrop(dragEventInfo) : false;
    }

    /**
     * Prefers nextSibling and falls back to prevSibling only when nextSibling is null, so at most
     * one link gets the notice.
     */
    public final void dispatchEntered(final DragEventInfo dragEventInfo) {
        final DragTargetNode next = this.nextSibling;
        if (next == null) {
            DragTargetNode prev = this.prevSibling;
            if (prev != null) {
                prev.dispatchEntered(dragEventInfo);
            }
        } else {
            next.dispatchEntered(dragEventInfo);
        }
    }

    /**
     * Unlike enter, both links are notified. prevSibling is then cleared, so a later location
     * event treats the current match as new.
     */
    public final void dispatchExited(final DragEventInfo dragEventInfo) {
        final DragTargetNode next = this.nextSibling;
        if (next != null) {
            next.dispatchExited(dragEventInfo);
        }
        final DragTargetNode prev = this.prevSibling;
        if (prev != null) {
            prev.dispatchExited(dragEventInfo);
        }
        this.prevSibling = null;
    }

    public final void dispatchLocation(final DragEventInfo dragEventInfo) {
        final DragTargetNode prev = this.prevSibling;
        DragTargetNode target;
        // Keep the last target while it is still under the drag position, else search the descendants.
        if (prev != null && ComposeComponents.hitTest(prev, AppUiKt.dragPositionPacked(dragEventInfo))) {
            target = prev;
        } else {
            // A detached node does not search its descendants, so the drag counts as over no
            // target.
            if (!node.attached) {
                target = null;
            } else {
                final Ref.ObjectRef objectRef = new Ref.ObjectRef();
                TraversalUtils.traverseDescendants(this, new DescendantVisitor(objectRef, this, dragEventInfo, 12));
                target = (DragTargetNode) objectRef.element;
            }
        }
        // Five cases follow. A new target with none before gets enter and location while
        // nextSibling gets exit. Losing the target moves enter and location to nextSibling and
        // exits the old target. Switching targets enters the new one and exits the old one. The
        // same target only gets a location update. With no target on either side, nextSibling gets
        // the location.
        if (target != null && prev == null) {
            target.dispatchEntered(dragEventInfo);
            target.dispatchLocation(dragEventInfo);
            final DragTargetNode next = this.nextSibling;
            if (next != null) {
                next.dispatchExited(dragEventInfo);
            }
        } else if (target == null && prev != null) {
            final DragTargetNode next = this.nextSibling;
            if (next != null) {
                next.dispatchEntered(dragEventInfo);
                next.dispatchLocation(dragEventInfo);
            }
            prev.dispatchExited(dragEventInfo);
        } else if (!Objects.equals(target, prev)) {
            if (target != null) {
                target.dispatchEntered(dragEventInfo);
                target.dispatchLocation(dragEventInfo);
            }
            if (prev != null) {
                prev.dispatchExited(dragEventInfo);
            }
        } else if (target != null) {
            target.dispatchLocation(dragEventInfo);
        } else {
            final DragTargetNode next = this.nextSibling;
            if (next != null) {
                next.dispatchLocation(dragEventInfo);
            }
        }
        // Storing the match here lets the next call keep it through the hit test at the top,
        // without another descendant search.
        this.prevSibling = target;
    }

    public final void dispatchStarted(final DragEventInfo dragEventInfo) {
        final DragTargetNode next = this.nextSibling;
        if (next == null) {
            DragTargetNode prev = this.prevSibling;
            if (prev != null) {
                prev.dispatchStarted(dragEventInfo);
            }
        } else {
            next.dispatchStarted(dragEventInfo);
        }
    }

    @Override
    public final Object getTraversalKey() {
        return DragTraversalKey.INSTANCE;
    }

    @Override
    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
