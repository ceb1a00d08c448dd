/*
 * Passes the constant 4 to the EndSealCurioItem constructor and adds nothing else.
 */
package com.midevo.evvirex.item;

public class BrokenSealOfTheEnd4Item extends EndSealCurioItem {
    public BrokenSealOfTheEnd4Item() {
        super(4);
    }
}
