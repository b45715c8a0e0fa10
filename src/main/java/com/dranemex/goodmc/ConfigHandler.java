/*
 * Declares an empty public class with no fields or methods.
 */
package com.dranemex.goodmc;

public class ConfigHandler {}
