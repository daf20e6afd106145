// Stand-in for asmack's Harmony SaslClient: the JDK's, under the package asmack uses.
package org.apache.harmony.javax.security.sasl;

public interface SaslClient extends javax.security.sasl.SaslClient {
}
