/*
 * Declares an empty class; it has no fields or methods.
 */
package com.garbenor.fangli.database;

public class DbHelper{
}
