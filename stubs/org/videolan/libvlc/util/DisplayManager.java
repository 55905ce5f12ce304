/*
 * A stand-in for libVLC's DisplayManager (org.videolan.android:libvlc-all), whose player is native
 * code a JVM cannot load. The app only passes null where this type is expected.
 */
package org.videolan.libvlc.util;

public class DisplayManager {
}
