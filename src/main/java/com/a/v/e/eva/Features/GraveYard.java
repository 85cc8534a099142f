/*
 * Declares an empty public class with no fields or methods.
 */
package com.a.v.e.eva.Features;

public class GraveYard {
}
