/*
 * Numeric attachment kind codes, each a distinct single bit.
 */
package com.belvodex.hmp_multimediatool.config;

public class AttachmentType {

	final public static int Text = 1;
	final public static int Image = 2;
	final public static int Audio = 4;
	final public static int Video = 8;

}
