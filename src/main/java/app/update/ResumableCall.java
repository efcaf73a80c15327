/*
 * Continuation state for ExclusiveRunner.runExclusive: it keeps the values that method needs
 * across a suspension, and on resumption stores the result and calls runExclusive again with
 * itself.
 */
package app.update;

public final class ResumableCall extends p4.c_2 {
	public ExclusiveRunner runner;

	public PendingEntry entry;

	public p5.a_2 lock;

	public Object result;

	public int label;

	public final ExclusiveRunner owner;

	public ResumableCall(ExclusiveRunner owner, p4.c_2 completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object q(Object result) {
		this.result = result;
		// Flags the call as resumed before re-entering the suspended method.
		this.label |= Integer.MIN_VALUE;
		return this.owner.runExclusive(null, this);
	}
}
