package com.zalsaro.network;

/**
 * Zero-width mark at the end of parsed question text once its LaTeX images are in place.
 */
public class NetworkPlaceholderM {
}
