package app.ui2;

import app.composable.ComposableLambda;
import app.composable.ComposableLambdaKt;
import app.compose.Composer;
import app.compose.ui.Modifier2;
import app.compose.ui.ModifierCompanion;
import app.core.IntPair;
import app.core.Unit;
import app.functions.ActionCallback;
import app.functions.Function4;
import app.groups.security.GroupScreensKt;
import app.session.PublicGroup;
import app.signal.AgentState;
import app.text.StringUtils;
import app.units.Size;
import java.util.ArrayList;

/**
 * Item content for a group list. The index selects the PublicGroup and the width sizes its card.
 */
public final class GroupListItems implements Function4 {
    public final ArrayList groups;

    public final GroupsViewModel labelFormatter;

    public final ActionCallback onGroupClick;

    public final AgentState itemBuilder;

    public GroupListItems(ArrayList groups, GroupsViewModel labelFormatter, ActionCallback onGroupClick, AgentState itemBuilder) {
        this.groups = groups;
        this.labelFormatter = labelFormatter;
        this.onGroupClick = onGroupClick;
        this.itemBuilder = itemBuilder;
    }

    @Override
    public final Object invoke(Object indexArg, Object widthArg, Object composerArg, Object changedArg) {
        int index = ((Number) indexArg).intValue();
        float width = ((Size) widthArg).value;
        Composer composer = (Composer) composerArg;
        int changedFlags = ((Number) changedArg).intValue();
        int flags;
        // If the caller gave no change information for index, the composer is asked. 4 marks it
        // changed, 2 marks it unchanged.
        if ((changedFlags & 6) == 0) {
            flags = (composer.changedInt(index) ? 4 : 2) | changedFlags;
        } else {
            flags = changedFlags;
        }
        // Width is checked the same way, with 32 for changed and 16 for unchanged. The card is
        // skipped only when the masked flags equal 146 and the composer is skipping. Otherwise it
        // is rebuilt.
        if ((((changedFlags & 0x30) == 0 ? flags | (composer.changedFloat(width) ? 32 : 16) : flags) & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            IntPair[] countArgs = new IntPair[1];
            IntPair[] nameArgs = new IntPair[1];
            // index must be within groups, or ArrayList.get throws IndexOutOfBoundsException.
            PublicGroup publicGroup = (PublicGroup) this.groups.get(index);
            String name = publicGroup.name;
            String groupId = publicGroup.groupId;
            nameArgs[0] = new IntPair("name", name);
            String joinLabel = AppTheme.getString("groups.joinNamed", nameArgs, composer);
            String title = publicGroup.name;
            String shortId = StringUtils.truncate(groupId, 8);
            String modeLabel = GroupScreensKt.modeLabel(publicGroup.mode, composer);
            // onlineMembers is widened to Long before it goes into the format arguments.
            Long onlineCount = (long) publicGroup.onlineMembers;
            countArgs[0] = new IntPair("count", onlineCount);
            // The subtitle joins three parts with " · ": the truncated id, the mode label, and the
            // online-count text.
            String subtitle = shortId + " \u00b7 " + modeLabel + " \u00b7 " + AppTheme.getString("groups.onlineCount", countArgs, composer);
            // The tag reuses the same 8-limit truncation of groupId as the subtitle.
            Modifier2 modifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.m(ModifierCompanion.INSTANCE, width),
                    "lobby-group-".concat(StringUtils.truncate(groupId, 8)));
            AgentState agentState = this.itemBuilder;
            GroupsViewModel groupsViewModel = this.labelFormatter;
            ActionCallback groupClick = this.onGroupClick;
            ComposableLambda cardContent = ComposableLambdaKt.rememberLambda(1026831858, new ComposeLambdaBlock(groupsViewModel, publicGroup, groupClick, joinLabel, agentState, 1), composer);
            ComponentsKt.DetailCard("group", false, title, subtitle, modifier, null, null, cardContent, composer, 12582966, 96);
        }
        return Unit.INSTANCE;
    }
}
