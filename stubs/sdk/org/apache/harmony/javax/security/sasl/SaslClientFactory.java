// Stand-in for asmack's Harmony SaslClientFactory: makes SASL clients for named mechanisms.
package org.apache.harmony.javax.security.sasl;

import java.util.Map;

import org.apache.harmony.javax.security.auth.callback.CallbackHandler;

public interface SaslClientFactory {
	SaslClient createSaslClient(String[] mechanisms, String authorizationId, String protocol, String serverName,
			Map<String, ?> props, CallbackHandler cbh);

	String[] getMechanismNames(Map<String, ?> props);
}
