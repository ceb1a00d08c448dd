// Stand-in for Ultimate Spawners's TrialState: only what the modpack calls.
package com.example.examplemod.block.entity;

public class TrialState {
}
