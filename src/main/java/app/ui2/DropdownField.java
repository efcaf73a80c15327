/*
 * Draws a dropdown field: a box holding a bordered, tagged row that shows the selected option's
 * label and a drop-down arrow, followed by a menu whose visibility follows expanded. Clicking the
 * row and dismissing the menu each use a StateSetter bound to expanded, remembered once per slot.
 * An IntSetterAction bound to widthState is attached to the row's modifier chain. The int that
 * widthState holds, passed through density, then feeds the menu's width modifier. The menu items
 * come from ComposeLambdaBlock, built from the same options, selected value, tag, onSelect and
 * expanded state.
 */
package app.ui2;

import androidx.compose.foundation.layout.LayoutWeightElement;

import java.util.ArrayList;
import java.util.Iterator;

public final class DropdownField implements u4.e_2 {
    public final String tag;
    public final q2.c_2 density;
    public final j0.d1_2 widthState;
    public final j0.x0_2 expanded;
    public final ArrayList options;
    public final String selected;
    public final u4.c_2 onSelect;

    public DropdownField(String tag, q2.c_2 density, j0.d1_2 widthState, j0.x0_2 expanded, ArrayList options, String selected, u4.c_2 onSelect) {
        this.tag = tag;
        this.density = density;
        this.widthState = widthState;
        this.expanded = expanded;
        this.options = options;
        this.selected = selected;
        this.onSelect = onSelect;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        j0.q_2 composer = (j0.q_2) obj;
        // Everything is drawn unless the low two bits of the flags are exactly 2 (for example 2 or
        // 6, but not 3) and composer.D() returns true. In that case only composer.U() runs.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.D()) {
            r1.h0_2 boxPolicy = s.p_2.d(v0.c_2.d, false);
            int boxHash = j0.b_2.n(composer);
            j0.l1_2 boxLocals = composer.m();
            v0.o_2 modifier = v0.o_2.a;
            v0.r_2 boxModifier = v0.a_2.c(composer, modifier);
            t1.k_2.c.getClass();
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            // The row further down repeats this create-or-reuse sequence with its own policy,
            // locals, hash and modifier. It reuses the nodeFactory and setter values fetched here,
            // which is why they are kept in locals.
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            t1.h_2 setPolicy = t1.j_2.f;
            j0.b_2.v(composer, boxPolicy, setPolicy);
            t1.h_2 setLocals = t1.j_2.e;
            j0.b_2.v(composer, boxLocals, setLocals);
            t1.h_2 setHash = t1.j_2.g;
            // The hash is applied only while inserting or when the remembered value differs from
            // boxHash.
            if (composer.R || !v4.j_2.a(composer.O(), Integer.valueOf(boxHash))) {
                androidx.lifecycle.n0_2.v(boxHash, composer, boxHash, setHash);
            }
            t1.h_2 setModifier = t1.j_2.d;
            j0.b_2.v(composer, boxModifier, setModifier);

            y.d_2 shape = AppColors.MediumShape;
            v0.r_2 sized = androidx.compose.foundation.layout.c_2.f(androidx.compose.foundation.layout.c_2.b(modifier, 1.0f), 38, 0.0f, 2);
            composer.Z(5004770);
            Object remembered = composer.O();
            j0.t0_2 empty = j0.l_2.a;
            j0.d1_2 widthState = this.widthState;
            // The callback is created once, when the slot still holds the empty marker, and reused
            // afterwards, so the modifier chain sees the same instance on every recompose.
            if (remembered == empty) {
                remembered = new IntSetterAction(widthState, 3);
                composer.j0(remembered);
            }
            u4.c_2 onSized = (u4.c_2) remembered;
            composer.q(false);
            v0.r_2 background = androidx.compose.foundation.a_2.b(androidx.compose.ui.layout.a_2.e(sized, onSized), AppColors.Surface3, shape);
            j0.x0_2 expanded = this.expanded;
            // The border is 1 wide and changes color with expanded: Disabled while expanded is
            // true, Inverse otherwise.
            v0.r_2 bordered = y3.h0_2.r(background, 1, ((Boolean) expanded.getValue()).booleanValue() ? AppColors.Disabled : AppColors.Inverse, shape);
            b2.g_2 role = new b2.g_2(6);
            composer.Z(5004770);
            Object rememberedToggle = composer.O();
            // Toggle and dismiss are separate remembered StateSetter objects, both bound to
            // expanded but built with different int arguments (16 here, 17 below).
            if (rememberedToggle == empty) {
                rememberedToggle = new StateSetter(expanded, 16);
                composer.j0(rememberedToggle);
            }
            u4.a_2 onToggle = (u4.a_2) rememberedToggle;
            composer.q(false);
            v0.r_2 padded = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.a_2.f(bordered, false, null, role, onToggle, 3), 12, 0.0f, 6, 0.0f, 10);
            String tag = this.tag;
            v0.r_2 tagged = androidx.compose.ui.platform.a_2.a(padded, tag);
            v0.i_2 alignment = v0.c_2.n;
            s.f1_2 rowPolicy = s.d1_2.a(s.j_2.a, alignment, composer, 48);
            int rowHash = j0.b_2.n(composer);
            j0.l1_2 rowLocals = composer.m();
            v0.r_2 rowModifier = v0.a_2.c(composer, tagged);
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, rowPolicy, setPolicy);
            j0.b_2.v(composer, rowLocals, setLocals);
            if (composer.R || !v4.j_2.a(composer.O(), Integer.valueOf(rowHash))) {
                androidx.lifecycle.n0_2.v(rowHash, composer, rowHash, setHash);
            }
            j0.b_2.v(composer, rowModifier, setModifier);
            // Label of the option whose key matches the selected value, else the value itself
            Object found = null;
            // The first option whose d equals selected wins. For example, with options whose d
            // values are "a" and "b", selected "b" stops at the second option.
            Iterator it = this.options.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                if (v4.j_2.a(((h4.f_2) next).d, this.selected)) {
                    found = next;
                    break;
                }
            }
            h4.f_2 option = (h4.f_2) found;
            // The label falls back to selected both when no option matches and when the matching
            // option's e is null. For example, selected "x" with no match shows "x".
            String str = option != null ? (String) option.e : null;
            if (str == null) {
                str = this.selected;
            }
            if (!(1.0F > 0.0)) {
                t.a_2.a("invalid weight; must be greater than zero");
            }
            // The weight is 1.0 with fill set to true, so the label takes the row's leftover width
            // and the icon stays after it.
            LayoutWeightElement weight = new LayoutWeightElement(1.0f, true);

            long fontSize = q2.s_2.h(14);
            g0.j2_2.b(str, weight, AppColors.Text, fontSize, null, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 3072, 3120, 120816);
            // The icon is built only when x4.a_2.a is still null, then stored there, so later
            // compositions reuse the same object.
            h1.f_2 icon = x4.a_2.a;
            if (icon == null) {
                h1.e_2 builder = new h1.e_2("Filled.ArrowDropDown", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                int fillType = h1.h0_2.a;
                c1.g0_2 brush = new c1.g0_2(c1.n_2.b);
                ArrayList arrayList = new ArrayList(32);
                arrayList.add(new h1.n_2(7.0f, 10.0f));
                arrayList.add(new h1.u_2(5.0f, 5.0f));
                arrayList.add(new h1.u_2(5.0f, -5.0f));
                arrayList.add(h1.j_2.c);
                h1.e_2.a(builder, arrayList, brush, null, 1.0f, 0, 2, 14336);
                icon = builder.b();
                x4.a_2.a = icon;
            }
            g0.y_2.b(icon, null, null, AppColors.Error, composer, 48, 4);
            composer.q(true);
            boolean booleanValue = ((Boolean) expanded.getValue()).booleanValue();
            long menuColor = AppColors.Surface2;
            // The width is read on every composition, so the menu modifier follows whatever int
            // widthState holds at that moment.
            int width = widthState.g();
            v0.r_2 menuModifier = androidx.compose.foundation.layout.c_2.f(y3.h0_2.r(androidx.compose.foundation.layout.c_2.m(modifier, this.density.o0(width)), 1, AppColors.Ripple, shape), 0.0f, 360, 1);
            composer.Z(5004770);
            Object rememberedDismiss = composer.O();
            if (rememberedDismiss == empty) {
                rememberedDismiss = new StateSetter(expanded, 17);
                composer.j0(rememberedDismiss);
            }
            u4.a_2 onDismiss = (u4.a_2) rememberedDismiss;
            composer.q(false);
            // The menu receives expanded's current Boolean as its visibility and the shared shape
            // with the Surface2 color.
            g0.e_2.a(booleanValue, onDismiss, menuModifier, 0L, null, null, shape, menuColor, 0.0f, 0.0f, null, r0.h_2.d(-1573120024, new ComposeLambdaBlock(this.options, this.selected, tag, this.onSelect, expanded), composer), composer, 48, 1848);
            composer.q(true);
        } else {
            composer.U();
        }
        return h4.m_2.a;
    }
}
