package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.unit.Dp;
import app.net.AgentState;
import app.net2.PublicGroup;
import java.util.ArrayList;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.text.StringsKt;

/**
 * Item content for a group list. The index selects the PublicGroup and the width sizes its card.
 */
public final class GroupGridItems implements Function4 {
    public final ArrayList groups;

    public final GroupSearchViewModel labelFormatter;

    public final Function1 onGroupClick;

    public final AgentState itemBuilder;

    public GroupGridItems(ArrayList groups, GroupSearchViewModel labelFormatter, Function1 onGroupClick, AgentState itemBuilder) {
        this.groups = groups;
        this.labelFormatter = labelFormatter;
        this.onGroupClick = onGroupClick;
        this.itemBuilder = itemBuilder;
    }

    @Override
    public final Object invoke(Object indexArg, Object widthArg, Object composerArg, Object changedArg) {
        int index = ((Number) indexArg).intValue();
        float width = ((Dp) widthArg).getValue();
        Composer composer = (Composer) composerArg;
        int changedFlags = ((Number) changedArg).intValue();
        int flags;
        // If the caller gave no change information for index, the composer is asked. 4 marks it
        // changed, 2 marks it unchanged.
        if ((changedFlags & 6) == 0) {
            flags = (composer.changed(index) ? 4 : 2) | changedFlags;
        } else {
            flags = changedFlags;
        }
        // Width is checked the same way, with 32 for changed and 16 for unchanged. The card is
        // skipped only when the masked flags equal 146 and the composer is skipping. Otherwise it
        // is rebuilt.
        if ((((changedFlags & 0x30) == 0 ? flags | (composer.changed(width) ? 32 : 16) : flags) & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Pair[] countArgs = new Pair[1];
            Pair[] nameArgs = new Pair[1];
            // index must be within groups, or ArrayList.get throws IndexOutOfBoundsException.
            PublicGroup publicGroup = (PublicGroup) this.groups.get(index);
            String name = publicGroup.name;
            String groupId = publicGroup.groupId;
            nameArgs[0] = new Pair("name", name);
            String joinLabel = GroupTheme.localize("groups.joinNamed", nameArgs, composer);
            String title = publicGroup.name;
            String shortId = StringsKt.take(groupId, 8);
            String modeLabel = ButtonComponents.modeLabel(publicGroup.mode, composer);
            // onlineMembers is widened to Long before it goes into the format arguments.
            Long onlineCount = (long) publicGroup.onlineMembers;
            countArgs[0] = new Pair("count", onlineCount);
            // The subtitle joins three parts with " · ": the truncated id, the mode label, and the
            // online-count text.
            String subtitle = shortId + " \u00b7 " + modeLabel + " \u00b7 " + GroupTheme.localize("groups.onlineCount", countArgs, composer);
            // The tag reuses the same 8-limit truncation of groupId as the subtitle.
            Modifier modifier = TestTagKt.testTag(ComposeCalls.width(Modifier.Companion, width),
                    "lobby-group-".concat(StringsKt.take(groupId, 8)));
            AgentState agentState = this.itemBuilder;
            GroupSearchViewModel groupsViewModel = this.labelFormatter;
            Function1 groupClick = this.onGroupClick;
            ComposableLambda cardContent = ComposableLambdaKt.rememberComposableLambda(1026831858, true, new NetworkScreenContent(groupsViewModel, publicGroup, groupClick, joinLabel, agentState, 1), composer, 54);
            ButtonComponents.deviceCard("group", false, title, CollectionsKt.listOf(subtitle), modifier, null, null, null, null, null, null, cardContent, composer, 0, 0);
        }
        return Unit.INSTANCE;
    }
}
