// Stand-in for Block Factory's Bosses's ServerConfiguration: only what the modpack calls.
package net.unusual.block_factorys_bosses.configuration;

public class ServerConfiguration {
}
