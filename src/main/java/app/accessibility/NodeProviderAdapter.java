/*
 * Routes Android's AccessibilityNodeProvider callbacks to an InterpolatorSet host, passing each
 * virtual view id and argument through unchanged. Outgoing platform node infos are wrapped in
 * NodeInfoWrapper before the host sees them, and the host's NodeInfoWrapper results are unwrapped
 * back to the raw platform info. A null result from the host becomes a null result for the
 * framework.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import app.background.InterpolatorSet;

import java.util.List;

public final class NodeProviderAdapter extends AccessibilityNodeProvider {
    public final InterpolatorSet host;

    public NodeProviderAdapter(InterpolatorSet host) {
        this.host = host;
    }

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo accessibilityNodeInfo, String extraDataKey, Bundle bundle) {
        this.host.addExtraDataToNodeInfo(virtualViewId, new NodeInfoWrapper(accessibilityNodeInfo), extraDataKey, bundle);
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfoWrapper nodeInfo = this.host.createNodeInfo(virtualViewId);
        // Unwraps only when the host produced a node for this id; otherwise null is returned to
        // the framework.
        if (nodeInfo == null) {
            return null;
        }
        return nodeInfo.info;
    }

    /**
     * Returns the host's boolean unchanged, and the framework reads true as the action being
     * handled.
     */
    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle bundle) {
        return this.host.performNodeAction(virtualViewId, action, bundle);
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // Text search is not passed to the host. getClass only fails if host is null, and the
        // method always returns null.
        this.host.getClass();
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int focus) {
        // The focus type is forwarded unchanged, and the result is unwrapped the same way as in
        // createAccessibilityNodeInfo.
        NodeInfoWrapper focused = this.host.findFocusedNode(focus);
        if (focused == null) {
            return null;
        }
        return focused.info;
    }
}
