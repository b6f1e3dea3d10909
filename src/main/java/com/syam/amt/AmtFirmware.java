package com.syam.amt;

/**
 * The Intel AMT firmware of a managed system; a system has one when the console knows its address.
 */
public class AmtFirmware {
}
