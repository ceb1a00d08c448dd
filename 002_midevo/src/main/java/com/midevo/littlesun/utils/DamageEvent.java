/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.midevo.littlesun.utils;

public class DamageEvent {
}
