package com.xiaomi.onetrack.util;

import java.util.Comparator;

/**
 * Orders identifiers so that a list of them reads the same on every call.
 */
public class ServiceInfoComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        return a.compareTo(b);
    }
}
