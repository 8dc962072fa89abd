/*
 * Holds one shared string constant for the encryption package.
 */
package com.example.mttestone.encryption;

/**
 * 放一些常量
 *
 */
public class Config {

	public static final String FilePth = "fengzhengbiaofile";
}
