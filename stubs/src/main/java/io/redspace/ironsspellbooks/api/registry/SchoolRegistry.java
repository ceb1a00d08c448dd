// Stand-in for Iron's Spellbooks's SchoolRegistry: only what the modpack calls.
package io.redspace.ironsspellbooks.api.registry;

public class SchoolRegistry {
}
