package com.garbenor.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * An event defined by its code and args. equals and hashCode use only these, never results, so a
 * message can serve as a map key while running.
 */
public class EventMessage {

  /** The event code */
  protected final int code;

  /** The arguments of the event */
  protected Object[] args;

  /** The result of the event */
  protected List values;

  /** The success of the event run */
  protected boolean success;

  /** The error generated in the run */
  protected Exception error;

  public EventMessage(int eventCode, Object[] arguments) {
    this.success = false;
    this.code = eventCode;
    this.args = arguments;
    // Hash example: code 5 with args ("a") gives 5*29+97 = 242. Null args are skipped.
    this.hash = getCode();
    if(args != null){
      int len = args.length;
      for (int i = 0; i < len; ++i) {
        if (args[i] != null) {
          this.hash = this.hash * 29 + args[i].hashCode();
        }
      }
    }
  }

  /**
   * Returns the code
   * @return The code
   */
  public int getCode() {
    return code;
  }

  /**
   * Returns the args of the event
   * @return The args
   */
  public Object[] getArgs() {
    return args;
  }

  /**
   * Returns an argument at i
   * @param index The index of the argument
   * @return The object or null if index >= args.length
   */
  public Object getArg(int index) {
    // Returns null if the index is past the end or args is null.
    return (args != null && args.length > index) ? args[index] : null;
  }

  /**
   * Sets the success of the event run
   * @param success The boolean value to set
   */
  public void setSuccess(boolean success) {
    this.success = success;
  }

  /**
   * Returns the first value of type c in the values List
   * @param c The class
   * @return The value or null
   */
  public Object getValue(final Class c) {
    if(values != null){
      Iterator i = values.iterator();
      Object o = null;
      while (i.hasNext()) {
        o = i.next();
        // Returns the first instance of c, or a subclass of it, in insertion order.
        if (c.isInstance(o)) {
          return o;
        }
      }
    }
    return null;
  }

  /**
   * Add a value to the values List
   * @param o The object value
   */
  public void addValue(final Object o) {
    if (values == null) {
      values = new ArrayList();
    }
    values.add(o);
  }

  /**
   * Returns an Object in the values List
   * @param i The index of the object to retrieve
   * @return The object at i
   */
  public Object getValueAt(int i) {
    return (values != null && i < values.size()) ? values.get(i) : null;
  }

  /**
   * Returns the success value
   * @return True if success, false if not
   */
  public boolean isSuccess() {
    return success;
  }

  /**
   * Returns the error of this event
   * @return The error
   */
  public Exception getError() {
    return error;
  }

  /**
   * Returns the error message
   * @return The message of the error, null if there is no error
   */
  public String getErrorMessage() {
    return (error == null) ? null : error.getMessage();
  }

  /**
   * Sets an error
   * @param error The error to set
   */
  public void setError(Exception error) {
    this.error = error;
  }

  /**
   * The hash for this message
   */
  protected int hash;

  /**
   * Copies the run info from a given message with the same code
   * @param que A completed message
   * <ul>
   * <li>Copies the <code>success</code> and
   * <li>Copies the <code>error</code> and
   * <li>Copies the values
   * </ul>
   */
  public void copyResultFrom(final EventMessage que) {
    if (getCode() == que.getCode()) {
      // The values list is shared, not copied, so later adds show up on both messages.
      this.values = que.values;
      this.setSuccess(que.isSuccess());
      this.setError(que.getError());
    }
  }

  public boolean equals(Object obj) {
    boolean out = false;
    if (obj == this) {
      out = true;
    } else if (obj != null && obj instanceof EventMessage) {
      EventMessage other = (EventMessage)obj;
      if (getCode() == other.getCode()) {
        // Compares args element by element, so the args must not change after construction or
        // hashing goes stale.
        out = Arrays.equals(this.args, other.getArgs());
      }
    }
    return out;
  }

  public int hashCode() {
    return this.hash;
  }

  public String toString() {
    StringBuffer out = new StringBuffer();
    out.append("code=").append(this.code).append("{");
    // Null args are shown as an empty list.
    for (Object o : (this.args != null) ? this.args : new Object[0]) {
      if (o != null) {
        out.append(o.toString()).append(",");
      }
    }
    out.append("}");
    return out.toString();
  }

}
