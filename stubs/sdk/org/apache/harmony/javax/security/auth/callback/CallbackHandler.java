// Stand-in for asmack's Harmony CallbackHandler: the JDK's, under the package asmack uses.
package org.apache.harmony.javax.security.auth.callback;

public interface CallbackHandler extends javax.security.auth.callback.CallbackHandler {
}
