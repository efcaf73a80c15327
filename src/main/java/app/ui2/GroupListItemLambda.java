/*
 * Row body for an indexed list of group bans: for index i it draws items[i] with GroupBanItem,
 * passing groupStatus, isOwner and onSelect, followed by a Divider in the Pressed colour.
 */
package app.ui2;

import app.common.Refresher;
import app.session.GroupBan;
import app.session.OptionState;
import java.util.ArrayList;

public final class GroupListItemLambda extends v4.k_2 implements u4.g_2 {
    public final ArrayList items;
    public final OptionState groupStatus;
    public final boolean isOwner;
    public final u4.c_2 onSelect;

    public GroupListItemLambda(ArrayList gList, OptionState optionState, boolean ownedBy, u4.c_2 actionCallback) {
        super(4);
        this.items = gList;
        this.groupStatus = optionState;
        this.isOwner = ownedBy;
        this.onSelect = actionCallback;
    }

    @Override
    public final Object l(Object obj, Object index, Object composer, Object changed) {
        u.c_2 item = (u.c_2) obj;
        int i = ((Number) index).intValue();
        j0.q_2 composer2 = (j0.q_2) composer;
        int changed2 = ((Number) changed).intValue();
        // Empty change bits are filled from the composer: 4 or 2 for item, 32 or 16 for the index.
        // Example: changed 0 with g true and e false gives 20, and 20 & 147 = 16, not 146, so the
        // row is drawn.
        if ((changed2 & 6) == 0) {
            changed2 |= (composer2.g(item) ? 4 : 2);
        }
        if ((changed2 & 48) == 0) {
            changed2 |= (composer2.e(i) ? 32 : 16);
        }
        if (composer2.R(changed2 & 1, (changed2 & 147) != 146)) {
            // i must be below items.size(), or ArrayList.get throws.
            GroupBan g = (GroupBan) this.items.get(i);
            composer2.Z(-1504397651);
            Refresher.GroupBanItem(g, this.groupStatus, this.isOwner, this.onSelect, composer2, 0);
            ComponentsKt.Divider(AppColors.Pressed, composer2, 0, 0);
            composer2.q(false);
        } else {
            composer2.U();
        }
        return h4.m_2.a;
    }
}
