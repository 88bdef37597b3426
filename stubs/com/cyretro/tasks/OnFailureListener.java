package com.cyretro.tasks;

/**
 * Stand-in for the renamed in-app review library that the project's review manager implements.
 */
public interface OnFailureListener {
}
