// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: push is a cloud service;
// only the members this app calls.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0 means the alias/tags were stored. */
    void gotResult(int code, String alias, Set<String> tags);
}
