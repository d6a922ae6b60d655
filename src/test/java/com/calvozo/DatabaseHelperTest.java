/*
 * Robolectric tests of the cart sums in DatabaseHelper, with rows added through CartItems.add as
 * the products screen does. The stored price is quantity times unit price plus GST. addToCart
 * returns 2 for a new row and 1 when the same product size is added again. Updates and removals
 * return -1 or 0 for rows that are not in the cart.
 */
package com.calvozo;

import com.calvozo.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The cart's sums: a new row, the same size added again, a quantity changed in the cart, a removal.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final DatabaseHelper cart = new DatabaseHelper(RuntimeEnvironment.getApplication());

    private double price() {
        return Double.parseDouble(cart.getCartItems().get(0).getPrice());
    }

    @Test
    public void addingTheSameSizeAgainPricesTheNewQuantityFromTheUnitPrice() {
        assertEquals(2, CartItems.add(RuntimeEnvironment.getApplication(), CartItems.TEA, 0, "2"));
        // Two units at 100 with 5% GST: 200 + 10 = 210.
        assertEquals(210, price(), 0.001);
        assertEquals(1, CartItems.add(RuntimeEnvironment.getApplication(), CartItems.TEA, 0, "3"));
        // The new quantity replaces the old one rather than adding to it: 3 × 100 × 1.05 = 315,
        // not the price of 5 units.
        assertEquals(315, price(), 0.001);
        assertEquals("3", cart.getCartItems().get(0).getQuantity());
        assertEquals(1, cart.getCartItemsCount());
    }

    @Test
    public void quantityUpdateAndRemovalWorkOnlyOnRowsInTheCart() {
        CartItems.add(RuntimeEnvironment.getApplication(), CartItems.TEA, 1, "1");
        // The size at position 1 has priceid 12 and price 450, so 4 × 450 × 1.05 = 1890.
        assertEquals(1, cart.updateProductInCart("1", "12", "4"));
        assertEquals(1890, price(), 0.001);
        // No row has price id 11, so the update returns -1 and the removal below returns 0.
        assertEquals(-1, cart.updateProductInCart("1", "11", "4"));
        assertEquals(0, cart.removeProductFromCart("1", "11"));
        assertEquals(1, cart.removeProductFromCart("1", "12"));
        assertEquals(0, cart.getCartItemsCount());
    }
}
