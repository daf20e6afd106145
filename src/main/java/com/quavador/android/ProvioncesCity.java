package com.quavador.android;

/**
 * Declares no members, so it carries no state or behaviour.
 */
public class ProvioncesCity {

}
