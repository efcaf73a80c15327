/*
 * Receives Android drag events for a view and routes them through a tree of DragTargetNode objects
 * rooted at rootNode. A drag start runs DragEnterVisitor over the root and its descendants to
 * decide acceptance, then notifies every node in targets. Enter, exit and location events go to
 * the root's dispatch methods, and a drop returns the root's dispatchDrop result. A drag end runs
 * DragEndVisitor over the tree and then empties targets.
 */
package app.dragdrop;

import android.view.DragEvent;
import android.view.View;

import actions.DragEndVisitor;

import androidx.compose.ui.draganddrop.AndroidDragAndDropManager$modifier$1;

import collection.TargetIterator;
import collection.TargetSet;

import event.DragEventInfo;

import kotlin.jvm.internal.Ref;

import node.TraversalResult;
import node.TraversalUtils;

import visitor.DragEnterVisitor;

public final class DragAndDropListener implements View.OnDragListener, DragAndDropHost {
    public final DragTargetNode rootNode;
    public final TargetSet targets;
    public final AndroidDragAndDropManager$modifier$1 dragModifier;

    public DragAndDropListener() {
        DragTargetNode node = new DragTargetNode();
        node.timestamp = 0L;
        this.rootNode = node;
        this.targets = new TargetSet();
        this.dragModifier = new AndroidDragAndDropManager$modifier$1(this);
    }

    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        TraversalResult continueTraversal = TraversalResult.ContinueTraversal;
        DragEventInfo dragEventInfo = new DragEventInfo(17, dragEvent);
        int action = dragEvent.getAction();
        TargetSet targetSet = this.targets;
        DragTargetNode root = this.rootNode;
        // Action 1 is DragEvent.ACTION_DRAG_STARTED. The visitor sets booleanRef when some node
        // accepts the drag, and descendants are visited only when the root's own visit returns
        // ContinueTraversal.
        if (action == 1) {
            Ref.BooleanRef booleanRef = new Ref.BooleanRef();
            DragEnterVisitor dragEnterVisitor = new DragEnterVisitor(dragEventInfo, root, booleanRef);
            if (dragEnterVisitor.invoke(root) == continueTraversal) {
                TraversalUtils.traverseDescendants(root, dragEnterVisitor);
            }
            boolean accepted = booleanRef.element;
            TargetIterator iterator = new TargetIterator(targetSet);
            while (iterator.hasNext()) {
                ((DragTargetNode) iterator.next()).dispatchStarted(dragEventInfo);
            }
            return accepted;
        }
        // The remaining actions are 3 drop, 4 ended, 5 entered, 6 exited and 2 location; ended,
        // entered, exited, location and unknown actions all return false.
        if (action != 3) {
            if (action != 4) {
                if (action == 5) {
                    root.dispatchEntered(dragEventInfo);
                    return false;
                }
                if (action == 6) {
                    root.dispatchExited(dragEventInfo);
                    return false;
                }
                if (action != 2) {
                    return false;
                }
                root.dispatchLocation(dragEventInfo);
                return false;
            }
            DragEndVisitor dragEndVisitor = new DragEndVisitor(3, dragEventInfo);
            if (dragEndVisitor.invoke(root) == continueTraversal) {
                TraversalUtils.traverseDescendants(root, dragEndVisitor);
            }
            // Emptying targets at drag end keeps this drag's nodes out of the next drag's
            // dispatchStarted loop.
            targetSet.clear();
            return false;
        }
        return root.dispatchDrop(dragEventInfo);
    }
}
