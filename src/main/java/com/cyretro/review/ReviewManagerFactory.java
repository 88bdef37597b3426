/*
 * Static factory that ignores the given context and always returns a new ReviewManagerImpl.
 */
package com.cyretro.review;

import android.content.Context;

public class ReviewManagerFactory {
  private ReviewManagerFactory() {}

  public static ReviewManager create(Context context) {
    return new ReviewManagerImpl();
  }
}
