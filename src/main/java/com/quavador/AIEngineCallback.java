package com.quavador;

/**
 * 引擎回调接口.
 *
 */
public interface AIEngineCallback{
}
