/*
 * Holds fixed integer codes for the character names, numbered consecutively from 1 to 9 with no
 * gaps or repeats, one code per name.
 */
package com.lorradex.app.naheulbeuk.chiantos.box;

public class Constantes {
	public static final int LE_RANGER = 1;
	public static final int L_ELFE = 2;
	public static final int LE_NAIN = 3;
	public static final int LA_MAGICIENNE = 4;
	public static final int L_OGRE = 5;
	public static final int LE_BARABARE = 6;
	public static final int LE_VOLEUR = 7;
	public static final int LE_PALADIN = 8;
	public static final int LE_MENSETRELLE = 9;

}
