package com.melrolin.kaoyanbang;

public final class R {
}
