/*
 * Marker interface whose only members are those inherited from ItemModelResolverAccessor.
 */
package com.dranemex.goodmc.client;

import com.dranemex.goodmc.mixin.client.ItemModelResolverAccessor;

public interface IItemModel extends ItemModelResolverAccessor {
}
