// Stand-in for Iron's Spellbooks's MagicRangedAttribute: only what the modpack calls.
package io.redspace.ironsspellbooks.api.attribute;

public class MagicRangedAttribute {
}
