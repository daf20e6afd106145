package sasl.provider;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import org.apache.harmony.javax.security.auth.callback.CallbackHandler;
import org.apache.harmony.javax.security.sasl.SaslClient;

/**
 * Provides support for various Sasl Client Implementations.
 *
 */

public class SaslClientRegistry {

	/**
	 * Builds a fresh table on every call with one factory as its only key; the value is a
	 * placeholder, so the enumeration yields just that factory.
	 */
	public static Enumeration getClientFactories() {
		Hashtable factories = new Hashtable();
		
		factories.put(new PlainDigestSaslClientFactory(), new Object());
		
		return factories.keys();
	}
	
	/**
	 * Creates a <code>SaslClient</code> from the registered factory if it supports
	 * any of the requested mechanisms, otherwise returns null.
	 */
	public static SaslClient createSaslClient(
			String[] mechanisms, String authorizationId,
			String protocol, String serverName, Map props,
			CallbackHandler cbh) {

		// A null array is rejected up front; an empty array finds no match and returns null.
		if(mechanisms == null) {
		    throw new NullPointerException(
		    		"auth.33"); //$NON-NLS-1$
		}
		
		//only the first registered factory is used
		PlainDigestSaslClientFactory saslClientFactory = 
			(PlainDigestSaslClientFactory)SaslClientRegistry.getClientFactories().nextElement();
		
		//check for match
		boolean match = false;
		// Match is exact and case-sensitive; any one requested name being supported is enough.
		String names [] = saslClientFactory.getMechanismNames(null);
		if(names != null){
			for(int i=0; i<names.length; i++){
				for(int j=0; j<mechanisms.length; j++){
					if(names[i].equals(mechanisms[j])){
						match = true;
						// Leaves only the inner loop; the outer loop keeps scanning but match
						// stays true.
						break;
					}
				}
			}
		}else{
			return null;
		}
		
		
		
		
		
		if(match){
			return saslClientFactory.createSaslClient(
				mechanisms, authorizationId, protocol, serverName, props, cbh);
		}else{
			return null;
		}
	}
}
