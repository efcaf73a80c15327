/*
 * Builds lookup tables from enum ordinals to switch case numbers for AgentEventType,
 * AgentEventPhase and AgentEventSource in a static initializer. The field
 * $SwitchMap$app$events$AgentEventType receives typeMap.
 */
package app.ui2;

import app.events.AgentEventPhase;
import app.events.AgentEventSource;
import app.events.AgentEventType;

public abstract class EnumOrdinalMap {
	public static final int[] $SwitchMap$app$events$AgentEventType;

	static {
		// Each table is sized by its enum's constant count, and unset slots stay 0. A write past
		// the end throws ArrayIndexOutOfBoundsException, which the NoSuchFieldError handlers do
		// not catch.
		int[] typeMap = new int[AgentEventType.values().length];
		try {
			typeMap[0] = 1;
		} catch (NoSuchFieldError unused) {
		}
		try {
			typeMap[1] = 2;
		} catch (NoSuchFieldError unused) {
		}
		try {
			typeMap[2] = 3;
		} catch (NoSuchFieldError unused) {
		}
		try {
			typeMap[3] = 4;
		} catch (NoSuchFieldError unused) {
		}
		try {
			typeMap[4] = 5;
		} catch (NoSuchFieldError unused) {
		}
		try {
			typeMap[5] = 6;
		} catch (NoSuchFieldError unused) {
		}
		try {
			typeMap[6] = 7;
		} catch (NoSuchFieldError unused) {
		}
		int[] phaseMap = new int[AgentEventPhase.values().length];
		try {
			phaseMap[0] = 1;
		} catch (NoSuchFieldError unused) {
		}
		try {
			phaseMap[1] = 2;
		} catch (NoSuchFieldError unused) {
		}
		try {
			phaseMap[2] = 3;
		} catch (NoSuchFieldError unused) {
		}
		try {
			phaseMap[3] = 4;
		} catch (NoSuchFieldError unused) {
		}
		try {
			phaseMap[4] = 5;
		} catch (NoSuchFieldError unused) {
		}
		int[] sourceMap = new int[AgentEventSource.values().length];
		try {
			sourceMap[0] = 1;
		} catch (NoSuchFieldError unused) {
		}
		try {
			sourceMap[1] = 2;
		} catch (NoSuchFieldError unused) {
		}
		// Source ordinals 3 and 2 map to cases 3 and 4, so case numbers here do not follow ordinal
		// order.
		try {
			sourceMap[3] = 3;
		} catch (NoSuchFieldError unused) {
		}
		try {
			sourceMap[2] = 4;
		} catch (NoSuchFieldError unused) {
		}
		$SwitchMap$app$events$AgentEventType = typeMap;
	}
}
