/*
 * Passes the constant 5 to the EndSealCurioItem constructor and adds nothing else.
 */
package com.midevo.evvirex.item;

public class BrokenSealOfTheEnd5Item extends EndSealCurioItem {
    public BrokenSealOfTheEnd5Item() {
        super(5);
    }
}
