package com.zalsaro.network;

/**
 * Marks the question part of parsed question text (the {@code <question>} tag).
 */
public class NetworkPlaceholderO {
}
