/*
 * Pairs an act's name with one clause name.
 */
package com.braveno.android.domain;

public class Statute
{
	public String ActName;
	public String ClauseName;
}
