package com.cisco.util;

/**
 * The property set that Config hands out.
 */
public class Properties extends java.util.Properties {
}
