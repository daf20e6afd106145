/*
 * Orders files by modification time, oldest first, for DiskCache's pruning; equal times compare as
 * 0.
 */
package com.zalsaro.common;

import java.io.File;
import java.util.Comparator;

class LastModifiedComparator implements Comparator {
    final DiskCache cache;

    LastModifiedComparator(DiskCache cache) {
        this.cache = cache;
    }

    public int compareLastModified(File first, File second) {
        // Compares explicitly instead of subtracting, so large long differences cannot give the
        // wrong sign.
        return first.lastModified() > second.lastModified() ? 1 : (first.lastModified() == second.lastModified() ? 0 : -1);
    }

    @Override
    public int compare(Object first, Object second) {
        return compareLastModified((File) first, (File) second);
    }
}
