/*
 * An empty class with no fields or methods.
 */
package com.rt.srs.mobile.object;

public class CellTowerObj {
}
