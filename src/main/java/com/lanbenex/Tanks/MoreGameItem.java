/*
 * A mutable holder for one listed package name.
 */
package com.lanbenex.Tanks;

/**
 * One game of MoreGame's list.
 */
public class MoreGameItem {
	public String PackageName;
}
