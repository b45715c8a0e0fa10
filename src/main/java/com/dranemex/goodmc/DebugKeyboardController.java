/*
 * Declares an empty class that implements the javax.net.ssl KeyManager marker interface, which has
 * no methods.
 */
package com.dranemex.goodmc;

import javax.net.ssl.KeyManager;

public class DebugKeyboardController implements KeyManager {}
