// Stand-in for Placebo's DynamicHolder: only what the modpack calls.
package dev.shadowsoffire.placebo.reload;

public class DynamicHolder<T> {
}
