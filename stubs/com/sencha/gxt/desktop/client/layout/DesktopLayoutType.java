// Stand-in for GXT's desktop sample (not served by any registry): only the members SmartViewer calls.
package com.sencha.gxt.desktop.client.layout;

/**
 * Where new windows open on the desktop.
 */
public enum DesktopLayoutType {
	CENTER
}
