package app.background;

import h4.Unit;

import u4.Function1;

import v4.Lambda;

public final class FunctionSelector extends Lambda implements Function1 {
    public static final FunctionSelector unitSelector = new FunctionSelector(1, 0);
    public static final FunctionSelector valueSelector = new FunctionSelector(1, 1);
    public static final FunctionSelector stateSelector = new FunctionSelector(1, 2);

    public final int kind;

    public FunctionSelector(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        // kind is fixed at construction; the three shared instances cover 0, 1 and 2.
        switch (kind) {
            // The input must be a Number or the cast throws; its value is discarded and Unit is
            // always returned.
            case 0:
                ((Number)input).longValue();
                return Unit.INSTANCE;
            case 1:
                return ((SelectorInput)input).value;
            default:
                return ((SelectorInput)input).state.snapshot();
        }
    }
}
