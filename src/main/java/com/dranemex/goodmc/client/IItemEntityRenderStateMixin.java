/*
 * Lets an item entity's render state record whether it holds a block.
 */
package com.dranemex.goodmc.client;

public interface IItemEntityRenderStateMixin {
	void goodmc$setIsBlock(boolean isBlock);
	boolean goodmc$isBlock();
}
