/*
 * Passes the constant 2 to the EndSealCurioItem constructor and adds nothing else.
 */
package com.midevo.evvirex.item;

public class BrokenSealOfTheEnd2Item extends EndSealCurioItem {
    public BrokenSealOfTheEnd2Item() {
        super(2);
    }
}
