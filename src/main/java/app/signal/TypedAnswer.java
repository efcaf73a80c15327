/*
 * Pairs an answer type string with a PendingResult in two final fields.
 */
package app.signal;

import coroutines.PendingResult;

public final class TypedAnswer {
    public final String answerType;
    public final PendingResult data;

    public TypedAnswer(String answerType, PendingResult data) {
        this.answerType = answerType;
        this.data = data;
    }
}
