/*
 * Empty utility class with no members.
 */
package com.alrivik.feature.mainmenu;

public final class MainMenuUtil {
}
