/*
 * The result of a praise action: whether it is upvoted, the count as text, and the users grouped
 * under string keys.
 */
package com.jaltezo.app.module.bean;

import java.util.List;
import java.util.Map;

public class PraiseResult {
    public Boolean is_upvoted;
    public String upvote_no;
    /**
     * A list of maps, each mapping a string key to a list of users.
     */
    public List<Map<String, List<User>>> upvote_users;

    /**
     * Prints all three fields; a null list prints as null.
     */
    @Override
    public String toString() {
        return "PraiseResult{" +
                "is_upvoted=" + is_upvoted +
                ", upvote_no='" + upvote_no + '\'' +
                ", upvote_users=" + upvote_users +
                '}';
    }
}
