/*
 * Wraps whichever hostname verifier was the default before it and passes every check to it,
 * rejecting all hosts when there was no previous verifier.
 */
package com.pribetra.pay;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * 主机名校验，交由原默认校验器处理.
 */
class DelegatingHostnameVerifier implements HostnameVerifier
{
	final FileDownloader owner;

	private final HostnameVerifier delegate;

	DelegatingHostnameVerifier(FileDownloader fileDownloader, HostnameVerifier previousVerifier)
	{
        owner = fileDownloader;
        delegate = previousVerifier;
	}

	public boolean verify(String hostname, SSLSession session)
	{
		return delegate != null && delegate.verify(hostname, session);
	}
}
