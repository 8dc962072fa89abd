/*
 * Empty class with no fields or methods, usable only as a type.
 */
package com.belvodex.hmp_base_to_003_004.entitry;

public class ForkliftRpairOrderById {
}
