/*
 * Two setup hooks that CommonProxy and ClientProxy implement at startup.
 */
package com.dranemex.goodmc;

public interface IProxy {
	
	void init();

	void addModConfigScreen();
}
