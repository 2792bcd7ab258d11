// Stand-in for the JNI bridge's callback: the native game calls it with a message and its tag.
package com.xiaohu.tool.jni;

public interface JniBack {
    void JniRevMessage(String msg, int x_tag);
}
