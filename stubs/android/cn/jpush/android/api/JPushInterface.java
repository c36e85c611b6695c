// Stand-in for the push SDK: no connection; the alias and tags are kept on this device. Nothing
// arrives unless a test or run sends the ACTION_NOTIFICATION_OPENED broadcast itself.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** The notification's extras, a JSON string. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    public static void init(Context context) {
    }

    public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags) {
        alias = newAlias;
        tags = newTags == null ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new LinkedHashSet<>(newTags));
    }

    public static void resumePush(Context context) {
    }

    /** The alias last set on this device. */
    public static String getAlias() {
        return alias;
    }

    /** The tags last set on this device. */
    public static Set<String> getTags() {
        return tags;
    }
}
