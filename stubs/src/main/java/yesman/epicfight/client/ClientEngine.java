// Stand-in for Epic Fight's ClientEngine: only what the modpack calls.
package yesman.epicfight.client;

public class ClientEngine {
}
