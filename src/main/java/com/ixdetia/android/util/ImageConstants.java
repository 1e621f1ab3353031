/*
 * Empty class; displayImage accepts it as an argument but never reads it.
 */
package com.ixdetia.android.util;

public final class ImageConstants {
}
