// Stand-in for Placebo's StepFunction: only what the modpack calls.
package dev.shadowsoffire.placebo.util;

public class StepFunction {
}
