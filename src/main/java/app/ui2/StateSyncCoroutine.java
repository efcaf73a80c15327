/*
 * Coroutine step that brings a GroupsViewModel in line with the latest agent state. It keys the
 * view model on the agent id and the enabled flag from toGroupState, and rebuilds its discovery
 * model when that key changes. It then stores the state and runs discovery, refreshes or resets,
 * depending on isActive, the enabled flag and the model's state. e builds a fresh copy via m and
 * runs p on it with Unit.
 */
package app.ui2;

import app.groups.security.GroupSecurityKt;
import app.session.DiscoveryModel;
import app.session.DiscoveryState;
import app.signal.AgentState;

public final class StateSyncCoroutine extends n4.i_2 implements u4.e_2 {
    public final GroupsViewModel viewModel;
    public final AgentState state;
    public final boolean isActive;
    public final AuthResult request;

    public StateSyncCoroutine(GroupsViewModel groupsViewModel, AgentState state, boolean z, AuthResult authResult, l4.c_2 continuation) {
        super(2, continuation);
        this.viewModel = groupsViewModel;
        this.state = state;
        this.isActive = z;
        this.request = authResult;
    }

    @Override
    public final Object p(Object obj) {
        GroupSecurityKt.throwIfFailed(obj);
        // z is true only when the request is a JoinAuthResult.
        boolean z = this.request instanceof JoinAuthResult;
        GroupsViewModel viewModel = this.viewModel;
        AgentState state = this.state;
        String id = state.id;
        boolean enabled = GroupSecurityKt.toGroupState(state.groups).c;
        Boolean b = enabled;
        h4.f_2 key = new h4.f_2(id, b);
        // A new agent or a changed group state starts discovery over
        if (!v4.j_2.a(viewModel.lastKey, key)) {
            // The old state is reset before the new key, generation and model are set, and load
            // runs last, after loading is already true.
            viewModel.reset();
            viewModel.lastKey = key;
            viewModel.generation++;
            viewModel.model = new DiscoveryModel();
            viewModel.loading = true;
            viewModel.load();
        }
        // agentState is updated on every run, whether or not the key changed.
        viewModel.agentState = state;
        if (this.isActive && enabled) {
            // This reads as (z && JOIN) || FIND: a FIND state triggers discovery even for non-join
            // requests, while JOIN also needs z. Example: a request that is not a JoinAuthResult
            // with state JOIN goes to refresh(false, state).
            if (z && viewModel.model.state == DiscoveryState.JOIN || viewModel.model.state == DiscoveryState.FIND) {
                viewModel.discover(state);
            } else {
                viewModel.refresh(false, state);
            }
        } else {
            // When inactive or disabled, the view model is reset even if it was rebuilt just
            // above.
            viewModel.reset();
        }
        return h4.m_2.a;
    }

    @Override
    public final Object e(Object obj, Object value) {
        StateSyncCoroutine coroutine = (StateSyncCoroutine) m((f5.w_2) obj, (l4.c_2) value);
        h4.m_2 unit = h4.m_2.a;
        coroutine.p(unit);
        return unit;
    }

    @Override
    public final l4.c_2 m(Object obj, l4.c_2 continuation) {
        return new StateSyncCoroutine(this.viewModel, this.state, this.isActive, this.request, continuation);
    }
}
