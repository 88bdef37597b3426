package com.qq.e.base;

/**
 * Marks the activities whose time on screen the stats pipeline measures.
 */
public interface IBase {
}
