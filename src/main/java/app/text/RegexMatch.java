package app.text;

import androidx.annotation.NonNull;

import app.groups.security.GroupScreensKt;

import a5.d_2;

import java.util.List;
import java.util.regex.Matcher;

import v4.Intrinsics;

/** One match of a regular expression on an input string. */
public final class RegexMatch {
    public final Matcher matcher;
    public final CharSequence input;
    public MatchGroupList groupList;

    /**
     * Only input is null-checked.
     */
    public RegexMatch(@NonNull Matcher matcher, @NonNull CharSequence input) {
        Intrinsics.checkNotNullParameter(input, "input");
        this.matcher = matcher;
        this.input = input;
    }
    
    /** The matched string. */
    @NonNull
    public final String matchedText() {
        // Throws IllegalStateException if the matcher holds no successful match.
        String group = matcher.group();
        Intrinsics.checkNotNullExpressionValue(group, "group(...)");
        return group;
    }
    
    /**
     * The groups of the match as strings, group 0 first. A group that did not
     * take part in the match is an empty string.
     */
    @NonNull
    public final List groups() { if (groupList == null) groupList = new MatchGroupList(this); MatchGroupList m = groupList; Intrinsics.checkNotNull(m);
        // Built once and reused; it reads the matcher on every access, so later matcher changes
        // show through.
        return m;
    }

    @NonNull
    public final d_2 range() {
        Matcher matcher = this.matcher;
        return GroupScreensKt.rangeOrEmpty(matcher.start(), matcher.end());
    }
}
