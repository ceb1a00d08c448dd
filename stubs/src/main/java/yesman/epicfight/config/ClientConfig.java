// Stand-in for Epic Fight's ClientConfig: only what the modpack calls.
package yesman.epicfight.config;

public class ClientConfig {
}
