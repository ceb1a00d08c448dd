// Stand-in for Ultimate Spawners's TrialState: only what the modpack calls.
package com.example.examplemod.block.entity;

public enum TrialState {
    IDLE,
    ACTIVE,
    LOCKED
}
