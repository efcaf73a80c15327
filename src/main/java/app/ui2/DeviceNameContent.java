/*
 * Holds one of two composable bodies, with kind chosen by the constructor used. Kind 0 renders
 * s.b_2.c with two paddings of 8 and a DialogContentLambda2 built from the agent state, the
 * toolbar state and the name callback. Kind 1 builds a row node holding a weighted InputField for
 * the name and a save ActionButton, routing the name callback through a remembered MappedConsumer.
 * In both kinds, e takes the j0.q_2 composer first and an integer second.
 */
package app.ui2;

import androidx.compose.foundation.layout.LayoutWeightElement;

public final class DeviceNameContent implements u4.e_2 {
    public final Object content;
    public final u4.c_2 onNameChange;
    public final int kind;
    /**
     * Holds the toolbar state for kind 0 and the save callback for kind 1. content likewise holds
     * the agent state or the current name text.
     */
    public final Object state;

    public DeviceNameContent(app.signal.AgentState state, app.session.ToolbarState toolbarState, u4.c_2 actionCallback) {
        this.kind = 0;
        this.content = state;
        this.state = toolbarState;
        this.onNameChange = actionCallback;
    }

    public DeviceNameContent(String content, u4.c_2 actionCallback, u4.a_2 onSave) {
        this.kind = 1;
        this.content = content;
        this.onNameChange = actionCallback;
        this.state = onSave;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        Object invoke;
        switch (this.kind) {
            case 0: {
                j0.q_2 composer = (j0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                // When the integer's low two bits equal 2 and composer.D() is true, it calls U()
                // and returns without emitting anything. For example, 6 & 3 is 2, so 6 takes this
                // path and 7 does not.
                if ((intValue & 3) == 2 && composer.D()) {
                    composer.U();
                    invoke = h4.m_2.a;
                    return invoke;
                }

                s.b_2.c(
                        null,
                        s.j_2.g((float) 8),
                        s.j_2.g((float) 8),
                        null,
                        0,
                        0,
                        r0.h_2.d(-1658748880, new DialogContentLambda2((app.signal.AgentState) this.content, (app.session.ToolbarState) this.state, this.onNameChange, 0), composer),
                        composer,
                        1573296,
                        57
                );
                invoke = h4.m_2.a;
                return invoke;
            }

            default: {
                j0.q_2 composer = (j0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer.D()) {
                    composer.U();
                    invoke = h4.m_2.a;
                    return invoke;
                }

                v0.i_2 alignment = v0.c_2.n;
                String str = (String) this.content;
                u4.c_2 onNameChange = this.onNameChange;
                u4.a_2 onSave = (u4.a_2) this.state;

                // Builds the measure policy and reads the composite key hash and local map before
                // the node is opened, because the setters below write them into that node.
                s.f1_2 rowMeasurePolicy = s.d1_2.a(s.j_2.a, alignment, composer, 48);
                int currentCompositeKeyHash = j0.b_2.n(composer);
                j0.l1_2 currentCompositionLocalMap = composer.m();
                v0.o_2 modifier = v0.o_2.a;
                v0.r_2 composedModifier = v0.a_2.c(composer, modifier);

                t1.i_2 constructor = t1.j_2.b;

                // Opens the node with c0, then creates it from constructor when composer.R is true
                // and calls m0 otherwise. The node must be open before the setters run; q(true) at
                // the end closes it.
                composer.c0();
                if (composer.R) {
                    composer.l(constructor);
                } else {
                    composer.m0();
                }

                u4.e_2 setMeasurePolicy = t1.j_2.f;
                j0.b_2.v(composer, rowMeasurePolicy, setMeasurePolicy);
                u4.e_2 setCurrentCompositionLocalMap = t1.j_2.e;
                j0.b_2.v(composer, currentCompositionLocalMap, setCurrentCompositionLocalMap);
                t1.h_2 setCompositeKeyHash = t1.j_2.g;
                // Writes the key hash only for a newly created node or when the stored value
                // differs from currentCompositeKeyHash.
                if (composer.R || !v4.j_2.a(composer.O(), currentCompositeKeyHash)) {
                    androidx.lifecycle.n0_2.v(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash);
                }

                u4.e_2 modifierUpdater = t1.j_2.d;
                j0.b_2.v(composer, composedModifier, modifierUpdater);

                // Remembered wrapper around the name change callback
                composer.Z(5004770);
                boolean needUpdate = composer.g(onNameChange);
                Object rememberedValue = composer.O();
                // Creates a new MappedConsumer only when composer.g reports onNameChange as
                // changed or nothing is stored yet (j0.l_2.a), and stores it with j0. Otherwise
                // the stored one is reused, so InputField gets the same callback object across
                // calls.
                if (needUpdate || rememberedValue == j0.l_2.a) {
                    rememberedValue = new MappedConsumer(onNameChange, 0);
                    composer.j0(rememberedValue);
                }
                u4.c_2 content2 = (u4.c_2) rememberedValue;

                // Pairs with the Z(5004770) call above.
                composer.q(false);
                String tag = "save-device-name";
                if (!(1.0f > 0.0f)) {
                    t.a_2.a("invalid weight; must be greater than zero");
                }
                int changedFlags = 805306368;
                int defaultFlags = 1528;
                String str_2 = "device-name";
                // Gives the input field weight 1.0 with fill true, so it takes the row width left
                // over after the other children.
                LayoutWeightElement weightModifier = new LayoutWeightElement(
                        1.0f,
                        true
                );
                ComponentsKt.InputField(
                        str,
                        content2,
                        weightModifier,
                        null,
                        null,
                        null,
                        false,
                        0,
                        false,
                        str_2,
                        0.0f,
                        composer,
                        changedFlags,
                        0,
                        defaultFlags
                );
                s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(modifier, 8));
                // The label is looked up with key "common.save" and no arguments. onSave is passed
                // as the button's callback, and its modifier carries the tag "save-device-name".
                ComponentsKt.ActionButton(
                        AppTheme.getString("common.save", new h4.f_2[0], composer),
                        onSave,
                        androidx.compose.ui.platform.a_2.a(modifier, tag),
                        ButtonStyle.PRIMARY,
                        false,
                        44,
                        0,
                        null,
                        false,
                        null,
                        composer,
                        200064,
                        976
                );
                // Closes the row node opened by c0 above.
                composer.q(true);

                return h4.m_2.a;
            }
        }
    }
}
