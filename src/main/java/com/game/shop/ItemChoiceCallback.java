/*
 * Cell callback that mirrors a shop cell's selection onto the style of its item_choice box: state
 * 1 when selected, 0 otherwise.
 */
package com.game.shop;

import engine.callback.Callback;
import engine.event.Event;
import engine.layout.style.Style;
import engine.widget.Cell;
import engine.widget.ChoiceBox;

final class ItemChoiceCallback implements Callback {

	final ShopPage shop;
	
	ItemChoiceCallback(ShopPage shop) {
		this.shop = shop;
	}
	
	@Override
	public final void call(Object source, Event receiver) {
    	Cell item;
    	ChoiceBox itemChoice;
    	Style style;
		
		// source must be a rendered Cell; ItemRenderer sets this callback only on cells that hold
		// an item.
		item = (Cell) source;
	    itemChoice = ((ChoiceBox) item.find("item_choice"));
	    
	    style = itemChoice.getStyle();
	    if (item.isSelected()) {
	    	style.setState(1);
	    } else {
	    	style.setState(0);
	    }
	}

}
