/*
 * Final class with no members or behavior.
 */
package com.syvinor.shake.internal.helpers;

public final class HelpersUtil {

}
