// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: push is a cloud service;
// the app only passes this result type through, so it carries nothing.
package cn.jpush.android.api;

public class JPushMessage {
}
