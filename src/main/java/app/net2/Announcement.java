/*
 * Value type for a notice with an id, a level, title and body maps and an optional link. It also
 * declares static allow-lists: two locales, the levels info and warning, two link prefixes with
 * their hosts, and an id pattern. Equality and hashing treat link as the only nullable field.
 */
package app.net2;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public final class Announcement {
    public static final List locales;
    public static final Set levels;
    public static final List allowedLinks;
    public static final Set allowedHosts;
    public static final Regex idPattern;
    public final String id;
    public final String level;
    public final LinkedHashMap title;
    public final LinkedHashMap body;
    public final String link;

    static {
        List listListOf = CollectionsKt.listOf(new String[]{"zh-CN", "en-US"});
        locales = listListOf;
        levels = SetsKt.setOf(new String[]{"info", "warning"});
        allowedLinks = CollectionsKt.listOf(new String[]{"https://portal.example/", "https://download.portal.example/"});
        allowedHosts = SetsKt.setOf(new String[]{"portal.example", "download.portal.example"});
        // The pattern is 32 characters drawn from 0-9 and a-f; uppercase hex falls outside the
        // class.
        idPattern = new Regex("[0-9a-f]{32}");
    }

    public Announcement(String id, String level, LinkedHashMap title, LinkedHashMap body, String link) {
        this.id = id;
        this.level = level;
        this.title = title;
        this.body = body;
        this.link = link;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Announcement) {
                Announcement announcement = (Announcement) obj;
                // link is compared with Intrinsics.areEqual because it may be null; the other four
                // fields are compared with equals directly.
                if (this.id.equals(announcement.id) && this.level.equals(announcement.level) && this.title.equals(announcement.title) && this.body.equals(announcement.body) && Intrinsics.areEqual(this.link, announcement.link)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int iHashCode = (this.body.hashCode() + ((this.title.hashCode() + (this.id.hashCode() * 31 + this.level.hashCode()) * 31) * 31)) * 31;
        String str = this.link;
        // A null link adds 0 to the hash.
        return iHashCode + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        StringBuilder sbStart = new StringBuilder("Announcement(id=").append(this.id).append(", level=").append(this.level).append(", title=");
        sbStart.append(this.title);
        sbStart.append(", body=");
        sbStart.append(this.body);
        sbStart.append(", link=");
        return sbStart.append(this.link).append(")").toString();
    }
}
