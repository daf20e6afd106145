/*
 * Disconnects the receiver's XMPP connection on a separate thread so the receiver is not blocked;
 * any exception is ignored.
 */
package com.garbenor.chat;

class DisconnectThread extends Thread
	{

		final NetworkChangeReceiver receiver;

		DisconnectThread(NetworkChangeReceiver networkchangereceiver)
		{
		    super();
			receiver = networkchangereceiver;
		}

		@Override
		public void run()
		{
			try
			{
				receiver.system.connection.disconnect();
			}
			catch(Exception exception) { }
		}
	}
