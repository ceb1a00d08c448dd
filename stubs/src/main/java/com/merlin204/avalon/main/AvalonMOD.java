// Stand-in for Avalon's AvalonMOD: only what the modpack calls.
package com.merlin204.avalon.main;

public class AvalonMOD {
}
