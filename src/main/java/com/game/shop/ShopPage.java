/*
 * Singleton top-up page loaded from layout 119.ud. It holds a paged grid of fixed amounts, a text
 * input for a custom amount and a submit button. Cell taps go to ItemChoiceCallback and input
 * changes to RefreshCallback. Submit sends a pay order through SubmitCallback. The page listens
 * for reply -3839 with PayResultCallback, which hides it and starts the SDK payment.
 */
package com.game.shop;

import engine.callback.Callback;
import engine.core.Engine;
import engine.layout.HAlign;
import engine.layout.VAlign;
import engine.widget.Button;
import engine.widget.Cell;
import engine.widget.CellRenderer;
import engine.widget.ChoiceBox;
import engine.widget.Label;
import engine.widget.Page;
import app.ui.widget.PagedGrid;
import engine.widget.TextInput;

import java.util.ArrayList;

public final class ShopPage extends Page {

	/**
	 * 可供选择的充值金额
	 */
	final static int[] AMOUNTS = new int[] {
			10, 50, 100, 500, 1000, 2000
		};
	
	private static ShopPage instance;
	
	/**
	 * Backing list handed to pageView; it is filled on the first open.
	 */
	private ArrayList items = new ArrayList();
	private final Callback submitCallback = new SubmitCallback(this);
	private final Callback itemChoiceCallback = new ItemChoiceCallback(this);
	private final Callback payResultCallback = new PayResultCallback(this);
	private final Callback refreshCallback = new RefreshCallback(this);
	
	PagedGrid pageView;
	TextInput input;
	private Button submitButton;
	
	private ShopPage() {
		super();
		
		load("119.ud");
		setAlign(HAlign.Center, VAlign.Center);
		
		Button closeButton = (Button) find("btn_close");
		closeButton.setOnClick(closeCallback);
		
		pageView = (PagedGrid) find("page_view");
		pageView.setItems(items);
		pageView.setRenderer(new ItemRenderer());

		input = (TextInput) find("ipt");
		input.refresh();
		input.setCallback(refreshCallback);
		
		submitButton = (Button) find("btn_submit");
		submitButton.setOnClick(submitCallback);
		
		// -3839 is the reply id that SubmitCallback binds to its -3840 request.
		listen(
				(short) -3839, 
				payResultCallback
			);
	}
	
	/**
	 * Created lazily on the first call and reused afterwards, so the layout load, widget lookups
	 * and listener set-up happen once.
	 */
	public final static ShopPage getInstance() {
		if (instance == null) {
			instance = new ShopPage();
		}
		return instance;
	}
	
	@Override
	public final boolean onClose() {
		Engine.getInstance().closePage(this);
		return true;
	}
	
	@Override
	public final void onOpen() {
		super.onOpen();
		
		// Items are added only while the list is empty, so reopening keeps the six entries without
		// duplicating them. Every open still resets to page 0 and clears the typed amount.
		if (items.size() == 0) {
			for (byte i = 0; i < AMOUNTS.length; i++) {
				// The label is the amount plus a suffix; index 2 gives "100元".
				items.add(new ShopItem(i, AMOUNTS[i] + "元"));
			}
			pageView.refresh();
		}
		pageView.setPage(0);
		
		input.setText("");
	}
	
	/**
	 * 商品物品
	 *
	 */
	final class ShopItem {
		/**
		 * index points into AMOUNTS; label is the text shown in the cell.
		 */
		byte index; String label;
		
		public ShopItem(byte index, String label) {
			this.index = index;
			this.label = label;
		}
	}
	
	private final class ItemRenderer implements CellRenderer {
		
		@Override
	    public final boolean render(Cell item, Object data) {
	    	ChoiceBox itemChoice;
	    	Label label;
	    	
	        itemChoice = ((ChoiceBox) item.find("item_choice"));
			label = (Label) item.find("lab");
			// A null data cell is an empty slot: its choice box is hidden, its label is cleared
			// and no callback is attached.
			if (data == null) {
				itemChoice.setVisible(false);
				label.setText(null);
			} else {
				ShopItem shopItem = (ShopItem) data;
				itemChoice.setVisible(true);
				label.setText(shopItem.label);
				item.setCallback(itemChoiceCallback);
			}
	        return false;
	    }
	}

}
