// Stand-in for asmack's DIGEST-MD5 SASL client: the JDK's DIGEST-MD5 client does the work.
package com.digest.sasl.client;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

import javax.security.sasl.Sasl;
import javax.security.sasl.SaslException;

import org.apache.harmony.javax.security.auth.callback.CallbackHandler;
import org.apache.harmony.javax.security.sasl.SaslClient;

public class DigestMd5SaslClient {
	public static SaslClient create(String authorizationId, String protocol, String serverName, Map<String, ?> props,
			CallbackHandler cbh) {
		try {
			final javax.security.sasl.SaslClient client = Sasl.createSaslClient(new String[] { "DIGEST-MD5" },
					authorizationId, protocol, serverName, props, cbh);
			return (SaslClient) Proxy.newProxyInstance(SaslClient.class.getClassLoader(), new Class<?>[] { SaslClient.class },
					new InvocationHandler() {
						public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
							try {
								return method.invoke(client, args);
							} catch (InvocationTargetException e) {
								throw e.getCause();
							}
						}
					});
		} catch (SaslException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
