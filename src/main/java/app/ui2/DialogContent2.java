/*
 * Renders a dialog in Jetpack Compose, with variant choosing between two layers. Any variant other
 * than 0 draws a full-size backdrop box, padded for safe drawing, the IME and 12 more units, that
 * centers a bordered Surface card; the card's content is a new instance built from the same
 * captured values with variant 0. Variant 0 stacks a header row, a divider, a compact-only status
 * block, a weighted body column hosting $content, a second divider and an end-aligned footer row
 * hosting $buttons. Every layout node follows the same sequence: start, create or reuse, set
 * measure policy, locals, key hash and modifier, emit children, then endNode.
 */
package app.ui2;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;



import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;

public final class DialogContent2 implements Function2 {
    public final String $title;
    /**
     * When true, gives 24-unit header, body and footer paddings, a 26 sp bold title, a 16-radius
     * card and enables the status block; when false, smaller paddings, an 18 sp title and
     * Palette.panelShape.
     */
    public final boolean $compact;
    public final String $description;
    /**
     * Read only in compact mode, where it is passed to ButtonComponents.ErrorText whenever it or
     * $statusText is non-null.
     */
    public final String $message;
    public final ComposableLambda $buttons;
    public final ComposableLambda $content;
    /**
     * Only when true is the close box emitted; its click invokes $onDismiss.
     */
    public final boolean $dismissible;
    public final String $statusText;
    public final Function0 $onDismiss;
    /**
     * 0 selects the card contents; every other value selects the backdrop and card.
     */
    public final int variant;

