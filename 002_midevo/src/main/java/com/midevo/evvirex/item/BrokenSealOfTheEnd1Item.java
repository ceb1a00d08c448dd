/*
 * Passes the constant 1 to the EndSealCurioItem constructor and adds nothing else.
 */
package com.midevo.evvirex.item;

public class BrokenSealOfTheEnd1Item extends EndSealCurioItem {
    public BrokenSealOfTheEnd1Item() {
        super(1);
    }
}
