/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.lantatix.byzxy;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN = "com.lantatix.byzxy.openadsdk.permission.TT_PANGOLIN";
  }
}
