/*
 * Marker interface that inherits FoodDataAccessor's methods and adds nothing.
 */
package com.dranemex.goodmc.common;

import com.dranemex.goodmc.mixin.common.FoodDataAccessor;

public interface IFoodData extends FoodDataAccessor {}
