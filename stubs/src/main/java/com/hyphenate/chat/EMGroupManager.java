/*
 * Stand-in for the Hyphenate (Easemob) IM SDK's EMGroupManager (not served): the groups each user
 * has joined, in memory.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EMGroupManager {
    private final EMClient client;
    private final Map<String, Set<String>> groupsOfUser = new HashMap<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public synchronized void joinGroup(String groupId) throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMClient.USER_NOT_LOGIN, "User is not logged in");
        }
        Set<String> groups = groupsOfUser.get(user);
        if (groups == null) {
            groups = new HashSet<>();
            groupsOfUser.put(user, groups);
        }
        groups.add(groupId);
    }

    /** The groups live in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }
}
