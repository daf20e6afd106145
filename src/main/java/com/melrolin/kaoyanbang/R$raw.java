/*
 * Holds two consecutive int constants starting at 2131034112.
 */
package com.melrolin.kaoyanbang;

public final class R$raw {
    public static final int beep = 2131034112;
    public static final int libarm = 2131034113;

    public R$raw() {
    }
}
