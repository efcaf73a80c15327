/*
 * Pair of display texts for one server error, one for each supported locale, picked by an exact
 * locale tag; toString leaves both texts out.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * A server error text in English and Chinese, meant for display only.
 */
public final class CoordinatorErrorMessage {
    public final String english;
    public final String chinese;

    public CoordinatorErrorMessage(String english, String chinese) {
        this.english = english;
        this.chinese = chinese;
    }

    /**
     * Matching is exact and case-sensitive: "en-US" gives english, "zh-CN" gives chinese, and any
     * other tag, e.g. "en" or "zh-cn", gives null; either text may itself be null.
     */
    public final String localize(String locale) {
        if (locale.equals("en-US")) {
            return this.english;
        }
        return locale.equals("zh-CN") ? this.chinese : null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CoordinatorErrorMessage)) {
            return false;
        }
        CoordinatorErrorMessage coordinatorErrorMessage = (CoordinatorErrorMessage) other;
        return Intrinsics.areEqual(this.english, coordinatorErrorMessage.english) && Intrinsics.areEqual(this.chinese, coordinatorErrorMessage.chinese);
    }

    @Override
    public int hashCode() {
        String english = this.english;
        // Either text may be null, and a null text adds 0 to the hash.
        int hash = (english == null ? 0 : english.hashCode()) * 31;
        String chinese = this.chinese;
        return hash + (chinese != null ? chinese.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Neither text is printed, so logging this object shows no message content.
        return "CoordinatorErrorMessage(<display-only>)";
    }
}
