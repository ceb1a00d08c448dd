// Stand-in for Epic Fight Nightfall's EFNClientConfig: only what the modpack calls.
package com.hm.efn;

public class EFNClientConfig {
}
