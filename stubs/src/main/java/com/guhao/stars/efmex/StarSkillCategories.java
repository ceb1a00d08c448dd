// Stand-in for Stars's StarSkillCategories: only what the modpack calls.
package com.guhao.stars.efmex;

public class StarSkillCategories {
}
