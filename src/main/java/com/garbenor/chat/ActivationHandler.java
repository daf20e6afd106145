/*
 * Base for start/stop handlers: activate runs deactivate first when already started, so
 * onDeactivate precedes each repeat onActivate.
 */
package com.garbenor.chat;

public abstract class ActivationHandler
{
	protected boolean started;

	abstract protected void onActivate(AppContext context);
	abstract protected void onDeactivate();

	void activate(AppContext context)
	{
		if(started){
			deactivate();
		}
		onActivate(context);
		started=true;
	}

	void deactivate()
	{
		onDeactivate();
		started=false;
	}

}
