// Stand-in for Ultimate Spawners's CustomVaultBlockEntity: only what the modpack calls.
package com.example.examplemod.block.entity;

public class CustomVaultBlockEntity {
}
