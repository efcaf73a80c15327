/*
 * What the user wants the host's privacy screen to do: follow the host's own setting, or be forced
 * on or off. key is the value the overlay's option list and the host message use.
 */
package app.net2;

public enum FollowWish {
    FOLLOW("d"),
    ON("1"),
    OFF("0");

    public final String key;

    FollowWish(String key) {
        this.key = key;
    }
}
