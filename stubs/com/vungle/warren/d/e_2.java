// Stand-in for com.vungle.warren.d.e_2, a type of an ad SDK whose real name is unknown; only the
// unused interface com.vungle.warren.ui.c.y names it, as a parameter type, so it has no members.
package com.vungle.warren.d;

public class e_2 {
}
