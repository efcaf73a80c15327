/*
 * A NetworkUtils event of a stream session: its settings were reverted to the given choices
 * because of issue.
 */
package app.net2;

public final class IssueReply extends NetworkUtils {
    public final ControllerSettings choices;
    public final StreamSettingsIssue issue;

    public IssueReply(ControllerSettings choices, StreamSettingsIssue issue) {
        this.choices = choices;
        this.issue = issue;
    }

    @Override
    public final String getDisplayName() {
        return this.issue.key;
    }
}
