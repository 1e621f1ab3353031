/*
 * Final class declaring no members in the picker package.
 */
package com.ixdetia.photopicker;

public final class PickerConstants {

}