    public DialogContent2(
        boolean compact,
        String message,
        String statusText,
        ComposableLambda content,
        boolean dismissible,
        Function0 onDismiss,
        String title,
        String description,
        ComposableLambda buttons,
        int variant) {
        this.variant = variant;
        this.$compact = compact;
        this.$message = message;
        this.$statusText = statusText;
        this.$content = content;
        this.$dismissible = dismissible;
        this.$onDismiss = onDismiss;
        this.$title = title;
        this.$description = description;
        this.$buttons = buttons;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.variant;
        Unit unit = Unit.INSTANCE;
        Modifier.Companion modifierCompanion = Modifier.Companion;
        switch (kind) {
            case 0: {
               // Dialog body: header with title and close button, optional status, content column and button row
               Composer composer = (Composer) p1;
               int changed = ((Number) p2).intValue();
               // The same value is passed as the flags argument to both the content slot and the
               // buttons slot.
               Integer slotFlags = 6;
               // When the low two bits of changed equal 2 and the composer allows skipping, the
               // previous output is kept and nothing below runs.
               if ((changed & 3) == 2 && composer.getSkipping()) {
                   composer.skipToGroupEnd();
               } else {
                   Arrangement.Vertical topArrangement = Arrangement.INSTANCE.getTop();
                   Alignment.Horizontal startAlignment = Alignment.Companion.getStart();
                   // Root column: children stack from the top and align to the start edge, in the
                   // order they are emitted below.
                   MeasurePolicy rootPolicy = ColumnKt.columnMeasurePolicy(topArrangement, startAlignment, composer, 0);
                   // Key hash for this node, compared against the remembered value before it is
                   // written.
                   int rootHash = Long.hashCode(composer.getCompositeKeyHashCode());
                   CompositionLocalMap rootLocals = composer.getCurrentCompositionLocalMap();
                   Modifier rootModifier = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
                                      Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                   // Emit the layout node: create it while inserting, otherwise reuse the existing one
                   composer.startReusableNode();
                   if (composer.getInserting()) {
                       composer.createNode(nodeFactory);
                   } else {
                       composer.useNode();
                   }
                   Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                   ComposeCalls.set(composer, rootPolicy, setPolicy);
                   Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                   ComposeCalls.set(composer, rootLocals, setLocals);
                   Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                   // The hash setter runs only on first insertion or when the remembered hash
                   // differs, so a recomposition with an unchanged key does no write; the
                   // remembered value is updated first so the next comparison sees the new hash.
                   if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rootHash)) {
                       composer.updateRememberedValue(rootHash); composer.apply(rootHash, setHash);
                   }
                   Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                   ComposeCalls.set(composer, rootModifier, setModifier);
                   Modifier fullWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                   boolean compact = this.$compact;
                   float smallSpacing = 8;
                   // Header padding traced: compact gives 24, 24, 8 and 24; otherwise 20, 18, 8
                   // and 14, in the argument order ComposeCalls.padding takes.
                   Modifier headerModifier = ComposeCalls.padding(fullWidth, compact ? (float) 24 : 20,
                           compact ? (float) 24 : 18, smallSpacing, compact ? (float) 24 : 14);
                   // The row aligns its children to the top, so the close box lines up with the
                   // top of the title column however tall that column grows.
                   Alignment.Vertical centerVertically = Alignment.Companion.getTop();
                   MeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                   int headerHash = Long.hashCode(composer.getCompositeKeyHashCode());
                   CompositionLocalMap headerLocals = composer.getCurrentCompositionLocalMap();
                   Modifier headerNodeModifier = ComposedModifierKt.materializeModifier(composer, headerModifier);
                   // Header row node, same emit sequence as the root; its children are the title
                   // column and the optional close box.
                   composer.startReusableNode();
                   if (composer.getInserting()) {
                       composer.createNode(nodeFactory);
                   } else {
                       composer.useNode();
                   }
                   ComposeCalls.set(composer, headerPolicy, setPolicy);
                   ComposeCalls.set(composer, headerLocals, setLocals);
                   if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), headerHash)) {
                       composer.updateRememberedValue(headerHash); composer.apply(headerHash, setHash);
                   }
                   ComposeCalls.set(composer, headerNodeModifier, setModifier);
                   RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
                   // Weight 1 with fill true gives the title column all the width the close box
                   // leaves, which pushes the close box to the row's end.
                   Modifier titleColumnModifier = rowScope.weight(modifierCompanion, 1.0F, true);
                   MeasurePolicy titleColumnPolicy = ColumnKt.columnMeasurePolicy(topArrangement, startAlignment, composer, 0);
                   int titleHash = Long.hashCode(composer.getCompositeKeyHashCode());
                   CompositionLocalMap titleLocals = composer.getCurrentCompositionLocalMap();
                   Modifier titleNodeModifier = ComposedModifierKt.materializeModifier(composer, titleColumnModifier);
                   // Title column node: the title text, then the optional description, stacked
                   // from the top.
                   composer.startReusableNode();
                   if (composer.getInserting()) {
                       composer.createNode(nodeFactory);
                   } else {
                       composer.useNode();
                   }
                   ComposeCalls.set(composer, titleColumnPolicy, setPolicy);
                   ComposeCalls.set(composer, titleLocals, setLocals);
                   if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), titleHash)) {
                       composer.updateRememberedValue(titleHash); composer.apply(titleHash, setHash);
                   }
                   ComposeCalls.set(composer, titleNodeModifier, setModifier);
                   TextStyle titleStyle = null;
                   // Compact gives 26 sp and bold; otherwise 18 sp with a null weight, so no
                   // explicit weight is set.
                   long titleSize = compact ? TextUnitKt.getSp(26) : TextUnitKt.getSp(18);
                   FontWeight titleWeight = compact ? FontWeight.Companion.getBold() : null;
                   // The test tag lets UI tests locate the title.
                   Modifier titleModifier = TestTagKt.testTag(modifierCompanion, "dialog-title");
                   ComposeCalls.Text(this.$title, titleModifier, 0L, titleSize, titleWeight, null, 0L, null, 0L, 0, false, 0, 0,
                           titleStyle, composer, 48, 0, 65492);
                   // Replace group around the optional description, so showing or hiding it keeps
                   // the slots of later siblings aligned.
                   composer.startReplaceGroup(-1553876140);
                   String description = this.$description;
                   // A null or empty description emits neither the 6-unit spacer nor the 13 sp
                   // text in the secondary color.
                   if (description != null && description.length() != 0) {
                       SpacerKt.Spacer(ComposeCalls.height(modifierCompanion, 6), composer, 0);
                       long descriptionSize = TextUnitKt.getSp(13);
                       ComposeCalls.Text(description, null, Palette.textSecondary, descriptionSize, null, null, 0L, null,
                               TextUnitKt.getSp(19), 0, false, 0, 0, null, composer, 3072, 6, 130034);
                   }
                   composer.endReplaceGroup();
                   // Closes the title column; the close box that follows is a sibling inside the
                   // header row.
                   composer.endNode();
                   composer.startReplaceGroup(-11362117);
                   if (this.$dismissible) {
                       // A 40-size clickable box tagged dialog-close, whose click calls
                       // $onDismiss.
                       Modifier closeModifier = TestTagKt.testTag(ComposeCalls.clickable(
                               ComposeCalls.size(modifierCompanion, 40), false, null,
                               Integer.valueOf(0), this.$onDismiss, 3), "dialog-close");
                       // The box centers its single child, the close glyph.
                       MeasurePolicy closePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                       int closeHash = Long.hashCode(composer.getCompositeKeyHashCode());
                       CompositionLocalMap closeLocals = composer.getCurrentCompositionLocalMap();
                       Modifier closeNodeModifier = ComposedModifierKt.materializeModifier(composer, closeModifier);
                       composer.startReusableNode();
                       if (composer.getInserting()) {
                           composer.createNode(nodeFactory);
                       } else {
                           composer.useNode();
                       }
                       ComposeCalls.set(composer, closePolicy, setPolicy);
                       ComposeCalls.set(composer, closeLocals, setLocals);
                       if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), closeHash)) {
                           composer.updateRememberedValue(closeHash); composer.apply(closeHash, setHash);
                       }
                       ComposeCalls.set(composer, closeNodeModifier, setModifier);
                       long closeSize = TextUnitKt.getSp(26);
                       // The glyph is drawn at 26 sp in the secondary text color.
                       ComposeCalls.Text("\u00d7", null, Palette.textSecondary, closeSize, null, null, 0L, null, 0L, 0, false,
                               0, 0, null, composer, 3078, 0, 131058);
                       composer.endNode();
                   }
                   composer.endReplaceGroup();
                   // Closes the header row.
                   composer.endNode();
                   long dividerColor = Palette.divider;
                   // Divider below the header, in Palette.divider; the same color is reused for
                   // the second divider.
                   ButtonComponents.Divider(dividerColor, composer, 0, 0);
                   composer.startReplaceGroup(1650845604);
                   // The status block appears only in compact mode and only when message or
                   // statusText is non-null; for example, compact with message null and statusText
                   // set still emits it, and ErrorText then receives null.
                   if (compact) {
                       String message = this.$message;
                       String statusText = this.$statusText;
                       if (message != null || statusText != null) {
                           Modifier statusModifier = ComposeCalls.padding(
                                   SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 24, 12);
                           // Status children are spaced 8 apart.
                           MeasurePolicy statusPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(smallSpacing), startAlignment, composer, 6);
                           int statusHash = Long.hashCode(composer.getCompositeKeyHashCode());
                           CompositionLocalMap statusLocals = composer.getCurrentCompositionLocalMap();
                           Modifier statusNodeModifier = ComposedModifierKt.materializeModifier(composer, statusModifier);
                           // Status column node, emitted inside the root column right after the
                           // first divider.
                           composer.startReusableNode();
                           if (composer.getInserting()) {
                               composer.createNode(nodeFactory);
                           } else {
                               composer.useNode();
                           }
                           ComposeCalls.set(composer, statusPolicy, setPolicy);
                           ComposeCalls.set(composer, statusLocals, setLocals);
                           if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), statusHash)) {
                               composer.updateRememberedValue(statusHash); composer.apply(statusHash, setHash);
                           }
                           ComposeCalls.set(composer, statusNodeModifier, setModifier);
                           ButtonComponents.ErrorText(message, composer, 0);
                           composer.startReplaceGroup(1371129837);
                           // The status line is emitted only when statusText is non-null: 14 sp,
                           // secondary color, tagged group-operation-status.
                           if (statusText != null) {
                               long statusColor = Palette.textSecondary;
                               long statusSize = TextUnitKt.getSp(14);
                               ComposeCalls.Text(statusText, TestTagKt.testTag(modifierCompanion,
                                       "group-operation-status"), statusColor, statusSize, null, null, 0L, null, 0L, 0,
                                       false, 0, 0, null, composer, 3120, 0, 131056);
                           }
                           composer.endReplaceGroup();
                           composer.endNode();
                       }
                   }
                   composer.endReplaceGroup();
                   ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
                   // The body column takes weight 1 without fill, so it claims the height left
                   // after the header, status block, dividers and footer but may measure smaller;
                   // its padding is 24 and 24 when compact, else 20 and 16.
                   Modifier bodyModifier = ComposeCalls.padding(SizeKt.fillMaxWidth(
                           columnScope.weight(modifierCompanion, 1.0F, false), 1.0F), compact ? (float) 24 : 20,
                           compact ? (float) 24 : 16);
                   float bodySpacing = 12;
                   // Children of the content slot are spaced 12 apart.
                   MeasurePolicy bodyPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(bodySpacing), startAlignment, composer, 6);
                   int bodyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                   CompositionLocalMap bodyLocals = composer.getCurrentCompositionLocalMap();
                   Modifier bodyNodeModifier = ComposedModifierKt.materializeModifier(composer, bodyModifier);
                   // Body column node, wrapping whatever $content emits.
                   composer.startReusableNode();
                   if (composer.getInserting()) {
                       composer.createNode(nodeFactory);
                   } else {
                       composer.useNode();
                   }
                   ComposeCalls.set(composer, bodyPolicy, setPolicy);
                   ComposeCalls.set(composer, bodyLocals, setLocals);
                   if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), bodyHash)) {
                       composer.updateRememberedValue(bodyHash); composer.apply(bodyHash, setHash);
                   }
                   ComposeCalls.set(composer, bodyNodeModifier, setModifier);
                   // The content lambda receives ColumnScopeInstance, so it can use column-only
                   // modifiers such as weight.
                   this.$content.invoke(columnScope, composer, slotFlags);
                   composer.endNode();
                   // The second divider separates the body from the footer.
                   ButtonComponents.Divider(dividerColor, composer, 0, 0);
                   Modifier footerModifier = ComposeCalls.padding(
                           SizeKt.fillMaxWidth(modifierCompanion, 1.0F), compact ? (float) 24 : 16,
                           compact ? 24 : bodySpacing);
                   Alignment.Horizontal endAlignment = Alignment.Companion.getEnd();
                   // Buttons are packed toward the end with 10 between them and are centered
                   // vertically.
                   MeasurePolicy footerPolicy = RowKt.rowMeasurePolicy(ComposeCalls.spacedBy(10, endAlignment), Alignment.Companion.getCenterVertically(), composer, 54);
                   int footerHash = Long.hashCode(composer.getCompositeKeyHashCode());
                   CompositionLocalMap footerLocals = composer.getCurrentCompositionLocalMap();
                   Modifier footerNodeModifier = ComposedModifierKt.materializeModifier(composer, footerModifier);
                   // Footer row node, wrapping whatever $buttons emits.
                   composer.startReusableNode();
                   if (composer.getInserting()) {
                       composer.createNode(nodeFactory);
                   } else {
                       composer.useNode();
                   }
                   ComposeCalls.set(composer, footerPolicy, setPolicy);
                   ComposeCalls.set(composer, footerLocals, setLocals);
                   if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), footerHash)) {
                       composer.updateRememberedValue(footerHash); composer.apply(footerHash, setHash);
                   }
                   ComposeCalls.set(composer, footerNodeModifier, setModifier);
                   composer.startReplaceGroup(1289367794);
                   composer.endReplaceGroup();
                   // The buttons lambda receives RowScopeInstance, matching the row it is emitted
                   // into.
                   this.$buttons.invoke(rowScope, composer, slotFlags);
                   // Closes the footer row, then the root column; each endNode must match one
                   // startReusableNode above, or later nodes attach to the wrong parent.
                   composer.endNode();
                   composer.endNode();
               }
               return unit;
           }
           default: {
               // Backdrop box holding the dialog card, whose content is variant 0 of this class
               Composer composer = (Composer) p1;
               // Same skip check as variant 0: with unchanged input and skipping allowed, the
               // previous backdrop stays in place.
               if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                   composer.skipToGroupEnd();
               } else {
                   Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
                   // Safe-drawing insets are applied first, then IME insets, then 12 more units,
                   // so the card keeps a margin clear of the system bars and the on-screen
                   // keyboard.
                   Modifier backdropModifier = ComposeCalls.padding(WindowInsetsPadding_androidKt.imePadding(
                           WindowInsetsPadding_androidKt.safeDrawingPadding(fillMaxSize)), 12);
                   // The backdrop box centers the card in the padded area.
                   MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                   int boxHash = Long.hashCode(composer.getCompositeKeyHashCode());
                   CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                   Modifier boxNodeModifier = ComposedModifierKt.materializeModifier(composer, backdropModifier);
                                      Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                   composer.startReusableNode();
                   if (composer.getInserting()) {
                       composer.createNode(nodeFactory);
                   } else {
                       composer.useNode();
                   }
                   ComposeCalls.set(composer, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                   ComposeCalls.set(composer, boxLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                   Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                   if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxHash)) {
                       composer.updateRememberedValue(boxHash); composer.apply(boxHash, setHash);
                   }
                   ComposeCalls.set(composer, boxNodeModifier, ComposeUiNode.Companion.getSetModifier());
                   // Card width passes through ComposeCalls.widthIn with 720 before fillMaxWidth.
                   Modifier cardModifier = SizeKt.fillMaxWidth(
                           ComposeCalls.widthIn(modifierCompanion, 720), 1.0F);
                   long surfaceColor = Palette.surface;
                   boolean compact = this.$compact;
                   // Compact uses a 16-radius rounded shape; otherwise Palette.panelShape.
                   Shape shape = compact ? ComposeCalls.RoundedCornerShape(16) : Palette.panelShape;
                   long borderColor = Palette.border;
                   ComposeCalls.Surface(cardModifier, shape, surfaceColor, 1, borderColor,
                           (Function2) ComposableLambdaKt.rememberComposableLambda(326597281, true, new DialogContent2(compact, this.$message, this.$statusText, this.$content,
                                   this.$dismissible, this.$onDismiss, this.$title, this.$description, this.$buttons, 0),
                                   composer, 0),
                           composer, 0);
                   // Closes the backdrop box.
                   composer.endNode();
               }
               return unit;
           }
        }
    }
}
