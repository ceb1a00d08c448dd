// Stand-in for Iron's Spellbooks's Utils: only what the modpack calls.
package io.redspace.ironsspellbooks.api.util;

public class Utils {
}
