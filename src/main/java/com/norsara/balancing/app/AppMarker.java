/*
 * Declares an empty interface with no members.
 */
package com.norsara.balancing.app;

public interface AppMarker {
}
