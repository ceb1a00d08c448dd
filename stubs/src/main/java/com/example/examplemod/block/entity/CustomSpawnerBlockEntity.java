// Stand-in for Ultimate Spawners's CustomSpawnerBlockEntity: only what the modpack calls.
package com.example.examplemod.block.entity;

public class CustomSpawnerBlockEntity {
}
