/*
 * Runs events and delivers their results through a lazily created singleton. Posting sends message
 * 2 to a main-looper handler, which runs the code's runner on a cached thread pool and then sends
 * message 3; that dispatch calls the event's oldest one-shot listener and then each listener
 * registered for the code. Events count as equal when their code and arguments match, so an equal
 * event posted while one runs receives that run's result instead of running again.
 */
package com.garbenor.core;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventManager extends BaseManager{
	
	static EventManager instance;
	
	/**
	 * Bound to the main looper, so dispatch and every listener call happen on the main thread,
	 * whichever thread posts.
	 */
	static Handler mainHandler = new EventHandler(Looper.getMainLooper());
	
	/**
	 * True during processEvent; dispatchEvent queues the events that arrive then, and each
	 * processEvent resends one queued event as message 1 at its end.
	 */
	private boolean dispatching;
	
	/**
	 * Maps a code to its runner list; setRunner clears the list before adding, so it holds at most
	 * one runner.
	 */
	private SparseArray runnerMap = new SparseArray();
	
	/**
	 * Maps a code to its listener list; while the listener loop runs, adds and removes go to the
	 * pending maps and are applied after it, so the iteration never sees the list change.
	 */
	private SparseArray listenerMap = new SparseArray();
	private SparseArray pendingAdds = new SparseArray();
	private SparseArray pendingRemoves = new SparseArray();
	private boolean inListenerLoop = false;
	
	/**
	 * Keyed by listenerKey; a listener found here is dropped from its code's list after its first
	 * call.
	 */
	private SparseArray listenerLookup = new SparseArray();
	/**
	 * Maps an event to a FIFO list of one-shot listeners; equal events share one entry.
	 */
	private Map oneShotListeners = new ConcurrentHashMap();
	
	private Map runningEvents = new ConcurrentHashMap();
	
	private List queuedEvents = new LinkedList();
	
	ExecutorService executor = Executors.newCachedThreadPool();
	
	private EventManager(){
		
	}
	
	private void addToSparse(SparseArray sa, int code, EventRunEndListener listener) {
		List listeners = (List) sa.get(code);
		if (listeners == null) {
			listeners = new LinkedList();
			sa.put(code, listeners);
		}
		listeners.add(listener);
	}

	/**
	 * For example, code 5 and a listener hashing to 100 give 5*29+100 = 245.
	 */
	private int listenerKey(int eventCode, EventRunEndListener listener) {
		return eventCode * 29 + listener.hashCode();
	}
	
	// events arriving while another one is being dispatched wait in the queue
	private void queueEvent(EventMessage event){
		if(dispatching){
			queuedEvents.add(event);
		}else{	
			processEvent(event);
		}
	}
	
	public static EventManager getInstance(){
		if(instance == null){
			instance = new EventManager();
		}
		return instance;
	}
	
	final void processEvent(EventMessage event){
		dispatching = true;
		// Each pass calls only the oldest one-shot listener for an equal event and drops the entry
		// once it is empty; listener exceptions are printed, not rethrown.
		List listeners = (List) oneShotListeners.get(event);
		if ( (listeners != null) && (listeners.size() > 0) ) {
			EventRunEndListener listener = (EventRunEndListener) listeners.remove(0);
			if (listeners.size() == 0) {
				oneShotListeners.remove(event);
			}
			try {
				listener.onEventRunEnd(event);
			} catch (Exception e) {	
				e.printStackTrace();
			}
		}
		inListenerLoop = true;
		listeners = (List) listenerMap.get(event.getCode());
		if (listeners != null) {
			List customFilterListeners = null;
			for (Iterator i = listeners.iterator(); i.hasNext(); ) {
				EventRunEndListener listener = (EventRunEndListener) i.next();
				try {
					listener.onEventRunEnd(event);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Listeners added with staticFilter true are collected here and removed after the
				// loop, so they hear a single event.
				int key = listenerKey(event.getCode(), listener);
				Object testListener = listenerLookup.get(key);
				if ( null != testListener ) {
					// need to remove entry here - since we won't run again
					listenerLookup.remove(key);
					// need to remove entries from listeners as well
					if (customFilterListeners == null) {
						customFilterListeners = new ArrayList();
					}
					customFilterListeners.add(listener);
				}
			}
			if (customFilterListeners != null) {
				listeners.removeAll(customFilterListeners);
			}
		}
		inListenerLoop = false;
		dispatching = false;
		// Adds are applied before removes, so a listener both added and removed during one loop
		// ends up removed.
		if(pendingAdds.size() > 0){
			int size = pendingAdds.size();
			for (int i = 0; i < size; ++i) {
				int c = pendingAdds.keyAt(i);
				List l = (List) pendingAdds.get(c);
				if (l.size() > 0) {
					listeners = (List) listenerMap.get(c);
					if (listeners == null) {
						listeners = new LinkedList();
						listenerMap.put(c , listeners);
					}
					listeners.addAll(l);
				}
			}
			pendingAdds.clear();
		}
		if (pendingRemoves.size() > 0) {
			int size = pendingRemoves.size();
			for (int i = 0; i < size; ++i) {
				int c = pendingRemoves.keyAt(i);
				List l = (List) pendingRemoves.get(c);
				if (l.size() > 0) {
					listeners = (List) listenerMap.get(c);
					if (listeners != null) {
						listeners.removeAll(l);
					}
					// now remove corresponding entries in lookup
					for (Iterator it = l.iterator(); it.hasNext(); ) {
						EventRunEndListener rl = (EventRunEndListener)it.next();
						listenerLookup.remove(listenerKey(c,rl));
					}
				}
			}
			pendingRemoves.clear();
		}
		// Only one queued event is resent per pass; its own processEvent sends the next, which
		// keeps arrival order.
		if(queuedEvents.size() > 0){
			EventMessage e = (EventMessage) queuedEvents.get(0);
			queuedEvents.remove(0);
			mainHandler.sendMessage(mainHandler.obtainMessage(1,e));
		}
	}
	
	/**
	 * The listener is stored before posting, under an event equal to the one sent, so it is in
	 * place when message 3 is processed.
	 */
	public EventMessage sendEventWithListener(int code, EventRunEndListener listener, Object...args){
		EventMessage event = new EventMessage(code,args);
		List listeners = (List) oneShotListeners.get(event);
		if (listeners == null) {
			listeners = new LinkedList();
			oneShotListeners.put(event , listeners);
		}
		listeners.add(listener);
		mainHandler.sendMessage(mainHandler.obtainMessage(2,event));
		return event;
	}
	
	public EventMessage postEvent(int code, Object...args){
		EventMessage event = new EventMessage(code,args);
		mainHandler.sendMessage(mainHandler.obtainMessage(2,event));
		return event;
	}
	
	public void postEventDelayed(int code, long delay, Object... args) {
		EventMessage event = new EventMessage(code,args);
		mainHandler.sendMessageDelayed(mainHandler.obtainMessage(2,event), delay);
	}
	
	public void removeListener(int code, EventRunEndListener listener){
		if (inListenerLoop) {
			addToSparse(pendingRemoves, code, listener);
		} else {
			List l = (List) listenerMap.get(code);
			if (l != null) {
				l.remove(listener);
			}
			listenerLookup.remove(listenerKey(code,listener));
		}
	}
	
	/**
	 * With staticFilter true the listener runs for the next event of the code only; during the
	 * listener loop the add waits for the loop's end, but the lookup entry is set at once.
	 */
	public void addListener(int code, EventRunEndListener listener, 
            boolean staticFilter){
        if (inListenerLoop) {
            addToSparse(pendingAdds, code, listener);
        } else {
            addToSparse(listenerMap, code, listener);
        }
        if (staticFilter) {
            listenerLookup.put(listenerKey(code,listener), listener);
        }
	}
	
	public void setRunner(int code, EventRunListener listener){
		List runList = (List) runnerMap.get(code);
		if (runList == null) {
			runList = new LinkedList();
			runnerMap.put(code,runList);
		}
		runList.clear();
		runList.add(listener);
	}
	
	public void removeOneShot(EventMessage event, EventRunEndListener listener){
		List listeners = (List) oneShotListeners.get(event);
		if (listeners != null) {
			listeners.remove(listener);
			if (listeners.size() == 0) {
				oneShotListeners.remove(event);
			}
		}
	}
	
	/**
	 * putIfAbsent checks and claims in one atomic step, so of two equal events only one runs and
	 * the other returns false. A runner exception is printed and kept as the event's error, and
	 * finally clears the claim either way.
	 */
	protected boolean runEventRunners(EventMessage event) {
		boolean runInline = false;
		if (((ConcurrentHashMap) runningEvents).putIfAbsent(event, event) == null) {
			try {
				List runnerList = (List) runnerMap.get(event.getCode());
				if (runnerList != null) {
					for (Iterator i = runnerList.iterator(); i.hasNext(); ) {
						EventRunListener listener = (EventRunListener) i.next();
						listener.onEventRun(event);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				event.setError(e);
			} finally {
				runningEvents.remove(event);
			}
			runInline = true; 
		}	
		return runInline;
	}
	
	/**
	 * Runs the runner on the caller's thread, then dispatches on the main thread; if an equal
	 * event is running, the returned event is dispatched with no result.
	 */
	public EventMessage sendEventSync(int code, Object... args){
		EventMessage event = new EventMessage(code, args);
		runEventRunners(event);
		mainHandler.sendMessage(mainHandler.obtainMessage(3,event));
		return event;
	}
	
	public void removeRunner(int code, EventRunListener l) {
		List runnerList = (List)runnerMap.get(code);
		if ( null != runnerList ) runnerList.remove(l);
	}

	public boolean isRunning(EventMessage event) {
		return runningEvents.containsKey(event);
	}

	protected void dispatchEvent(final EventMessage event) {
		queueEvent(event);
	}

	public boolean isEventRunning(int actionCode, Object... args) {
		return isRunning(new EventMessage(actionCode,args));
	}

	/**
	 * The names the screens use for the calls above: pushEvent and eventDeliver post, runEvent
	 * runs on the caller's thread, pushEventEx posts with a one-shot listener.
	 */
	public EventMessage pushEvent(int code, Object... args) {
		return postEvent(code, args);
	}

	public EventMessage eventDeliver(int code, Object... args) {
		return postEvent(code, args);
	}

	public EventMessage runEvent(int code, Object... args) {
		return sendEventSync(code, args);
	}

	public EventMessage pushEventEx(int code, EventRunEndListener listener, Object... args) {
		return sendEventWithListener(code, listener, args);
	}

	public void registerEventRunner(int code, EventRunListener runner) {
		setRunner(code, runner);
	}

}
