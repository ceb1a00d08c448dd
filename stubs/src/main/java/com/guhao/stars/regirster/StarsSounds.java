// Stand-in for Stars's StarsSounds: only what the modpack calls.
package com.guhao.stars.regirster;

public class StarsSounds {
}
