/*
 * Creates a SASL client for the first supported mechanism in the caller's list, checking entries
 * in order. "PLAIN" yields a PlainSaslClient and "DIGEST-MD5" yields one built by
 * DigestMd5SaslClient.create, while other names are skipped. getMechanismNames returns exactly
 * these two names, whatever props hold.
 */
package sasl.provider;

import java.util.Map;

import org.apache.harmony.javax.security.auth.callback.CallbackHandler;
import org.apache.harmony.javax.security.sasl.SaslClient;
import org.apache.harmony.javax.security.sasl.SaslClientFactory;
import org.apache.qpid.management.common.sasl.PlainSaslClient;

import com.digest.sasl.client.DigestMd5SaslClient;

public class PlainDigestSaslClientFactory implements SaslClientFactory {
	
	/**
     * Creates a <code>SaslClient</code> using the parameters supplied.
     *
     * @see org.apache.harmony.javax.security.sasl.SaslClientFactory#createSaslClient(String[], String, String, String, Map, CallbackHandler)
     */
	@Override
	public SaslClient createSaslClient(
			String[] mechanisms, 
			String authorizationId, 
			String protocol, 
			String serverName,
            Map props, 
            CallbackHandler cbh) {
		
		SaslClient client;
		
		// The caller's order sets preference: {"DIGEST-MD5", "PLAIN"} yields a digest client.
		for(String mech : mechanisms){
			if("PLAIN".equals(mech)){
				client = new PlainSaslClient(authorizationId, cbh);
				return client;
			}
			else if("DIGEST-MD5".equals(mech)){
				client = DigestMd5SaslClient.create(authorizationId, protocol, serverName, props, cbh);
				return client;
			}
		}
		
		
		// Reached when no entry matches, including an empty array.
		return null;
	}

	/**
     * @see org.apache.harmony.javax.security.sasl.SaslClientFactory#getMechanismNames(Map)
     */
	@Override
	public String[] getMechanismNames(Map props) {
		return new String[] {"PLAIN", "DIGEST-MD5"};
	}

}
