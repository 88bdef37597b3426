/*
 * Holds a public array of Class objects, which starts empty rather than null.
 */
package com.garleren.holder;

public class ClassHolder {
    public Class[] clzz = new Class[0];
}
