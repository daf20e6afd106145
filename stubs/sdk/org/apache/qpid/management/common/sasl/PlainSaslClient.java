// Stand-in for Qpid's PlainSaslClient (as asmack carries it): SASL PLAIN, which sends
// authzid NUL user NUL password from the callback handler.
package org.apache.qpid.management.common.sasl;

import java.io.ByteArrayOutputStream;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.sasl.SaslException;

import org.apache.harmony.javax.security.auth.callback.CallbackHandler;
import org.apache.harmony.javax.security.sasl.SaslClient;

public class PlainSaslClient implements SaslClient {
	private final String authorizationId;
	private final CallbackHandler cbh;
	private boolean completed;

	public PlainSaslClient(String authorizationId, CallbackHandler cbh) {
		this.authorizationId = authorizationId;
		this.cbh = cbh;
	}

	public String getMechanismName() {
		return "PLAIN";
	}

	public boolean hasInitialResponse() {
		return true;
	}

	public byte[] evaluateChallenge(byte[] challenge) throws SaslException {
		NameCallback name = new NameCallback("PLAIN authentication id: ");
		PasswordCallback password = new PasswordCallback("PLAIN password: ", false);
		try {
			cbh.handle(new Callback[] { name, password });
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (authorizationId != null) {
				out.write(authorizationId.getBytes("UTF-8"));
			}
			out.write(0);
			out.write(name.getName().getBytes("UTF-8"));
			out.write(0);
			out.write(new String(password.getPassword()).getBytes("UTF-8"));
			completed = true;
			return out.toByteArray();
		} catch (Exception e) {
			throw new SaslException("PLAIN: no credentials", e);
		}
	}

	public boolean isComplete() {
		return completed;
	}

	public byte[] unwrap(byte[] incoming, int offset, int len) throws SaslException {
		throw new IllegalStateException("PLAIN has no security layer");
	}

	public byte[] wrap(byte[] outgoing, int offset, int len) throws SaslException {
		throw new IllegalStateException("PLAIN has no security layer");
	}

	public Object getNegotiatedProperty(String propName) {
		return null;
	}

	public void dispose() {
	}
}
