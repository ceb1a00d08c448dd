// Stand-in for Epic Fight Nightfall's EFNVFXManagers: only what the modpack calls.
package com.hm.efn.entity;

public class EFNVFXManagers {
}
