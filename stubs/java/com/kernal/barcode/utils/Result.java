// Stand-in for the Kernal barcode SDK (com.kernal.barcode), which no registry serves: the scanner
// view only declares a field of this type, so it carries nothing.
package com.kernal.barcode.utils;

public class Result {
}
