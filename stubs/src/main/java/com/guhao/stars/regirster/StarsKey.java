// Stand-in for Stars's StarsKey: only what the modpack calls.
package com.guhao.stars.regirster;

public class StarsKey {
}
