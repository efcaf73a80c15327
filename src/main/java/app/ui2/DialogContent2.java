package app.ui2;

import androidx.compose.foundation.layout.FillElement;

import java.util.WeakHashMap;

/**
 * One class backs two composable lambdas chosen by variant. Variant 0 draws the dialog body. Any
 * other value draws the backdrop and card, which builds a variant-0 instance with the same fields.
 */
public final class DialogContent2 implements u4.e_2 {
    public final String $title;
    public final boolean $compact;
    public final String $description;
    public final String $message;
    public final r0.c_2 $buttons;
    public final r0.c_2 $content;
    public final boolean $dismissible;
    public final String $statusText;
    public final u4.a_2 $onDismiss;
    public final int variant;

    public DialogContent2(
        boolean compact,
        String message,
        String statusText,
        r0.c_2 content,
        boolean dismissible,
        u4.a_2 onDismiss,
        String title,
        String description,
        r0.c_2 buttons,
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

    /**
     * p1 is the composer and p2 the changed flags as a Number. Both branches return the shared
     * unit value.
     */
    @Override
    public final Object e(Object p1, Object p2) {
        int kind = this.variant;
        h4.m_2 unit = h4.m_2.a;
        v0.o_2 modifierCompanion = v0.o_2.a;
        switch (kind) {
            case 0: {
               // Dialog body: header with title and close button, optional status, content column and button row
               j0.q_2 composer = (j0.q_2) p1;
               int changed = ((Number) p2).intValue();
               // The same flag value is passed to both the content slot and the buttons slot.
               Integer slotFlags = 6;
               // When the low two bits of changed equal 2 and D() holds, only U() runs and no node
               // is emitted.
               if ((changed & 3) == 2 && composer.D()) {
                   composer.U();
               } else {
                   s.c_2 topArrangement = s.j_2.c;
                   v0.h_2 startAlignment = v0.c_2.p;
                   s.v_2 rootPolicy = s.u_2.a(topArrangement, startAlignment, composer, 0);
                   int rootHash = j0.b_2.n(composer);
                   j0.l1_2 rootLocals = composer.m();
                   v0.r_2 rootModifier = v0.a_2.c(composer, modifierCompanion);
                   t1.k_2.c.getClass();
                   t1.i_2 nodeFactory = t1.j_2.b;
                   // Emit the layout node: create it while inserting, otherwise reuse the existing one
                   composer.c0();
                   if (composer.R) {
                       composer.l(nodeFactory);
                   } else {
                       composer.m0();
                   }
                   t1.h_2 setPolicy = t1.j_2.f;
                   j0.b_2.v(composer, rootPolicy, setPolicy);
                   t1.h_2 setLocals = t1.j_2.e;
                   j0.b_2.v(composer, rootLocals, setLocals);
                   t1.h_2 setHash = t1.j_2.g;
                   // The hash is written only while inserting or when the stored value differs, so
                   // an unchanged hash costs no write.
                   if (composer.R || !v4.j_2.a(composer.O(), rootHash)) {
                       androidx.lifecycle.n0_2.v(rootHash, composer, rootHash, setHash);
                   }
                   t1.h_2 setModifier = t1.j_2.d;
                   j0.b_2.v(composer, rootModifier, setModifier);
                   v0.r_2 fullWidth = androidx.compose.foundation.layout.c_2.b(modifierCompanion, 1.0F);
                   boolean compact = this.$compact;
                   float smallSpacing = 8;
                   // Four paddings. Compact gives 24, 24, 8, 24 and regular gives 20, 18, 8, 14.
                   // The third is always smallSpacing.
                   v0.r_2 headerModifier = androidx.compose.foundation.layout.a_2.i(fullWidth, compact ? (float) 24 : 20,
                           compact ? (float) 24 : 18, smallSpacing, compact ? (float) 24 : 14);
                   v0.i_2 centerVertically = v0.c_2.m;
                   s.f1_2 headerPolicy = s.d1_2.a(s.j_2.a, centerVertically, composer, 48);
                   int headerHash = j0.b_2.n(composer);
                   j0.l1_2 headerLocals = composer.m();
                   v0.r_2 headerNodeModifier = v0.a_2.c(composer, headerModifier);
                   composer.c0();
                   if (composer.R) {
                       composer.l(nodeFactory);
                   } else {
                       composer.m0();
                   }
                   j0.b_2.v(composer, headerPolicy, setPolicy);
                   j0.b_2.v(composer, headerLocals, setLocals);
                   if (composer.R || !v4.j_2.a(composer.O(), headerHash)) {
                       androidx.lifecycle.n0_2.v(headerHash, composer, headerHash, setHash);
                   }
                   j0.b_2.v(composer, headerNodeModifier, setModifier);
                   s.h1_2 rowScope = s.h1_2.a;
                   v0.r_2 titleColumnModifier = rowScope.a(1.0F);
                   s.v_2 titleColumnPolicy = s.u_2.a(topArrangement, startAlignment, composer, 0);
                   int titleHash = j0.b_2.n(composer);
                   j0.l1_2 titleLocals = composer.m();
                   v0.r_2 titleNodeModifier = v0.a_2.c(composer, titleColumnModifier);
                   composer.c0();
                   if (composer.R) {
                       composer.l(nodeFactory);
                   } else {
                       composer.m0();
                   }
                   j0.b_2.v(composer, titleColumnPolicy, setPolicy);
                   j0.b_2.v(composer, titleLocals, setLocals);
                   if (composer.R || !v4.j_2.a(composer.O(), titleHash)) {
                       androidx.lifecycle.n0_2.v(titleHash, composer, titleHash, setHash);
                   }
                   j0.b_2.v(composer, titleNodeModifier, setModifier);
                   e2.l0_2 titleStyle = Styles.captionStyle;
                   // Compact dialogs get a fixed 26 size and an explicit weight. Regular dialogs
                   // pass r_2.c and a null weight.
                   long titleSize = compact ? q2.s_2.h(26) : q2.r_2.c;
                   i2.k_2 titleWeight = compact ? i2.k_2.h : null;
                   v0.r_2 titleModifier = androidx.compose.ui.platform.a_2.a(modifierCompanion, "dialog-title");
                   g0.j2_2.b(this.$title, titleModifier, 0L, titleSize, titleWeight, null, 0L, null, 0L, 0, false, 0, 0,
                           titleStyle, composer, 48, 0, 65492);
                   // This Z is matched by the q(false) after the if, so the pair encloses the
                   // optional description whether or not it is emitted.
                   composer.Z(-1553876140);
                   String description = this.$description;
                   // Both null and empty descriptions are skipped, together with the 6 spacer
                   // above them.
                   if (description != null && description.length() != 0) {
                       s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(modifierCompanion, 6));
                       long descriptionSize = q2.s_2.h(13);
                       g0.j2_2.b(description, null, DesignTokens.textSecondary, descriptionSize, null, null, 0L, null,
                               q2.s_2.h(19), 0, false, 0, 0, null, composer, 3072, 6, 130034);
                   }
                   composer.q(false);
                   // Ends the title column. The following q(true) calls close the close box and
                   // then the header row.
                   composer.q(true);
                   composer.Z(-11362117);
                   // Non-dismissible dialogs get no close node at all. Otherwise onDismiss is
                   // handed to the modifier of the 40-unit box.
                   if (this.$dismissible) {
                       v0.r_2 closeModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.a_2.f(
                               androidx.compose.foundation.layout.c_2.j(modifierCompanion, 40), false, null,
                               new b2.g_2(0), this.$onDismiss, 3), "dialog-close");
                       r1.h0_2 closePolicy = s.p_2.d(v0.c_2.h, false);
                       int closeHash = j0.b_2.n(composer);
                       j0.l1_2 closeLocals = composer.m();
                       v0.r_2 closeNodeModifier = v0.a_2.c(composer, closeModifier);
                       composer.c0();
                       if (composer.R) {
                           composer.l(nodeFactory);
                       } else {
                           composer.m0();
                       }
                       j0.b_2.v(composer, closePolicy, setPolicy);
                       j0.b_2.v(composer, closeLocals, setLocals);
                       if (composer.R || !v4.j_2.a(composer.O(), closeHash)) {
                           androidx.lifecycle.n0_2.v(closeHash, composer, closeHash, setHash);
                       }
                       j0.b_2.v(composer, closeNodeModifier, setModifier);
                       long closeSize = q2.s_2.h(26);
                       g0.j2_2.b("\u00d7", null, DesignTokens.textSecondary, closeSize, null, null, 0L, null, 0L, 0, false,
                               0, 0, null, composer, 3078, 0, 131058);
                       composer.q(true);
                   }
                   composer.q(false);
                   composer.q(true);
                   long dividerColor = DesignTokens.divider;
                   ComponentsKt.Divider(dividerColor, composer, 0, 0);
                   composer.Z(1650845604);
                   // The status block exists only in compact mode, and only when message or
                   // statusText is non-null.
                   if (compact) {
                       String message = this.$message;
                       String statusText = this.$statusText;
                       if (message != null || statusText != null) {
                           v0.r_2 statusModifier = androidx.compose.foundation.layout.a_2.g(
                                   androidx.compose.foundation.layout.c_2.b(modifierCompanion, 1.0F), 24, 12);
                           s.v_2 statusPolicy = s.u_2.a(s.j_2.g(smallSpacing), startAlignment, composer, 6);
                           int statusHash = j0.b_2.n(composer);
                           j0.l1_2 statusLocals = composer.m();
                           v0.r_2 statusNodeModifier = v0.a_2.c(composer, statusModifier);
                           composer.c0();
                           if (composer.R) {
                               composer.l(nodeFactory);
                           } else {
                               composer.m0();
                           }
                           j0.b_2.v(composer, statusPolicy, setPolicy);
                           j0.b_2.v(composer, statusLocals, setLocals);
                           if (composer.R || !v4.j_2.a(composer.O(), statusHash)) {
                               androidx.lifecycle.n0_2.v(statusHash, composer, statusHash, setHash);
                           }
                           j0.b_2.v(composer, statusNodeModifier, setModifier);
                           // message may be null here when only statusText is set. It is passed on
                           // unchanged.
                           ComponentsKt.ErrorText(message, composer, 0);
                           composer.Z(1371129837);
                           if (statusText != null) {
                               long statusColor = DesignTokens.textSecondary;
                               long statusSize = q2.s_2.h(14);
                               g0.j2_2.b(statusText, androidx.compose.ui.platform.a_2.a(modifierCompanion,
                                       "group-operation-status"), statusColor, statusSize, null, null, 0L, null, 0L, 0,
                                       false, 0, 0, null, composer, 3120, 0, 131056);
                           }
                           composer.q(false);
                           composer.q(true);
                       }
                   }
                   composer.q(false);
                   s.w_2 columnScope = s.w_2.a;
                   // Compact dialogs pad the body 24 and 24. Regular dialogs pad it 20 and 16.
                   v0.r_2 bodyModifier = androidx.compose.foundation.layout.a_2.g(androidx.compose.foundation.layout.c_2.b(
                           columnScope.a(modifierCompanion, false), 1.0F), compact ? (float) 24 : 20,
                           compact ? (float) 24 : 16);
                   float bodySpacing = 12;
                   s.v_2 bodyPolicy = s.u_2.a(s.j_2.g(bodySpacing), startAlignment, composer, 6);
                   int bodyHash = j0.b_2.n(composer);
                   j0.l1_2 bodyLocals = composer.m();
                   v0.r_2 bodyNodeModifier = v0.a_2.c(composer, bodyModifier);
                   composer.c0();
                   if (composer.R) {
                       composer.l(nodeFactory);
                   } else {
                       composer.m0();
                   }
                   j0.b_2.v(composer, bodyPolicy, setPolicy);
                   j0.b_2.v(composer, bodyLocals, setLocals);
                   if (composer.R || !v4.j_2.a(composer.O(), bodyHash)) {
                       androidx.lifecycle.n0_2.v(bodyHash, composer, bodyHash, setHash);
                   }
                   j0.b_2.v(composer, bodyNodeModifier, setModifier);
                   // Content is laid out in the column scope, while buttons below receive the row
                   // scope.
                   this.$content.d(columnScope, composer, slotFlags);
                   composer.q(true);
                   ComponentsKt.Divider(dividerColor, composer, 0, 0);
                   // Compact dialogs pad the footer 24 and 24. Regular dialogs pad it 16 and
                   // bodySpacing, which is 12.
                   v0.r_2 footerModifier = androidx.compose.foundation.layout.a_2.g(
                           androidx.compose.foundation.layout.c_2.b(modifierCompanion, 1.0F), compact ? (float) 24 : 16,
                           compact ? 24 : bodySpacing);
                   v0.h_2 endAlignment = v0.c_2.r;
                   // Buttons are spaced 10 apart and grouped with endAlignment.
                   s.f1_2 footerPolicy = s.d1_2.a(new s.f_2(10, new s.i_2(endAlignment, 0)), v0.c_2.n, composer, 54);
                   int footerHash = j0.b_2.n(composer);
                   j0.l1_2 footerLocals = composer.m();
                   v0.r_2 footerNodeModifier = v0.a_2.c(composer, footerModifier);
                   composer.c0();
                   if (composer.R) {
                       composer.l(nodeFactory);
                   } else {
                       composer.m0();
                   }
                   j0.b_2.v(composer, footerPolicy, setPolicy);
                   j0.b_2.v(composer, footerLocals, setLocals);
                   if (composer.R || !v4.j_2.a(composer.O(), footerHash)) {
                       androidx.lifecycle.n0_2.v(footerHash, composer, footerHash, setHash);
                   }
                   j0.b_2.v(composer, footerNodeModifier, setModifier);
                   // This is an empty group, opened and closed at once, before the buttons are
                   // drawn.
                   composer.Z(1289367794);
                   composer.q(false);
                   this.$buttons.d(rowScope, composer, slotFlags);
                   // The first q(true) closes the footer row and the second closes the root column
                   // opened at the top.
                   composer.q(true);
                   composer.q(true);
               }
               return unit;
           }
           default: {
               // Backdrop box holding the dialog card, whose content is variant 0 of this class
               j0.q_2 composer = (j0.q_2) p1;
               if ((((Number) p2).intValue() & 3) == 2 && composer.D()) {
                   composer.U();
               } else {
                   FillElement fillMaxSize = androidx.compose.foundation.layout.c_2.c;
                   WeakHashMap insetsCache = s.m1_2.v;
                   // The backdrop fills the available size and adds an outer padding of 12 around
                   // the card.
                   v0.r_2 backdropModifier = Styles.backdrop(androidx.compose.foundation.layout.a_2.f(v0.a_2.a(
                           s.o1_2.a(fillMaxSize, s.m0_2.e(composer).k), new s.p1_2(3)), 12));
                   r1.h0_2 boxPolicy = s.p_2.d(v0.c_2.h, false);
                   int boxHash = j0.b_2.n(composer);
                   j0.l1_2 boxLocals = composer.m();
                   v0.r_2 boxNodeModifier = v0.a_2.c(composer, backdropModifier);
                   t1.k_2.c.getClass();
                   t1.i_2 nodeFactory = t1.j_2.b;
                   composer.c0();
                   if (composer.R) {
                       composer.l(nodeFactory);
                   } else {
                       composer.m0();
                   }
                   j0.b_2.v(composer, boxPolicy, t1.j_2.f);
                   j0.b_2.v(composer, boxLocals, t1.j_2.e);
                   t1.h_2 setHash = t1.j_2.g;
                   if (composer.R || !v4.j_2.a(composer.O(), boxHash)) {
                       androidx.lifecycle.n0_2.v(boxHash, composer, boxHash, setHash);
                   }
                   j0.b_2.v(composer, boxNodeModifier, t1.j_2.d);
                   // The card width combines a 720 bound with the full-width fraction.
                   v0.r_2 cardModifier = androidx.compose.foundation.layout.c_2.b(
                           androidx.compose.foundation.layout.c_2.n(modifierCompanion, 720), 1.0F);
                   long surfaceColor = DesignTokens.surface;
                   boolean compact = this.$compact;
                   // Compact dialogs use a 16 shape. Other dialogs use the shared dialogShape.
                   y.d_2 shape = compact ? y.e_2.a(16) : DesignTokens.dialogShape;
                   long borderColor = DesignTokens.border;
                   // The card body is a new variant-0 instance carrying every field unchanged.
                   // Changing this list or its order changes what the body receives.
                   g0.d2_2.a(cardModifier, shape, surfaceColor, 0L, 0.0F, 0.0F, new n.n_2(1, new c1.g0_2(borderColor)),
                           r0.h_2.d(326597281, new DialogContent2(compact, this.$message, this.$statusText, this.$content,
                                   this.$dismissible, this.$onDismiss, this.$title, this.$description, this.$buttons, 0),
                                   composer),
                           composer, 12582918, 56);
                   // Closes the backdrop box, the only node this branch opens.
                   composer.q(true);
               }
               return unit;
           }
        }
    }
}
