/*
 * Passes the constant 3 to the EndSealCurioItem constructor and adds nothing else.
 */
package com.midevo.evvirex.item;

public class BrokenSealOfTheEnd3Item extends EndSealCurioItem {
    public BrokenSealOfTheEnd3Item() {
        super(3);
    }
}
