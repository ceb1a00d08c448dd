// Stand-in for Placebo's InternalItemHandler: only what the modpack calls.
package dev.shadowsoffire.placebo.cap;

public class InternalItemHandler {
}
