// Stand-in for Ultimate Spawners's LootEntry: only what the modpack calls.
package com.example.examplemod.block.entity;

public class LootEntry {
}
